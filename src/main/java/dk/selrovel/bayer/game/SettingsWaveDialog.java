/*
 * Edits one wave in a dialog: opening fills a type spinner, three number fields and a boss
 * checkbox from the WaveSettings it was given, and OK writes them back into that same object and
 * refreshes the summary. Nothing goes through shared preferences; the settings screen passes in
 * the manager's object, so the manager's save stores the change.
 */
package dk.selrovel.bayer.game;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import dk.selrovel.bayer.game.settings.WaveSettings;

public class SettingsWaveDialog extends DialogPreference {
    private WaveSettings settings;

    private EditText timeBeforeSpawn;
    private EditText rate;
    private EditText count;
    private CheckBox boss;
    private Spinner type;

    public SettingsWaveDialog(Context context, AttributeSet attrs, WaveSettings settings) {
        super(context, attrs);
        this.settings = settings;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);

        type = view.findViewById(R.id.type);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.enemies, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        type.setAdapter(adapter);
        // Stays at the first entry when no item of R.array.enemies equals the stored type exactly.
        int selected = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).equals(settings.getType())) {
                selected = i;
                break;
            }
        }
        type.setSelection(selected);

        timeBeforeSpawn = view.findViewById(R.id.time_before_spawn);
        timeBeforeSpawn.setText("" + settings.getTimeBeforeSpawn());

        rate = view.findViewById(R.id.rate);
        rate.setText("" + settings.getRate());

        count = view.findViewById(R.id.count);
        count.setText("" + settings.getCount());

        boss = view.findViewById(R.id.boss);
        boss.setChecked(settings.isBoss());
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

        // Cancel leaves the settings object untouched.
        if (positiveResult) {
            settings.setType(type.getSelectedItem().toString());
            // Empty or non-numeric text keeps the field's old value.
            settings.setTimeBeforeSpawn(parse(timeBeforeSpawn, settings.getTimeBeforeSpawn()));
            settings.setRate(parse(rate, settings.getRate()));
            // Count is parsed as a float and the cast truncates toward zero, so 7.9 becomes 7.
            settings.setCount((int)parse(count, settings.getCount()));
            settings.setBoss(boss.isChecked());
            setSummary(settings.getSummary());
        }
    }

    /**
     * Returns old when parseFloat throws, as for empty text or a lone dot; text 2.5 gives 2.5f.
     */
    private static float parse(EditText field, float old) {
        try {
            return Float.parseFloat(field.getText().toString());
        } catch (NumberFormatException e) {
            return old;
        }
    }
}
