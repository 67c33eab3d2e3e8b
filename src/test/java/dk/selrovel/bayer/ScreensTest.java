/*
 * Checks the screens around play through Phone: start-up loading, the start and menu buttons,
 * scrolling and flinging on the about page and the map, the creature slides, locked levels, each
 * level's image, and texture reloading after a pause. Taps hit fixed screen pixels, and Play.field
 * reads each screen's private camera and state.
 */
package dk.selrovel.bayer;

import static dk.selrovel.bayer.Play.app;
import static dk.selrovel.bayer.Play.field;
import static dk.selrovel.bayer.Play.screen;
import static dk.selrovel.bayer.Play.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dk.selrovel.bayer.framework.gl.Camera2D;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.game.GameScreen;
import dk.selrovel.bayer.game.Profile;
import dk.selrovel.bayer.game.assets.impl.LoadingAssetHolder;
import dk.selrovel.bayer.game.assets.impl.MainMenuAssetHolder;
import dk.selrovel.bayer.game.assets.impl.PersistentAssetHolder;
import dk.selrovel.bayer.game.levels.LevelSetup;
import dk.selrovel.bayer.game.levels.impl.Level1;
import dk.selrovel.bayer.game.screens.AboutScreen;
import dk.selrovel.bayer.game.screens.CreatureInfoScreen;
import dk.selrovel.bayer.game.screens.LoadScreen;
import dk.selrovel.bayer.game.screens.MapScreen;
import dk.selrovel.bayer.game.screens.StartScreen;
import dk.selrovel.bayer.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void startLoadsSettingsProfileAndTexturesThenShowsStartScreen() {
		Phone phone = Phone.startGame();
		assertTrue(screen(phone) instanceof LoadScreen);
		assertNotNull(LoadingAssetHolder.region);

		waitFor(phone, StartScreen.class);
		assertTrue(new File(app().getFilesDir(), "settings.txt").exists());
		assertEquals(1, ((Profile) field(screen(phone), "profile")).getCurrentLevel());
		assertNotNull(MainMenuAssetHolder.startupPage);
		assertNotNull(PersistentAssetHolder.fadeOverlay);
		// The game's glView must be the same object its GL graphics holds, and standInGL must have
		// made the textures on a thread named GLThread.
		assertSame(phone.game.glView, field(phone.game.getGLGraphics(), "glView"));
		assertTrue(phone.standInGL.textureThread.getName().startsWith("GLThread"));
	}

	@Test
	public void startScreenOpensTheMenuOnlyOnAReleaseInsideItsButton() {
		Phone phone = Phone.startGame();
		waitFor(phone, StartScreen.class);
		// A tap at (500, 100), outside the button, changes nothing. A press inside does not open
		// the menu on its own; only the release does.
		assertEquals("StartScreen", phone.command("tap 500 100"));
		phone.touch(android.view.MotionEvent.ACTION_DOWN, 286, 250);
		assertEquals("StartScreen", phone.state());
		phone.touch(android.view.MotionEvent.ACTION_UP, 286, 250);
		assertEquals("MainMenuScreen", phone.state());
	}

	@Test
	public void mainMenuOpensEachScreenAndBackReturns() {
		Phone phone = Play.toMenu();
		// The menu buttons sit at x 396: the map at y 169, then y 257, 331 and 405. Back from the
		// menu returns to StartScreen.
		assertEquals("HowtoScreen", phone.command("tap 396 257"));
		assertEquals("MainMenuScreen", phone.command("back"));
		assertEquals("CreatureInfoScreen", phone.command("tap 396 331"));
		assertEquals("MainMenuScreen", phone.command("back"));
		assertEquals("AboutScreen", phone.command("tap 396 405"));
		assertEquals("MainMenuScreen", phone.command("back"));
		assertEquals("MapScreen", phone.command("tap 396 169"));
		assertEquals("MainMenuScreen", phone.command("back"));
		assertEquals("StartScreen", phone.command("back"));
	}

	@Test
	public void scrollScreenDragsAndFlingsInsideItsPage() {
		Phone phone = Play.toMenu();
		phone.command("tap 396 405");
		AboutScreen about = (AboutScreen) screen(phone);
		Camera2D cam = field(about, "guiCam");

		phone.command("drag 400 100 400 300");
		// Dragging down at the top of the page leaves the camera at its top stop, 240.
		assertEquals("the top of the page stops the scroll", 240, cam.position.y, 0.01f);

		// A 200-pixel upward drag scrolls down the page. In the following second the fling carries
		// it further, but never below 720 - 1024 = -304.
		phone.command("drag 400 400 400 200");
		float released = cam.position.y;
		assertTrue(released < 240);
		phone.command("wait 1");
		assertTrue("the swipe flings on", cam.position.y < released);
		assertTrue("inside the page", cam.position.y >= 720 - 1024);
		assertEquals("MainMenuScreen", phone.command("back"));
	}

	@Test
	public void creatureSlidesTurnAndWrapWithTheCameraEasingOnto() {
		Phone phone = Play.toMenu();
		phone.command("tap 396 331");
		CreatureInfoScreen slides = (CreatureInfoScreen) screen(phone);
		Camera2D cam = field(slides, "guiCam");

		// A tap at x 500 keeps slide 0, one at x 700 turns forward, and one at x 100 turns back.
		phone.command("tap 500 240");
		assertEquals(0, (int) field(slides, "currentElement"));
		phone.command("tap 700 240");
		assertEquals(1, (int) field(slides, "currentElement"));
		// Slides are 800 pixels apart, so slide 1 puts the camera at 400 + 800 = 1200, reached
		// over several frames.
		assertTrue("the camera eases, not jumps", cam.position.x > 400 && cam.position.x < 1200);
		Play.until(phone, 5, () -> cam.position.x == 1200);

		// Two back turns from slide 1 pass slide 0 and wrap to the last slide, 12. A forward turn
		// from 12 wraps to 0.
		phone.command("tap 100 240");
		phone.command("tap 100 240");
		assertEquals(12, (int) field(slides, "currentElement"));
		phone.command("tap 700 240");
		assertEquals(0, (int) field(slides, "currentElement"));
		assertEquals("MainMenuScreen", phone.command("back"));
	}

	@Test
	public void mapPansInsideItsEdgesAndOpensOnlyUnlockedLevels() {
		Phone phone = Play.toMap();
		MapScreen map = (MapScreen) screen(phone);
		Camera2D cam = field(map, "guiCam");

		phone.command("drag 300 240 600 240");
		// The camera centre stays between 400 and 1632 - 400 = 1232, half the 800-pixel screen
		// from each map edge.
		assertEquals("the west edge stops the pan", 400, cam.position.x, 0.01f);
		phone.command("drag 600 240 300 240");
		float released = cam.position.x;
		assertTrue(released > 400);
		phone.command("wait 1");
		assertTrue("the swipe flings on", cam.position.x > released);
		assertTrue("inside the east edge", cam.position.x <= 1632 - 400);

		// Back at the west edge, level 2 is still locked on the new profile, so its tap leaves the
		// map showing.
		phone.command("drag 300 240 700 240");
		phone.command("wait 2");
		Play.tapLevel(phone, 2);
		phone.command("wait 1");
		assertEquals("a locked level ignores the tap", "MapScreen", phone.state());

		Play.tapLevel(phone, 1);
		assertTrue("the fade runs first", screen(phone) instanceof MapScreen);
		waitFor(phone, GameScreen.class);
		assertTrue(field(screen(phone), "setup") instanceof Level1);
	}

	@Test
	public void everyLevelsImageLoadsAndCoversTheField() throws Exception {
		Phone phone = Play.toMap();
		for (int number = 1; number <= 12; number++) {
			LevelSetup setup = (LevelSetup) Class.forName("dk.selrovel.bayer.game.levels.impl.Level" + number).newInstance();
			// Each setup's assets load on the GL thread. u and v are fractions of the 1024 by 512
			// texture, so the field part spans 0.9375 of its width and 0.78125 of its height.
			phone.onGlThread(() -> setup.getAssets().load(phone.game));
			TextureRegion field = setup.getAssets().getParts()[0];
			assertEquals(1024, setup.getAssets().getLevel().width);
			assertEquals("24 cells of 40 pixels", 960f / 1024, field.u2 - field.u1, 0.0001f);
			assertEquals("10 cells of 40 pixels", 400f / 512, field.v2 - field.v1, 0.0001f);
		}
	}

	@Test
	public void returningToTheAppReloadsTheScreensTexturesOnTheGlThread() {
		Phone phone = Play.toMap();
		phone.frame();
		// Records the live texture ids before pause and resume. Afterwards three ids are new while
		// the count is unchanged, so three old textures were released.
		Set<Integer> before = new HashSet<Integer>(phone.standInGL.liveTextures);
		phone.standInGL.textureThread = null;

		assertEquals("MapScreen", phone.command("pause"));
		assertEquals("MapScreen", phone.command("resume"));
		Set<Integer> made = new HashSet<Integer>(phone.standInGL.liveTextures);
		made.removeAll(before);
		assertEquals("the three map textures are made again", 3, made.size());
		assertEquals(before.size(), phone.standInGL.liveTextures.size());
		assertTrue(phone.standInGL.textureThread.getName().startsWith("GLThread"));
	}
}
