/*
 * Shop button for the bomb tower. It reads the bomb settings from the level on every call, so
 * price checks follow the level's current settings. It enables itself when the level's money
 * covers the buy price and builds new towers at (-1, -1). The info box draws a panel in one batch
 * and three numbers in a second batch bound to another texture.
 */
package dk.selrovel.bayer.model.overlay;

import dk.selrovel.bayer.framework.gl.SpriteBatcher;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.framework.math.Rectangle;
import dk.selrovel.bayer.game.assets.impl.LevelAssetHolder;
import dk.selrovel.bayer.game.settings.towers.BombSettings;
import dk.selrovel.bayer.model.Level;
import dk.selrovel.bayer.model.Tower;
import dk.selrovel.bayer.model.tower.impl.Bomb;

public class BombButton extends TowerButton<BombSettings> {

    private Level level;

    public BombButton(Level level, float llX, float llY, float width, float height) {
        super(new Rectangle(llX, llY, width, height));
        this.level = level;
    }

    @Override
    public TextureRegion getTexture() {
        return LevelAssetHolder.bomb[0];
    }

    @Override
    public boolean active() {
        BombSettings settings = getSettings();
        int price = settings.getBuyPrice();
        // Equal money is enough: price 50 with money 50 gives true.
        return price <= level.money;
    }

    @Override
    public Tower createTower() {
        return new Bomb(-1, -1, getSettings());
    }

    @Override
    public void renderInfoBox(SpriteBatcher batcher) {
        // Each texture needs its own begin/end pair, so the panel and the digits are drawn in
        // separate batches.
        batcher.beginBatch(LevelAssetHolder.iTile3);
        batcher.drawSprite(448, 201, 608, 352, LevelAssetHolder.bombInfo);
        batcher.endBatch();

        batcher.beginBatch(LevelAssetHolder.iTile1);
        // These three rows are fixed values at a fixed x rather than values read from the
        // settings.
        LevelAssetHolder.numberFont.drawNumber(batcher, 999, 597, 144);
        LevelAssetHolder.numberFont.drawNumber(batcher, 999, 597, 108);
        LevelAssetHolder.numberFont.drawNumber(batcher, 999, 597, 72);
        batcher.endBatch();
    }

    @Override
    protected BombSettings getSettings() {
        return level.getSettings().getBomb();
    }
}
