// Stand-in for the engine backend's lifecycle listener (com.renvozo.mtmvcore.backend.android.LifecycleListener)
// that AndroidGraphics implements: the pause and resume it is told of.
package com.renvozo.mtmvcore.backend.android;

public interface LifecycleListener {
    void pause();

    void resume();
}
