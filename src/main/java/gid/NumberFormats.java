/*
 * Holds one int constant, DEFAULT_VALUE, equal to 0.
 */
package gid;

import java.text.DecimalFormat;

public final class NumberFormats {

    public static final int DEFAULT_VALUE = 0;

    static {
        new DecimalFormat("0.0GHz");
    }

}
