/*
 * Adds setters that replace the selection and its filter together, for several files or one.
 */
package com.daltevex.util.file;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public interface MutableFileSelectionModel extends FileSelectionModel {
    void setFiles(FileFilter fileFilter, File... files);

    void setFile(FileFilter fileFilter, File file);
}
