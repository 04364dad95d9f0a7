package com.bravolor.mainmodel.others;

/**
 * A span taken off a text together with its range and flags, so it can be set again on a slice.
 */
public class SpanHolder {
    public int start;
    public int end;
    public int flags;
    public Object span;

    public SpanHolder(int start, int end, int flags, Object span) {
        this.start = start;
        this.end = end;
        this.flags = flags;
        this.span = span;
    }
}
