/*
 * Timed effect a bullet leaves on an enemy; execute returns false once it has ended.
 */
package dk.selrovel.bayer.model;

public abstract class BulletEffect {

    public abstract boolean execute(float deltaTime);

    protected abstract BulletEffect compare(BulletEffect otherBulletEffect);
}
