// Stand-in for the engine backend's fragment application (com.renvozo.mtmvcore.backend.android.AndroidFragmentApplication):
// holds the fragment it is attached to; context and window manager come from the fragment's activity.
package com.renvozo.mtmvcore.backend.android;

import android.content.Context;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import java.lang.ref.Reference;

public class AndroidFragmentApplication extends AndroidApplicationBase {
    public Reference<? extends Fragment> fragmentRef;

    @Override
    public Context getContext() {
        Fragment fragment = fragmentRef == null ? null : fragmentRef.get();
        return fragment == null ? null : fragment.getActivity();
    }

    @Override
    public WindowManager getWindowManager() {
        Fragment fragment = fragmentRef == null ? null : fragmentRef.get();
        return fragment == null || fragment.getActivity() == null ? null : fragment.getActivity().getWindowManager();
    }

    @Override
    protected void detachHost() {
        fragmentRef = null;
    }
}
