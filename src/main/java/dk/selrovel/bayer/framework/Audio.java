/*
 * Creates Music and Sound objects from named files.
 */
package dk.selrovel.bayer.framework;

public interface Audio {

    public Music newMusic(String file);

    public Sound newSound(String file);
}
