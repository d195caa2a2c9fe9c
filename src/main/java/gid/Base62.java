/*
 * Holds the 62 symbols, digits then lower-case then upper-case letters, as bytes.
 */
package gid;

//Base62
public final class Base62 {
    public static final byte[] ALPHABET = (
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ").getBytes();
}
