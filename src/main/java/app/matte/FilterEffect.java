/*
 * Filter effect whose track is built from a shader id and driven through shader uniforms. A static
 * block registers a shader parameter set with uPercent and uIntensity starting at zero.
 * syncTrackState pushes the model's matting color (as normalized RGBA and truncated Lab),
 * intensity, percent and z-order to the track, notifying the editor after each step. clone
 * rebuilds a track over the same time range and binds it to a converted copy of this effect's
 * model. Keyframes are handled by a dedicated business object created in createKeyFrameBusiness.
 */
package app.matte;

import androidx.compose.runtime.GarsaRioLogger;

import app.garsario.serial.ClassTagRegistry;
import app.garsario.serial.TimeLineUtils;

import com.renvozo.library.mtmediakit.constants.MTMediaEffectType;
import com.renvozo.library.mtmediakit.effect.config.MTBaseRangeConfig;
import com.renvozo.library.mtmediakit.effect.config.MTRangeConfig;
import com.renvozo.library.mtmediakit.effect.keyframe.KeyFrameForEffectBusiness;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.library.mtmediakit.model.timeline.MTFilterModel;
import com.renvozo.media.mtmvcore.MTFilterTrack;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.opengl.GLShaderParam;
import com.renvozo.opengl.Graphics;

public final class FilterEffect extends TrackEffect<MTFilterTrack, MTFilterModel> {

    static {
        // Runs once when the class is loaded, before any filter track is created; clone builds its
        // model with the same value 256 as its shader id.
        GLShaderParam param = new GLShaderParam(256,128);
        param.setUniformValue("uPercent", 0.0F);
        param.setUniformValue("uIntensity", 0.0F);
        Graphics.registerShaderParam(param);
    }

    public FilterEffect(MTFilterModel effectModel) {
        super(effectModel, new MTRangeConfig(), MTMediaEffectType.Filter.name());
    }

    @Override
    public final MTBaseEffectModel extractModel() {
        // Returns null when the track or editor is gone or no model is bound; otherwise it returns
        // the bound model after fillDataToModel writes the id, tag and range config into it.
        if (!isTrackValid() || this.model == null) {
            GarsaRioLogger.logWarning("MTFilterEffect", "cannot extractChangeDataToModel, " + this.model);
            return null;
        }

        return fillDataToModel(this.model);
    }

    /** 同步基础属性后，再把颜色、强度、程度和层级同步给滤镜轨道 */
    @Override
    public final void syncTrackState() {
        super.syncTrackState();
        if (!isTrackValid() || this.model == null) {
            GarsaRioLogger.logWarning("MTFilterEffect", "cannot invalidate, not valid");
            return;
        }
        //滤镜颜色（色值）
        int[] color = model.getColorRgba();
        // Channels are divided by 255, so a color of {255, 51, 0, 255} becomes {1.0, 0.2, 0.0,
        // 1.0}.
        float[] rgba = {
                color[0] / 255f, color[1] / 255f, color[2] / 255f, color[3] / 255f
        };
        float[] lab1 = new float[3];
        MTITrack.MTColor lab = MTITrack.rgbaConvertToLab(new MTITrack.MTColor(color[0], color[1], color[2], color[3]));
        // Lab components are cast to int before being stored as floats, so fractional parts are
        // truncated toward zero: 53.7 becomes 53.0.
        int[] lab2 = {(int) lab.r, (int) lab.g, (int) lab.b};
        lab1[0] = (float) lab2[0];
        lab1[1] = (float) lab2[1];
        lab1[2] = (float) lab2[2];
        setUniform("uMattingColorRgba", rgba);
        setUniform("uMattingColorLab", lab1);
        model.setColorRgba(color);
        notifyEditor();
        //滤镜强度
        float intensity = model.getIntensity();
        // The uniform gets the model intensity times 200, so 0.5 is sent as 100; the model keeps
        // the unscaled value.
        setUniform("uIntensity", new float[]{200 * intensity});
        model.setIntensity(intensity);
        notifyEditor();
        //滤镜程度
        float percent = model.getPercent();
        setUniform("uPercent", new float[]{percent});
        model.setPercent(percent);
        notifyEditor();
        //特效层级
        int zOrder = model.getZOrder();
        super.setZOrder(zOrder);
        model.setZOrder(zOrder);
        notifyEditor();
        // Keyframes are refreshed last, after every property has been written; keyFrameBusiness
        // must already have been created by initKeyFrames.
        super.refreshKeyFrames();
    }

    @Override
    public final void notifyEditor() {
        // Editor notification is skipped whenever keyFrameBusiness.t() returns true.
        if (!this.keyFrameBusiness.t()){
            super.notifyEditor();
        }
    }


    public final void setUniform(String key, float[] value) {
        if (!isTrackValid()) {
            return;
        }
        // Arrays of one to four floats map to the matching setUniformValue overload. Any other
        // length, including an empty array, throws, but only when the track is valid.
        int l = value.length;
        switch (l) {
            case 1:
                track.setUniformValue(key, value[0]);
                break;
            case 2:
                track.setUniformValue(key, value[0], value[1]);
                break;
            case 3:
                track.setUniformValue(key, value[0], value[1], value[2]);
                break;
            case 4:
                track.setUniformValue(key, value[0], value[1], value[2], value[3]);
                break;
            default:
                throw new RuntimeException("MTFilterEffect" + "not support:" + l);
        }
    }


    @Override
    public final TrackEffect clone() {
        if (!isTrackValid()) {
            return null;
        }

        long startTime = getStartTime();
        long duration = getDuration();
        String filterPath = "";
        int shaderId = 256;
        // The copy starts with an empty path and this effect's start and duration; bindModel below
        // replaces this starting model.
        MTFilterModel originData = (MTFilterModel) createModel(MTMediaEffectType.Filter, filterPath, startTime, duration);
        originData.setShaderId(shaderId);
        FilterEffect newEffect = new FilterEffect(originData);
        MTFilterTrack shaderTrack = newEffect.track;
        newEffect.initKeyFrames();
        boolean newEffectCreateSuccess = false;
        // A copy whose track is not valid is discarded, and null is returned after this effect's
        // model has been extracted.
        if (TimeLineUtils.isTrackValid(shaderTrack)) {
            newEffect.effectType = MTMediaEffectType.Filter;
            newEffectCreateSuccess = true;
        }
        if (!newEffectCreateSuccess) {
            newEffect = null;
        }

        MTBaseEffectModel srcModel = extractModel();
        MTFilterModel model = ClassTagRegistry.convert(srcModel, MTFilterModel.class);
        if (newEffect == null) {
            return null;
        }
        // The converted model takes the copy's own id, so bindModel keeps it. It also gets a clone
        // of this effect's range config.
        model.setSpecialId(newEffect.specialId);
        MTBaseRangeConfig config = (MTBaseRangeConfig) rangeConfig.clone();
        model.setAttrsConfig(config);
        newEffect.bindModel(model);
        return newEffect;
    }

    @Override
    public final KeyFrameForEffectBusiness createKeyFrameBusiness() {
        KeyFrameForEffectBusiness business = new com.renvozo.library.mtmediakit.effect.keyframe.a_2();
        business.b = this;
        return business;
    }


    @Override
    public final MTITrack createTrack(MTFilterModel model) {
        return MTFilterTrack.createWithShaderId(model.getShaderId(), true,model.getStartTime(),model.getDuration());
    }

    @Override
    public final MTBaseEffectModel newModel() {
        // Converts the extracted model to the runtime class of the bound model.
        return ClassTagRegistry.convert(extractModel(), this.model.getClass());
    }
}
