package androidx.compose.animation;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

/**
 * Holds a float hash combiner and an iterator over a single kotlinx.coroutines.android.b_2
 * instance.
 */
public final class w_2 {
    public static int a(float f, int addend, int multiplier) {
        return (Float.hashCode(f) + addend) * multiplier;
    }

    public static Iterator b() {
        try {
            return Arrays.asList(new kotlinx.coroutines.a0_2[]{new kotlinx.coroutines.android.b_2()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }
}
