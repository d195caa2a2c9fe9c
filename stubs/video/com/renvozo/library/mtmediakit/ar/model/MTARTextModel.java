// Stand-in for the media kit's text model (com.renvozo.library.mtmediakit.ar.model.MTARTextModel): a text effect's
// layers (one MTARTextLayerModel per layer id; each per-layer setter writes into the layer with that id, adding it when
// missing), the last enabled layer, the public parameter config and the arrange flag, kept in fields.
package com.renvozo.library.mtmediakit.ar.model;

import com.renvozo.media.mtmvcore.MTITrack;

import java.util.ArrayList;
import java.util.List;

public class MTARTextModel extends MTARBubbleModel<MTITrack.MTBaseKeyframeInfo> {
    private final List<MTARTextLayerModel> mTextLayerModes = new ArrayList<>();
    private int mLastEnableLayerId = -1;
    private String mPublicParamConfigPath;
    private boolean mEnableArrangeChangeBorder;

    public List<MTARTextLayerModel> getTextLayerModes() { return mTextLayerModes; }
    public int getLastEnableLayerId() { return mLastEnableLayerId; }
    public void setLastEnableLayerId(int layerId) { mLastEnableLayerId = layerId; }
    public String getPublicParamConfigPath() { return mPublicParamConfigPath; }
    public void setPublicParamConfigPath(String path) { mPublicParamConfigPath = path; }
    public boolean isEnableArrangeChangeBorder() { return mEnableArrangeChangeBorder; }
    public void setEnableArrangeChangeBorder(boolean enable) { mEnableArrangeChangeBorder = enable; }

    /** The layer with this id, added at the end when the model has none yet. */
    public MTARTextLayerModel layer(int layerId) {
        for (MTARTextLayerModel layer : mTextLayerModes) {
            if (layer.getLayerId() == layerId) return layer;
        }
        MTARTextLayerModel layer = new MTARTextLayerModel(layerId);
        mTextLayerModes.add(layer);
        return layer;
    }

    public float getFontSizeOnEnableId(int layerId) { return layer(layerId).getFontSize(); }
    public float getFontAlphaOnEnableId(int layerId) { return layer(layerId).getFontAlpha(); }

    public void setBackgroundOnEnableId(int layerId, int color, float marginX, float marginY, float marginZ, float marginW, float roundWeight) {
        MTARTextLayerModel layer = layer(layerId);
        layer.setBackgroundColor(color);
        layer.setBackgroundMarginX(marginX);
        layer.setBackgroundMarginY(marginY);
        layer.setBackgroundMarginZ(marginZ);
        layer.setBackgroundMarginW(marginW);
        layer.setBackgroundRoundWeight(roundWeight);
    }

    public void setShadowOnEnableId(int layerId, int color, float offsetX, float offsetY, float blurRadius) {
        MTARTextLayerModel layer = layer(layerId);
        layer.setShadowColor(color);
        layer.setShadowOffsetX(offsetX);
        layer.setShadowOffsetY(offsetY);
        layer.setShadowBlurRadius(blurRadius);
    }

    public void setOuterGlowOnEnableId(int layerId, int color, float blur, float width) {
        MTARTextLayerModel layer = layer(layerId);
        layer.setOuterGlowColor(color);
        layer.setOuterGlowBlur(blur);
        layer.setOuterGlowWidth(width);
    }

    public void setArTextLayoutOnEnableId(int layerId, int value) { layer(layerId).setArTextLayout(value); }
    public void setArrangeOnEnableId(int layerId, int value) { layer(layerId).setArrangeType(value); }
    public void setBackgroundAlphaOnEnableId(int layerId, float value) { layer(layerId).setBackgroundAlpha(value); }
    public void setBackgroundCornerRadiusOnEnableId(int layerId, float value) { layer(layerId).setBackgroundRoundWeight(value); }
    public void setBackgroundVisibleOnEnableId(int layerId, boolean value) { layer(layerId).setBackgroundVisible(value); }
    public void setBoldOnEnableId(int layerId, boolean value) { layer(layerId).setBold(value); }
    public void setFallbackFontLibrariesOnEnableId(int layerId, String[] value) { layer(layerId).setFallbackFontLibraries(value); }
    public void setFontAlphaOnEnableId(int layerId, float value) { layer(layerId).setFontAlpha(value); }
    public void setFontColorOnEnableId(int layerId, int value) { layer(layerId).setFontColor(value); }
    public void setFontFamilyPathOnEnableId(int layerId, String value) { layer(layerId).setFontFamilyPath(value); }
    public void setFontSizeOnEnableId(int layerId, float value) { layer(layerId).setFontSize(value); }
    public void setHAlignmentOnEnableId(int layerId, int value) { layer(layerId).setHAlignment(value); }
    public void setItalicOnEnableId(int layerId, boolean value) { layer(layerId).setItalic(value); }
    public void setLineSpaceOnEnableId(int layerId, float value) { layer(layerId).setLineSpace(value); }
    public void setOuterGlowAlphaOnEnableId(int layerId, float value) { layer(layerId).setOuterGlowAlpha(value); }
    public void setOuterGlowStrokeWidthOnEnableId(int layerId, float value) { layer(layerId).setOuterGlowWidth(value); }
    public void setOuterGlowVisibleOnEnableId(int layerId, boolean value) { layer(layerId).setOuterGlowVisible(value); }
    public void setOverflowOnEnableId(int layerId, int value) { layer(layerId).setOverflow(value); }
    public void setShadowAlphaOnEnableId(int layerId, float value) { layer(layerId).setShadowAlpha(value); }
    public void setShadowOffsetXOnEnableId(int layerId, float value) { layer(layerId).setShadowOffsetX(value); }
    public void setShadowOffsetYOnEnableId(int layerId, float value) { layer(layerId).setShadowOffsetY(value); }
    public void setShadowVisibleOnEnableId(int layerId, boolean value) { layer(layerId).setShadowVisible(value); }
    public void setStrikeThroughOnEnableId(int layerId, boolean value) { layer(layerId).setStrikeThrough(value); }
    public void setStrokeAlphaOnEnableId(int layerId, float value) { layer(layerId).setStrokeAlpha(value); }
    public void setStrokeColorOnEnableId(int layerId, int value) { layer(layerId).setStrokeColor(value); }
    public void setStrokeSizeOnEnableId(int layerId, float value) { layer(layerId).setStrokeSize(value); }
    public void setStrokeVisibleOnEnableId(int layerId, boolean value) { layer(layerId).setStrokeVisible(value); }
    public void setTextOnEnableId(int layerId, String value) { layer(layerId).setText(value); }
    public void setUnderLineOnEnableId(int layerId, boolean value) { layer(layerId).setUnderLine(value); }
    public void setVAlignmentOnEnableId(int layerId, int value) { layer(layerId).setVAlignment(value); }
    public void setWordSpaceOnEnableId(int layerId, float value) { layer(layerId).setWordSpace(value); }

    // The single-attribute forms GarsaRioHelper.applyTextLayer writes and reads back (engc).
    public void setBackgroundColorOnEnableId(int layerId, int color) { layer(layerId).setBackgroundColor(color); }
    public void setBackgroundMarginLROnEnableId(int layerId, float left, float right) { MTARTextLayerModel layer = layer(layerId); layer.setBackgroundMarginX(left); layer.setBackgroundMarginY(right); }
    public void setBackgroundMarginTBOnEnableId(int layerId, float top, float bottom) { MTARTextLayerModel layer = layer(layerId); layer.setBackgroundMarginZ(top); layer.setBackgroundMarginW(bottom); }
    public void setShadowColorOnEnableId(int layerId, int color) { layer(layerId).setShadowColor(color); }
    public float getShadowOffsetXOnEnableId(int layerId) { return layer(layerId).getShadowOffsetX(); }
    public float getShadowOffsetYOnEnableId(int layerId) { return layer(layerId).getShadowOffsetY(); }
    public void setShadowAngleOnEnableId(int layerId, float angle) { layer(layerId).setShadowAngle(angle); }
    public void setShadowRadiusOnEnableId(int layerId, float radius) { layer(layerId).setShadowBlurRadius(radius); }
    public void setOuterGlowColorOnEnableId(int layerId, int color) { layer(layerId).setOuterGlowColor(color); }
    public void setOuterGlowBlurOnEnableId(int layerId, float blur) { layer(layerId).setOuterGlowBlur(blur); }
    public boolean isBoldOnEnableId(int layerId) { return layer(layerId).isBold(); }
    public boolean isItalicOnEnableId(int layerId) { return layer(layerId).isItalic(); }
    public boolean isUnderLineOnEnableId(int layerId) { return layer(layerId).isUnderLine(); }
    public boolean isStrikeThroughOnEnableId(int layerId) { return layer(layerId).isStrikeThrough(); }
    public float getLineSpaceOnEnableId(int layerId) { return layer(layerId).getLineSpace(); }
    public float getWordSpaceOnEnableId(int layerId) { return layer(layerId).getWordSpace(); }
    public String getTextOnEnableId(int layerId) { return layer(layerId).getText(); }
    public int getArrangeOnEnableId(int layerId) { return layer(layerId).getArrangeType(); }
    public int getVAlignmentOnEnableId(int layerId) { return layer(layerId).getVAlignment(); }
    public int getHAlignmentOnEnableId(int layerId) { return layer(layerId).getHAlignment(); }

    /**
     * Takes the layers a text config describes. With no parsed config available here (the native parser
     * is not shipped), a model without layers gets one default layer, id 0.
     */
    public void fillTextModels(Object parseCache, String configPath) {
        if (mTextLayerModes.isEmpty()) layer(0);
    }
}
