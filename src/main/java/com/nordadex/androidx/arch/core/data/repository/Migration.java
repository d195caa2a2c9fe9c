/*
 * Subclasses implement migrate; the final toString returns a fixed string.
 */
package com.nordadex.androidx.arch.core.data.repository;

public abstract class Migration {

    @Override
    public final String toString(){
        return "Migration[0, 0]";
    }

    public abstract Object migrate();
}
