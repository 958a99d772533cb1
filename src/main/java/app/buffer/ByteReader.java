package app.buffer;

import app.compat.Dispatcher;

import java.nio.ByteBuffer;

/**
 * Subclasses read through buffer starting at offset; size bounds the readable range, so reads at
 * or past size yield 0 instead of touching the buffer.
 */
public abstract class ByteReader {
    public int mode;
    public ByteBuffer buffer;

    public int offset;
    public int size;
    public final Dispatcher sharedPool;

    public ByteReader() {
        // Lazily creates one shared Dispatcher on first construction; every reader after that
        // reuses the same instance.
        if (Dispatcher.sInstance == null) {
            Dispatcher.sInstance = new Dispatcher(15);
        }
        sharedPool = Dispatcher.sInstance;
    }

    // Reads the short at offset + at, or 0 when at is not below size.
    public final int readShort(int at) {
        if (at < size) return buffer.getShort(offset + at);
        return 0;
    }
}
