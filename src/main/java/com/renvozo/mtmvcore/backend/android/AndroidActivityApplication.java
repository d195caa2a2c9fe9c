// Stand-in for the engine backend's activity application (com.renvozo.mtmvcore.backend.android.AndroidActivityApplication):
// holds the activity it is attached to; context and window manager come from it.
package com.renvozo.mtmvcore.backend.android;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import java.lang.ref.Reference;

public class AndroidActivityApplication extends AndroidApplicationBase {
    public Reference<? extends Activity> activityRef;

    @Override
    public Context getContext() {
        return activityRef == null ? null : activityRef.get();
    }

    @Override
    public WindowManager getWindowManager() {
        Activity activity = activityRef == null ? null : activityRef.get();
        return activity == null ? null : activity.getWindowManager();
    }

    @Override
    protected void detachHost() {
        activityRef = null;
    }
}
