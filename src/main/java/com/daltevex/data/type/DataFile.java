package com.daltevex.data.type;

import java.io.File;

/**
 * A file that data is read from.
 */
public class DataFile {
    private final File file;

    public DataFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
