/*
 * Swaps the output of the shared error handler to see what happens to processed errors. After each
 * test it puts the stderr output back, because every test uses the same handler.
 */
package com.daltevex.util.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.daltevex.util.logging.RethrowErrorOutput;

import java.awt.Component;
import java.io.IOException;

import org.junit.After;

public class ErrorHandlerTest {

    @After
    public void restoreOutput() {
        ErrorHandler.getInstance().setOutput(new StderrErrorOutput());
    }

    /**
     * Fully qualified because the simple name Test refers to the task class in this package.
     */
    @org.junit.Test
    public void rethrowOutputWrapsAnyThrowable() {
        ErrorHandler.getInstance().setOutput(new RethrowErrorOutput());
        IOException error = new IOException("disk");
        try {
            ErrorHandler.getInstance().process(null, error, null);
            fail();
        } catch (RuntimeException e) {
            // RethrowErrorOutput wraps the checked IOException as the cause of a RuntimeException.
            assertSame(error, e.getCause());
        }
    }

    @org.junit.Test
    public void demoStopsOnceOutputCancels() {
        // An array, so that the anonymous output can count calls; a local int cannot be changed
        // from it.
        final int[] calls = {0};
        ErrorHandler.getInstance().setOutput(new StderrErrorOutput() {
            public void process(Component component, Throwable throwable, ErrorProne errorProne) {
                // Cancels on the third error only, and only if the task allows cancelling.
                if (++calls[0] == 3 && errorProne.isCancelleable()) {
                    errorProne.cancel();
                }
            }
        });
        // The task must end up cancelled after exactly three reported errors, so it has to stop
        // raising errors once cancelled.
        assertEquals(true, new Test().isCancelled());
        assertEquals(3, calls[0]);
    }
}
