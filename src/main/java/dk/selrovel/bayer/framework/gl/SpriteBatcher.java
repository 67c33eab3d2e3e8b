package dk.selrovel.bayer.framework.gl;

import dk.selrovel.bayer.framework.impl.GLGraphics;
import dk.selrovel.bayer.framework.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

/**
 * Collects sprites of one texture between beginBatch and endBatch and draws them at once. A
 * sprite shows its region upright; a negative width mirrors it.
 */
public class SpriteBatcher {
	// x, y, r, g, b, a, u, v
	private static final int VERTEX_SIZE = 8;

	private final float[] verticesBuffer;
	private final Vertices vertices;
	private int bufferIndex;
	private int numSprites;

	public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
		verticesBuffer = new float[maxSprites * 4 * VERTEX_SIZE];
		vertices = new Vertices(glGraphics, maxSprites * 4, maxSprites * 6, true, true);

		// Two triangles per sprite over its four corners.
		short[] indices = new short[maxSprites * 6];
		for (int i = 0, corner = 0; i < indices.length; i += 6, corner += 4) {
			indices[i] = (short) corner;
			indices[i + 1] = (short) (corner + 1);
			indices[i + 2] = (short) (corner + 2);
			indices[i + 3] = (short) (corner + 2);
			indices[i + 4] = (short) (corner + 3);
			indices[i + 5] = (short) corner;
		}
		vertices.setIndices(indices, 0, indices.length);
	}

	public void beginBatch(Texture texture) {
		texture.bind();
		numSprites = 0;
		bufferIndex = 0;
	}

	public void endBatch() {
		vertices.setVertices(verticesBuffer, 0, bufferIndex);
		vertices.bind();
		vertices.draw(GL10.GL_TRIANGLES, 0, numSprites * 6);
		vertices.unbind();
	}

	public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
		addSprite(x, y, width, height, 0, 1, 1, 1, 1, region);
	}

	/**
	 * Turns the sprite counter-clockwise about its centre by angle degrees.
	 */
	public void drawSprite(float x, float y, float width, float height, float angle, TextureRegion region) {
		addSprite(x, y, width, height, angle, 1, 1, 1, 1, region);
	}

	/**
	 * Tints the sprite with r, g, b and a.
	 */
	public void drawSprite(float x, float y, float width, float height, float r, float g, float b, float a, TextureRegion region) {
		addSprite(x, y, width, height, 0, r, g, b, a, region);
	}

	private void addSprite(float x, float y, float width, float height, float angle,
			float r, float g, float b, float a, TextureRegion region) {
		float halfWidth = width / 2;
		float halfHeight = height / 2;
		float cos = (float) Math.cos(angle * Vector2.TO_RADIANS);
		float sin = (float) Math.sin(angle * Vector2.TO_RADIANS);
		// The region's top row (v1) goes to the sprite's top edge.
		addCorner(x, y, -halfWidth, -halfHeight, cos, sin, r, g, b, a, region.u1, region.v2);
		addCorner(x, y, halfWidth, -halfHeight, cos, sin, r, g, b, a, region.u2, region.v2);
		addCorner(x, y, halfWidth, halfHeight, cos, sin, r, g, b, a, region.u2, region.v1);
		addCorner(x, y, -halfWidth, halfHeight, cos, sin, r, g, b, a, region.u1, region.v1);
		numSprites++;
	}

	private void addCorner(float x, float y, float dx, float dy, float cos, float sin,
			float r, float g, float b, float a, float u, float v) {
		verticesBuffer[bufferIndex++] = x + dx * cos - dy * sin;
		verticesBuffer[bufferIndex++] = y + dx * sin + dy * cos;
		verticesBuffer[bufferIndex++] = r;
		verticesBuffer[bufferIndex++] = g;
		verticesBuffer[bufferIndex++] = b;
		verticesBuffer[bufferIndex++] = a;
		verticesBuffer[bufferIndex++] = u;
		verticesBuffer[bufferIndex++] = v;
	}
}
