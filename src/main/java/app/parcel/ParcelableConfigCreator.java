/*
 * Rebuilds a ParcelableConfig by reading field headers until the parcel's end position, keeping
 * the fields it knows and skipping the rest.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelableConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.o(parcel);
        // A field missing from the parcel keeps its default here: a null title, a false flag, and
        // zero for mode and scale.
        String title = null;
        boolean flag = false;
        int mode = 0;
        int scale = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id; for example,
            // header 0x00040003 gives id 3.
            char fieldId = (char) header;
            if (fieldId == 1) {
                flag = SafeParcelReader.i(parcel, header);
            } else if (fieldId == 2) {
                title = SafeParcelReader.d(parcel, header);
            } else if (fieldId == 3) {
                mode = SafeParcelReader.k(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.n(parcel, header);
            } else {
                scale = SafeParcelReader.k(parcel, header);
            }
        }
        SafeParcelReader.h(parcel, end);
        return new ParcelableConfig(flag, title, mode, scale);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableConfig[size];
    }
}
