/*
 * Validated value holding a minimum and maximum font size plus a fixed step, compared by all three
 * fields. The constructor assigns the fields first and checks them afterwards, so the message of a
 * failing check, built from toString, shows the rejected values.
 */
package com.nordadex.beautyplusvideo.composable;

import androidx.compose.animation.b0_2;

import ui.unit.n_2;
import ui.unit.o_2;

public final class FontSizeRange {
    public static final long DEFAULT_STEP = o_2.c(0.5);

    public final long min;
    public final long max;
    public final long step;

    public FontSizeRange(long min, long max) {
        this.min = min;
        this.max = max;
        // The step is never taken from a caller; every instance uses DEFAULT_STEP.
        this.step = DEFAULT_STEP;
        o_2.b(min, max);
        // The comparison is strict, so equal min and max are rejected as well as an inverted pair.
        if (!(Float.compare(n_2.d(min), n_2.d(max)) < 0)) {
            throw new IllegalArgumentException("min should be less than max, " + this);
        }
        if (!(n_2.d(step) > 0.0F)) {
            throw new IllegalArgumentException("step should be greater than 0, " + this);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FontSizeRange)) {
            return false;
        }
        FontSizeRange range = (FontSizeRange) other;
        if (!n_2.a(min, range.min)) {
            return false;
        }
        if (!n_2.a(max, range.max)) {
            return false;
        }
        return n_2.a(step, range.step);
    }

    @Override
    public int hashCode() {
        return b0_2.a(max, Long.hashCode(min) * 31, 31) + Long.hashCode(step);
    }

    @Override
    public String toString() {
        return "FontSizeRange(min=" + n_2.e(this.min) +
                ", max=" + n_2.e(this.max) +
                ", step=" + n_2.e(this.step) + ")";
    }
}
