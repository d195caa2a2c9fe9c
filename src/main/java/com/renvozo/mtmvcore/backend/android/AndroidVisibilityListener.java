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
        view.setOnSystemUiVisibilityChangeListener(visibility -> view.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
    }
}
