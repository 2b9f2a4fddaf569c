package com.daltevex.util.file;

import java.util.EventObject;

/**
 * Tells that the selection of the source model changed.
 */
public class FileSelectionEvent extends EventObject {
    public FileSelectionEvent(FileSelectionModel source) {
        super(source);
    }
}
