/*
 * Exercises the error handler by throwing in a loop until the configured output cancels this
 * object. main installs the dialog output, so each dismissed dialog calls cancel and sets the flag
 * that ends the loop.
 */
package com.daltevex.util.error;

public class Test implements ErrorProne {
    private boolean cancelled;

    public Test() {
        // The loop exits only once some output has called cancel on this object through process.
        while (true) {
            try {
                throw new UnsupportedOperationException("Test");
            } catch (Exception e) {
                ErrorHandler.getInstance().process(null, e, this);
                if (cancelled) {
                    break;
                }
            }
        }
    }

    public boolean isCancelleable() {
        return true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }

    public static void main(String[] args) {
        ErrorHandler.getInstance().setOutput(new JOptionPaneErrorOutput());
        new Test();
    }
}
