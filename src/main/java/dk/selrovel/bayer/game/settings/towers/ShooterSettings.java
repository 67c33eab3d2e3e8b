/*
 * Settings for the shooter tower. They reuse the DamageSettings base damage and three upgrade
 * tiers, and are stored in SharedPreferences under keys beginning "t_shooter_".
 */
package dk.selrovel.bayer.game.settings.towers;

import android.content.SharedPreferences;

/////////////////////////////////////////////////////////////////////////////////////////
public class ShooterSettings extends DamageSettings {

    /////////////////////////////////////////////////////////////////////////////////////
    public ShooterSettings() {
        // With zero damage and reload time, every derived tier is also zero until values are
        // loaded or set.
        super(0, 0, 0, 0);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    public ShooterSettings(int damage, float radius, float reloadTime, int buyPrice) {
        super(damage, radius, reloadTime, buyPrice);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void toPreferences(SharedPreferences.Editor editor) {
        // This prefix keeps the shooter's keys apart from those of the other damage towers, which
        // share the same key layout.
        toPreferences(editor, "t_shooter_");
    }

    @Override
    public void fromPreferences(SharedPreferences pref) {
        fromPreferences(pref, "t_shooter_");
    }

    /////////////////////////////////////////////////////////////////////////////////////
}
/////////////////////////////////////////////////////////////////////////////////////////
