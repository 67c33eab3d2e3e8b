/*
 * Holds a glue tower's settings: a slow-down fraction, an effect duration, three upgrade tiers,
 * and the radius, reload time and buy price kept by TowerSettings. Unlike DamageSettings, its own
 * keys are fixed and all start with "t_glue_"; load and save combine them with the inherited
 * TowerSettings prefix methods. Slow-down is held in memory as a fraction but stored as a
 * whole-number percent, so every read and write converts it.
 */
package dk.selrovel.bayer.game.settings.towers;

import android.content.SharedPreferences;

import dk.selrovel.bayer.game.settings.TowerSettings;

/////////////////////////////////////////////////////////////////////////////////////////
public class GlueSettings extends TowerSettings {

    /////////////////////////////////////////////////////////////////////////////////////
    public static class Upgrade {
        /**
         * A fraction such as 0.35, converted to and from an integer percent when stored.
         */
        private float decreasePercent;
        private float duration;
        private float radius;
        private float reloadTime;
        private int upgradePrice;

        public Upgrade() {
        }

        public Upgrade(float decreasePercent, float duration, float radius, float reloadTime, int upgradePrice) {
            this.decreasePercent = decreasePercent;
            this.duration = duration;
            this.radius = radius;
            this.reloadTime = reloadTime;
            this.upgradePrice = upgradePrice;
        }

        public float getDecreasePercent() {
            return decreasePercent;
        }

        public void setDecreasePercent(float decreasePercent) {
            this.decreasePercent = decreasePercent;
        }

        public float getDuration() {
            return duration;
        }

        public void setDuration(float duration) {
            this.duration = duration;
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
    private float decreasePercent;
    private float duration;
    private Upgrade upgrade1;
    private Upgrade upgrade2;
    private Upgrade upgrade3;

    /////////////////////////////////////////////////////////////////////////////////////
    public GlueSettings() {
        super(0, 0, 0);
        // The tiers are built as zeroed objects rather than left null, so the getters return
        // usable objects before fromPreferences runs.
        this.upgrade1 = new Upgrade();
        this.upgrade2 = new Upgrade();
        this.upgrade3 = new Upgrade();
    }

    /////////////////////////////////////////////////////////////////////////////////////
    public GlueSettings(float decreasePercent, float duration, float radius, float reloadTime, int buyPrice) {
        super(radius, reloadTime, buyPrice);
        this.decreasePercent = decreasePercent;
        this.duration = duration;
        // Only duration grows across the tiers, by 10, 20 and 30 percent; slow-down, radius,
        // reload time and price are copied unchanged. A base duration of 10 gives tiers of about
        // 11, 12 and 13.
        this.upgrade1 = new Upgrade(decreasePercent, 1.1f * duration, radius, reloadTime, buyPrice);
        this.upgrade2 = new Upgrade(decreasePercent, 1.2f * duration, radius, reloadTime, buyPrice);
        this.upgrade3 = new Upgrade(decreasePercent, 1.3f * duration, radius, reloadTime, buyPrice);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    public float getDecreasePercent() {
        return decreasePercent;
    }

    public void setDecreasePercent(float decreasePercent) {
        this.decreasePercent = decreasePercent;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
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
    public void fromPreferences(SharedPreferences pref) {
        // Calls the inherited prefix-taking TowerSettings method for radius, reload time and
        // price; the glue-only values follow under their own fixed keys.
        fromPreferences(pref, "t_glue_");
        this.duration = Float.parseFloat(pref.getString("t_glue_duration", "0"));
        // The stored percent is parsed as a float and truncated before the division, so "35" and
        // "35.9" both load as 0.35. A missing key gives 0, and text that is not a number throws
        // NumberFormatException.
        this.decreasePercent = ((int) Float.parseFloat(pref.getString("t_glue_decrease", "0"))) / 100.0f;

        upgrade1 = genUpgrade(pref, 1);
        upgrade2 = genUpgrade(pref, 2);
        upgrade3 = genUpgrade(pref, 3);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void toPreferences(SharedPreferences.Editor editor) {
        editor.putString("t_glue_duration", "" + duration);
        // The fraction is scaled back to a percent and truncated, so only whole percents survive a
        // save and reload; 0.355 is written as 35.
        editor.putString("t_glue_decrease", "" + ((int) (decreasePercent * 100)));
        toPreferences(editor, "t_glue_");

        // Each tier is written under keys such as "t_glue_duration_u2", which must match the keys
        // genUpgrade reads.
        extractUpgrade(editor, 1, upgrade1);
        extractUpgrade(editor, 2, upgrade2);
        extractUpgrade(editor, 3, upgrade3);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    private Upgrade genUpgrade(SharedPreferences pref, int upgrade) {
        Upgrade up = new Upgrade();
        // A tier's slow-down is stored as a whole percent and turned into a fraction the same way
        // as the base value; missing keys leave fields at 0.
        up.setDecreasePercent(((int) Float.parseFloat(pref.getString("t_glue_decrease_u" + upgrade, "0"))) / 100.0f);
        up.setDuration(Float.parseFloat(pref.getString("t_glue_duration_u" + upgrade, "0")));
        up.setRadius(Float.parseFloat(pref.getString("t_glue_radius_u" + upgrade, "0")));
        up.setReloadTime(Float.parseFloat(pref.getString("t_glue_reload_u" + upgrade, "0")));
        up.setUpgradePrice((int) Float.parseFloat(pref.getString("t_glue_buy_price_u" + upgrade, "0")));
        return up;
    }

    /////////////////////////////////////////////////////////////////////////////////////
    private void extractUpgrade(SharedPreferences.Editor editor, int num, Upgrade values) {
        // Writes the tier in the units genUpgrade expects, turning the fraction into a truncated
        // integer percent.
        editor.putString("t_glue_decrease_u" + num, "" + ((int) (100 * values.decreasePercent)));
        editor.putString("t_glue_duration_u" + num, "" + values.duration);
        editor.putString("t_glue_radius_u" + num, "" + values.radius);
        editor.putString("t_glue_reload_u" + num, "" + values.reloadTime);
        editor.putString("t_glue_buy_price_u" + num, "" + values.upgradePrice);
    }

    /////////////////////////////////////////////////////////////////////////////////////
}
/////////////////////////////////////////////////////////////////////////////////////////
