package com.renvozo.library.gid.base;

/** The GID SDK's switches, stored by name (GidStorage). */
public enum Switcher {
    NETWORK("network");

    private final String name;

    Switcher(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Only the cloud control may turn such a switch on; none is. */
    public boolean isCloudControlOnly() {
        return false;
    }
}
