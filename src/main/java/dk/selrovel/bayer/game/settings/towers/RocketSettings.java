/*
 * Settings for the rocket tower. They reuse the DamageSettings base damage and three upgrade
 * tiers, and are stored in SharedPreferences under keys beginning "t_rocket_".
 */
package dk.selrovel.bayer.game.settings.towers;

import android.content.SharedPreferences;

/////////////////////////////////////////////////////////////////////////////////////////
public class RocketSettings extends DamageSettings {

    /////////////////////////////////////////////////////////////////////////////////////
    public RocketSettings() {
        // Starting from zeros makes the derived upgrade tiers zero as well, so real values come
        // from fromPreferences or the setters.
        super(0, 0, 0, 0);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    public RocketSettings(int damage, float radius, float reloadTime, int buyPrice) {
        super(damage, radius, reloadTime, buyPrice);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void toPreferences(SharedPreferences.Editor editor) {
        // Saving and loading must use the same prefix for saved values to load back.
        toPreferences(editor, "t_rocket_");
    }

    @Override
    public void fromPreferences(SharedPreferences pref) {
        fromPreferences(pref, "t_rocket_");
    }
    /////////////////////////////////////////////////////////////////////////////////////
}
/////////////////////////////////////////////////////////////////////////////////////////
