package dk.selrovel.bayer.model;

import android.util.FloatMath;

import dk.selrovel.bayer.framework.math.Circle;
import dk.selrovel.bayer.framework.math.OverlapTester;
import dk.selrovel.bayer.framework.math.Pathfinder;
import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.model.bullets.AirBullet;
import dk.selrovel.bayer.model.bullets.GroundBullet;
import dk.selrovel.bayer.model.bullets.HybridBullet;
import dk.selrovel.bayer.model.enemy.IFlyingEnemy;
import dk.selrovel.bayer.model.event.DragTowerEvent;
import dk.selrovel.bayer.model.event.ReleaseTowerEvent;
import dk.selrovel.bayer.model.event.TapEvent;
import dk.selrovel.bayer.model.event.WorldEvent;
import dk.selrovel.bayer.model.tower.AirTower;
import dk.selrovel.bayer.model.tower.GroundTower;
import dk.selrovel.bayer.model.tower.HybridTower;
import dk.selrovel.bayer.model.tower.Obstacle;
import dk.selrovel.bayer.model.tower.impl.Bomb;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds towers, enemies, bullets and the occupancy grid. The update methods collect removals in a
 * list and remove them after the loop, so the index loops never skip an element.
 */
public class World {
	static final String TAG = "BAYERGAME.WORLD";
	
	public List<Tower> towers;
	public List<Enemy> enemies;
	public List<Bullet> bullets;
	
	private Circle towerOverlapCircle;  // Circle reused for each tower to track enemies in reach
	private List<Enemy> potentialEnemies;  // Enemies inside towerOverlapCircle.
	private List<Enemy> enemiesToBeRemoved;  // Enemies which will be removed from enemies list.
	private List<Bullet> bulletsToBeRemoved;  // Bullets which should be removed from bullets list.
	
	Radius radius;  // Radius instance to render shooting radius
	
	public Bomb bombTower;  // This pointer will point to the current Bomb instance in play if it exists.
	
	public Tower selectedTower;
	
	/**
	 * Two-slot direction buffer reused for every enemy. NaN in slot 0 means no new direction, and
	 * the enemy keeps its current one.
	 */
	private float[] nextDirections;
	
	/**
	 * Indexed [x][y] with x < worldWidth and y < worldHeight. A size 2 tower marks its own cell
	 * plus the cells at x+1, y+1 and both.
	 */
	boolean[][] grid;  // Represents the blocked out areas of the map. Used to store all towers in the game for fast accessing.
	Level level;
	
	int worldWidth;
	int worldHeight;
	
	public World(int width, int height) {
		worldWidth = width;
		worldHeight = height;
		
		grid = new boolean[worldWidth][worldHeight];
		
		towers = new ArrayList<Tower>();
		enemies = new ArrayList<Enemy>();
		bullets = new ArrayList<Bullet>();
		
		towerOverlapCircle = new Circle(0, 0, 0);
		potentialEnemies = new ArrayList<Enemy>();
		enemiesToBeRemoved = new ArrayList<Enemy>();
		bulletsToBeRemoved = new ArrayList<Bullet>();
		
		radius = new Radius();
		// Starts as NaN so the check in updateEnemies treats it as "no direction".
		nextDirections = new float[] {Float.NaN, Float.NaN};
	}
	
	public World(int width, int height, short[][] lvlData) {
		this(width, height);
		
		for(int y = 0; y < lvlData.length; y++) {
			for(int x = 0; x < lvlData[y].length; x++) {
				if(lvlData[y][x] == 1) {
					// Row 0 of lvlData is the top. With 10 rows, row 0 maps to y 9 and row 9 maps
					// to y 0.
					towers.add(new Obstacle(x, lvlData.length - y - 1));  // Level data rows are flipped so y grows upwards
					grid[x][lvlData.length - y - 1] = true;  // Mark the level as blocked out.
				}
			}
		}
	}
	
	/**
	 * Set the level.
	 * @param lvl - The level for this game.
	 */
	public void setLevel(Level lvl) {
		level = lvl;
	}
	
	/**
	 * Add new enemy.
	 * @param e - the enemy to add.
	 */
	public void addEnemy(Enemy e) {
		enemies.add(e);
	}
	
	/**
	 * Updates every active enemy in the world.
	 * @param dt - The time that has passed since last iteration.
	 * @param handler - The EnemyHandler for the level. Used to retrieve the shortest path from enemy to goal.
	 */
	public void updateEnemies(float dt, Level.EnemyHandler handler) {
		// Reaching the goal is tested before life, so an enemy at the goal with no life left costs
		// a life and pays no money.
		enemiesToBeRemoved.clear();
		for(int i = 0; i < enemies.size(); i++) {
			Enemy e = enemies.get(i);
			Vector2 goal = e.getGoal();
			if(e.atGoal()) {
				level.life--;
				enemiesToBeRemoved.add(e);
			} else if(e.life <= 0) {
				level.money += e.worth;
				e.die(this);
				enemiesToBeRemoved.add(e);
			} else {
				// Flying enemies ignore the pathfinder and head straight for the goal. A goal on x
				// 0 or 23, or y 0 or 9, is pushed half a unit further out, and only the first
				// matching test applies.
				if(e instanceof IFlyingEnemy) {
					float x = goal.x;
					float y = goal.y;
					if(goal.x == 0) {
						x -= 0.5;
					} else if(goal.x == 23) {
						x += 0.5;
					} else if(goal.y == 0) {
						y -= 0.5;
					} else if(goal.y == 9) {
						y += 0.5;
					}
					
					float dirX = x - e.position.x;
					float dirY = y - e.position.y;
					float dirLength = FloatMath.sqrt(dirX*dirX + dirY*dirY);
					// Avoids division by zero when the enemy sits on the target; the direction
					// then becomes (0, 0).
					if(dirLength == 0) {
						dirLength = 1;
					}
					nextDirections[0] = dirX / dirLength;
					nextDirections[1] = dirY / dirLength;
				} else {
					Pathfinder pathfinder = handler.getPathfinder(e);  // Retrieve pathfinder.
					pathfinder.next(e.position, nextDirections);
				}
				
				if(!Float.isNaN(nextDirections[0])) {  // Enemy still walking around
					e.direction.set(nextDirections[0], nextDirections[1]);
				}
				
				e.update(dt);
			}
		}
		
		for(int i = 0; i < enemiesToBeRemoved.size(); i++) {
			enemies.remove(enemiesToBeRemoved.get(i));
		}
	}
	
	/**
	 * Updates towers that are still active.
	 * @param dt - The time that has passed since last iteration.
	 */
	public void updateTowers(float dt) {
		// Obstacles never shoot or update. Towers still being dragged are inactive (see
		// beginTowerPlacement), so they are skipped too.
		for(int t = 0; t < towers.size(); t++) {
			Tower tower = towers.get(t);
			if(!(tower instanceof Obstacle)) {
				if(tower.isActive()) {  // Only active towers
					// A tower with a negative position or zero radius skips targeting but still
					// gets update(dt).
					if(tower.position.x >= 0 && tower.position.y >= 0 && tower.radius > 0) {
		  				towerOverlapCircle.center.set(tower.position);
		  				towerOverlapCircle.radius = tower.radius;
		  				// The circle and list are shared by all towers and cleared for the next
		  				// one, so shoot must not keep the list.
		  				potentialEnemies.clear();  // Clear the enemies found for the previous tower
		  				for(int e = 0; e < enemies.size(); e++) {
							Enemy enemy = enemies.get(e);
							if(OverlapTester.overlapCircleRectangle(towerOverlapCircle, enemy.bounds) && canHit(tower, enemy)) {
								potentialEnemies.add(enemy);
							}
						}
						if(!potentialEnemies.isEmpty()) {
							tower.shoot(this, potentialEnemies, dt);  // The tower decides which enemy to shoot it from the list of potential, should it have many in reach.
						}
					}
	  				tower.update(dt);
				}
			}
		}
	}
	
	/**
	 * Updates every active bullet and checks for hit.
	 * @param dt - The time that has passed since last iteration.
	 */
	public void updateBullets(float dt) {
		bulletsToBeRemoved.clear();
		for(int i = 0; i < bullets.size(); i++) {
			boolean hit = false;  // Check if the bullet has hit something
			Bullet b = bullets.get(i);
			// The bullet moves before the hit test. It hits at most one enemy, the first
			// overlapping one in list order.
			b.update(dt);
			for(int e = 0; e < enemies.size(); e++) {
				Enemy enemy = enemies.get(e);
				if(OverlapTester.overlapRectangles(enemy.bounds, b.bounds) && canHit(b, enemy)) {
					b.hit(enemy, this, dt);
					hit = true;
					break;
				}
			}
			
			if(hit) {
				bulletsToBeRemoved.add(b);
			} else {
				// Check if in-bounds. If it isn't, remove it from the world.
				if(b.position.x < 0 || b.position.x >= worldWidth || b.position.y < 0 || b.position.y >= worldHeight) {
					bulletsToBeRemoved.add(b);
				}
			}
		}
		
		for(int i = 0; i < bulletsToBeRemoved.size(); i++) {
			bullets.remove(bulletsToBeRemoved.get(i));
		}
	}
	
	/**
	 * Handles at most one event per call.
	 */
	public void updateEvents(float dt, Level.EventHandler handler) {
		WorldEvent e = handler.getEvent();
		if(e instanceof TapEvent) {
			TapEvent te = (TapEvent) e;
			boolean touched = false;
			for(int t = 0; t < towers.size(); t++) {
				Tower tower = towers.get(t);
				if(!(tower instanceof Obstacle)) {
					if(OverlapTester.pointInRectangle(tower.bounds, te.getCoordinates())) {
						// A tap on the bomb removes it only if it actually exploded. A tap on any
						// other tower selects it and shows its radius.
						if(tower == bombTower) {  // Explode
							boolean didExplode = bombTower.tryExplode(this);
							if(didExplode) {
								removeTower(tower);
							}
						} else {
							radius.setTower(tower);
							selectedTower = tower;
						}
						touched = true;
						break;
					}
				}
			}
			// A tap on no tower clears the selection and toggles the overlay.
			if(!touched) {
				radius.setRender(false);  // Hide it on any touch event
				selectedTower = null;
				handler.toggleOverlay();
			}
		} else if(e instanceof DragTowerEvent) {
			radius.setRender(false);
			selectedTower = null;
			DragTowerEvent de = (DragTowerEvent) e;
			// Clamps the event's own finger vector in place; the int casts then give the cell,
			// e.g. 3.8 becomes 3.
			shrinkToWorld(de.getFinger());
			int x = (int) de.getFinger().x;
			int y = (int) de.getFinger().y;
			if(de.getTower() != null) {  // Some tower is being placed
				if(de.getTower() instanceof Bomb && bombTower != null) {  // Already 1 Bomb tower in world. Cancel spawn.
					de.clear();
					radius.setRender(false);
					selectedTower = null;
				} else {
					Tower t = de.getTower();
					t.setPosition(x, y);
					radius.setTower(t);
					// Only marks the radius red; placement is decided on release.
					if(level.money < t.getBuyPrice() || grid[x][y] || level.blocks(t.position)) {
						radius.setColor(1, 0, 0);
					}
				}
			}
		} else if(e instanceof ReleaseTowerEvent) {
			radius.setRender(false);
			selectedTower = null;
			ReleaseTowerEvent re = (ReleaseTowerEvent) e;
			if(re.getTower() != null) {  // Some tower was placed
				Tower t = re.getTower();
				shrinkToWorld(re.getFinger());
				// A 2x2 tower also covers the cells right of and above its own, so it stops a cell
				// short of the right and top edges.
				re.getFinger().x = Math.min(re.getFinger().x, worldWidth - t.getSize());
				re.getFinger().y = Math.min(re.getFinger().y, worldHeight - t.getSize());
				int x = (int) re.getFinger().x;
				int y = (int) re.getFinger().y;
				boolean overlapping = grid[x][y];
				if(t.getSize() == 2) {  // If tower is 2x2, check the other covered grid cells as well.
					if(overlapping || grid[x+1][y] || grid[x+1][y+1] || grid[x][y+1]) {
						overlapping = true;
					} else {
						overlapping = false;
					}
				}
				// Because of short-circuiting, handler.addTower runs only when money suffices and
				// no cell is taken.
				if(level.money >= t.getBuyPrice() && !(overlapping) && handler.addTower(re.getFinger(), re.getTower().getSize())) {  // Any overlap with other towers is taken care of.
					// Consume money and add the tower
					t.setPosition(x, y);
					t.setActive(true);
					level.money -= t.getBuyPrice();
					if(t.getSize() == 2) {
						grid[x+1][y] = true;
						grid[x+1][y+1] = true;
						grid[x][y+1] = true;
					}
					grid[x][y] = true;
					if(t instanceof Bomb) {  // If Bomb tower is placed
						// A second bomb is taken out again and refunded.
						if(bombTower != null) {  // There is already a bomb in the world
							towers.remove(t);
							// Refund the bomb
							level.money += t.getBuyPrice();
							// Reset the grid
							grid[x][y] = false;
							grid[x+1][y] = false;
							grid[x+1][y+1] = false;
							grid[x][y+1] = false;
						} else {
							bombTower = (Bomb) t;
						}
					}
				} else {
					// Discard the tower
					towers.remove(t);
				}
				re.clear();
			}
		}
	}
	
	/**
	 * Makes sure the vector's position stays within the world bounds.
	 * <p />
	 * Useful for determining where a tower is when placing it with eg. touch interface, which doesn't need
	 * to be inside the world boundaries.
	 * @param v The vector to make sure is inside bounds.
	 */
	private void shrinkToWorld(Vector2 v) {
		// Keeps v inside [0, width-1] x [0, height-1]. With width 24, x 30 becomes 23 and x -2
		// becomes 0.
		if(v.x < 0) {
			v.x = 0;
		}
		if(v.x >= worldWidth) {
			v.x = worldWidth-1;
		}
		if(v.y < 0) {
			v.y = 0;
		}
		if(v.y >= worldHeight) {
			v.y = worldHeight-1;
		}
	}
	
	public List<Enemy> getEnemies(Vector2 position, float radius, boolean flying) {
		return null;
	}
	
	public void beginTowerPlacement(DragTowerEvent de) {
		// Adds the dragged tower inactive, so it renders but does not shoot. A second bomb is not
		// added while one exists.
		if(!(bombTower != null && de.getTower() instanceof Bomb)) {
			de.getTower().setActive(false);
			towers.add(de.getTower());
		}
	}
	
	/**
	 * Checks whether or not a bullet can hit the given enemy.
	 * @param bullet - The bullet to check.
	 * @param e - The enemy to check.
	 * @return True if the bullet has the ability to hit the enemy. False otherwise.
	 */
	private boolean canHit(Bullet bullet, Enemy e) {
		boolean hybrid = bullet instanceof HybridBullet;
		boolean ground = bullet instanceof GroundBullet;
		boolean air = bullet instanceof AirBullet;
		boolean flying = e instanceof IFlyingEnemy;
		// Hybrid hits everything; otherwise flying enemies need an air type and others a ground
		// type. A bullet of none of these types hits nothing.
		return hybrid || (flying ? air : ground);
	}
	
	/**
	 * Checks whether or not a tower can hit the given enemy.
	 * @param tower - The tower to check.
	 * @param e - The enemy to check.
	 * @return True if the tower has the ability to shoot and hit the enemy. False otherwise.
	 */
	private boolean canHit(Tower tower, Enemy e) {
		boolean hybrid = tower instanceof HybridTower;
		boolean ground = tower instanceof GroundTower;
		boolean air = tower instanceof AirTower;
		boolean flying = e instanceof IFlyingEnemy;
		return hybrid || (flying ? air : ground);
	}
	
	/**
	 * Returns the grid that keeps track of which nodes are towers.
	 * @return The grid of blocked nodes.
	 */
	public boolean[][] getGrid() {
		return grid;
	}
	
	/**
	 * @return The height of the world in node units.
	 */
	public int getHeight() {
		return worldHeight;
	}
	
	/**
	 * @return The width of the world in node units.
	 */
	public int getWidth() {
		return worldWidth;
	}
	
	public void removeTower(Tower t) {
		towers.remove(t);
		level.removeTowerFromPathfinders(t);
		int x = (int) t.position.x;
		int y = (int) t.position.y;
		// Cells come from the truncated position, matching how placement marked them.
		grid[x][y] = false;
		if(t.getSize() == 2) {
			grid[x+1][y] = false;
			grid[x][y+1] = false;
			grid[x+1][y+1] = false;
		}
		if(t instanceof Bomb) {
			// Clearing this allows a new bomb to be placed.
			bombTower = null;
		}
	}
}
