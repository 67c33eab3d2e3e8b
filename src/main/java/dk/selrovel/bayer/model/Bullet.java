/*
 * Base for projectiles. Each frame, update moves the bullet along its direction, scaled by its
 * velocity. On contact, hit applies the subclass's impact and may attach its effect to the enemy.
 */
package dk.selrovel.bayer.model;

import dk.selrovel.bayer.framework.DynamicGameObject;
import dk.selrovel.bayer.framework.gl.SpriteBatcher;
import dk.selrovel.bayer.framework.math.Vector2;

public abstract class Bullet extends DynamicGameObject {
    private final static float WIDTH = 0.1f;
    private final static float HEIGHT = 0.1f;

    protected final Vector2 direction;

    public Bullet(float x, float y, Vector2 velocity) {
        super(x, y, WIDTH, HEIGHT);
        // Direction starts at zero, so update moves nothing until setDirection is called, as
        // Tower.shoot does right after creating a bullet.
        this.direction = new Vector2(0, 0);
        this.velocity.set(velocity);
    }

    public void update(float deltaTime) {
        move(velocity.x * direction.x * deltaTime, velocity.y * direction.y * deltaTime);
    }

    public void setDirection(Vector2 direction) {
        this.direction.set(direction);
    }

    public void setDirection(float x, float y) {
        direction.set(x, y);
    }


    /**
     * Impact runs before the effect is created; a null effect means the bullet leaves nothing on
     * the enemy.
     */
    public void hit(Enemy enemy, World world, float time) {
        impact(enemy, world);
        BulletEffect effect = createEffect(enemy);
        if (effect != null) {
            enemy.addEffect(effect);
        }
    }

    public abstract void impact(Enemy enemy, World world);
    public abstract BulletEffect createEffect(Enemy enemy);
    public abstract void render(SpriteBatcher batcher);
}
