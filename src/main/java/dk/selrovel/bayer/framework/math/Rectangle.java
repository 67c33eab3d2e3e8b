package dk.selrovel.bayer.framework.math;

public class Rectangle {
	/**
	 * lowerLeft is final, but width and height can change after construction.
	 */
	public final Vector2 lowerLeft;
	public float width, height;

	/**
	 * Constructs a new rectangle with the given corner point in the bottom left
	 * and dimensions.
	 * 
	 * @param x
	 *            The corner point x-coordinate
	 * @param y
	 *            The corner point y-coordinate
	 * @param width
	 *            The width
	 * @param height
	 *            The height
	 */
	public Rectangle(float x, float y, float width, float height) {
		this.lowerLeft = new Vector2(x, y);
		this.width = width;
		this.height = height;
	}
	
	private Rectangle(Rectangle other){
		// Takes lowerLeft.cpy() rather than other's reference.
		this.lowerLeft = other.lowerLeft.cpy();
		width = other.width;
		height = other.height;
	}

	public Rectangle cpy(){
		return new Rectangle(this);
	}
	
	@Override
	public String toString() {
		return "Rectangle [lowerLeft=" + lowerLeft + ", width=" + width
				+ ", height=" + height + "]";
	}
	
	
}
