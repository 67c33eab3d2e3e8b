/*
 * Shop button for the glue tower. Settings are fetched from the level on each use, and the button
 * counts as active when the level's money is at least the buy price. createTower returns a glue
 * tower at (-1, -1). The info box draws its panel, then in a second batch three right-aligned
 * numbers: the slow-down percentage, the radius and the reload time.
 */
package dk.selrovel.bayer.model.overlay;

import dk.selrovel.bayer.framework.gl.NumberFont;
import dk.selrovel.bayer.framework.gl.SpriteBatcher;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.framework.math.Rectangle;
import dk.selrovel.bayer.game.assets.impl.LevelAssetHolder;
import dk.selrovel.bayer.game.settings.towers.GlueSettings;
import dk.selrovel.bayer.model.Level;
import dk.selrovel.bayer.model.Tower;
import dk.selrovel.bayer.model.tower.impl.Glue;

public class GlueButton extends TowerButton<GlueSettings> {

    private Level level;

    public GlueButton(Level level, float llX, float llY, float width, float height) {
        super(new Rectangle(llX, llY, width, height));
        this.level = level;
    }

    @Override
    public TextureRegion getTexture() {
        return LevelAssetHolder.glue[0];
    }

    @Override
    public boolean active() {
        // Price equal to money still counts as active.
        int price = getSettings().getBuyPrice();
        return price <= level.money;
    }

    @Override
    public Tower createTower() {
        return new Glue(-1, -1, getSettings());
    }

    @Override
    public void renderInfoBox(SpriteBatcher batcher) {
        batcher.beginBatch(LevelAssetHolder.iTile2);
        batcher.drawSprite(448, 201, 608, 352, LevelAssetHolder.glueInfo);
        batcher.endBatch();

        batcher.beginBatch(LevelAssetHolder.iTile1);

        // The fraction is scaled to a percent and truncated, so 0.255 shows as 25. Each digit
        // counted by NumberFont.digits moves the start 21 units left, so numbers end at the same
        // x: 2 digits start at 660 - 42 = 618.
        int digits = NumberFont.digits((int)(getSettings().getDecreasePercent() * 100));
        LevelAssetHolder.numberFont.drawNumber(batcher, (int)(getSettings().getDecreasePercent() * 100), 660 - digits*21, 144);

        // The cast truncates, so a radius of 2.9 is shown as 2.
        digits = NumberFont.digits((int)(getSettings().getRadius()));
        LevelAssetHolder.numberFont.drawNumber(batcher, (int)(getSettings().getRadius()), 660 - digits*21, 108);

        digits = NumberFont.digits((int)(getSettings().getReloadTime()));
        LevelAssetHolder.numberFont.drawNumber(batcher, (int)(getSettings().getReloadTime()), 660 - digits*21, 72);

        batcher.endBatch();
    }

    @Override
    protected GlueSettings getSettings() {
        return level.getSettings().getGlue();
    }
}
