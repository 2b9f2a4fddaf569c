package com.daltevex.util.math;

public interface EquationSolverModel {
    /**
     * Returns x such that model.f(x) = value.
     */
    double findValue(UnivariateFunctionModel model, double value);

    /**
     * Returns x such that model.f(x) = 0.
     */
    double findRoot(UnivariateFunctionModel model);
}
