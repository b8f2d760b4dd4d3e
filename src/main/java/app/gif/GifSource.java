package app.gif;

import java.io.IOException;

import pl.droidsonroids.gif.GifInfoHandle;

/**
 * Where a GIF is read from (file, stream, bytes, ...); each kind opens its own native handle.
 */
public abstract class GifSource {

    public abstract GifInfoHandle createHandle() throws IOException;
}
