/*
 * Computes, for every grid cell, the neighbouring cell one step closer to the goal by running
 * Dijkstra's search outward from the goal over free cells, moving only horizontally and
 * vertically. The public instance owns a second instance, copy, with its own copy of the blocked
 * grid. Trial placements are applied to copy, and its directions are checked at each start
 * position, so this instance's grid and graph change only through update. Every update resets and
 * searches the whole graph. blockedCache keeps the per-cell trial answers from checkBlock and is
 * reset whenever a cell is placed or freed.
 */
package dk.selrovel.bayer.framework.math;

import dk.selrovel.bayer.model.World;

import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;

public class Dijkstras extends Pathfinder {
	/**
	 * Selects the neighbour set; with false, moves are four-way and every edge costs exactly 1.
	 */
	private static final boolean INCLUDE_DIAGONAL = false;
	
	/**
	 * Reused by every neighbours call; perform finishes iterating it before it asks for the next
	 * node's neighbours.
	 */
	private List<Node> neighbourList = new ArrayList<Node>();
	/**
	 * Frontier ordered by Node.dist; a node may be queued several times, and entries for nodes
	 * already settled are skipped through visited.
	 */
	private final PriorityQueue<Node> dijkstraList;
	/**
	 * One node per cell, indexed as x + y*width, the same addressing Pathfinder uses for
	 * directions.
	 */
	private Node[] graph;
	/**
	 * Indexed [x][y]; true means the cell cannot be entered.
	 */
	private boolean[][] blockedParts;
	/**
	 * Trial instance used by the block checks; it is null inside the copy itself, which is how the
	 * methods tell the two apart.
	 */
	private Dijkstras copy;
	
	private static final short BLOCKCACHE_UNKNOWN = 0;
	private static final short BLOCKCACHE_OK = 1;
	private static final short BLOCKCACHE_BLOCKS = 2;
	/**
	 * Indexed [x][y]; a freshly allocated array reads as BLOCKCACHE_UNKNOWN everywhere because
	 * that constant is 0.
	 */
	private short[][] blockedCache;
	
	/**
	 * Builds one node per cell and runs a first search with nothing newly placed.
	 */
	private Dijkstras(World world, Vector2 goal, Vector2[] startPositions, boolean isCopy){
		super(world, goal, startPositions);
		
		graph = new Node[world.getWidth()*world.getHeight()];
		dijkstraList = new PriorityQueue<Node>(graph.length);
		
		blockedParts = world.getGrid();
		
		for(int address=0; address<graph.length; address++){
			// Example with width 10: address 23 gives x 3, y 2.
			int x = address%world.getWidth();
			int y = address/world.getWidth();
			graph[address] = new Node(x, y);
		}
		
		blockedCache =  new short[blockedParts.length][blockedParts[0].length];
		
		// Called directly, not through update, so directions stays empty until update or
		// initialize runs.
		this.updateInternal(null, 1);
	}
	
	/**
	 * Builds a second instance with the same world, goal and starts, then gives it a row-by-row
	 * copy of the blocked grid, so trial marks made on it stay off this instance's grid.
	 */
	public Dijkstras(World world, Vector2 goal, Vector2[] startPositions) {
		this(world, goal, startPositions, true);
		
		copy = new Dijkstras(world, goal, startPositions, true);
		copy.blockedParts = new boolean[blockedParts.length][];
		for(int i=0; i<blockedParts.length; i++){
			copy.blockedParts[i] = new boolean[blockedParts[i].length];
			System.arraycopy(blockedParts[i], 0, copy.blockedParts[i], 0, blockedParts[i].length);
		}
	}

	@Override
	public Vector2 getDirection(float fromX, float fromY) {
		// Takes the nodes at the floor and ceil corners around the point; for integer input, as
		// from initialize, all four are the same node. Example: (3.4, 5.0) reads cells (4,5),
		// (4,5), (3,5), (3,5).
		Node tl = graph[(int)Math.ceil(fromX)+(int)Math.floor(fromY)*world.getWidth()];
		Node tr = graph[(int)Math.ceil(fromX)+(int)Math.ceil(fromY)*world.getWidth()];
		Node bl = graph[(int)Math.floor(fromX)+(int)Math.floor(fromY)*world.getWidth()];
		Node br = graph[(int)Math.floor(fromX)+(int)Math.ceil(fromY)*world.getWidth()];
		
		
		Node n;
		// Picks the first corner whose next step is a free cell and falls back to br, which may
		// have no step.
		if(tl.previous!=null && !isGridOccupied(tl.previous.x, tl.previous.y))
			n = tl;
		else if(tr.previous!=null && !isGridOccupied(tr.previous.x, tr.previous.y))
			n = tr;
		else if(bl.previous!=null && !isGridOccupied(bl.previous.x, bl.previous.y))
			n = bl;
		else
			n = br;
			
		// Returns the coordinates of the next cell toward the goal, not an offset; null for the
		// goal cell and for cells the search never reached.
		return n.previous!=null ? n.previous.vector : null;
	}

	
	@Override
	public void updateInternal(Vector2 updatedPosition, int size) {
		if(updatedPosition!=null){
			// Any cached trial answer may change with the new wall, so every entry goes back to
			// unknown.
			for(int i=0; i<blockedCache.length; i++)
				for(int j=0; j<blockedCache[i].length; j++)
					blockedCache[i][j] = BLOCKCACHE_UNKNOWN;
			
			// The position is truncated to a cell; (4.7, 2.2) marks (4,2).
			int x = (int)updatedPosition.x;
			int y = (int)updatedPosition.y;
			
			blockedParts[x][y] = true;
			if(size==2){
				blockedParts[x+1][y] = true;
				blockedParts[x+1][y+1] = true;
				blockedParts[x][y+1] = true;
			}
			
			// Inside the copy, copy is null and the marks above already went to its own grid.
			if(copy!=null){
				copy.blockedParts[x][y] = true;
				if(size==2){
					copy.blockedParts[x+1][y] = true;
					copy.blockedParts[x+1][y+1] = true;
					copy.blockedParts[x][y+1] = true;	
				}
			}
		}
		
		perform(graph[(int)goal.x+(int)goal.y*world.getWidth()]);
	}
	
	@Override
	public boolean doesTowerBlock(Vector2 position, int size) {
		boolean blocks = false;
		if(copy!=null){
			copy.update(position, size);
			for(Vector2 start : startPositions)
				if(blocks = copy.directions[(int)start.x+(int)start.y*world.getWidth()] == null)
					break;
			
			if(blocks){
				copy.blockedParts[(int)position.x][(int)position.y] = false;
				if(size==2){
					copy.blockedParts[(int)position.x+1][(int)position.y] = false;
					copy.blockedParts[(int)position.x+1][(int)position.y+1] = false;
					copy.blockedParts[(int)position.x][(int)position.y+1] = false;
				}
			}
		}
		return blocks;
	}

	@Override
	public boolean checkBlock(Vector2 position){
		boolean blocks = false;
		if(copy!=null){
			// A cached answer is reused until the next real placement or unblock resets the cache.
			if(blockedCache[(int)position.x][(int)position.y] <= BLOCKCACHE_UNKNOWN){
				// Runs a full trial search on copy for one cell; afterwards only the cell mark is
				// undone, and copy's directions keep the trial result until copy's next update.
				copy.update(position, 1);
				for(Vector2 start : startPositions)
					if(blocks = copy.directions[(int)start.x+(int)start.y*world.getWidth()] == null)
						break;
				copy.blockedParts[(int)position.x][(int)position.y] = false;
				// Example: a cell whose trial leaves a start without a direction stores
				// BLOCKCACHE_BLOCKS, and later calls return true without searching.
				blockedCache[(int)position.x][(int)position.y] = blocks? BLOCKCACHE_BLOCKS : BLOCKCACHE_OK;
			}
			else blocks = blockedCache[(int)position.x][(int)position.y] == BLOCKCACHE_BLOCKS;
		}
		return blocks;
	}
	
	@Override
	public void unblock(int x, int y){
		if(copy!=null){
			copy.blockedParts[x][y] = false;
			// As after a placement, the cache starts over and the search runs on the freed grid.
			blockedParts[x][y] = false;
			blockedCache = new short[blockedCache.length][blockedCache[0].length];
			update(null, 1);
		}
	}
	
	/**
	 * Every node is reset first, so each call recomputes from scratch. Afterwards each reached
	 * node's previous is its neighbour on a shortest path to the goal.
	 */
	private void perform(Node source) {
		for(int address=0; address<graph.length; address++){
			graph[address].dist = Double.MAX_VALUE;
			graph[address].previous = null;
			graph[address].visited = false;
		}

		source.dist = 0;
		dijkstraList.clear();
		dijkstraList.add(source);

		while (!dijkstraList.isEmpty()) {
			Node u = dijkstraList.remove();

			if (u.dist==Double.MAX_VALUE) break; // Remaining nodes are inaccessible

			// Extra queue entries for a node that is already settled are popped and ignored here.
			if(!u.visited){
				u.visited = true;
				for (Node v : neighbours(u)) {
					double alt = u.dist + dist(u, v);
					if (v.previous==null || alt < v.dist) {
						v.dist = alt;
						v.previous = u;
						
						// Adding again instead of lowering the key leaves the older, larger entry
						// in the queue.
						dijkstraList.add(v);
					}
				}
			}
		}
		// A neighbour expanded after the source set the source's previous, as its null reads as
		// unreached; the source is the goal and has no step.
		source.previous = null;
	}

	/**
	 * Euclidean distance between cell coordinates: 1 for four-way neighbours, about 1.414 for
	 * diagonals.
	 */
	private double dist(Node u, Node v){
		return u.vector.dist(v.vector);
	}
	
	private List<Node> neighbours(Node u){
		neighbourList.clear();
		return INCLUDE_DIAGONAL? neighboursDiagonal(u) : neighboursHoriVert(u);
	}
	
	/**
	 * Scans the 3x3 block around u, with u itself included.
	 */
	private List<Node> neighboursDiagonal(Node u){
		for(int x=u.x-1;x<=u.x+1;x++){
			for(int y=u.y-1;y<=u.y+1;y++){
				// If free
				if(!isGridOccupied(x,y))
					neighbourList.add(graph[world.getWidth()*y+x]);
			}
		}

		return neighbourList;
	}

	/**
	 * Checks left, right, below and above; off-grid candidates are rejected by isGridOccupied
	 * before graph is indexed.
	 */
	private List<Node> neighboursHoriVert(Node u){
		int x = u.x-1, y = u.y; 
		if(!isGridOccupied(x,y))
			neighbourList.add(graph[world.getWidth()*y+x]);

		x = u.x+1;
		if(!isGridOccupied(x,y))
			neighbourList.add(graph[world.getWidth()*y+x]);

		x = u.x;	y = u.y-1;
		if(!isGridOccupied(x,y))
			neighbourList.add(graph[world.getWidth()*y+x]);

		y = u.y+1;
		if(!isGridOccupied(x,y))
			neighbourList.add(graph[world.getWidth()*y+x]);

		return neighbourList;
	}
	private boolean isGridOccupied(int x, int y){
		// Anything outside the grid reports occupied, so the search never leaves it; the bounds
		// tests run before the array read.
		return (x<0 || x>=blockedParts.length || y<0 || y>=blockedParts[x].length) || blockedParts[x][y];
	}
	
	/**
	 * Search state for one cell; dist, previous and visited are reset by each perform.
	 */
	private class Node implements Comparable<Node> {
		int x, y;
		Vector2 vector;
		double dist = Double.MAX_VALUE;
		Node previous = null;
		boolean visited = false;
		
		public Node(int x, int y){
			this.x = x;
			this.y = y;
			vector = new Vector2(x, y);
		}

		@Override
		public int compareTo(Node arg) {
			// Orders by dist so the queue yields the nearest frontier node first.
			if (dist < arg.dist) {
				return -1;
			} else if (dist > arg.dist) {
				return 1;
			} else {
				return -1;
			}
		}

		@Override
		public String toString() {
			// Distances above 10, including the unreached MAX_VALUE, print as X.
			return "("+x+","+y+") [" + (dist > 10? "X" : dist) + "]";
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + x;
			result = prime * result + y;
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) return true;
			if (obj == null) return false;
			if (!(obj instanceof Node))
				return false;
			Node other = (Node) obj;
			if (x != other.x)
				return false;
			if (y != other.y)
				return false;
			return true;
		}
		
		
	}
}
