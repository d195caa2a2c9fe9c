package com.google.android.gms.internal.play_billing;

import gid.GidManager;

/** The GID SDK's per-process start: start is run by GidManager's init thread once loaded. */
public interface ProcessStrategy {
    void start(GidManager manager);
}
