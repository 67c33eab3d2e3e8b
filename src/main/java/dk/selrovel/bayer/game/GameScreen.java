/*
 * Runs one playable level as a screen. The constructor loads shared and level-specific assets,
 * then createLevel builds the World, Level, waves, Overlay and WorldRenderer from the given
 * LevelSetup. Each update picks a handler by level.state, and that handler reads the frame's touch
 * events; present then draws the world, the overlay and a panel for the current state. Restarting
 * or advancing stores a pendingLevelSetup and raises overlayAlpha; once it passes 1, the level is
 * marked done and a new GameScreen replaces this one. ScreenInputHandler and the dragging flag
 * carry touch state between frames and between update and present.
 */
package dk.selrovel.bayer.game;

import android.view.KeyEvent;

import dk.selrovel.bayer.framework.Input.TouchEvent;
import dk.selrovel.bayer.framework.gl.Camera2D;
import dk.selrovel.bayer.framework.gl.FPSCounter;
import dk.selrovel.bayer.framework.gl.SpriteBatcher;
import dk.selrovel.bayer.framework.impl.GLGame;
import dk.selrovel.bayer.framework.impl.GLScreen;
import dk.selrovel.bayer.framework.math.OverlapTester;
import dk.selrovel.bayer.framework.math.Rectangle;
import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.assets.impl.CutScreenAssetHolder;
import dk.selrovel.bayer.game.assets.impl.LevelAssetHolder;
import dk.selrovel.bayer.game.assets.impl.PersistentAssetHolder;
import dk.selrovel.bayer.game.levels.LevelSetup;
import dk.selrovel.bayer.game.levels.impl.Level10;
import dk.selrovel.bayer.game.levels.impl.Level11;
import dk.selrovel.bayer.game.levels.impl.Level12;
import dk.selrovel.bayer.game.levels.impl.Level2;
import dk.selrovel.bayer.game.levels.impl.Level3;
import dk.selrovel.bayer.game.levels.impl.Level4;
import dk.selrovel.bayer.game.levels.impl.Level5;
import dk.selrovel.bayer.game.levels.impl.Level6;
import dk.selrovel.bayer.game.levels.impl.Level7;
import dk.selrovel.bayer.game.levels.impl.Level8;
import dk.selrovel.bayer.game.levels.impl.Level9;
import dk.selrovel.bayer.game.screens.MapScreen;
import dk.selrovel.bayer.game.screens.WonScreen;
import dk.selrovel.bayer.game.settings.WaveSettings;
import dk.selrovel.bayer.model.CutScreen;
import dk.selrovel.bayer.model.Level;
import dk.selrovel.bayer.model.Wave;
import dk.selrovel.bayer.model.World;
import dk.selrovel.bayer.model.WorldRenderer;
import dk.selrovel.bayer.model.event.PanEvent;
import dk.selrovel.bayer.model.event.TapEvent;
import dk.selrovel.bayer.model.event.WorldEvent;
import dk.selrovel.bayer.model.tower.impl.Bomb;

import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class GameScreen extends GLScreen {
	
	/**
	 * Size of the level grid in world units; it is passed to World and to the setup's background
	 * renderer.
	 */
	private static final int WORLD_WIDTH = 24;
	private static final int WORLD_HEIGHT = 10;
    /**
     * Hit areas in the 800x480 GUI space that handleGameOver and handleLevelEnded map touches
     * into.
     */
    private Rectangle gameOverMenu = new Rectangle(224, 120, 128, 80);
    private Rectangle gameOverRestart = new Rectangle(416, 120, 96, 80);
    private Rectangle levelEndedMenu = new Rectangle(210, 110, 120, 100);
    private Rectangle levelEndedRestart = new Rectangle(360, 110, 100, 100);
    private Rectangle levelEndedNext = new Rectangle(490, 110, 90, 90);
    
	private Camera2D guiCam;
	private SpriteBatcher batcher;	
	private World world;
	private WorldRenderer renderer;
	private Level level;
	private Overlay overlay;
	private Profile profile;
	private CutScreen	myCutScreen;
	private ScreenInputHandler input;
	private SettingsManager	settings;
	private LevelSetup	setup;
	
	private float	gameTime;
	private LevelSetup	pendingLevelSetup;
	/**
	 * Alpha of the full-screen fade sprite, shared by the fade-in on the ready screen and the
	 * fade-out before a screen switch.
	 */
	private float		overlayAlpha;
	/**
	 * Set while a tower or the camera is being dragged; it stops the overlay from taking touches
	 * and hides it in present.
	 */
	private	boolean dragging=false;
	
	/**
	 * The shared level and cut-screen assets load before createLevel loads the setup's own assets.
	 * A GameScreen built for a restart or the next level therefore loads before the old screen's
	 * dispose decides what to release.
	 */
	public GameScreen(GLGame aGame, LevelSetup aSetup)
	{
		super(aGame);
		LevelAssetHolder.load(aGame);
		CutScreenAssetHolder.load(aGame);
		guiCam = new Camera2D(glGraphics, 800, 480);
		batcher = new SpriteBatcher(glGraphics, 1000);
		profile = new Profile(aGame);
		myCutScreen = CutScreen.get();
		
		/* Keep the levelsetup and create level */
		setup = aSetup;
		createLevel();
		fps = new FPSCounter();
	}

	private	FPSCounter	fps;
	
	/**
	 * Order matters: assets load first, then the Level and its World are built, then goals and
	 * waves are added, then the World is linked back to the Level, and the overlay and renderer
	 * come last.
	 */
	private void createLevel()
	{
		setup.getAssets().load(glGame);
		
		// Starting above 1 at 1.5 and falling by 2 per second in handleReady, the fade takes 0.75
		// s to reach 0.
		overlayAlpha = 1.5f;
		gameTime = 0;
		settings = new SettingsManager(glGame);
		
		//Create model and Level...
		level = new Level(new World(WORLD_WIDTH, WORLD_HEIGHT, setup.getGrid()), setup.getStartingPoints(), settings) {
			@Override
			public void renderLevel(SpriteBatcher batcher, Vector2 position, float frustumWidth, float frustumHeight) {
				setup.getRenderer().render(batcher, WORLD_WIDTH, WORLD_HEIGHT, setup.getAssets());
			}
		};
		for (Vector2 g : setup.getGoals()) {
			level.addGoal(g);
		}
		
		// Wave settings are looked up by level number, then by wave number; each entry builds one
		// Wave with the setup's start points and goals.
		Map<Integer, WaveSettings> waves = settings.getWaveSettings().get(setup.getLevelNumber());
		for (Map.Entry<Integer, WaveSettings> entry : waves.entrySet()) {
			int waveNumber = entry.getKey();
			WaveSettings waveSettings = entry.getValue();
			Wave wave = waveSettings.build(setup.getLevelNumber(), waveNumber, setup.getStartingPoints(), setup.getGoals(), settings);
			level.addWave(wave);
		}
		world = level.getWorld();
		world.setLevel(level);
		overlay = new Overlay(glGame, profile, level, 1/8.0f, 0);

		int w = glGraphics.getWidth();
		int h = glGraphics.getHeight();

		// Visible part of the world, in world units
		int worldWidth = 16;
		int worldHeight = WORLD_HEIGHT;

		//We cannot see much of the world with our width when height is below 480!
		if(h<480){
			float zoomFactor=1.3f;
			worldWidth = (int)(16*(w*zoomFactor)/800);
			worldHeight = (int)(WORLD_HEIGHT*(h*zoomFactor)/480);
		}
		renderer = new WorldRenderer(glGraphics, batcher, world, level, worldWidth, worldHeight);
		
		// Shifts the camera down half a world unit from where WorldRenderer placed it.
		renderer.cam.position.y -= 0.5f;
		input = new ScreenInputHandler();
	}
	
	@Override
	public void update(float deltaTime) {
		if (level.state == Level.STATE_DONE) return; // level exited
		gameTime += deltaTime;
		
		// A restart reuses the same setup, so dispose can see that pendingLevelSetup equals setup
		// and keep its assets.
		if (input.pendingClick == ScreenInputHandler.RESTART) {
			input.pendingClick = 0;
			pendingLevelSetup = setup;
			overlayAlpha = 0f;
		}
		// At 2 per second from 0, the fade passes 1 after about half a second; only then is the
		// new screen built.
		if (pendingLevelSetup != null) {
			overlayAlpha += 2 * deltaTime;
			if (overlayAlpha > 1f)  {
				level.state = Level.STATE_DONE;
				glGame.setScreen(new GameScreen(glGame, pendingLevelSetup));
			}
		}
		
		overlay.update(deltaTime);
		switch (level.state) {
		case Level.STATE_READY:
			handleReady(deltaTime);
			break;
		// No break: double speed doubles deltaTime and falls through to the running handler.
		case Level.STATE_RUNNING_DOUBLE_SPEED:
			deltaTime *= 2;
		case Level.STATE_RUNNING:
			handleRunning(deltaTime);
			break;
		case Level.STATE_PAUSED:
			handlePaused(deltaTime);
			break;
		case Level.STATE_GAME_OVER:
			handleGameOver(deltaTime);
			break;
		case Level.STATE_LEVEL_ENDED:
			handleLevelEnded(deltaTime);
			break;
		}
		
		fps.logFrame();
	}

	private void handleReady(float deltaTime) {
		// The deltaTime < 1 check skips the fade on a frame that arrives after a long stall.
		if (overlayAlpha > 0 && deltaTime < 1) overlayAlpha -= 2 * deltaTime;
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		// Touches are ignored for the first 1.5 s of game time; after that, any finger lift starts
		// the level.
		if (gameTime < 1.5f) return;
		boolean screenTouched = false;
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			if (event.type == TouchEvent.TOUCH_UP) {
				screenTouched = true;
				break;
			}
		}
		if (screenTouched) {
			level.state = Level.STATE_RUNNING;
		}
	}

	/**
	 * Maps each touch into renderer units and then world units. It lets the overlay take the event
	 * unless a drag is under way, and tracks down, drag and up to build pan, tower-placement and
	 * tap events. At the end it either changes state or advances the level with the chosen event.
	 */
	private void handleRunning(float deltaTime)
	{
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		WorldEvent we = null;
		int len = touchEvents.size();
		float x,y;
		
		float cameraLeft = renderer.getCameraLeft();
		float cameraTop = renderer.getCameraTop();
		
		for (int i = 0; i < len; i++) {
			
			TouchEvent event = touchEvents.get(i);
			input.screenTouch.set(event.x, event.y);
			guiCam.touchToWorld(input.screenTouch);
			
			// Example: on an 800-pixel-wide screen with a renderer 16 units wide, event.x 400
			// gives x = 8; y is flipped so screen top maps to the full renderer height.
			x = ((float)event.x / glGraphics.getWidth()) *  renderer.getRendererWidth();
			y = (1f - (float)event.y / glGraphics.getHeight()) *  renderer.getRendererHeight();
			
			//Add in camera offsets...
			float worldX = x + cameraLeft;
			float worldY = y + cameraTop;
			
			boolean didOverlayHandleTouch=false;
			//Is the user dragging a tower? If not - see if the overlay want this event
			if(!dragging){
				didOverlayHandleTouch=overlay.handleTouch(input, event);
			}
						
			if (didOverlayHandleTouch)
			{
				input.pan = null;
				// The rest of this frame's events are dropped once the overlay has used one.
				break;
			}
			
			if (input.pendingTower != null) {
				if (world.bombTower!=null && // We have already placed a bomb tower
						input.pendingTower instanceof Bomb) // and we try to place a new one - don't!
					input.dragEvent.clear(); // Set tower to null to prevent placement
				else
				{
					dragging = true;
					// The tower is placed one world unit above the finger.
					input.dragEvent.setFinger(new Vector2(worldX, worldY + 1));
					input.dragEvent.setTower(input.pendingTower);
					world.beginTowerPlacement(input.dragEvent);
				}
				input.pendingTower = null;
			}
			
			if (event.type == TouchEvent.TOUCH_DRAGGED) {
				
				// With no tower attached, a drag pans the camera from the previous pan point to
				// this one and clears the selected tower.
				if (input.dragEvent.getTower() == null) {
					PanEvent pe = new PanEvent(new Vector2(x, y), input.pan);
					if (System.currentTimeMillis() - input.downTs > 0 && pe.hasData()) {
						renderer.pan(pe.getFrom(), pe.getTo());
						dragging = true;
						world.selectedTower = null;
					}
				}
				if(input.pan!=null) input.pan.set(x, y);
				input.drag = new Vector2(worldX, worldY + 1);
				input.dragEvent.setFinger(input.drag);
							
			} else if (event.type == TouchEvent.TOUCH_DOWN) {
				dragging=false;
				input.downTs = System.currentTimeMillis();
				input.down = new Vector2(worldX, worldY);
				input.drag = input.down;
				
				input.screenDown.set(x, y);
				input.pan = new Vector2(x, y);
				
				input.dragEvent.clear();
				                
			} else if (event.type == TouchEvent.TOUCH_UP) {
				// A swipe longer than 0.5 renderer units leaves a fling of a tenth of its length,
				// e.g. moving 4 units right gives accel (0.4, 0).
				if(input.screenDown!=null && input.screenDown.dist(x,y)>0.5f)
					input.accel = (new Vector2(x, y)).sub(input.screenDown).mul(0.1f);
				
				dragging=false;
				input.upTs = System.currentTimeMillis();
				input.up = new Vector2(worldX, worldY);
				// A tap needs lift within 200 ms of touch-down and less than 0.1 world units of
				// travel.
				if (input.down != null && input.upTs - input.downTs < 200 && input.up.dist(input.down) < 0.1f)
					we = new TapEvent(new Vector2(worldX, worldY));
				input.down = null; // assign null to prevent dragevent from happening again in case transition into tap!
				// The drag becomes a release only when it still carries a tower, and a Bomb is
				// released only while no bomb tower exists.
				if (input.dragEvent.hasData() && input.dragEvent.getTower() != null &&
						(	world.bombTower==null || !(input.dragEvent.getTower() instanceof Bomb))) {
					input.releaseEvent.set(input.dragEvent);
					input.dragEvent.clear();
				}
			}
		}

		// An active tower drag outranks a pending release as the event passed to the level.
		if (input.dragEvent.getTower() != null) {
			we = input.dragEvent;
		} else if (input.releaseEvent.hasData()) {
			we = input.releaseEvent;
		}
		
		// This is checked before the level is updated. Once the state leaves running,
		// handleRunning stops being called, so levelWon runs once per win.
		if (level.life == 0) {
			level.state = Level.STATE_GAME_OVER;
		} else if (level.getWaveManager().allWavesSpawned() && level.getWorld().enemies.isEmpty()) {
			level.state = Level.STATE_LEVEL_ENDED;
			profile.levelWon(setup.getLevelNumber(), settings.getLevelSettings().getCoinsWonPerLevel(), 0);
		} else {
			// The level gets the event only if it holds data; otherwise it gets null.
			level.update(deltaTime, we != null && we.hasData() ? we : null);
		}
	}

	/**
	 * While paused, every touch goes to the overlay, which is the only way back out of this state
	 * here.
	 */
	private void handlePaused(float deltaTime) {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			input.screenTouch.set(event.x, event.y);
			guiCam.touchToWorld(input.screenTouch);
			overlay.handleTouch(input, event);
		}
	}
	
	private void handleLevelEnded(float deltaTime) {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			// Touches are scaled into the 800x480 GUI space with y flipped to match the panel
			// rectangles.
			float x = ((float)event.x / glGraphics.getWidth()) * 800;
			float y = (1f - (float)event.y / glGraphics.getHeight()) * 480;
			if (event.type == TouchEvent.TOUCH_UP) {
				if (OverlapTester.pointInRectangle(levelEndedRestart, x, y)) {
					// Only the request is recorded; update turns it into the fade and the rebuild
					// on the next frame.
					input.pendingClick = ScreenInputHandler.RESTART;
					return;
				}
				if (OverlapTester.pointInRectangle(levelEndedMenu, x, y)) {
					level.state = Level.STATE_DONE;
					if (setup.getLevelNumber()==Level.MAX_LEVEL)
						glGame.setScreen(new WonScreen(glGame, profile));
					else
						glGame.setScreen(new MapScreen(glGame, profile));
					return;
				}
				if (OverlapTester.pointInRectangle(levelEndedNext, x, y)) {
					// For any level number without a following entry, getNextLevelSetup returns
					// null, so no fade or switch starts.
					if (setup.getLevelNumber()==Level.MAX_LEVEL)
						glGame.setScreen(new WonScreen(glGame, profile));
					else			
					{							
						overlayAlpha = 0f;
						// getNextLevelSetup maps the current level number to the following level,
						// so 3 gives Level4.
						pendingLevelSetup = getNextLevelSetup(setup.getLevelNumber());
					}
					return;
				}
			}
		}
	}
	
	private void handleGameOver(float deltaTime) {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			float x = ((float)event.x / glGraphics.getWidth()) * 800;
			float y = (1f - (float)event.y / glGraphics.getHeight()) * 480;
			if (event.type == TouchEvent.TOUCH_UP) {
				if (OverlapTester.pointInRectangle(gameOverRestart, x, y)) {
					input.pendingClick = ScreenInputHandler.RESTART;
					return;
				}
				if (OverlapTester.pointInRectangle(gameOverMenu, x, y)) {
					level.state = Level.STATE_DONE;
					glGame.setScreen(new MapScreen(glGame, profile));
					return;
				}
			}
		}		
	}

	@Override
	public void present(float deltaTime) {		
		// Nothing is drawn once the level is done, because the screen is being replaced.
		if (level.state == Level.STATE_DONE) return;
		try {
			GL10 gl = glGraphics.getGL();
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);		
			gl.glEnable(GL10.GL_TEXTURE_2D);
		
			renderer.render();		
		
			guiCam.setViewportAndMatrices();
			// The overlay is hidden while dragging. It is always drawn on the game over and level
			// ended screens.
			if ((!dragging && level.inRunningState()) || level.state>=Level.STATE_GAME_OVER) {
				overlay.render();
			}
			// Blending is on only for the panels and fades drawn after the world and overlay.
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			switch (level.state) {
			case Level.STATE_READY:
				batcher.beginBatch(myCutScreen.getTexture());
				batcher.drawSprite(guiCam.frustumWidth/2, guiCam.frustumHeight/2, guiCam.frustumWidth, guiCam.frustumHeight, myCutScreen.getTextureRegion());
				batcher.endBatch();
				batcher.beginBatch(PersistentAssetHolder.fadeOverlayTexture);
				// The same alpha is passed for all four colour parameters of the fade sprite.
				batcher.drawSprite(400, 240, 800, 480, overlayAlpha, overlayAlpha, overlayAlpha, overlayAlpha, PersistentAssetHolder.fadeOverlay);
				batcher.endBatch();
				break;
			case Level.STATE_GAME_OVER:
				batcher.beginBatch(LevelAssetHolder.iTile4);
				batcher.drawSprite(400, 240, 576, 416, LevelAssetHolder.gameOverBox);
				batcher.endBatch();
				break;
			case Level.STATE_LEVEL_ENDED:
				batcher.beginBatch(LevelAssetHolder.iTile3);
				batcher.drawSprite(400, 240, 512, 352, LevelAssetHolder.levelEndedBox);
				batcher.endBatch();
				batcher.beginBatch(LevelAssetHolder.iTile1);
				// Shows the same coin amount that handleRunning credited through profile.levelWon.
				LevelAssetHolder.numberFont.drawNumber(batcher, settings.getLevelSettings().getCoinsWonPerLevel(),  384, 220);
				batcher.endBatch();				
				break;
			}
			
			// Drawn last so the transition fade covers everything else.
			if (pendingLevelSetup != null) {
				batcher.beginBatch(PersistentAssetHolder.fadeOverlayTexture);
				batcher.drawSprite(400, 240, 800, 480, overlayAlpha, overlayAlpha, overlayAlpha, overlayAlpha, PersistentAssetHolder.fadeOverlay);
				batcher.endBatch();
			}
			gl.glDisable(GL10.GL_BLEND);			
		} catch (RuntimeException ex) {
			// An exception thrown after the level was marked done is swallowed; any other is
			// rethrown.
			if (level.state == Level.STATE_DONE) return;
			throw ex;
		}
	}

	@Override
	public void pause() {
	}
	
	@Override
	public void resume() {
		// The reloads are queued on the GL view rather than run in this call.
		glGame.glView.queueEvent(new Runnable() {
			public void run() {				
				setup.getAssets().reload();
				LevelAssetHolder.reload();	
				CutScreenAssetHolder.reload();				
			}
		});
	}

	@Override
	public void dispose() {		
		level.state = Level.STATE_DONE;
		// Setup assets stay loaded only for a restart of the same setup. The shared level and
		// cut-screen holders are released only when no following GameScreen is pending.
		if (pendingLevelSetup == null || pendingLevelSetup != setup) {
			setup.getAssets().release();
			if (pendingLevelSetup == null) {
				LevelAssetHolder.release();
				CutScreenAssetHolder.release();	
			}
		}
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back pauses a running level; in any other state it goes to the map screen.
            if (level.state == Level.STATE_RUNNING || level.state == Level.STATE_RUNNING_DOUBLE_SPEED)
            	level.state = Level.STATE_PAUSED;
            else glGame.setScreen(new MapScreen(glGame, profile));
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
    
    /**
     * Returns a fresh LevelSetup for the level after levelNumber; numbers outside 1 to 11 leave it
     * null.
     */
    private LevelSetup getNextLevelSetup(int levelNumber) {

    	LevelSetup setup = null;
    	
		switch(levelNumber){
			case 1:
				setup = new Level2();
				break;
			case 2:
				setup = new Level3();
				break;
			case 3:
				setup = new Level4();
				break;
			case 4:
				setup = new Level5();
				break;
			case 5:
				setup = new Level6();
				break;
			case 6:
				setup = new Level7();
				break;
			case 7:
				setup = new Level8();
				break;
			case 8:
				setup = new Level9();
				break;
			case 9:
				setup = new Level10();
				break;
			case 10:
				setup = new Level11();
				break;
			case 11:
				setup = new Level12();
				break;
		}
		return setup;
    }	
}
