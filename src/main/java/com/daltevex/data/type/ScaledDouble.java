package com.daltevex.data.type;

/**
 * A value with the bounds it is scaled into. Without bounds the scaled value is the value itself.
 */
public class ScaledDouble {
    private final double value;
    private final Double first, second;

    public ScaledDouble(double value, Double first, Double second) {
        this.value = value;
        this.first = first;
        this.second = second;
    }

    public double getValue() {
        return value;
    }

    public Double getFirst() {
        return first;
    }

    public Double getSecond() {
        return second;
    }

    public double getScaledValue() {
        if (first == null || second == null) {
            return value;
        }
        return (value - first) / (second - first);
    }
}
