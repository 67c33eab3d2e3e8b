/*
 * Holds the settings of a tower that deals damage: a base damage, three upgrade tiers, and the
 * radius, reload time and buy price kept by TowerSettings. The constructor derives the tiers from
 * the base values. fromPreferences and toPreferences move everything to and from SharedPreferences
 * as strings, under keys built from a prefix the caller gives, and each first hands the inherited
 * values to TowerSettings. Subclasses pass a fixed prefix, so each tower kind gets its own set of
 * keys.
 */
package dk.selrovel.bayer.game.settings.towers;

import android.content.SharedPreferences;

import dk.selrovel.bayer.game.settings.TowerSettings;

public abstract class DamageSettings extends TowerSettings {

    /////////////////////////////////////////////////////////////////////////////////////
    public static class Upgrade {
        private int damage;
        private float radius;
        private float reloadTime;
        private int upgradePrice;

        public Upgrade() {
        }

        public Upgrade(int damage, float radius, float reloadTime, int upgradePrice) {
            this.damage = damage;
            this.radius = radius;
            this.reloadTime = reloadTime;
            this.upgradePrice = upgradePrice;
        }

        public int getDamage() {
            return damage;
        }

        public void setDamage(int damage) {
            this.damage = damage;
        }

        public float getRadius() {
            return radius;
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }

        public float getReloadTime() {
            return reloadTime;
        }

        public void setReloadTime(float reloadTime) {
            this.reloadTime = reloadTime;
        }

        public int getUpgradePrice() {
            return upgradePrice;
        }

        public void setUpgradePrice(int upgradePrice) {
            this.upgradePrice = upgradePrice;
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////
    private int damage;
    /**
     * fromPreferences replaces all three tiers with new objects, so references taken from the
     * getters before a load keep the old values.
     */
    private Upgrade upgrade1;
    private Upgrade upgrade2;
    private Upgrade upgrade3;

    /////////////////////////////////////////////////////////////////////////////////////
    public DamageSettings(int damage, float radius, float reloadTime, int buyPrice) {
        super(radius, reloadTime, buyPrice);

        this.damage = damage;
        // The tiers raise damage by 25, 50 and 75 percent, truncated toward zero, and cut reload
        // time by 5, 10 and 15 percent. Radius is copied, and each tier's price equals the buy
        // price. For damage 10 and reload 2.0, the tiers get 12, 15 and 17 damage and a reload of
        // about 1.9, 1.8 and 1.7.
        this.upgrade1 = new Upgrade((int) (1.25f * damage), radius, 0.95f * reloadTime, buyPrice);
        this.upgrade2 = new Upgrade((int) (1.5f * damage), radius, 0.9f * reloadTime, buyPrice);
        this.upgrade3 = new Upgrade((int) (1.75f * damage), radius, 0.85f * reloadTime, buyPrice);
    }


    /////////////////////////////////////////////////////////////////////////////////////
    public int getDamage() {
        return damage;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }

    public Upgrade getUpgrade1() {
        return upgrade1;
    }

    public void setUpgrade1(Upgrade upgrade1) {
        this.upgrade1 = upgrade1;
    }

    public Upgrade getUpgrade2() {
        return upgrade2;
    }

    public void setUpgrade2(Upgrade upgrade2) {
        this.upgrade2 = upgrade2;
    }

    public Upgrade getUpgrade3() {
        return upgrade3;
    }

    public void setUpgrade3(Upgrade upgrade3) {
        this.upgrade3 = upgrade3;
    }

    /////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void fromPreferences(SharedPreferences pref, String id) {
        super.fromPreferences(pref, id);
        // Damage is stored as text and parsed as a float before the cast, so "12.7" loads as 12. A
        // missing key gives 0, and text that is not a number throws NumberFormatException.
        this.damage = (int) Float.parseFloat(pref.getString(id + "damage", "0"));

        upgrade1 = genUpgrade(pref, id, 1);
        upgrade2 = genUpgrade(pref, id, 2);
        upgrade3 = genUpgrade(pref, id, 3);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void toPreferences(SharedPreferences.Editor editor, String id) {
        super.toPreferences(editor, id);

        // Written as a plain integer string, which parses back unchanged through the float path.
        editor.putString(id + "damage", "" + damage);

        extractUpgrade(editor, id, 1, upgrade1);
        extractUpgrade(editor, id, 2, upgrade2);
        extractUpgrade(editor, id, 3, upgrade3);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    private Upgrade genUpgrade(SharedPreferences pref, String id, int upgrade) {
        // Keys take the form prefix + field + "_u" + tier, for example "t_rocket_damage_u2"; a
        // missing key leaves that field at 0.
        Upgrade up = new Upgrade();
        up.setDamage((int) Float.parseFloat(pref.getString(id + "damage_u" + upgrade, "0")));
        up.setRadius(Float.parseFloat(pref.getString(id + "radius_u" + upgrade, "0")));
        up.setReloadTime(Float.parseFloat(pref.getString(id + "reload_u" + upgrade, "0")));
        up.setUpgradePrice((int) Float.parseFloat(pref.getString(id + "buy_price_u" + upgrade, "0")));
        return up;
    }

    /////////////////////////////////////////////////////////////////////////////////////
    private void extractUpgrade(SharedPreferences.Editor editor, String id, int num, Upgrade values) {
        // Java lets the enclosing class read the nested class's private fields directly. These key
        // names must match the ones genUpgrade reads.
        editor.putString(id + "damage_u" + num, "" + values.damage);
        editor.putString(id + "radius_u" + num, "" + values.radius);
        editor.putString(id + "reload_u" + num, "" + values.reloadTime);
        editor.putString(id + "buy_price_u" + num, "" + values.upgradePrice);
    }

    /////////////////////////////////////////////////////////////////////////////////////
}
