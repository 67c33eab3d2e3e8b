/*
 * Builds and draws a filled, translucent circle that marks a tower's range. setTower writes a
 * centre vertex plus 33 outline vertices into a float array and indexes them as 33 triangles
 * fanning out from the centre. draw builds a new Vertices object from that data whenever
 * hasChanged is set, then draws it while render is on.
 */
package dk.selrovel.bayer.model;

import javax.microedition.khronos.opengles.GL10;

import dk.selrovel.bayer.framework.gl.Vertices;
import dk.selrovel.bayer.framework.impl.GLGraphics;
import dk.selrovel.bayer.framework.math.Vector2;

public class Radius {

    /**
     * Each vertex is two position floats followed by red, green, blue and a fourth colour
     * component.
     */
    static final int VERTEX_SIZE = (2 + 4);
    static final int NUM_VERTICES = 34;
    static final int TRIANGLES = 33;

    short[] indices;
    float[] vertices;

    private boolean hasChanged;
    private Vertices vert;
    private boolean render;

    public Radius() {
        indices = new short[(TRIANGLES * 3)];
        vertices = new float[(VERTEX_SIZE * NUM_VERTICES)];
    }

    public final void setTower(Tower t) {
        Vector2 center = t.position;
        float r = t.radius;

        // Vertex 0 is the center; the remaining vertices lie on the circle outline.
        vertices[0] = center.x;
        vertices[1] = center.y;
        vertices[2] = 0;
        vertices[3] = 1;
        vertices[4] = 0;
        // The default colour is green with the fourth component at 0.2; setColor later changes
        // only red, green and blue.
        vertices[5] = .2f;
        int idx = (VERTEX_SIZE);

        // Outline vertices sit 11 degrees apart. Offsets 6 to 204 in steps of 6 give 33 vertices
        // at 0, 11, … 352 degrees, so the 352-to-0 gap is spanned by the final triangle.
        float theta = 0;

        while (idx < vertices.length) {
            vertices[idx + 0] = r * (float) Math.cos(Vector2.TO_RADIANS * theta) + center.x;
            vertices[idx + 1] = r * (float) Math.sin(Vector2.TO_RADIANS * theta) + center.y;
            vertices[idx + 2] = 0;
            vertices[idx + 3] = 1;
            vertices[idx + 4] = 0;
            vertices[idx + 5] = .2f;

            idx += VERTEX_SIZE;
            theta += 11;
        }

        short currentIndex = 1;

        // Each triangle joins the center with two neighbouring outline vertices; the last one closes the circle.
        for (int i = 0; i < indices.length; i += 3) {
            indices[i + 0] = 0;
            indices[i + 1] = currentIndex++;
            // With 99 indices, the last triangle starts at i = 96 and is (0, 33, 1).
            if (i + 3 >= indices.length)
                indices[i + 2] = 1;
            else
                indices[i + 2] = currentIndex;
        }
        hasChanged = true;
        render = true;
    }

    public void setColor(float red, float green, float blue) {
        for (int idx = 0; idx < vertices.length; idx += VERTEX_SIZE) {
            vertices[idx + 2] = red;
            vertices[idx + 3] = green;
            vertices[idx + 4] = blue;
        }
        hasChanged = true;
    }

    public void setRender(boolean r) {
        this.render = r;
    }

    public void draw(GLGraphics glGraphics) {
        if (render) {
            if (hasChanged) {
                prepareRadius(glGraphics);
            }
            vert.bind();
            vert.draw(GL10.GL_TRIANGLES, 0, indices.length);
            vert.unbind();
        }
    }

    private void prepareRadius(GLGraphics glGraphics) {
        vert = new Vertices(glGraphics, vertices.length / VERTEX_SIZE, indices.length, true, false);
        vert.setVertices(vertices, 0, vertices.length);
        vert.setIndices(indices, 0, indices.length);

    }

}
