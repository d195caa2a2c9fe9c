/*
 * Holds a flag, a title and two integer settings, and writes them as safe-parcel fields 1 to 4.
 * These are the ids that ParcelableConfigCreator reads before it calls the constructor.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.AbstractSafeParcel;
import app.util2.BufferUtils;

public final class ParcelableConfig extends AbstractSafeParcel {
    public static final Parcelable.Creator<ParcelableConfig> CREATOR = new ParcelableConfigCreator();
    public final boolean flag;
    public final String title;
    public final int mode;
    public final int scale;

    public ParcelableConfig(boolean flag, String title, int mode, int scale) {
        this.flag = flag;
        this.title = title;
        // mode and scale are not stored as passed: each goes through a lookup and is then lowered
        // by one, and writeToParcel writes these lowered values.
        this.mode = androidx.compose.animation.core.a_2.l(mode) - 1;
        this.scale = BufferUtils.findMatchingValue(scale) - 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = androidx.core.splashscreen.a_2.s(parcel, 20293);
        androidx.core.splashscreen.a_2.h(parcel, 1, this.flag);
        androidx.core.splashscreen.a_2.o(parcel, 2, this.title);
        androidx.core.splashscreen.a_2.k(parcel, 3, this.mode);
        androidx.core.splashscreen.a_2.k(parcel, 4, this.scale);
        androidx.core.splashscreen.a_2.t(parcel, header);
    }
}
