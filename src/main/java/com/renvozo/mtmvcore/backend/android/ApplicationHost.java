// Stand-in for the engine backend's host interface (com.renvozo.mtmvcore.backend.android.ApplicationHost):
// the activity or fragment that shows the player implements it and is handed its application.
package com.renvozo.mtmvcore.backend.android;

public interface ApplicationHost {
    void attachApplication(AndroidApplicationBase application);
}
