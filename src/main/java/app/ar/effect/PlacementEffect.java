package app.ar.effect;

import android.graphics.Color;

import com.renvozo.library.mtmediakit.ar.model.MTARBaseEffectModel;
import com.renvozo.library.mtmediakit.ar.model.MTPlaceHolderCompositeModel;
import com.renvozo.library.mtmediakit.constants.MTAREffectType;
import com.renvozo.library.mtmediakit.effect.config.MTRangeConfig;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.media.mtmvcore.MTCompositeTrack;
import com.renvozo.media.mtmvcore.MTITrack;

import app.garsario.serial.TimeLineUtils;

/**
 * A placement of a formula page: the placeholder composite effect (TYPE_PLACEHOLDER_COMPOSITE)
 * whose composite track receives the media, animation and border bound to it
 * (EffectTimelineManager.addToPlaceHolderComposite). bindTag names the placement it was built
 * for.
 */
public final class PlacementEffect extends AREffectBase<MTCompositeTrack, MTPlaceHolderCompositeModel> {
    public String bindTag = "";
    public int color = Color.TRANSPARENT;

    public PlacementEffect(MTPlaceHolderCompositeModel model) {
        super(model);
    }

    /** Null when the composite track cannot be made. */
    public static PlacementEffect create(int startTime, int duration) {
        MTPlaceHolderCompositeModel model = (MTPlaceHolderCompositeModel) AREffectBase.createModel(MTAREffectType.TYPE_PLACEHOLDER_COMPOSITE, "", startTime, duration);
        PlacementEffect effect = new PlacementEffect(model);
        MTCompositeTrack track = effect.track;
        effect.initKeyFrames();
        return TimeLineUtils.isTrackValid(track) ? effect : null;
    }

    /** The range config the placement is bound with. */
    public MTRangeConfig getConfig() {
        return rangeConfig;
    }

    /** The placement's size on the canvas, in pixels. */
    public void setSize(float width, float height) {
        if (isTrackValid()) {
            track.setWidthAndHeight((int) width, (int) height);
        }
    }

    /** The colour the empty placement shows in. */
    public void setColor(int color) {
        this.color = color;
        if (isTrackValid()) {
            track.setBgColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, Color.alpha(color) / 255f);
        }
    }

    @Override
    public MTITrack createTrack(MTARBaseEffectModel model) {
        return MTCompositeTrack.create(model.getStartTime(), model.getDuration());
    }

    @Override
    public AREffectBase clone() {
        if (!isTrackValid()) {
            return null;
        }
        PlacementEffect copy = create((int) model.getStartTime(), (int) model.getDuration());
        if (copy != null) {
            copy.bindTag = bindTag;
            copy.setColor(color);
        }
        return copy;
    }

    @Override
    public <M extends MTBaseEffectModel> M extractModel() {
        applyAttrsConfig(model);
        return (M) model;
    }
}
