package dk.selrovel.bayer.framework.math;

/**
 * Overlap tests on Rectangles (lower-left corner plus size) and Circles. Edges count as inside.
 */
public class OverlapTester {

	public static boolean overlapRectangles(Rectangle r1, Rectangle r2) {
		return r1.lowerLeft.x <= r2.lowerLeft.x + r2.width
				&& r1.lowerLeft.x + r1.width >= r2.lowerLeft.x
				&& r1.lowerLeft.y <= r2.lowerLeft.y + r2.height
				&& r1.lowerLeft.y + r1.height >= r2.lowerLeft.y;
	}

	/**
	 * Measures from the centre to the rectangle's nearest point.
	 */
	public static boolean overlapCircleRectangle(Circle c, Rectangle r) {
		float closestX = Math.max(r.lowerLeft.x, Math.min(c.center.x, r.lowerLeft.x + r.width));
		float closestY = Math.max(r.lowerLeft.y, Math.min(c.center.y, r.lowerLeft.y + r.height));
		return c.center.dist(closestX, closestY) <= c.radius;
	}

	public static boolean pointInRectangle(Rectangle r, Vector2 p) {
		return pointInRectangle(r, p.x, p.y);
	}

	public static boolean pointInRectangle(Rectangle r, float x, float y) {
		return r.lowerLeft.x <= x && r.lowerLeft.x + r.width >= x
				&& r.lowerLeft.y <= y && r.lowerLeft.y + r.height >= y;
	}
}
