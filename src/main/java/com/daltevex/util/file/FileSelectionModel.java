/*
 * Read side of a file selection: the chosen files, the filter they were chosen with, and listener
 * registration.
 */
package com.daltevex.util.file;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public interface FileSelectionModel {
    void addSelectionListener(FileSelectionListener listener);

    void removeSelectionListener(FileSelectionListener listener);

    FileFilter getFileFilter();

    File[] getFiles();
}
