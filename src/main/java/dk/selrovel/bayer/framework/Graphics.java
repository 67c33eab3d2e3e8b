/*
 * Drawing contract for a 2D surface. It loads Pixmaps in one of three pixel formats, clears the
 * surface, and draws pixels, lines, rectangles and whole or partial Pixmaps. It also reports the
 * surface width and height.
 */
package dk.selrovel.bayer.framework;

public interface Graphics {
	public static enum PixmapFormat {
        ARGB8888, ARGB4444, RGB565
    }

	public Pixmap newPixmap(String fileName, PixmapFormat format);

    public void clear(int color);

    public void drawPixel(int x, int y, int color);

    public void drawLine(int x, int y, int x2, int y2, int color);

    public void drawRect(int x, int y, int width, int height, int color);

    public void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight);

    public void drawPixmap(Pixmap pixmap, int x, int y);

    public int getWidth();

    public int getHeight();
}
