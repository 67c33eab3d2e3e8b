/*
 * Builds a flat-coloured rectangle as four vertices of six floats (x, y, r, g, b, alpha) and two
 * triangles, then draws it at a chosen opacity. The constructor fills positions and colour once
 * and leaves every alpha slot empty; draw writes alpha into each vertex before uploading.
 */
package dk.selrovel.bayer.game;

import dk.selrovel.bayer.framework.gl.Vertices;
import dk.selrovel.bayer.framework.impl.GLGraphics;
import dk.selrovel.bayer.framework.math.Rectangle;
import dk.selrovel.bayer.framework.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

public class RectangleOverlay {
	static final int VERTEX_SIZE = 6;
	static final int NUM_VERTICES = 4;
	static final int TRIANGLES = 2;
	
	float[] vertices;
	short[] indices;
	
	/**
	 * rgb must hold at least three entries; only the first three are read.
	 */
	public RectangleOverlay(Vector2 lowerLeft, float width, float height, float[] rgb) {
		
		Rectangle r = new Rectangle(lowerLeft.x, lowerLeft.y, width, height);
		indices = new short[6];
		vertices = new float[NUM_VERTICES * VERTEX_SIZE];
		
		int i = 0;
		
		
		
		vertices[i++] = r.lowerLeft.x;
		vertices[i++] = r.lowerLeft.y;
		vertices[i++] = rgb[0];
		vertices[i++] = rgb[1];
		vertices[i++] = rgb[2];
		// Skips the alpha slot, which draw fills at indices 5, 11, 17 and 23.
		i++;
		
		
		vertices[i++] = r.lowerLeft.x + width;
		vertices[i++] = r.lowerLeft.y;
		vertices[i++] = rgb[0];
		vertices[i++] = rgb[1];
		vertices[i++] = rgb[2];
		i++;
		
		
		vertices[i++] = r.lowerLeft.x + width;
		vertices[i++] = r.lowerLeft.y + height;
		vertices[i++] = rgb[0];
		vertices[i++] = rgb[1];
		vertices[i++] = rgb[2];
		i++;
		
		
		vertices[i++] = r.lowerLeft.x;
		vertices[i++] = r.lowerLeft.y + height;
		vertices[i++] = rgb[0];
		vertices[i++] = rgb[1];
		vertices[i++] = rgb[2];
		i++;
		
		
		// Triangles 0-1-2 and 2-3-0 split the quad along its diagonal from lower-left to
		// upper-right.
		i = 0;
		indices[i++] = 0;
		indices[i++] = 1;
		indices[i++] = 2;
		indices[i++] = 2;
		indices[i++] = 3;
		indices[i++] = 0;

	}
	
	public void draw(GLGraphics glGraphics, float alpha) {
		vertices[5] = alpha;
		vertices[11] = alpha;
		vertices[17] = alpha;
		vertices[23] = alpha;
		
		// A new Vertices object is built on every call, sized 24 / 6 = 4 vertices and 6 indices.
		Vertices vert = new Vertices(glGraphics, (vertices.length / VERTEX_SIZE), indices.length, true, false);
		
		vert.setVertices(vertices, 0, vertices.length);
		vert.setIndices(indices, 0, indices.length);
				
		vert.bind();
		vert.draw(GL10.GL_TRIANGLES, 0, indices.length);
		vert.unbind();
	}

}
