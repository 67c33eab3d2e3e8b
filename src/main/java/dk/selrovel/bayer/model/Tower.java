/*
 * Base for placed towers. Positions snap to whole cells, and range, reload time and buy price come
 * from TowerSettings. A reload cycle gates firing. When shoot may fire, it targets the enemy
 * nearest its goal, predicts where that enemy will be when the bullet arrives, aims the subclass's
 * bullet there and adds it to the world's bullet list.
 */
package dk.selrovel.bayer.model;

import android.util.FloatMath;

import dk.selrovel.bayer.framework.GameObject;
import dk.selrovel.bayer.framework.gl.SpriteBatcher;
import dk.selrovel.bayer.game.settings.TowerSettings;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class Tower extends GameObject {
    private static final float TOWER_WIDTH = 1;
    private static final float TOWER_HEIGHT = 1;
    protected static final String TAG = "BAYERGAME.TOWER";
    protected float radius;
    protected float reloadTime;

    protected float shootingFor;

    protected boolean shooting;

    public static final float SELL_PRICE = 0.75f;

    protected int buyPrice;

    protected int level;

    private boolean active = true;

    protected int shootingDirection;

    public Tower(float x, float y, float width, float height, TowerSettings settings) {
        // The width and height arguments are ignored in favour of a fixed 1x1 size. The position
        // is truncated, so (3.7, 2.2) becomes (3, 2).
        super((int) x, (int) y, TOWER_WIDTH, TOWER_HEIGHT);
        this.shootingDirection = 1;
        this.radius = settings.getRadius();
        this.reloadTime = settings.getReloadTime();
        this.buyPrice = settings.getBuyPrice();
        this.level = 1;
    }

    public Tower(float x, float y, TowerSettings settings) {
        this(x, y, TOWER_WIDTH, TOWER_HEIGHT, settings);
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition((int) x, (int) y);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void update(float deltaTime) {
        shootingFor += deltaTime;
        // The tower can fire again once more than reloadTime has passed since its last shot,
        // because shoot resets shootingFor to zero.
        if (shooting && shootingFor > reloadTime) shooting = false;
    }

    public void shoot(World world, List<Enemy> enemies, float deltaTime) {
        if (!shooting) {
            shooting = true;
            shootingFor = 0;

            // Requires a non-empty enemy list, since chooseEnemy reads the first element.
            Enemy e = chooseEnemy(enemies);

            Bullet bull = createBullet(e);

            float dist = bull.position.dist(e.position);
            // Lead time is the distance from bullet to enemy divided by bullet speed. For example,
            // distance 5 at speed 5 gives 1 s, so an enemy at (10, 5) moving right at speed 1 is
            // aimed at (11, 5).
            float time = dist / bull.velocity.len();

            float posAtHitX = e.position.x + e.velocity.x * e.direction.x * time;
            float posAtHitY = e.position.y + e.velocity.y * e.direction.y * time;

            float dirX = posAtHitX - this.position.x;
            float dirY = posAtHitY - this.position.y;

            float length = FloatMath.sqrt(dirX * dirX + dirY * dirY);
            // A zero-length aim vector would divide by zero; using 1 instead leaves the bullet
            // with direction (0, 0).
            if (length == 0) {
                length = 1;
            }
            bull.setDirection(dirX / length, dirY / length);

            if(dirX < 0) {
                shootingDirection = -1;
            } else {
                shootingDirection = 1;
            }
            world.bullets.add(bull);
        }
    }

    protected Enemy chooseEnemy (List<Enemy> enemies) {
        // Sorts the caller's list in place, so its order changes as a side effect.
        Collections.sort(enemies, enemyComparator);
        return enemies.get(0);
    }

    private Comparator<Enemy> enemyComparator = new Comparator<Enemy>() {
        @Override
        public int compare(Enemy e1, Enemy e2) {
            // Compares straight-line distance from each enemy to its own goal, nearest first.
            float dist1 = e1.position.dist(e1.goal);
            float dist2 = e2.position.dist(e2.goal);
            return Float.compare(dist1, dist2);
        }
    };

    public int getSize() {
        return 1;
    }

    public abstract Bullet createBullet(Enemy e);

    public abstract void render(SpriteBatcher spriteBatcher);

    public abstract void renderUpgradeBox(SpriteBatcher spriteBatcher);

    public abstract void upgrade();

    public abstract int getUpgradePrice();

    public abstract int getSellPrice();

    public int getBuyPrice() {
        return buyPrice;
    }
}
