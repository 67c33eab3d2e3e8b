package dk.selrovel.bayer.framework.math;

/**
 * A point or direction in the plane. The mutators change this vector and return it, so calls can
 * be chained; equal x and y make equal vectors, so a vector can key a map.
 */
public class Vector2 {
	public static final float TO_RADIANS = (float) Math.PI / 180.0f;

	public float x, y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2 cpy() {
		return new Vector2(x, y);
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 set(Vector2 other) {
		return set(other.x, other.y);
	}

	public Vector2 add(float x, float y) {
		this.x += x;
		this.y += y;
		return this;
	}

	public Vector2 sub(float x, float y) {
		this.x -= x;
		this.y -= y;
		return this;
	}

	public Vector2 sub(Vector2 other) {
		return sub(other.x, other.y);
	}

	public Vector2 mul(float scalar) {
		x *= scalar;
		y *= scalar;
		return this;
	}

	public float len() {
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Degrees from the positive x axis, counter-clockwise, in [0, 360).
	 */
	public float angle() {
		float angle = (float) Math.toDegrees(Math.atan2(y, x));
		if (angle < 0)
			angle += 360;
		return angle;
	}

	public float dist(Vector2 other) {
		return dist(other.x, other.y);
	}

	public float dist(float x, float y) {
		float distX = this.x - x;
		float distY = this.y - y;
		return (float) Math.sqrt(distX * distX + distY * distY);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Vector2))
			return false;
		Vector2 other = (Vector2) obj;
		return Float.compare(x, other.x) == 0 && Float.compare(y, other.y) == 0;
	}

	@Override
	public int hashCode() {
		return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + ")";
	}
}
