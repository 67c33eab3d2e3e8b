/*
 * Short sound played at a given volume and released with dispose().
 */
package dk.selrovel.bayer.framework;

public interface Sound {
	public void play(float volume);

    public void dispose();
}
