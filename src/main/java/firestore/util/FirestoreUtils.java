/*
 * Static helpers for comparing and formatting values. They compare byte arrays and ByteStrings as
 * unsigned bytes in lexicographic order, compare a double against a long, wrap a gRPC Status in a
 * FirebaseFirestoreException, and hex-encode bytes, plus small iterator and string helpers. The
 * two byte comparisons share one rule: the first differing byte decides, and otherwise the lengths
 * decide through compareInts.
 */
package firestore.util;

import androidx.appcompat.widget.x0_2;
import androidx.compose.animation.core.a_2;

import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.protobuf.ByteString;

import io.grpc.Status;
import io.grpc.StatusException;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Objects;

public final class FirestoreUtils {

    public static final x0_2 SHARED_INSTANCE;

    static {
        new SecureRandom();
        SHARED_INSTANCE = x0_2.b;
    }

    /**
     * The StatusException supplies the message text and becomes the cause. The Firestore code is
     * looked up with fromValue from the value of status.a.
     */
    public static FirebaseFirestoreException toFirestoreException(final Status status) {
        // A null status fails here with NullPointerException, before any exception object is
        // built.
        Objects.requireNonNull(status);
        StatusException exception = new StatusException(status);
        return new FirebaseFirestoreException(
                exception.getMessage(),
                FirebaseFirestoreException.Code.fromValue(status.a.value()),
                exception);
    }

    /**
     * Returns the next element, or null once the iterator is exhausted, so a null element looks
     * the same as exhaustion.
     */
    public static <T> T nextOrNull(Iterator<T> iterator) {
        return iterator.hasNext() ? iterator.next() : null;
    }

    /**
     * Masking with 0xff makes (byte)0x80 count as 128, so it sorts above 0x7f. If one array is a
     * prefix of the other, the shorter sorts first: {1,2} vs {1,2,3} finds no differing byte, then
     * compareInts(2,3) gives -1.
     */
    public static int compareBytes(byte[] left, byte[] right) {
        int len = Math.min(left.length, right.length);
        for (int i = 0; i < len; i++) {
            int leftByte = left[i] & 0xff;
            int rightByte = right[i] & 0xff;
            if (leftByte < rightByte) {
                return -1;
            } else if (leftByte > rightByte) {
                return 1;
            }
        }
        return compareInts(left.length, right.length);
    }

    /**
     * Uses the same ordering as compareBytes, read through byteAt, so a ByteString and a byte[]
     * with equal contents rank alike.
     */
    public static int compareByteStrings(ByteString left, ByteString right) {
        int len = Math.min(left.size(), right.size());
        for (int i = 0; i < len; i++) {
            // Make sure the bytes are unsigned
            int leftByte = left.byteAt(i) & 0xff;
            int rightByte = right.byteAt(i) & 0xff;
            if (leftByte < rightByte) {
                return -1;
            } else if (leftByte > rightByte) {
                return 1;
            }
        }
        return compareInts(left.size(), right.size());
    }

    /**
     * Integer.compare avoids the overflow that subtracting would hit, for example
     * Integer.MIN_VALUE minus 1.
     */
    public static int compareInts(int n, int n1) {
        return Integer.compare(n, n1);
    }

    /**
     * Compares without turning the long into a double, which would lose precision above 2^53. NaN
     * ranks below every long. The bounds are -2^63 and 2^63, so 1e19 gives 1. Otherwise the
     * integer part, truncated toward zero, decides: 3.7 vs 5 gives -1, and -2.5 vs -3 gives -2 >
     * -3, so 1. Equal integer parts, as in 2.5 vs 2, go to a_2.e.
     */
    public static int compareDoubleToLong(double n, long l) {
        if (Double.isNaN(n)) return -1;
        if (n < -9.223372036854776e18) return -1;
        if (n >= 9.223372036854776e18) return 1;

        long doubleAsLong = (long) n;
        if (doubleAsLong < l) return -1;
        if (doubleAsLong > l) return 1;

        return a_2.e(n, l);
    }

    /**
     * Puts the separator only between copies: ("ab", 3, ",") builds "ab,ab,ab". Count 0 gives an
     * empty builder and count 1 gives input alone. The builder is returned so callers can keep
     * appending.
     */
    public static StringBuilder repeatWithSeparator(
            CharSequence input, int count, CharSequence separator) {
        StringBuilder stringBuilder = new StringBuilder();

        if (count != 0) {
            stringBuilder.append(input);
            for (int i = 1; i < count; i++) {
                stringBuilder.append(separator);
                stringBuilder.append(input);
            }
        }

        return stringBuilder;
    }

    /**
     * Writes two lowercase hex digits per byte, high nibble first: 0x0A becomes "0a" and 0xF3
     * becomes "f3". An empty ByteString gives "".
     */
    public static String toHexString(final ByteString bytes) {
        final int size = bytes.size();
        final StringBuilder hexString = new StringBuilder(size * 2); // 1 byte = 2 hex characters.
        for (int i = 0; i < size; i++) {
            final int b = bytes.byteAt(i) & 0xFF;
            hexString.append(Character.forDigit(b >>> 4 & 0xF, 16));
            hexString.append(Character.forDigit(b & 0xF, 16));
        }
        return hexString.toString();
    }

    /**
     * Gives the literal "null" for a null argument, otherwise the runtime class's full name such
     * as "java.lang.String", so callers can put it in messages without a null check.
     */
    public static String className(Object o) {
        if (o == null) {
            return "null";
        }
        return o.getClass().getName();
    }
}
