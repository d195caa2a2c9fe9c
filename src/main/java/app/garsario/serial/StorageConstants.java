package app.garsario.serial;

import android.os.Environment;

public final class StorageConstants {

    public static final int STATE_UNSET;

    static {
        // STATE_UNSET is assigned in the static block, so it is not a compile-time constant, and
        // reading it initializes this class.
        STATE_UNSET = 0;
        // Reads the external storage state; the result is not kept.
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            state.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
        }
    }
}
