package com.google.android.gms.internal.play_billing;

import gid.GidManager;

/** The GID SDK's per-process start (R8 put it here): a is run by GidManager's init thread once loaded. */
public interface m2_2 {
    void a(GidManager manager);
}
