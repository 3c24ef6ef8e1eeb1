package com.ixnoto.core.rest;

/**
 * Mutable result holder with a numeric state code.
 */
public final class StateResult {
    public int state;
    public Object value;
    public Object extra;

    public StateResult(int state, Object value) {
        this.state = state;
        this.value = value;
    }

    public StateResult() {
    }

    public static StateResult ofState6(Object value) {
        return new StateResult(6, value);
    }

    /**
     * State 5 carries its payload in extra, and value is always null.
     */
    public static StateResult ofState5(Object extra) {
        StateResult result = new StateResult();
        result.state = 5;
        result.extra = extra;
        result.value = null;
        return result;
    }

    public static StateResult ofState4(Object value) {
        return new StateResult(4, value);
    }

    public static StateResult ofState1(Object value) {
        return new StateResult(1, value);
    }
}
