// Stand-in for the native AR engine's global configuration (com.renvozo.mvar.MTARConfiguration): one instance
// keeping the context, assets, built-in directories, touch flags and event listener it is given; nothing reaches
// a renderer.
package com.renvozo.mvar;

import android.content.Context;
import android.content.res.AssetManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class MTARConfiguration {
    private static MTARConfiguration instance;

    private Context context;
    private AssetManager assetManager;
    private int touchEventFlags;
    private final Map<Integer, String> builtinDirectories = new HashMap<>();
    private boolean enableARLayerLimitArea;
    private WeakReference<Object> weakEventListener = new WeakReference<>(null);

    private MTARConfiguration() {}

    public static synchronized MTARConfiguration getInstance() {
        if (instance == null) instance = new MTARConfiguration();
        return instance;
    }

    public void setContext(Context context) { this.context = context == null ? null : context.getApplicationContext(); }
    public Context getContext() { return context; }
    public void setAssetManager(AssetManager assets) { assetManager = assets; }
    public void setTouchEventFlags(int flags) { touchEventFlags = flags; }
    public int getTouchEventFlags() { return touchEventFlags; }

    /** The built-in resource directory (type 0) or another type's directory. */
    public void setBuiltinDirectory(String directory) { builtinDirectories.put(0, directory); }
    public void setBuiltinDirectory(int type, String directory) { builtinDirectories.put(type, directory); }
    public String getBuiltinDirectory(int type) { return builtinDirectories.get(type); }
    public void setEnableARLayerLimitArea(boolean enable) { enableARLayerLimitArea = enable; }
    public void setWeakEventListener(Object listener) { weakEventListener = new WeakReference<>(listener); }
    public Object getWeakEventListener() { return weakEventListener.get(); }
}
