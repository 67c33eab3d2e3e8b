/*
 * Base for moving enemies. update advances position by velocity times direction and ticks an
 * optional slowing effect. render draws the subclass's keyframe, mirrored and rotated to the
 * heading. atGoal reports when the enemy has left the board.
 */
package dk.selrovel.bayer.model;

import dk.selrovel.bayer.framework.DynamicGameObject;
import dk.selrovel.bayer.framework.gl.SpriteBatcher;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.settings.LevelSettings;
import dk.selrovel.bayer.model.bullets.effect.SlowingEffect;

public abstract class Enemy extends DynamicGameObject {
    protected Vector2 goal;

    public Vector2 direction;
    protected float stateTime;

    int life;
    public int worth;
    private boolean boss;

    protected static final String TAG = "BAYERGAME.ENEMY";

    SlowingEffect slowingEffect;

    public Enemy(float x, float y, float width, float height, Vector2 goal) {
        super(x, y, width, height);
        this.goal = goal;
        // These defaults (life 10, speed 1 on both axes) hold until initialize overrides life,
        // speed and worth.
        this.direction = new Vector2(1, 1);
        stateTime = 0;
        life = 10;
        this.velocity.set(1, 1);
    }

    public void initialize(LevelSettings settings, int life, float speed, int worth) {
        this.life = life;
        this.worth = worth;
        this.velocity.set(speed, speed);
    }

    public void setBoss(boolean isBoss) {
        boss = isBoss;
    }

    public void update(float deltaTime) {
        move(velocity.x * direction.x * deltaTime, velocity.y * direction.y * deltaTime);
        // The effect is ticked after the move. It is dropped as soon as execute reports it has
        // ended, so addEffect can accept a new one.
        if (slowingEffect != null) {
            boolean stillRunning = slowingEffect.execute(deltaTime);
            if (!stillRunning) {
                slowingEffect = null;
            }
        }
        stateTime += deltaTime;
    }

    public void addEffect(BulletEffect effect) {
        // Only one slowing effect runs at a time: a second one arriving while another runs is
        // ignored, and so is every other effect type.
        if (effect instanceof SlowingEffect && slowingEffect == null) {
            this.slowingEffect = (SlowingEffect) effect;
        }
    }

    public void decreaseLife(int toDecrease) {
        life -= toDecrease;
    }

    public abstract TextureRegion getKeyframe();

    public Vector2 getGoal() {
        return goal;
    }

    public void render(SpriteBatcher batcher) {
        // Mirrors the sprite horizontally when moving left. A boss is drawn at double size, but
        // only the local copies are doubled, so bounds keep their size.
        float scale = (velocity.x * direction.x < 0) ? -1 : 1;
        float width = bounds.width;
        float height = bounds.height;
        if (boss) {
            width *= 2;
            height *= 2;
        }

        batcher.drawSprite(position.x, position.y, scale * width, height, direction.angle() - 90, getKeyframe());
    }

    public boolean atGoal() {
        // The board spans -0.5 to 23.5 by -0.5 to 9.5 with strict comparisons. Spawn points that
        // Wave pushes to exactly -0.5 or 23.5 do not count, while, for example, x = 23.6 does.
        if (position.x < -.5 || position.x > 23.5 || position.y < -.5 || position.y > 9.5) {

            return true;
        }
        return false;
    }

    public abstract void die(World world);
}
