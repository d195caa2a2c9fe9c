/*
 * Carries a label, three flags and an Android Context through a parcel. The Context arrives as a
 * binder that the constructor unwraps, and it is wrapped again in a new ObjectWrapper when
 * written.
 */
package app.parcel;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.AbstractSafeParcel;
import wrapper.IObjectWrapper;
import wrapper.ObjectWrapper;

public final class ContextBinderParcel extends AbstractSafeParcel {
    public static final Parcelable.Creator<ContextBinderParcel> CREATOR = new ContextBinderParcelCreator();
    public final String label;
    public final boolean enabled;
    public final boolean visible;
    public final Context context;
    public final boolean active;

    public ContextBinderParcel(String label, boolean enabled, boolean visible, IBinder iBinder, boolean active) {
        this.label = label;
        this.enabled = enabled;
        this.visible = visible;
        // The unwrapped object is cast to Context, so a binder that wraps any other type throws
        // ClassCastException here.
        this.context = (Context) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(iBinder));
        this.active = active;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned here is passed to the closing t call. The fields written in between
        // carry ids 1 to 5, and readers match on these ids, so they must not change.
        int header = androidx.core.splashscreen.a_2.s(parcel, 20293);
        androidx.core.splashscreen.a_2.o(parcel, 1, this.label);
        androidx.core.splashscreen.a_2.h(parcel, 2, this.enabled);
        androidx.core.splashscreen.a_2.h(parcel, 3, this.visible);
        androidx.core.splashscreen.a_2.j(parcel, 4, new ObjectWrapper<>(this.context));
        androidx.core.splashscreen.a_2.h(parcel, 5, this.active);
        androidx.core.splashscreen.a_2.t(parcel, header);
    }
}
