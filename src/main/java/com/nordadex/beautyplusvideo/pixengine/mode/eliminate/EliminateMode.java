/*
 * Effect mode that gives the engine a single overlay-mask parameter set and applies it on finish;
 * flow binding and reset do nothing.
 */
package com.nordadex.beautyplusvideo.pixengine.mode.eliminate;

import com.nordadex.beautyplusvideo.pixengine.EffectModeAdapter;
import com.nordadex.pixrendercore.PEBaseParams;
import com.nordadex.pixrendercore.PEOverlayMaskParams;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class EliminateMode extends EffectModeAdapter {
    public final PEOverlayMaskParams maskParams = new PEOverlayMaskParams();

    @Override
    public final PEBaseParams[] getParams() {
        // Each call builds a new array but always holds the same maskParams, so changes made
        // through it persist across calls.
        return new PEBaseParams[]{maskParams};
    }

    @Override
    public final void onFinish() {
        maskParams.updateEffect();
    }

    @Override
    public final void bindFlows(MutableStateFlow<Boolean> enter, MutableStateFlow<Boolean> undo) {
    }

    @Override
    public final void onReset() {
    }
}
