/*
 * Base for file selection models. It keeps listeners in the order they were added and lets
 * subclasses send one selection event to each of them in that order.
 */
package com.daltevex.util.file;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractFileSelectionModel implements FileSelectionModel {
    private final List<FileSelectionListener> listeners;

    protected AbstractFileSelectionModel() {
        listeners = new ArrayList<FileSelectionListener>();
    }

    public void addSelectionListener(FileSelectionListener listener) {
        // Duplicates are kept, so a listener added twice is notified twice, and remove drops only
        // the first match.
        listeners.add(listener);
    }

    public void removeSelectionListener(FileSelectionListener listener) {
        listeners.remove(listener);
    }

    protected void notifySelectionChanged(FileSelectionEvent event) {
        // The loop walks the live ArrayList, so a listener must not add or remove listeners while
        // it is being notified.
        for (FileSelectionListener listener : listeners) {
            listener.selectionChanged(event);
        }
    }
}
