/*
 * Opens byte streams for bundled assets and for reading or writing named files, and each call may
 * throw IOException.
 */
package dk.selrovel.bayer.framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileIO {

    public InputStream readAsset(String file) throws IOException;

    public InputStream readFile(String file) throws IOException;

    public OutputStream writeFile(String file) throws IOException;
}
