/*
 * Selection of at most one file, read with getFile and replaced by setFile.
 */
package com.daltevex.util.file;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public interface SingleFileSelectionModel extends FileSelectionModel {
    File getFile();

    void setFile(FileFilter fileFilter, File file);
}
