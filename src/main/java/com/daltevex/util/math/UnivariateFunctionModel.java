/*
 * Function of one real variable that equation solvers evaluate through f.
 */
package com.daltevex.util.math;

public interface UnivariateFunctionModel {
    double f(double x);
}
