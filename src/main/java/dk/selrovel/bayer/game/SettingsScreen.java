/*
 * Shows and edits the game settings: the preference XML, plus one screen per level listing wave
 * dialogs and one screen per enemy class with health and worth fields, all built from a fresh
 * SettingsManager. On resume the manager's tower, level and enemy values are written to shared
 * preferences, and each text field gets a numeric key listener, a validator and a summary. On
 * pause the edited values go back into the manager, which saves them. Wave dialogs change the
 * manager's WaveSettings objects directly, and that same save writes them.
 */
package dk.selrovel.bayer.game;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.text.method.DigitsKeyListener;

import dk.selrovel.bayer.game.settings.EnemySettings;
import dk.selrovel.bayer.game.settings.WaveSettings;

import java.util.Map;

public class SettingsScreen extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceChangeListener {
    private SettingsManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences);

        manager = new SettingsManager(this);
        // The XML must put a category first under the root and a PreferenceScreen sixth, at index
        // 5, in that category, or these casts fail.
        PreferenceCategory category = (PreferenceCategory) getPreferenceScreen().getPreference(0);

        // Add wave settings
        PreferenceScreen wavesScreen = (PreferenceScreen) category.getPreference(5);
        Map<Integer, Map<Integer, WaveSettings>> waveSettings = manager.getWaveSettings();
        // Each dialog holds the manager's own WaveSettings, so an accepted edit lands in what
        // onPause saves.
        for (int level : waveSettings.keySet()) {
            PreferenceScreen levelScreen = getPreferenceManager().createPreferenceScreen(this);
            levelScreen.setTitle("Level " + level);
            wavesScreen.addPreference(levelScreen);

            Map<Integer, WaveSettings> waves = waveSettings.get(level);
            for (int wave : waves.keySet()) {
                WaveSettings setting = waves.get(wave);
                SettingsWaveDialog dialog = new SettingsWaveDialog(this, null, setting);
                dialog.setDialogLayoutResource(R.layout.wave_dialog);
                dialog.setTitle("Wave " + wave);
                dialog.setSummary(setting.getSummary());
                levelScreen.addPreference(dialog);
            }
        }

        // Add prefs for each enemy
        for (EnemySettings es : manager.getEnemySettings().values()) {
            // Create preference screen
            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
            // Keeps the text after the last dot; with no dot lastIndexOf gives -1 and the whole
            // string stays.
            screen.setTitle(es.getCls().substring(es.getCls().lastIndexOf(".") + 1));
            getPreferenceScreen().addPreference(screen);

            // Add health & worth
            EditTextPreference editPref = new EditTextPreference(this);
            editPref.setTitle("Health");
            editPref.setDialogTitle("Health");
            // No default text is set here; setup later loads the value that toPreferences stored
            // under this key.
            editPref.setKey(es.getCls() + "_health");
            screen.addPreference(editPref);

            editPref = new EditTextPreference(this);
            editPref.setTitle("Worth");
            editPref.setDialogTitle("Worth");
            editPref.setKey(es.getCls() + "_worth");
            screen.addPreference(editPref);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Makes setup rerun for a changed key, which refreshes that field's summary.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        // Must follow onCreate's field building and precede setup, so summaries show the values
        // just committed.
        manager.toPreferences(this);

        setup(getPreferenceScreen());
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Paired with the register in onResume.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

        // The read must come before save, or the file would hold the values from before editing.
        manager.fromPreferences(getPreferenceScreen().getSharedPreferences());
        manager.save(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // For a key with no preference on this screen, findPreference gives null, and setup
        // matches neither branch.
        Preference pref = findPreference(key);
        setup(pref);
    }

    private void setup(Preference pref) {
        if (pref instanceof EditTextPreference) {
            EditTextPreference elem = (EditTextPreference) pref;
            // Sign off and decimal on: digits and a decimal point are accepted, a minus sign is
            // not.
            elem.getEditText().setKeyListener(DigitsKeyListener.getInstance(false, true));
            elem.setOnPreferenceChangeListener(this);
            // The text was taken when the preference was added, before toPreferences wrote it.
            elem.setText(elem.getSharedPreferences().getString(elem.getKey(), elem.getText()));
            String text = elem.getText();
            // The title picks the unit: for text 3 and a title containing (sec), the summary
            // becomes 3 s.
            if (("" + pref.getTitle()).contains("(%)")) {
                text += " %";
            } else if (("" + pref.getTitle()).contains("(sec)")) {
                text +=" s";
            }
            pref.setSummary(text);
        } else if (pref instanceof PreferenceGroup) {
            setup((PreferenceGroup) pref);
        }
    }

    /**
     * Empty or non-numeric text, such as ".", is refused and the old value stays, so
     * fromPreferences can read every value.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        try {
            Float.parseFloat("" + newValue);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void setup(PreferenceGroup group) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            setup(group.getPreference(i));
        }
    }
}
