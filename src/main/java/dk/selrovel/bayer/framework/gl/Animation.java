package dk.selrovel.bayer.framework.gl;

/**
 * Frames shown frameDuration seconds each. Mode 0 loops; mode 1 plays once and holds the last
 * frame.
 */
public class Animation {
	private final TextureRegion[] keyFrames;
	private final float frameDuration;

	public Animation(float frameDuration, TextureRegion... keyFrames) {
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames;
	}

	public TextureRegion getKeyFrame(float stateTime, int mode) {
		int frameNumber = (int) (stateTime / frameDuration);
		if (mode == 0)
			frameNumber = frameNumber % keyFrames.length;
		else
			frameNumber = Math.min(keyFrames.length - 1, frameNumber);
		return keyFrames[frameNumber];
	}
}
