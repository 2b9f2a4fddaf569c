/*
 * Drives the simple file selection models through their setters and records which listeners hear
 * each change. The multi-file model must notify listeners in the order they were added, leave out
 * a removed listener, and store the filter along with the files. The single-file model must hold
 * one file or none and fire an event for every set, clearing included.
 */
package com.daltevex.util.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileNameExtensionFilter;

import org.junit.Test;

public class FileSelectionModelTest {

    @Test
    public void selectionReachesListenersInOrderAndNotRemovedOnes() {
        final SimpleFileSelectionModel model = new SimpleFileSelectionModel();
        final List<String> heard = new ArrayList<String>();
        FileSelectionListener removed = new FileSelectionListener() {
            public void selectionChanged(FileSelectionEvent event) {
                heard.add("removed");
            }
        };
        // A final loop variable, so that each anonymous listener captures its own name.
        for (final String name : new String[]{"first", "second"}) {
            model.addSelectionListener(new FileSelectionListener() {
                public void selectionChanged(FileSelectionEvent event) {
                    // The event source must be the model itself.
                    assertSame(model, event.getSource());
                    heard.add(name);
                }
            });
        }
        model.addSelectionListener(removed);
        // Removed right after being added, so it must be absent from every later event.
        model.removeSelectionListener(removed);

        FileNameExtensionFilter filter = new FileNameExtensionFilter("Text", "txt");
        File a = new File("a.txt"), b = new File("b.txt");
        model.setFiles(filter, a, b);
        assertArrayEquals(new File[]{a, b}, model.getFiles());
        assertSame(filter, model.getFileFilter());
        // One file replaces the whole selection, and the null filter replaces the earlier filter.
        model.setFile(null, b);
        assertArrayEquals(new File[]{b}, model.getFiles());
        assertEquals(null, model.getFileFilter());
        // Two changes times two listeners, each change heard by first and then second; "removed"
        // never appears.
        assertEquals("[first, second, first, second]", heard.toString());
    }

    @Test
    public void singleSelectionHoldsOneFileOrNone() {
        SimpleSingleFileSelectionModel model = new SimpleSingleFileSelectionModel();
        final int[] events = {0};
        model.addSelectionListener(new FileSelectionListener() {
            public void selectionChanged(FileSelectionEvent event) {
                events[0]++;
            }
        });
        File file = new File("a.txt");
        model.setFile(null, file);
        assertArrayEquals(new File[]{file}, model.getFiles());
        // Setting null clears the selection to an empty array, not null, and still counts as a
        // change.
        model.setFile(null, null);
        assertEquals(0, model.getFiles().length);
        // One event per setFile call: the selection and the clearing.
        assertEquals(2, events[0]);
    }
}
