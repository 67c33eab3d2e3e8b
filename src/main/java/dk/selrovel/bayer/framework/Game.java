package dk.selrovel.bayer.framework;

/**
 * An interface defining all the major functions
 *
 */
public interface Game {
    /**
     * Each Screen keeps this Game to reach these subsystems.
     */
    public Audio getAudio();

    public Input getInput();

    public FileIO getFileIO();

    public Graphics getGraphics();

    public void setScreen(Screen screen);

    public Screen getCurrentScreen();

    public Screen getStartScreen();
}
