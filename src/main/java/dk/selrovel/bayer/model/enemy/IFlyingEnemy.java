package dk.selrovel.bayer.model.enemy;

/**
 * Marker interface for flying enemies
 */
public interface IFlyingEnemy {

}
