/*
 * Holds a table, directions, giving for each cell the next cell toward the goal, and turns it into
 * unit movement vectors. A subclass supplies the search through updateInternal and getDirection.
 * update runs the search and then initialize copies getDirection into the table for each cell, so
 * the table is stale until both have run. next reads the table at the mover's cell, searches
 * outward in a square spiral when that cell has no entry, and aims straight at the goal within one
 * unit of it. placeTower commits a placement only when doesTowerBlock returns false.
 */
package dk.selrovel.bayer.framework.math;

import android.util.FloatMath;
import android.util.Log;

import dk.selrovel.bayer.model.World;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class Pathfinder {
	static final String TAG = "BAYERGAME.PATHFINDER";
	
	private DistanceComparator distanceComparator;
	/**
	 * Scratch list for next's spiral search, cleared on each use.
	 */
	private List<Vector2> potentials = new ArrayList<Vector2>();
	
	World world;
	
	protected Vector2 goal;
	protected Vector2[] startPositions;
	/**
	 * Indexed x + y*width; each entry holds the next cell's coordinates, or null where no step
	 * exists.
	 */
	Vector2[] directions;
	
	public Pathfinder(World world, Vector2 goal, Vector2[] startPositions) {
		this.world = world;
		this.goal = goal;
		this.startPositions = startPositions;
		this.directions = new Vector2[world.getWidth()*world.getHeight()];
		
		distanceComparator = new DistanceComparator();
	}
	
	/**
	 * Asks getDirection at each cell's integer coordinates, so a search must have finished first.
	 * With width 10, address 47 is cell (7, 4).
	 */
	public void initialize(){		
		for(int address = 0; address<directions.length; address++){
			int x = getX(address);
			int y = getY(address);
			
			directions[address] = getDirection(x, y);
		}
	}
	
	public void update(Vector2 updatedPosition, int size) {
		// The search must finish before the table is refilled from it.
		updateInternal(updatedPosition, size);
		initialize();
	}
	
	public void next(Vector2 from, float[] outDirections){
		float smoothedFromX = from.x, smoothedFromY = from.y;
		// Coordinates within 0.03 above an integer snap down to it: 4.02 becomes 4, while 4.98
		// stays and is truncated to cell 4 for the lookup.
		if(Math.abs(smoothedFromX-(int)smoothedFromX)<0.03f)
			smoothedFromX = (int)smoothedFromX;
		if(Math.abs(smoothedFromY-(int)smoothedFromY)<0.03f)
			smoothedFromY = (int)smoothedFromY;
		
		Vector2 dir = directions[getAddress((int)smoothedFromX, (int)smoothedFromY)];

		// Look around
		if(dir==null){
			potentials.clear();
			
			int count=0;
			int startX = (int)smoothedFromX, startY = (int)smoothedFromY;
			int x = startX, y = startY, step=1;
			// Walks a growing square spiral: from (5,5) the first pass visits (5,4), (6,4), (6,5),
			// (6,6), (5,6), (4,6). count tallies in-grid cells, so the walk ends once as many have
			// been seen as the grid holds, or once four candidates exist.
			while(count<directions.length && potentials.size()<4){
				for(int i=0; i<step; i++){
					y--;
					count += findPotentialDirection(x, y);
				}
				for(int i=0; i<step; i++){
					x++;
					count += findPotentialDirection(x, y);
				}
				
				step++;
				
				for(int i=0; i<step; i++){
					y++;
					count += findPotentialDirection(x, y);
				}
				for(int i=0; i<step; i++){
					x--;
					count += findPotentialDirection(x, y);
				}
				
				step++;
			}
			
			// The nearest candidate cell itself, not its stored step, becomes the target.
			if(potentials.size()>0){
				distanceComparator.setFrom(smoothedFromX, smoothedFromY);
				Collections.sort(potentials, distanceComparator);
				dir = potentials.get(0);
			}
		}
		
		// Within one unit of the goal the table is ignored, and the target is the goal pushed half
		// a unit further along one axis by the first matching coordinate check.
		if(goal.dist(smoothedFromX, smoothedFromY)<1){
			float goalX = goal.x;
			float goalY = goal.y;
			if(goal.x==0)
				goalX -= 0.5f;
			else if(goal.x==23)
				goalX += 0.5f;
			else if(goal.y==0)
				goalY -= 0.5f;
			else if(goal.y==9)
				goalY += 0.5f;
			
			float dirX = goalX-smoothedFromX, dirY = goalY-smoothedFromY;
			float length = FloatMath.sqrt(dirX*dirX+dirY*dirY);
			// A mover exactly on its target yields (0, 0) instead of dividing by zero.
			if(length==0)
				length = 1f;
			
			outDirections[0] = dirX/length;
			outDirections[1] = dirY/length;
		}
		else if(dir!=null){
			float dirX = dir.x-smoothedFromX, dirY = dir.y-smoothedFromY;
			float length = FloatMath.sqrt(dirX*dirX+dirY*dirY);
			if(length==0)
				length = 1f;
			
			outDirections[0] = dirX/length;
			outDirections[1] = dirY/length;
		}
		else
			outDirections[0] = Float.NaN;
	}
	
	/**
	 * Counts one visited in-grid cell and records it as a candidate when it has a direction.
	 */
	private int findPotentialDirection(int x, int y){
		int count = 0;
		int address = getAddress(x, y);
		
		// Only cells inside the grid are counted, which bounds the ring search; an x outside it
		// would give an address in another row.
		if(x>=0 && x<world.getWidth() && address>=0 && directions.length>address){
			count++;
			if(directions[address]!=null)
				potentials.add(new Vector2(x, y));
		}
		
		return count;
	}

	/**
	 * 
	 * @param position
	 * @param size
	 * @return success
	 */
	public boolean placeTower(Vector2 position, int size){
		boolean result = false;
		// doesTowerBlock runs first; in Dijkstras it leaves its trial marks on the copy when it
		// returns false, and update then applies the same placement here.
		boolean doesTowerBlock = doesTowerBlock(position, size);
		if(!doesTowerBlock){
			update(position, size);
			result = true;
		}
		return result;
	}

	 
	
	/** 
	 * 
	 * @param position
	 * @param size
	 * @return blocks
	 */
	public abstract boolean doesTowerBlock(Vector2 position, int size);
	/** Same result as doesTowerBlock(position, 1) but caches result */
	public abstract boolean checkBlock(Vector2 position);
	public abstract void updateInternal(Vector2 updatedPosition, int size);
	public abstract Vector2 getDirection(float x, float y);
	public abstract void unblock(int x, int y);

	/**
	 * No bounds check; callers test the result against the table length.
	 */
	private int getAddress(int x, int y){
		return world.getWidth()*y+x;
	}
	
	private int getX(int address){
		return address%world.getWidth();
	}
	private int getY(int address){
		return address/world.getWidth();
	}
	
	/**
	 * Each finished row is put in front of the text so far, so the row with the largest y prints
	 * first; the goal shows as G and other cells without a step as X.
	 */
	public void printDirections(){
		String result = "", part = "";
		for(int i=0; i<directions.length; i++){
			if(i%world.getWidth()==0){
				part += "\n";
				result = part + result;
				part = "";
			}
			if(directions[i]==null){
				if((int)goal.x==getX(i) && (int)goal.y==getY(i))
					part += "G";
				else
					part += "X";
			}
			else{
				part += directions[i];
				// The letters follow the signs of the stored vector's components.
				part += directions[i].y!=0 ? (directions[i].y>0 ? "U" : "D") :"";
				part += directions[i].x!=0 ? (directions[i].x>0 ? "R" : "L") :"";
			}
			part += "\t";
		}
		result = part + "\n" + result;
		Log.d(TAG, result);
	}
	
	/**
	 * Orders candidate cells by Euclidean distance from the point given to setFrom, which must be
	 * set before each sort.
	 */
	class DistanceComparator implements Comparator<Vector2> {
		private Vector2 from = new Vector2();
		
		public void setFrom(float x, float y){
			from.set(x, y);
		}
		
		@Override
		public int compare(Vector2 object1, Vector2 object2) {
			float dist1 = object1.dist(from), dist2 = object2.dist(from);
			return Float.compare(dist1, dist2);
		}
		
	}
}
