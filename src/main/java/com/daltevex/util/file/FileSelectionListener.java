/*
 * Callback run each time a file selection model's selection changes.
 */
package com.daltevex.util.file;

import java.util.EventListener;

public interface FileSelectionListener extends EventListener {
    void selectionChanged(FileSelectionEvent event);
}
