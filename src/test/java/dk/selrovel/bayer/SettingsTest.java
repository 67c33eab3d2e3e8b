/*
 * Drives the settings screen through Phone's text commands under Robolectric, checking the
 * summaries each screen lists, then builds a fresh SettingsManager to check what was stored. The
 * first test edits an enemy and a wave, cancels a second wave edit and backs out; the second feeds
 * text that is no number and expects the old values to stay.
 */
package dk.selrovel.bayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dk.selrovel.bayer.game.SettingsManager;
import dk.selrovel.bayer.game.settings.WaveSettings;
import dk.selrovel.bayer.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void tuningScreenShowsTheValuesAndSavesTheEditsForTheNextSettingsManager() {
		Phone phone = Phone.startSettings();
		String shooter = phone.command("click Shooter");
		// The whole listing is the failure message, so a failed check prints what the screen
		// showed.
		assertTrue(shooter, shooter.contains("Damage: 3\n") && shooter.contains("Reload time (sec): 1.0 s"));
		phone.command("back");
		String glue = phone.command("click Glue");
		assertTrue(glue, glue.contains("Slow-down (%): 20 %"));
		phone.command("back");

		assertTrue(phone.command("click Fritflue").contains("Health: 15"));
		phone.command("click Health");
		phone.command("set text 40");
		assertTrue(phone.command("click OK").contains("Health: 40"));
		phone.command("back");

		phone.command("click Waves");
		phone.command("click Level 2");
		phone.command("click Wave 3");
		phone.command("set count 5");
		phone.command("set type Haarmyg");
		phone.command("set boss true");
		assertTrue(phone.command("click OK").contains("Wave 3: [B] 5 Haarmyg, wait=30.0, rate=4.0"));
		phone.command("click Wave 4");
		phone.command("set count 99");
		// Cancel drops the count of 99, so wave 4 keeps its 25, which the fresh SettingsManager
		// must also read.
		assertTrue(phone.command("click Cancel").contains("Wave 4: 25 Kornsnudebille"));
		phone.command("back");
		phone.command("back");
		// The first two backs pop Level 2 and Waves; the third leaves the root screen, which
		// finishes the activity.
		assertEquals("(left)", phone.command("back"));

		SettingsManager next = new SettingsManager(Play.app());
		// Enemy settings are keyed by the enemy's full class name.
		assertEquals(40, next.getEnemySettings().get("dk.selrovel.bayer.model.enemy.impl.Fritflue").getHealth());
		assertEquals(3, next.getShooter().getDamage());
		WaveSettings edited = next.getWaveSettings().get(2).get(3);
		assertEquals(5, edited.getCount());
		assertEquals("Haarmyg", edited.getType());
		assertTrue(edited.isBoss());
		assertEquals(25, next.getWaveSettings().get(2).get(4).getCount());
		// The same wave number on level 1 keeps its count of 8, so the edit reached only level 2.
		assertEquals(8, next.getWaveSettings().get(1).get(3).getCount());
	}

	@Test
	public void textThatIsNoNumberKeepsTheOldValue() {
		Phone phone = Phone.startSettings();
		phone.command("click Shooter");
		phone.command("click Damage");
		phone.command("set text .");
		assertTrue(phone.command("click OK").contains("Damage: 3\n"));
		phone.command("back");
		phone.command("click Waves");
		phone.command("click Level 2");
		phone.command("click Wave 3");
		// With no value the count field is emptied; with that and a rate of ".", OK keeps the
		// count of 8 and the rate of 4.0.
		phone.command("set count");
		phone.command("set rate .");
		assertTrue(phone.command("click OK").contains("Wave 3: 8 Agersnegl, wait=30.0, rate=4.0"));
		phone.command("back");
		phone.command("back");
		assertEquals("(left)", phone.command("back"));
		// The rejected edit left damage 3, and a fresh SettingsManager loads that value too.
		assertEquals(3, new SettingsManager(Play.app()).getShooter().getDamage());
	}
}
