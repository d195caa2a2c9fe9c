// Stand-in for the engine backend's immersive-mode listener (com.renvozo.mtmvcore.backend.android.AndroidVisibilityListener):
// the player creates it by reflection (no-arg constructor, createListener(AndroidApplicationBase)); it re-applies the
// immersive flags when the system bars come back.
package com.renvozo.mtmvcore.backend.android;

import android.view.View;

public class AndroidVisibilityListener {
    public void createListener(final AndroidApplicationBase application) {
        if (application.graphics == null || application.graphics.view == null) {
            return;
        }
        final View view = application.graphics.view;
        view.setOnSystemUiVisibilityChangeListener(visibility -> view.setSystemUiVisibility(5894));
    }
}
