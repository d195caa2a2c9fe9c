/*
 * Holds a fixed sequence of composer calls and a formatter for bitmap size and elapsed time.
 */
package androidx.compose.animation;

import android.graphics.Bitmap;

public final class q_2 {
    public static void b(androidx.compose.runtime.g_2 composer) {
        composer.M();
        composer.M();
        composer.N();
        composer.M();
        composer.M();
    }

    /**
     * Output follows any text already in the builder: str "x", str2 " in ", j 1012, j2 1000 and
     * str3 "ms" on a 640x480 bitmap add "640x480 in 12ms".
     */
    public static String a(Bitmap bitmap, StringBuilder sb, String str, String str2, long j, long j2, String str3) {
        sb.append(bitmap.getWidth());
        sb.append(str);
        sb.append(bitmap.getHeight());
        sb.append(str2);
        sb.append(j - j2);
        sb.append(str3);
        return sb.toString();
    }
}
