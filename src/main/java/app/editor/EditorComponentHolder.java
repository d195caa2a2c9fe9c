/*
 * Bundles a context, a fresh SaveConfig, listener lists and a host component for building an
 * editor, and accepts as host only an Activity or Fragment that also implements
 * EditChangeCallback.
 */
package app.editor;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.nordadex.beautyplusvideo.garsario.EditChangeCallback;
import app.config.ConfigHolder;
import app.config.SaveConfig;

import java.util.ArrayList;

public final class EditorComponentHolder {

    public Context context;
    public SaveConfig clipRegistry;
    public Object component;
    public ArrayList playerListeners = new ArrayList<>();
    public ArrayList eventListeners = new ArrayList<>();
    public ArrayList effectListeners = new ArrayList<>();
    public ArrayList optListeners;
    public ConfigHolder configHolder;
    public int defaultOffset;
    public float threshold;

    /**
     * A null component is allowed: construction stops once context and clipRegistry are set,
     * leaving component null. Any other host that is not such an Activity or Fragment throws a
     * RuntimeException.
     */
    public EditorComponentHolder(Context context, Object component) {
        new ArrayList<>();
        optListeners = new ArrayList<>();
        defaultOffset = -100000;
        threshold = 0.05F;
        this.context = context;
        clipRegistry = new SaveConfig();
        if (null == component) {
            return;
        }
        if ((component instanceof Activity
                && component instanceof EditChangeCallback) || (component instanceof Fragment
                && component instanceof EditChangeCallback)) {
            this.component = component;
        } else {
            throw new RuntimeException(
                    "component must be an instance of MTApplicationLifecycleAdapter");
        }
    }

}
