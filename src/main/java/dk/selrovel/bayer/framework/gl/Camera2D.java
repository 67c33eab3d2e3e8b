package dk.selrovel.bayer.framework.gl;

import dk.selrovel.bayer.framework.impl.GLGraphics;
import dk.selrovel.bayer.framework.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shows frustumWidth by frustumHeight world units centred on position, with y pointing up.
 */
public class Camera2D {
	public final Vector2 position;
	public final float frustumWidth;
	public final float frustumHeight;
	private final GLGraphics glGraphics;

	public Camera2D(GLGraphics glGraphics, float frustumWidth, float frustumHeight) {
		this.glGraphics = glGraphics;
		this.frustumWidth = frustumWidth;
		this.frustumHeight = frustumHeight;
		this.position = new Vector2(frustumWidth / 2, frustumHeight / 2);
	}

	public void setViewportAndMatrices() {
		setViewportAndMatrices(glGraphics.getWidth(), glGraphics.getHeight());
	}

	/**
	 * Draws into the lower-left width by height pixels of the view.
	 */
	public void setViewportAndMatrices(int width, int height) {
		GL10 gl = glGraphics.getGL();
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(getCameraLeft(), getCameraLeft() + frustumWidth,
				getCameraTop(), getCameraTop() + frustumHeight, 1, -1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * Turns a point in screen pixels (y down) into world units (y up) in place.
	 */
	public void touchToWorld(Vector2 touch) {
		touch.x = (touch.x / glGraphics.getWidth()) * frustumWidth + getCameraLeft();
		touch.y = (1 - touch.y / glGraphics.getHeight()) * frustumHeight + getCameraTop();
	}

	public float getCameraLeft() {
		return position.x - frustumWidth / 2;
	}

	/**
	 * The lowest y in view, as WorldRenderer computes it.
	 */
	public float getCameraTop() {
		return position.y - frustumHeight / 2;
	}
}
