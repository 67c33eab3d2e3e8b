package dk.selrovel.bayer.framework.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import dk.selrovel.bayer.framework.FileIO;
import dk.selrovel.bayer.framework.impl.GLGame;
import dk.selrovel.bayer.framework.impl.GLGraphics;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * An image from the assets, uploaded to a GL texture when made. Must be made, bound, reloaded and
 * disposed while the GL context is current.
 */
public class Texture {
	private final GLGraphics glGraphics;
	private final FileIO fileIO;
	private final String fileName;
	private int textureId;
	public int width;
	public int height;

	public Texture(GLGame glGame, String fileName) {
		this.glGraphics = glGame.getGLGraphics();
		this.fileIO = glGame.getFileIO();
		this.fileName = fileName;
		load();
	}

	private void load() {
		GL10 gl = glGraphics.getGL();
		int[] textureIds = new int[1];
		gl.glGenTextures(1, textureIds, 0);
		textureId = textureIds[0];

		Bitmap bitmap;
		try (InputStream in = fileIO.readAsset(fileName)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
		}
		if (bitmap == null)
			throw new RuntimeException("Couldn't decode texture '" + fileName + "'");
		width = bitmap.getWidth();
		height = bitmap.getHeight();

		bind();
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		bitmap.recycle();
	}

	/**
	 * Uploads the image again after the GL context was lost; the old texture is deleted first, in
	 * case the context was not lost.
	 */
	public void reload() {
		dispose();
		load();
	}

	public void bind() {
		glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}

	public void dispose() {
		GL10 gl = glGraphics.getGL();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		gl.glDeleteTextures(1, new int[] { textureId }, 0);
	}
}
