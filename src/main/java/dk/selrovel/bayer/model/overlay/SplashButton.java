/*
 * Shop button for the splash tower. The splash settings are fetched from the level each time they
 * are used, and the button is active while the level's money covers the buy price. createTower
 * yields a splash tower at (-1, -1). The info box draws its panel in one batch, then damage,
 * radius and reload time right-aligned in a second batch on another texture.
 */
package dk.selrovel.bayer.model.overlay;

import dk.selrovel.bayer.framework.gl.NumberFont;
import dk.selrovel.bayer.framework.gl.SpriteBatcher;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.framework.math.Rectangle;
import dk.selrovel.bayer.game.assets.impl.LevelAssetHolder;
import dk.selrovel.bayer.game.settings.towers.SplashSettings;
import dk.selrovel.bayer.model.Level;
import dk.selrovel.bayer.model.Tower;
import dk.selrovel.bayer.model.tower.impl.Splash;

public class SplashButton extends TowerButton<SplashSettings> {

    private Level level;

    public SplashButton(Level level, float llX, float llY, float width, float height) {
        super(new Rectangle(llX, llY, width, height));
        this.level = level;
    }

    @Override
    public TextureRegion getTexture() {
        return LevelAssetHolder.splash[0];
    }

    @Override
    public boolean active() {
        int price = getSettings().getBuyPrice();
        // Money equal to the price is enough to be active.
        return price <= level.money;
    }

    @Override
    public Tower createTower() {
        return new Splash(-1, -1, getSettings());
    }

    @Override
    public void renderInfoBox(SpriteBatcher batcher) {
        // The panel and the numbers use different textures, so each is drawn in its own batch.
        batcher.beginBatch(LevelAssetHolder.iTile2);
        batcher.drawSprite(448, 201, 608, 352, LevelAssetHolder.splashInfo);
        batcher.endBatch();

        batcher.beginBatch(LevelAssetHolder.iTile1);

        // Right-aligning by digit count: damage 45 has 2 digits and starts at 618.
        int digits = NumberFont.digits(getSettings().getDamage());
        LevelAssetHolder.numberFont.drawNumber(batcher, getSettings().getDamage(), 660 - digits*21, 144);

        // The (int) cast drops the fraction, so a radius of 3.7 is drawn and measured as 3.
        digits = NumberFont.digits((int)(getSettings().getRadius()));
        LevelAssetHolder.numberFont.drawNumber(batcher, (int)(getSettings().getRadius()), 660 - digits*21, 108);

        digits = NumberFont.digits((int)(getSettings().getReloadTime()));
        LevelAssetHolder.numberFont.drawNumber(batcher, (int)(getSettings().getReloadTime()), 660 - digits*21, 72);

        batcher.endBatch();
    }

    @Override
    protected SplashSettings getSettings() {
        return level.getSettings().getSplash();
    }
}
