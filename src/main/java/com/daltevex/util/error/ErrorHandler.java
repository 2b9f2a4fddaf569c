package com.daltevex.util.error;

import java.awt.Component;

/**
 * Hands errors on to one output, a StderrErrorOutput until another is set.
 */
public class ErrorHandler {
    private static final ErrorHandler instance = new ErrorHandler();

    private ErrorOutput output = new StderrErrorOutput();

    public static ErrorHandler getInstance() {
        return instance;
    }

    public void setOutput(ErrorOutput output) {
        this.output = output;
    }

    public void process(Component component, Throwable throwable, ErrorProne errorProne) {
        output.process(component, throwable, errorProne);
    }
}
