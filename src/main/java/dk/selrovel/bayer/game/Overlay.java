/*
 * Draws the in-level HUD, the upgrade box of the selected tower, a tower info box and a sliding
 * pause menu, and turns touches into pause, speed, wave-spawn, tower-placement, upgrade, sell and
 * treasure-transfer actions. Each frame the screen calls update, which slides the menu according
 * to level.state. It then calls render, which draws everything with one SpriteBatcher over several
 * texture batches, and handleTouch for each event, which returns true when the overlay consumed
 * it. State is shared with the Level (state, money, selectedTower), the Profile (treasure) and the
 * ScreenInputHandler (screenTouch, pendingTower, pendingClick, dragEvent).
 */
package dk.selrovel.bayer.game;

import dk.selrovel.bayer.framework.Input;
import dk.selrovel.bayer.framework.gl.NumberFont;
import dk.selrovel.bayer.framework.gl.SpriteBatcher;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.framework.impl.GLGame;
import dk.selrovel.bayer.framework.impl.GLGraphics;
import dk.selrovel.bayer.framework.math.OverlapTester;
import dk.selrovel.bayer.framework.math.Rectangle;
import dk.selrovel.bayer.game.assets.impl.LevelAssetHolder;
import dk.selrovel.bayer.game.screens.MapScreen;
import dk.selrovel.bayer.model.Level;
import dk.selrovel.bayer.model.Tower;
import dk.selrovel.bayer.model.overlay.BombButton;
import dk.selrovel.bayer.model.overlay.GlueButton;
import dk.selrovel.bayer.model.overlay.OverlayButton;
import dk.selrovel.bayer.model.overlay.RocketButton;
import dk.selrovel.bayer.model.overlay.ShooterButton;
import dk.selrovel.bayer.model.overlay.SplashButton;
import dk.selrovel.bayer.model.overlay.TowerButton;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class Overlay {
	static final String TAG = "BAYERGAME.OVERLAY";
	
	// Level states
	private static final int STATE_RUNNING = 1;
	private static final int STATE_SPEED_UP = 2;
	/**
	 * These must match the values kept in level.state: handleTouch branches on STATE_PAUSED, and
	 * the speed button toggles only between RUNNING and SPEED_UP.
	 */
	private static final int STATE_PAUSED = 3;
	
	// Touch event types
	private static final int TOUCH_DOWN = 0;
	/**
	 * Any other event type, such as a drag, reaches the final else in handleRunning, which is
	 * where a dragged tower gets created.
	 */
	private static final int TOUCH_UP = 1;
	
	/**
	 * Both flags gate drawing as well as touch handling, so a hidden part also ignores touches.
	 */
	boolean showOverlay = true;
	boolean showBoxes = true;
	
	
	
	/**
	 * Pause-menu hit areas in screen coordinates; a touch outside gameMenu resumes the level, and
	 * the four buttons are tested only inside it.
	 */
	private Rectangle gameMenu = new Rectangle(16, 180, 512, 300);
	private Rectangle restartButton = new Rectangle(50, 216, 100, 100);
	private Rectangle quitButton = new Rectangle(32, 330, 128, 110);
	private Rectangle plusButton = new Rectangle(224, 205, 56, 56);
	private Rectangle minusButton = new Rectangle(444, 205, 56, 56);

	/**
	 * menuY slides between 672 (hidden) and 288 (shown); update can overshoot by one frame's step,
	 * so render clamps the drawn y to no less than 288.
	 */
	private int menuStartY = 672;
	private int menuFinishedY = 288; 
	private float menuY = menuStartY;
	
	private final GLGame glGame;
	private final GLGraphics glGraphics;
	
	List<TowerButton<?>> towerButtons;
	/**
	 * The tower button whose info box is open, or null when none is open.
	 */
	private TowerButton<?> showInfo;
	
	OverlayButton menuButton;
	OverlayButton speedButton;
	
	OverlayButton nextWaveButton;
	
	/**
	 * Created once per drag from a tower button so repeated drag events hand out the same Tower;
	 * it is cleared on touch down and on touch up.
	 */
	private Tower downTower;
	/**
	 * Saved when the menu button pauses, so resuming restores either normal or double speed.
	 */
	private int stateBeforePause;
	
	private Profile profile;
	private Level level;
	/**
	 * Local split of the profile's treasure: what stays in treasure and what is queued to move
	 * into level money; the profile is changed only when the menu is dismissed.
	 */
	private int inTreasure, pendingFromTreasure;
	
	private final SpriteBatcher batcher;
	/**
	 * Touches right of overlayStartX or above overlayStartY count as landing on the overlay; e.g.
	 * width 800 and overlayX 0.12 give 800 - 96 = 704.
	 */
	float overlayStartX,overlayStartY;
	public Overlay(GLGame glGame, Profile profile, Level lvl, float overlayX, float overlayY) {
		this.glGame = glGame;
		this.glGraphics = glGame.getGLGraphics();
		this.profile = profile;
		this.level = lvl;
		this.inTreasure = profile.getTreasure();
		this.pendingFromTreasure = 0;
		// The batcher holds up to 50 sprites per batch.
		this.batcher = new SpriteBatcher(glGraphics, 50);
		overlayStartX = glGraphics.getWidth() - (glGraphics.getWidth() * overlayX);
		overlayStartY = glGraphics.getHeight() * overlayY;
		
		towerButtons = new ArrayList<TowerButton<?>>();
		// Tower buttons are stacked down the right-hand column at x 720, with the shooter at the
		// top.
		towerButtons.add(new ShooterButton(lvl, 720, 349, 80, 78));
		towerButtons.add(new RocketButton(lvl, 720, 270, 84, 77));
		towerButtons.add(new GlueButton(lvl, 720, 191, 84, 77));
		towerButtons.add(new SplashButton(lvl, 720, 112, 84, 77));
		towerButtons.add(new BombButton(lvl, 720, 32, 84, 78));
		
		menuButton = new OverlayButton(64, 448, 96, 64) {
			public TextureRegion getTexture() {
				return LevelAssetHolder.menuButton;
			}
		};
		speedButton = new OverlayButton(160, 456, 64, 32) {
			public TextureRegion getTexture() {
				TextureRegion r;
				// The default case shares RUNNING's texture, so a paused or unknown state shows
				// the speed-off icon.
				switch(level.state) {
				default:
				case STATE_RUNNING:
					r = LevelAssetHolder.dblSpeedOff;
					break;
				case STATE_SPEED_UP:
					r = LevelAssetHolder.dblSpeedOn;
					break;
				}
				return r;
			}
		};
		speedButton.expandBounds(32, 16);
				
		nextWaveButton = new OverlayButton(345, 456, 32, 32) {
			public TextureRegion getTexture() {
				return LevelAssetHolder.nextWave;
			}
		};
		nextWaveButton.expandBounds(32, 16);
		
	}
	/**
	 * Each beginBatch/endBatch pair draws from a single texture, so switching between iTile1,
	 * iTile3 and iTile4 requires ending the current batch first; blending is turned off again at
	 * the end, but texturing stays on.
	 */
	public void render () {
		GL10 gl = glGraphics.getGL();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		int x,y;
		int width;

		if(showOverlay) {
			
			batcher.beginBatch(LevelAssetHolder.iTile1);
			
			batcher.drawSprite(752, 240, 96, 480, LevelAssetHolder.creatureMenu);
			
			menuButton.render(batcher);
			speedButton.render(batcher);
			
			width = NumberFont.digits(level.money);
			// Money is right-aligned left of the coin icon; e.g. with 21-pixel glyphs and 3
			// digits, x = 800 - 63 - 46 - 8 = 683.
			x = 800 - (LevelAssetHolder.numberFont.getGlyphWidth() * width) - 46 - 8;
			y = 456;
			batcher.drawSprite(776, y, 32, 32, LevelAssetHolder.coin);
			LevelAssetHolder.numberFont.drawNumber(batcher, level.money, width , x, y);
			
			int lives = level.life;
			// A negative life count is drawn as 0.
			if(lives < 0) lives = 0;
			
			width = NumberFont.digits(lives);
			// Lives sit left of the money: x moves left by 96 plus the width of the lives digits,
			// and the heart is drawn 32 pixels right of those digits.
			x -= (32 + 32 * 2) + (width * LevelAssetHolder.numberFont.getGlyphWidth());
			batcher.drawSprite(x + 32 + (width * LevelAssetHolder.numberFont.getGlyphWidth()), y, 32, 32, LevelAssetHolder.heart);
			LevelAssetHolder.numberFont.drawNumber(batcher, lives, width, x, y);
			
			int wCurrent = level.getWaveManager().getCurrentWave() + 1;
			int wMax = level.getWaveManager().getNumberOfWaves();
			// The wave index is 0-based, so 1 is added, then capped so the display reads 10/10
			// rather than 11/10 after the last wave.
			if(wCurrent > wMax) wCurrent = wMax;
			
			nextWaveButton.render(batcher);
			LevelAssetHolder.numberFont.drawWaveNumber(batcher, wCurrent, wMax, 224, 456);
			float timeUntil = level.getWaveManager().getTimeUntilNextSpawn();
			if(timeUntil < 0) timeUntil = 0;
			// The int casts truncate, so 75.4 seconds becomes minutes 1 and seconds 15.
			float minutes = timeUntil / 60.0f;
			float seconds = timeUntil % 60;
			
			LevelAssetHolder.numberFont.drawTime(batcher, (int) minutes, (int) seconds, 377, 456);
			
			batcher.endBatch();
		}
		
		if(showBoxes) {
			
			if(level.getWorld().selectedTower != null) {
				batcher.beginBatch(LevelAssetHolder.iTile3);
				Tower tower = level.getWorld().selectedTower;
				
				float boxWidth, boxHeight;
				
				boxWidth = 512;
				boxHeight = 352;
				
				x = 400;
				y = 240;
				
				batcher.drawSprite(x, y, boxWidth, boxHeight, LevelAssetHolder.upgradeBox);
				
				batcher.endBatch();
				batcher.beginBatch(LevelAssetHolder.iTile1);
				
				width = NumberFont.digits(tower.getSellPrice());
				// The sell price is right-aligned to x 543 with a fixed 21-pixel step per digit.
				x = (543 - (width * 21));
				y = 274;
				LevelAssetHolder.numberFont.drawNumber(batcher, tower.getSellPrice(), width, x, y);
				
				
				tower.renderUpgradeBox(batcher);
				
				batcher.endBatch();
			}
			
			if(showInfo != null) {
				showInfo.renderInfoBox(batcher);
			}
			
			// The menu also keeps drawing after resuming, until it has slid back to 672.
			if(level.state == STATE_PAUSED || menuY < menuStartY) {
				batcher.beginBatch(LevelAssetHolder.iTile4);
				
				y = (int) menuY;
				if(y < menuFinishedY) y = menuFinishedY;
				batcher.drawSprite(288, y, 544, 384, LevelAssetHolder.gameMenu);
				
				batcher.endBatch();
				batcher.beginBatch(LevelAssetHolder.iTile1);
				
				int numWidth;
				numWidth = NumberFont.digits(inTreasure);
				int pendingWidth = NumberFont.digits(pendingFromTreasure);
				// Treasure left and amount pending are right-aligned at x 480 and x 400, placed
				// relative to the menu's current y so they slide with it.
				LevelAssetHolder.numberFont.drawNumber(batcher, inTreasure, numWidth, 480 - (numWidth * 21), y+6);
				LevelAssetHolder.numberFont.drawNumber(batcher, pendingFromTreasure, pendingWidth, 400 - (pendingWidth * 21), y-58);
				
				batcher.endBatch();
			}
		}
		
		gl.glDisable(GL10.GL_BLEND);
	}
	/**
	 * The menu moves 2000 units per second, so covering 672 - 288 = 384 takes about 0.19 seconds.
	 */
	public void update(float deltaTime) {
		if(level.state == STATE_PAUSED) {
			if(menuY > menuFinishedY) {
				menuY -= deltaTime * 2000f;
			}
		} else {
			if(menuY < menuStartY) {
				menuY += deltaTime * 2000f;
			}
		}		
	}
	/**
	 * While paused, every touch goes to the menu; otherwise the HUD, the upgrade box and
	 * deselection are tried.
	 */
	public boolean handleTouch(ScreenInputHandler inputHandler, Input.TouchEvent event) {
		
		boolean touched;
		if(level.state == STATE_PAUSED) {
			touched = handlePaused(inputHandler, event);
		} else {
			touched = handleRunning(inputHandler, event);
		}
		return touched;
	}
	/**
	 * Only touch-up events act, and all of them are consumed; down and drag events return false.
	 */
	private boolean handlePaused(ScreenInputHandler inputHandler, Input.TouchEvent event) {
		boolean touched = false;
		if(event.type == TOUCH_UP) {
			touched = true;
			if(OverlapTester.pointInRectangle(gameMenu, inputHandler.screenTouch)) {
				
				if(OverlapTester.pointInRectangle(restartButton, inputHandler.screenTouch)) {
					// The restart is only recorded here; the screen reading pendingClick carries
					// it out.
					inputHandler.pendingClick = ScreenInputHandler.RESTART;
				} else if(OverlapTester.pointInRectangle(quitButton, inputHandler.screenTouch)) {
					glGame.setScreen(new MapScreen(glGame, this.profile));
				} else if(OverlapTester.pointInRectangle(plusButton, inputHandler.screenTouch)) {
					// Each plus tap moves 100 or the remainder; e.g. 250 in treasure takes three
					// taps: 150/100, then 50/200, then 0/250.
					if(inTreasure >= 100) {
						pendingFromTreasure += 100;
						inTreasure -= 100;
					} else if(inTreasure > 0) {
						pendingFromTreasure += inTreasure;
						inTreasure = 0;
					}
				} else if(OverlapTester.pointInRectangle(minusButton, inputHandler.screenTouch)) {
					if(pendingFromTreasure >= 100) {
						inTreasure += 100;
						pendingFromTreasure -= 100;
					} else if(pendingFromTreasure > 0) {
						inTreasure += pendingFromTreasure;
						pendingFromTreasure = 0;
					}
				}
				
			} else {
				// Put the money into LEVEL and PROFILE
				if(pendingFromTreasure > 0) {
					
					// Commits the pending amount into level money, deducts it from the profile,
					// and reloads inTreasure from the profile.
					level.money += pendingFromTreasure;
					profile.takeTreasure(pendingFromTreasure);
					pendingFromTreasure = 0;
					inTreasure = profile.getTreasure();
				}
				
				// Any pending treasure has been committed by this point, so the level resumes in
				// its saved state.
				level.state = stateBeforePause;
				
			}
		}
		return touched;
	}
	/**
	 * Only the first matching control acts, in the order menu, speed, next wave, tower buttons;
	 * each of them consumes down, drag and up events alike.
	 */
	private boolean handleRunning(ScreenInputHandler inputHandler, Input.TouchEvent event) {
		boolean touched = false;
		if(showOverlay) { 
			
			if(menuButton.isTapped(inputHandler.screenTouch)) {
				if(event.type == TOUCH_UP) {
					stateBeforePause = level.state;
					level.state = STATE_PAUSED;
				}
				touched = true;
			} else if(speedButton.isTapped(inputHandler.screenTouch)) {
				if(event.type == TOUCH_UP) {
					if(level.state == STATE_RUNNING) {
						level.state = STATE_SPEED_UP;					
					} else if(level.state == STATE_SPEED_UP) {
						level.state = STATE_RUNNING;					
					}
				}
				touched = true;
			} else if(nextWaveButton.isTapped(inputHandler.screenTouch)) {
				if(event.type == TOUCH_UP) {
					level.getWaveManager().spawnNow();
				}
				touched = true;
			} else {
				// Tower buttons are ignored while a tower is being dragged.
				if(inputHandler.dragEvent.getTower() == null) {
					for(TowerButton<?> t : towerButtons) {
						if(t.isTapped(inputHandler.screenTouch)) {
							
							// Up opens the info box and cancels placement, down resets downTower,
							// and any other event creates the tower once and offers it to the
							// screen through pendingTower.
							if(event.type == TOUCH_UP) {
								// Open info box
								showInfo = t;
								inputHandler.pendingTower = null;
								downTower = null;
								
							} else if(event.type == TOUCH_DOWN) {
								downTower = null;
							} else {
								
								if(downTower == null) {
									downTower = t.createTower();
								}
								inputHandler.pendingTower = downTower;
							}
							
							touched = true;
							break;
						}
					}
				}
				
			}
			
			// Touches inside the overlay strip are consumed even when no button was hit, so they
			// don't reach the game world; a start of 0 disables the check.
			if((overlayStartX > 0 && event.x > overlayStartX)
					|| (overlayStartY > 0 && event.y > overlayStartY)) {
				touched = true;
			}
		}
		 
		if(showBoxes) {
			if(level.getWorld().selectedTower != null) {
				Tower tower = level.getWorld().selectedTower;
				
				// With a tower selected, non-up events are always consumed, while an up is
				// consumed only inside infoBoxBounds, where upgrade and sell are tested.
				if(event.type == TOUCH_UP) {
					if(OverlapTester.pointInRectangle(infoBoxBounds, inputHandler.screenTouch)) {
						if(OverlapTester.pointInRectangle(upgradeBounds, inputHandler.screenTouch)) {
							level.upgradeTower(tower);
						} else if(OverlapTester.pointInRectangle(sellBounds, inputHandler.screenTouch)) {
							level.sellTower(tower);
						}
						touched = true;
					}
				} else {
					touched = true;
				}
			}
		}
		
		// A touch nothing else used closes the info box and deselects the tower, and is itself
		// consumed so it doesn't also act on the world.
		if(!touched) {
			
			if(showInfo != null) {
				showInfo = null;
				touched = true;
			}
			
			if(level.getWorld().selectedTower != null) {
				level.getWorld().selectedTower = null;
				touched = true;
			}
		}
		
		return touched;
	}
	
	
	/**
	 * Hit areas of the upgrade box used by handleRunning, with the sell and upgrade buttons inside
	 * it.
	 */
	private Rectangle infoBoxBounds = new Rectangle(128,64, 512,352);
	private Rectangle sellBounds = new Rectangle(416,288, 96,96);
	private Rectangle upgradeBounds = new Rectangle(256,288, 96,96);
}
