/*
 * Solves x*x - 2 = 0 and x*x - 2 = 7 with the Brent solver over the given intervals. It also
 * checks two failures: an interval with no sign change, and a four-argument setup that must stop
 * before converging.
 */
package com.daltevex.util.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BrentEquationSolverModelTest {
    /**
     * Has a root at sqrt(2), about 1.41421, and the value 7 at x = 3.
     */
    private static final UnivariateFunctionModel SQUARE_MINUS_TWO = new UnivariateFunctionModel() {
        public double f(double x) {
            return x * x - 2;
        }
    };

    @Test
    public void findsRootAndValue() {
        BrentEquationSolverModel solver = new BrentEquationSolverModel(0, 2);
        assertEquals(Math.sqrt(2), solver.findRoot(SQUARE_MINUS_TWO), 1e-7);
        // x * x - 2 = 7 at x = 3.
        assertEquals(3, new BrentEquationSolverModel(0, 5).findValue(SQUARE_MINUS_TWO, 7), 1e-6);
    }

    @Test(expected = IllegalArgumentException.class)
    public void rangeWithoutRootIsRefused() {
        // f(2) = 2 and f(3) = 7 have the same sign, so the interval brackets no root.
        new BrentEquationSolverModel(2, 3).findRoot(SQUARE_MINUS_TWO);
    }

    @Test(expected = IllegalStateException.class)
    public void tooFewIterationsFail() {
        // With these arguments the solver must throw IllegalStateException instead of returning a
        // root.
        new BrentEquationSolverModel(2, 1e-12, 0, 2).findRoot(SQUARE_MINUS_TWO);
    }
}
