/*
 * Controls one music track: play, pause and stop, looping, volume, state queries, and release
 * through dispose().
 */
package dk.selrovel.bayer.framework;

public interface Music {
	public void play();

    public void stop();

    public void pause();

    public void setLooping(boolean looping);

    public void setVolume(float volume);

    public boolean isPlaying();

    public boolean isStopped();

    public boolean isLooping();

    public void dispose();
}
