package com.daltevex.data.reader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens a named file, wherever the caller keeps it.
 */
public interface FileLoader {
    InputStream load(String name) throws IOException;
}
