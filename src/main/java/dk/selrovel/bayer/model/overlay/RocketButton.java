/*
 * Shop button for the rocket tower. Settings come from the level each time, and the button is
 * active once the level's money reaches the buy price. New rockets are created at (-1, -1). Unlike
 * the glue and splash buttons, the info box draws the panel and its three numbers in one batch on
 * the same texture, with rows higher up at 200, 164 and 128.
 */
package dk.selrovel.bayer.model.overlay;

import dk.selrovel.bayer.framework.gl.NumberFont;
import dk.selrovel.bayer.framework.gl.SpriteBatcher;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.framework.math.Rectangle;
import dk.selrovel.bayer.game.assets.impl.LevelAssetHolder;
import dk.selrovel.bayer.game.settings.towers.RocketSettings;
import dk.selrovel.bayer.model.Level;
import dk.selrovel.bayer.model.Tower;
import dk.selrovel.bayer.model.tower.impl.Rocket;

public class RocketButton extends TowerButton<RocketSettings> {

    private Level level;

    public RocketButton(Level level, float llX, float llY, float width, float height) {
        super(new Rectangle(llX, llY, width, height));
        this.level = level;
    }

    @Override
    public TextureRegion getTexture() {
        return LevelAssetHolder.rocket[0];
    }

    @Override
    public boolean active() {
        int price = getSettings().getBuyPrice();
        // A price of exactly the available money still makes the button active.
        return price <= level.money;
    }

    @Override
    public Tower createTower() {
        return new Rocket(-1, -1, getSettings());
    }

    @Override
    public void renderInfoBox(SpriteBatcher batcher) {
        batcher.beginBatch(LevelAssetHolder.iTile1);
        batcher.drawSprite(448, 256, 608, 352, LevelAssetHolder.rocketInfo);

        // Damage is already an int and is right-aligned to 660: a damage of 120 has 3 digits and
        // starts at 660 - 63 = 597.
        int digits = NumberFont.digits(getSettings().getDamage());
        LevelAssetHolder.numberFont.drawNumber(batcher, getSettings().getDamage(), 660 - digits*21, 200);

        // Radius and reload time are truncated to whole numbers before display, so 1.8 shows as 1.
        digits = NumberFont.digits((int)(getSettings().getRadius()));
        LevelAssetHolder.numberFont.drawNumber(batcher, (int)(getSettings().getRadius()), 660 - digits*21, 164);

        digits = NumberFont.digits((int)(getSettings().getReloadTime()));
        LevelAssetHolder.numberFont.drawNumber(batcher, (int)(getSettings().getReloadTime()), 660 - digits*21, 128);

        batcher.endBatch();
    }

    @Override
    protected RocketSettings getSettings() {
        return level.getSettings().getRocket();
    }
}
