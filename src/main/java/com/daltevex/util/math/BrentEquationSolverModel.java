/*
 * Finds the x inside fixed bounds where the function equals a target value by running Brent's
 * method on g(x) = value - f(x); findRoot uses a target of zero. The bounds must bracket a sign
 * change of g. Each iteration tries inverse interpolation and falls back to bisection when the
 * interpolated step is poor. The search returns once the bracket is narrower than the tolerance
 * and throws after maxIterations.
 */
package com.daltevex.util.math;

public class BrentEquationSolverModel implements EquationSolverModel {
    private final int maxIterations;
    private final double tolerance, lowerBound, upperBound;

    public BrentEquationSolverModel(double lowerBound, double upperBound) {
        // Defaults are 100 iterations and a tolerance of 3e-8.
        this(100, 3.0e-8, lowerBound, upperBound);
    }

    public BrentEquationSolverModel(int maxIterations, double tolerance, double lowerBound, double upperBound) {
        this.maxIterations = maxIterations;
        this.tolerance = tolerance;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }

    public double findValue(UnivariateFunctionModel model, double value) {
        return solve(model, value);
    }

    public double findRoot(UnivariateFunctionModel model) {
        return solve(model, 0);
    }

    private double solve(UnivariateFunctionModel model, double value) {
        int iteration;
        double a = lowerBound, b = upperBound, c = upperBound, d = 0, e= 0, min1, min2;
        double fa = value - model.f(a), fb = value - model.f(b), fc, p, q, r, s, xTolerance1, xm;

        // A zero at either end passes this check. For example, f(x) = x*x with target 4 on [0, 1]
        // gives g values of 4 and 3, both positive, so it throws.
        if (fa > 0.0 && fb > 0.0 ||
            (fa < 0.0 && fb < 0.0))
        {
            throw new IllegalArgumentException("Root must be bracketed (" + a + " " + fa + " ; " + b + " " + fb + ")");
        }
        // c starts equal to b and so shares its sign, which makes the first iteration reset c to
        // a.
        fc = fb;
        for (iteration = 1; iteration <= maxIterations; iteration++) {
            // Keeps b and c on opposite sides of the root. If they share a sign, c falls back to
            // the previous point a.
            if (fb > 0.0 && fc > 0.0 ||
                (fb < 0.0 && fc < 0.0))
            {
                c = a;
                fc = fa;
                e = d = b - a;
            }

            // Swaps so that b holds the best estimate, the one with the smallest |g|, and a holds
            // the previous b.
            if (Math.abs(fc) < Math.abs(fb)) {
                a = b;
                b = c;
                c = a;
                fa=fb;
                fb=fc;
                fc=fa;
            }
            // The convergence threshold is a relative term plus half the tolerance. For example, b
            // = 2 with tolerance 3e-8 gives 1.35e-7.
            xTolerance1 = 2.0 * tolerance * Math.abs(b) + 0.5 * tolerance;
            xm = 0.5 * (c - b);
            if (Math.abs(xm) <= xTolerance1 || fb == 0.0) {
                return b;
            }
            // Interpolation is tried only when the step before last was at least the threshold and
            // |g| shrank from a to b.
            if (Math.abs(e) >= xTolerance1 && Math.abs(fa) > Math.abs(fb)) {
                s = fb / fa;
                // When only two distinct points are known it uses the secant method; otherwise it
                // uses inverse quadratic interpolation through a, b and c.
                if (a == c) {
                    p = 2.0 * xm * s;
                    q = 1.0 - s;
                } else {
                    q = fa / fc;
                    r = fb / fc;
                    p = s * (2.0 * xm * q * (q - r) - (b - a) * (r - 1.0));
                    q = (q - 1.0) * (r - 1.0) * (s - 1.0);
                }
                if (p > 0.0) {
                    q = -q;
                }
                p = Math.abs(p);
                min1 = 3.0 * xm * q - Math.abs(xTolerance1 * q);
                min2 = Math.abs(e * q);
                // The interpolated step is accepted only if it stays within the bracket and is
                // less than half the step before last; otherwise the code bisects.
                if (2.0 * p < (min1 < min2 ? min1 : min2)) {
                    e = d;
                    d = p / q;
                } else {
                    d = xm;
                    e = d;
                }
            } else {
                d = xm;
                e = d;
            }
            a = b;
            fa = fb;
            // A step no longer than the threshold is replaced by one built from xTolerance1 and
            // the sign of xm, so that b keeps moving.
            if (Math.abs(d) > xTolerance1) {
                b += d;
            } else {
                b += MathHelper.sign(xTolerance1, xm);
            }
            fb = value - model.f(b);
        }

        // Reached only when no iteration met the convergence test.
        throw new IllegalStateException("Maximum number of iterations exceeded in zbrent");
    }

}
