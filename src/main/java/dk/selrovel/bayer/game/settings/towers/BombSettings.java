/*
 * Keeps a bomb tower's reload time and buy price, and stores them in SharedPreferences under keys
 * beginning "t_bomb_" by passing that prefix to the inherited TowerSettings load and save methods.
 * Unlike DamageSettings, it has no damage value and no upgrade tiers.
 */
package dk.selrovel.bayer.game.settings.towers;

import android.content.SharedPreferences;

import dk.selrovel.bayer.game.settings.TowerSettings;

/////////////////////////////////////////////////////////////////////////////////////////
public class BombSettings extends TowerSettings {

    /////////////////////////////////////////////////////////////////////////////////////
    public BombSettings() {
        // All three base values start at zero until fromPreferences or the setters fill them.
        super(0, 0, 0);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    public BombSettings(int reloadTime, int buyPrice) {
        // The first TowerSettings argument, which DamageSettings fills with its radius, is fixed
        // at 0 here.
        super(0, reloadTime, buyPrice);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void fromPreferences(SharedPreferences pref) {
        fromPreferences(pref, "t_bomb_");
    }

    /////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void toPreferences(SharedPreferences.Editor editor) {
        toPreferences(editor, "t_bomb_");
    }
    /////////////////////////////////////////////////////////////////////////////////////

}
/////////////////////////////////////////////////////////////////////////////////////////
