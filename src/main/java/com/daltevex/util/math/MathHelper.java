package com.daltevex.util.math;

public class MathHelper {
    /**
     * Returns the magnitude of a with the sign of b.
     */
    public static double sign(double a, double b) {
        return b >= 0.0 ? Math.abs(a) : -Math.abs(a);
    }
}
