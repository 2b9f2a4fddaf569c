/*
 * Holds a multi-file selection together with the filter it was chosen under. Each setter replaces
 * both fields and then notifies listeners with an event whose source is this model.
 */
package com.daltevex.util.file;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class SimpleFileSelectionModel extends AbstractFileSelectionModel implements MutableFileSelectionModel {
    private File[] files;
    private FileFilter fileFilter;

    public FileFilter getFileFilter() {
        return fileFilter;
    }

    public File[] getFiles() {
        return files;
    }

    public void setFiles(FileFilter fileFilter, File... files) {
        this.fileFilter = fileFilter;
        // The varargs array is stored as given, and getFiles returns that same array.
        this.files = files;
        notifySelectionChanged(new FileSelectionEvent(this));
    }

    public void setFile(FileFilter fileFilter, File file) {
        this.fileFilter = fileFilter;
        // Wraps the file in a one-element array even when file is null.
        files = new File[1];
        files[0] = file;
        notifySelectionChanged(new FileSelectionEvent(this));
    }


}
