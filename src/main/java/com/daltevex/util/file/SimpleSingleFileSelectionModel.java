/*
 * Holds at most one selected file and its filter. Every setFile call notifies listeners, even when
 * the file and filter are unchanged.
 */
package com.daltevex.util.file;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class SimpleSingleFileSelectionModel extends AbstractFileSelectionModel implements SingleFileSelectionModel {
    private File file;
    private FileFilter fileFilter;

    public SimpleSingleFileSelectionModel() {
    }

    public FileFilter getFileFilter() {
        return fileFilter;
    }

    public File getFile() {
        return file;
    }

    public File[] getFiles() {
        // With no selection this returns an empty array rather than null, so callers can iterate
        // the result directly. Otherwise it builds a fresh one-element array on each call.
        if (file == null) {
            return new File[0];
        }
        File[] files = new File[1];
        files[0] = file;
        return files;
    }

    public void setFile(FileFilter fileFilter, File file) {
        this.fileFilter = fileFilter;
        this.file = file;
        notifySelectionChanged(new FileSelectionEvent(this));
    }


}
