/*
 * On death, replaces itself with smaller copies made by the subclass's createNew, with one
 * generation fewer each time. The root reads its split values from LevelSettings, children get
 * them through the protected constructor, and die uses the life and speed stored by initialize.
 */
package dk.selrovel.bayer.model.enemy.types;

import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.settings.LevelSettings;
import dk.selrovel.bayer.model.Enemy;
import dk.selrovel.bayer.model.World;

import java.util.Random;

public abstract class SplittingEnemy extends Enemy {

	/**
	 * Each generation is 0.2 smaller: root 1.0, children 0.8, grandchildren 0.6.
	 */
	private static final float INITIAL_SIZE = 1.0f;
	private static final float SHRINK_SIZE = 0.2f;

	private int children;
	private int generations;
	private float lifeDecreasePercent;

	private int initialLife;
	private float initialSpeed;

	public SplittingEnemy(LevelSettings settings, float x, float y, Vector2 goal) {
		super(x, y, INITIAL_SIZE, INITIAL_SIZE, goal);
		lifeDecreasePercent = settings.getSplitterChildLife();
		children = settings.getSplitterChildren();
		generations = settings.getSplitterGenerations();
	}

	protected SplittingEnemy(float x, float y, float width, float height, Vector2 goal, float lifeDecreasePercent, int children, int generations) {
		super(x, y, width, height, goal);
		this.lifeDecreasePercent = lifeDecreasePercent;
		this.children = children;
		this.generations = generations;
	}

	/**
	 * Moves at three quarters of the given speed but stores the unreduced speed, so children get
	 * the same 0.75 factor instead of a compounded one.
	 */
	@Override
	public void initialize(LevelSettings settings, int life, float speed, int worth) {
		super.initialize(settings, life, speed * 0.75f, worth);
		this.initialSpeed = speed;
		this.initialLife = life;
	}

	@Override
	public void die(World world) {
		if (generations > 0) {
			final Random rand = new Random();
			final int newGen = generations - 1;
			final float childSize = bounds.width - SHRINK_SIZE;

			for (int i = 0; i < children; i++) {
				// Children scatter within half a unit of the parent on each axis and each gets its
				// own copy of the goal.
				final SplittingEnemy enemy = createNew(
						position.x - (0.5f - rand.nextFloat()),
						position.y - (0.5f - rand.nextFloat()),
						childSize,
						childSize,
						goal.cpy(),
						lifeDecreasePercent,
						children,
						newGen);
				// Child life is the parent's initial life times the factor, truncated: 100 at 0.5
				// gives 50, then 25 for grandchildren.
				enemy.initialize(null, (int) (initialLife * lifeDecreasePercent), initialSpeed, worth);
				enemy.direction.x = direction.x;
				enemy.direction.y = direction.y;
				world.addEnemy(enemy);
			}
		}
	}

	@Override
	public TextureRegion getKeyframe() {
		throw new UnsupportedOperationException("getKeyframe() must be implemented by subclass.");
	}

	protected abstract SplittingEnemy createNew(float x, float y, float width, float height, Vector2 goal, float lifeDecreasePercent,
			int children, int generation);
}
