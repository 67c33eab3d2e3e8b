/*
 * Cuts one horizontal row of twelve fixed-size glyphs from a texture and draws numbers with them
 * through a SpriteBatcher. Indices 0–9 are the digits, 10 is ':' and 11 is '/', matching how
 * drawText maps characters. Every draw method moves x one glyphWidth per glyph it draws.
 */
package dk.selrovel.bayer.framework.gl;

public class NumberFont {
	public final Texture texture;
	public final TextureRegion[] glyphs = new TextureRegion[12];
	public final int glyphWidth;
	public final int glyphHeight;

	/**
	 * Glyphs are laid side by side from (offsetX, offsetY), so the texture must span offsetX +
	 * 12·glyphWidth. For example, with offsetX 0 and width 16, glyph 11 starts at x = 176.
	 */
	public NumberFont(Texture texture, int offsetX, int offsetY, int glyphWidth, int glyphHeight) {
		this.texture = texture;
		this.glyphWidth = glyphWidth;
		this.glyphHeight = glyphHeight;
		int x = offsetX;
		int y = offsetY;
		for (int i=0; i<glyphs.length; i++) {
			glyphs[i] = new TextureRegion(texture, x, y, glyphWidth, glyphHeight);
			x += glyphWidth;
		}
	}

	/**
	 * Draws "current/max" right-aligned in a five-glyph field by skipping one glyph for each
	 * missing tens digit. For example, 3 and 12 put 3, '/', 1, 2 at slots 1–4. Both values must be
	 * 0–99, because each tens digit indexes a glyph directly.
	 */
	public void drawWaveNumber (SpriteBatcher batcher, int currentWave, int maxWaves, float x, float y) {
		int c1 = currentWave / 10;
		int c2 = currentWave % 10;
		int m1 = maxWaves / 10;
		int m2 = maxWaves % 10;
		if (c1 == 0) {
			x += glyphWidth;
		}
		if (m1 == 0) {
			x += glyphWidth;
		}
		if (c1 > 0) {
			batcher.drawSprite(x, y, glyphWidth, glyphHeight, glyphs[c1]);
			x += glyphWidth;
		}
		batcher.drawSprite(x, y, glyphWidth, glyphHeight, glyphs[c2]);
		x += glyphWidth;
		batcher.drawSprite(x, y, glyphWidth, glyphHeight, glyphs[11]);
		x += glyphWidth;
		if (m1 > 0) {
			batcher.drawSprite(x, y, glyphWidth, glyphHeight, glyphs[m1]);
			x += glyphWidth;
		}
		batcher.drawSprite(x, y, glyphWidth, glyphHeight, glyphs[m2]);
		x += glyphWidth;
	}

    /**
     * Always draws five glyphs, "mm:ss", with leading zeros, so 2 and 5 give 0, 2, ':', 0, 5. Both
     * values must be 0–99.
     */
    public void drawTime(SpriteBatcher batcher, int minute, int second, float x, float y) {
        int m1 = minute / 10;
        int m2 = minute % 10;
        int s1 = second / 10;
        int s2 = second % 10;
        batcher.drawSprite(x, y, glyphWidth, glyphHeight, glyphs[m1]);
        x += glyphWidth;
        batcher.drawSprite(x, y, glyphWidth, glyphHeight, glyphs[m2]);
        x += glyphWidth;
        batcher.drawSprite(x, y, glyphWidth, glyphHeight, glyphs[10]);
        x += glyphWidth;
        batcher.drawSprite(x, y, glyphWidth, glyphHeight, glyphs[s1]);
        x += glyphWidth;
        batcher.drawSprite(x, y, glyphWidth, glyphHeight, glyphs[s2]);
        x += glyphWidth;
    }


	public void drawNumber (SpriteBatcher batcher, int number, float x, float y) {
        drawNumber(batcher, number, digits(number), x, y);
    }


    /**
     * Draws from right to left, starting at x + digits·glyphWidth. For example, 123 with digits 3,
     * width 10 and x 0 puts '3' at 30, '2' at 20 and '1' at 10. A larger digits value leaves blank
     * space on the left. The do-while draws a single '0' for zero, and number must not be
     * negative.
     */
    public void drawNumber (SpriteBatcher batcher, int number, int digits, float x, float y) {
        x += glyphWidth * digits;
		do {
			batcher.drawSprite(x, y, glyphWidth, glyphHeight, glyphs[number %10]);
			x -= glyphWidth;
			number /= 10;
		} while (number > 0);
	}

	/**
	 * Any character other than a digit, ':' or '/' is skipped and does not move x.
	 */
	public void drawText (SpriteBatcher batcher, String text, float x, float y) {
		int len = text.length();
		for (int i=0; i < len; i++) {
			int c = text.charAt(i);
			int glyph;
			if (c == ':') {
				glyph = 10;
			} else if (c == '/') {
				glyph = 11;
			} else if (c < '0' || c > '9') {
				continue;
			} else {
				glyph = c - '0';
			}
			batcher.drawSprite(x, y, glyphWidth, glyphHeight, glyphs[glyph]);
			x += glyphWidth;
		}
	}

    /**
     * Counts powers of ten up to number. For 100, i takes the values 1, 10 and 100, giving 3. Zero
     * and negative values return 1.
     */
    public static int digits(int number) {
        int digits=0;
        int i=1;
        while (i <= number) {
            digits++;
            i *= 10;
        }
        return digits > 0 ? digits : 1;
    }

    public int getGlyphWidth() { return glyphWidth; }

}
