/*
 * Empty class with no members, so it holds no state and defines no behaviour.
 */
package dk.selrovel.bayer.game.assets;

public class ScreenAssets {

}
