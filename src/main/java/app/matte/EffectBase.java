/*
 * Root of the effect hierarchy. On construction it gives the effect a fresh id and captures weak
 * references to the current editor and its player from the MediaManager singleton. Subclasses
 * reach both through getEditor and getPlayer, which return null once either object is gone.
 * Changes are bracketed between beginUpdate and endUpdate, which lock and unlock the player.
 */
package app.matte;

import androidx.compose.runtime.GarsaRioLogger;

import app.editor.MediaEditor;
import app.editor.MediaManager;

import app.garsario.MTGarsaRioPlayer;

import app.garsario.serial.TimeLineUtils;

import com.renvozo.library.mtmediakit.constants.MTMediaEffectType;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;

import java.lang.ref.WeakReference;

/**
 * 最底层的基类，保持了对MV编辑器的引用
 */
public abstract class EffectBase {

    public String path;
    public MTMediaEffectType effectType = MTMediaEffectType.AR_EFFECT;
    public String specialId = "";
    public String tag = "";
    /**
     * Weak references, so an effect does not by itself keep the editor or player reachable; both
     * stay null if the constructor found no editor.
     */
    public WeakReference<MediaEditor> editorRef;
    public WeakReference<MTGarsaRioPlayer> playerRef;

    public EffectBase() {
        specialId = TimeLineUtils.newEffectId();
        WeakReference<MediaEditor> ref = MediaManager.getInstance().getWeakEditContext();
        // With no live editor the constructor stops here and leaves both references null;
        // getEditor then returns null, so TrackEffect.isTrackValid reports false for this effect.
        if (ref.get() == null) {
            GarsaRioLogger.logWarning("MTEffect", "cannot create effect, editor is release, garsario is release");
            return;
        }
        WeakReference<MTGarsaRioPlayer> play = ref.get().getWeakProject();
        this.editorRef = ref;
        this.playerRef = play;
    }

    /** 派生类重写 */
    public boolean release() {
        return true;
    }

    public String getPath() {
        return this.path;
    }

    public final MediaEditor getEditor() {
        WeakReference<MediaEditor> reference;
        if (editorRef != null && editorRef.get() != null)
            reference = editorRef;
        else
            return null;

        return reference.get();
    }

    public final MTGarsaRioPlayer getPlayer() {
        WeakReference<MTGarsaRioPlayer> reference;
        if (playerRef != null && playerRef.get() != null)
            reference = playerRef;
        else
            return null;

        return reference.get();
    }

    /**
     * Pair each successful beginUpdate with endUpdate; both return false without doing anything
     * once the player has been collected.
     */
    public final boolean beginUpdate() {
        MTGarsaRioPlayer medi = getPlayer();
        if (medi == null) {
            return false;
        }
       return medi.lockPlayer();
    }

    public final boolean endUpdate() {
        MTGarsaRioPlayer medi = getPlayer();
        if (medi == null) {
            return false;
        }
        return medi.unlockPlayer();
    }

    public abstract boolean isTrackValid();

    public abstract int getTrackId();

    public abstract <T extends MTBaseEffectModel> T extractModel();
}
