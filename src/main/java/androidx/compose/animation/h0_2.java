/*
 * Gathers unrelated helpers: an Integer supplier, a choice of Lottie clip progress and a string
 * comparison that tolerates null.
 */
package androidx.compose.animation;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.ea_2;
import com.google.android.gms.measurement.internal.a1_2;
import com.google.android.gms.measurement.internal.x0_2;
import com.google.android.gms.measurement.internal.z0;

import java.util.concurrent.ExecutorService;

public final class h0_2 implements x0_2, handlers.Handler {
    public static SQLiteDatabase b;
    public static ExecutorService c;
    public static final h0_2 a = new h0_2();

    @Override
    public final Object zza() {
        z0 flag = a1_2.c;
        // The long from x() is narrowed to int before boxing, so values beyond the int range wrap
        // around.
        return Integer.valueOf((int) ea_2.d.zza().x());
    }

    public static final float a(com.airbnb.lottie.c_2 composition, com.airbnb.lottie.compose.d_2 clipSpec, float speed) {
        float none = 0.0F;
        // Cases: negative speed with no composition gives 1; non-negative speed gives
        // clipSpec.b(), or 0 when either argument is null; negative speed with a composition gives
        // clipSpec.a(), or 1 when clipSpec is null.
        if (!(speed < 0.0F) || composition != null) {
            if (composition == null) {
                return none;
            }
            if (!(speed < 0.0F)) {
                if (clipSpec == null) {
                    return none;
                }
                return clipSpec.b();
            }
            if (clipSpec != null) {
                return clipSpec.a();
            }
        }
        return 1.0F;
    }

    public static boolean b(String str, String str2) {
        // TextUtils.isEmpty counts null as empty, so null and "" compare equal while "a" and "b"
        // do not.
        return (TextUtils.isEmpty(str) && TextUtils.isEmpty(str2)) || TextUtils.equals(str, str2);
    }
}
