/*
 * Runnable that dispatches on type. Type 0 reapplies a StickerEffect's own model through
 * applyModel; any other type calls update on the owner of an OwnerCallback target.
 */
package app.ar.effect;

import com.renvozo.library.mtmediakit.ar.model.MTARBubbleModel;

import app.callback.OwnerCallback;

/**
 * 按{@link #type}对{@link #target}执行对应的任务
 */
public final class TaskRunner implements Runnable {

    public final int    type;
    public final Object target;

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // The target must match the type, or the cast throws ClassCastException.
                StickerEffect eff = (StickerEffect) this.target;
                eff.applyModel((MTARBubbleModel) eff.model);
                break;
            default:
                ((OwnerCallback) target).owner.update();
                break;
        }
    }


    public TaskRunner(Object t, int type) {
        this.type = type;
        this.target = t;
    }
}
