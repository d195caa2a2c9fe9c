/*
 * Wraps a native label track and a text model so the text track and its model change together.
 * Most setters write the value into the model for the currently enabled layer and then into the
 * track, and do nothing at all when the track is invalid. `create` builds the model, effect and
 * track, checks the track, then configures it. `applyModel` replays a whole bubble model one layer
 * at a time: it enables each layer on the track, then calls the setters, which all target that
 * enabled layer. Getters read the model while `trackSynced` is false and the track once it is
 * true. `clone` builds a fresh effect and binds a converted copy of the extracted model.
 */
package app.ar.effect;

import android.graphics.PointF;
import android.text.TextUtils;

import androidx.compose.runtime.GarsaRioLogger;


import app.util2.CommonUtils2;

import com.renvozo.library.mtmediakit.ar.model.MTARBaseEffectModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBubbleModel;
import com.renvozo.library.mtmediakit.ar.model.MTARTextLayerModel;
import com.renvozo.library.mtmediakit.ar.model.MTARTextModel;
import com.renvozo.library.mtmediakit.constants.MTARAnimationPlace;
import com.renvozo.library.mtmediakit.constants.MTAREffectType;
import com.renvozo.library.mtmediakit.effect.config.MTRangeConfig;
import com.renvozo.library.mtmediakit.effect.keyframe.KeyFrameForEffectBusiness;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.formula.MTFormulaUtils;
import com.renvozo.mvar.MTARFilterTrack;
import com.renvozo.mvar.MTARLabelTrack;

import java.lang.ref.Reference;
import java.util.HashMap;

import keyframe.TextKeyFrameBusiness;
import app.garsario.serial.ClassTagRegistry;
import app.garsario.serial.TimeLineUtils;

/**
 * The track type is `MTARLabelTrack` and the model type is `MTARTextModel`; inherited fields such
 * as `track`, `model` and `trackSynced` come from `BubbleEffect`.
 */
public final class MTARTextEffect extends BubbleEffect<MTARLabelTrack, MTARTextModel> {

   public MTARTextEffect(MTARTextModel textModel) {
      super(textModel);
   }

   /**
    * Returns null when the created track fails `TimeLineUtils.isTrackValid`. Keyframes are
    * initialised before that check, so they are set up even for an effect that is then dropped.
    */
   public static MTARTextEffect create(String path, long startTime, long duration) {
      MTARTextModel textModel = (MTARTextModel)AREffectBase.createModel(MTAREffectType.TYPE_TEXT, path, startTime, duration);
      MTARTextEffect effect = new MTARTextEffect(textModel);
      MTARLabelTrack labelTrack = effect.track;
      effect.initKeyFrames();
      if (!TimeLineUtils.isTrackValid(labelTrack)) {
         effect = null;
      } else {
         // Writes the track's own start position, duration and id back into the model, so the
         // model follows the track rather than the `startTime` and `duration` arguments.
         effect.model.changeBaseAttribute(textModel.getConfigPath(), labelTrack.getStartPos(), labelTrack.getDuration(), labelTrack.getTrackID(), effect.effectType);
         effect.track.setModelFamily(MTFormulaUtils.convertMTFormulaFamilyToString(4));
         effect.track.setModelFamilySec(MTFormulaUtils.convertMTFormulaFamilyToString(41));
         effect.setTouchEventLimitMode2(2);
         effect.setVertexMarkFlags();
         MTARTextModel effectModel = effect.model;
         Reference hostRef = effect.hostRef;
         // The host is passed only when `hostRef` and its referent are both non-null; otherwise
         // `fillTextModels` receives null along with the effect's path.
         effectModel.fillTextModels(hostRef != null && hostRef.get() != null ? effect.hostRef.get() : null, effect.path);
      }

      return effect;
   }

   /**
    * Binds the model in the base class, loads the public parameter config, and turns on face
    * tracing. It copies the model's filter alpha to the track only when that alpha is not
    * -Float.MAX_VALUE and the track is valid. It then replaces `pendingRunnable` with a new
    * `TaskRunner`, and it returns true in every case.
    */
   @Override
   public boolean bindModel(MTBaseEffectModel baseModel) {
      super.bindModel(baseModel);
      this.setPublicConfig2(this.model.getPublicParamConfigPath());
      this.faceTracingEnabled = true;

      // -3.4028235E38F equals -Float.MAX_VALUE; when the stored alpha has exactly this value,
      // neither the model nor the track alpha is touched.
      if (((MTARBaseEffectModel)this.model).getFilterAlpha() != -3.4028235E38F) {
         float filterAlpha = ((MTARBaseEffectModel)this.model).getFilterAlpha();
         if (this.isTrackValid() && this.model != null) {
            if (!CommonUtils2.isFiniteFloat(filterAlpha)) {
               filterAlpha = ((MTARBaseEffectModel)this.model).getFilterAlpha();
            }

            ((MTARBaseEffectModel)this.model).setFilterAlpha(filterAlpha);
            ((MTARFilterTrack)this.track).setFilterAlpha(filterAlpha);
            // Only this method and `setText` call `notifyEditor` in this class; the other setters
            // change the model and track silently.
            this.notifyEditor();
         }
      }

      // The new `TaskRunner` is created on every bind, so binding a second time replaces any
      // earlier runnable.
      this.pendingRunnable = new TaskRunner(this, 2);
      return true;
   }

   /**
    * When the track is valid and the model exists, it runs the base extraction first and then
    * copies the track's current filter alpha into the model. The returned object is the effect's
    * own model, not a separate copy. With an invalid track or a null model it logs a warning and
    * returns null.
    */
   @Override
   public <T extends MTBaseEffectModel> T extractModel() {
      if (this.isTrackValid() && this.model != null) {
         super.extractModel();
      } else {
         GarsaRioLogger.logWarning("MTARTextEffect", new StringBuilder("cannot extractChangeDataToModel, ").append(this.model).toString());
      }

      T extracted = null;
      MTARTextModel textModel;
      if (this.isTrackValid() && this.model != null) {
         textModel = this.model;
         float filterAlpha;
         if (this.isTrackValid()) {
            filterAlpha = ((MTARFilterTrack)this.track).getFilterAlpha();
         } else {
            filterAlpha = 0.0F;
         }

         textModel.setFilterAlpha(filterAlpha);
         extracted = (T)this.model;
      }

      return extracted;
   }

   /**
    * Builds the label track from the model's config path, start time and duration, with an empty
    * string as the second argument.
    */
   @Override
   public MTITrack createTrack(MTARBaseEffectModel baseModel) {
      return MTARLabelTrack.create(baseModel.getConfigPath(), "", baseModel.getStartTime(), baseModel.getDuration());
   }

   /**
    * Mutates `info` and returns the same object. A null params map is replaced by an empty
    * `HashMap`. Key 4106 is set to 0.0F only when it is absent, so an existing value for it is
    * kept.
    */
   public static MTARLabelTrack.MTARLabelTrackKeyframeInfo ensureKeyframeParams(MTARLabelTrack.MTARLabelTrackKeyframeInfo info) {
      if (info.params == null) {
         info.params = new HashMap<>(0);
      }

      if (!info.params.containsKey(4106)) {
         info.params.put(4106, 0.0F);
      }

      return info;
   }

   /**
    * Each call returns a new `TextKeyFrameBusiness` with this effect assigned to `b` before it is
    * returned.
    */
   @Override
   public KeyFrameForEffectBusiness createKeyFrameBusiness() {
      KeyFrameForEffectBusiness business = new TextKeyFrameBusiness();
      business.b = this;
      return business;
   }

   /**
    * Loads the config path into the track only; the model is not updated here, and nothing happens
    * when the track is invalid.
    */
   @Override
   public void setPublicConfig2(String configPath) {
      if (this.isTrackValid()) {
         this.track.loadPublicParamConfiguration(configPath);
      }

   }

   /**
    * After the base class applies its part, this replays size, outline border minimum, every text
    * layer, the flip flag, the last enabled layer, the blend mode and four animation places, then
    * refreshes keyframes. Layer setters resolve their target through `getEnableLayerId`, so each
    * layer must be enabled on the track before its attributes are applied.
    */
   @Override
   public void applyModel(MTARBubbleModel bubbleModel) {
      super.applyModel(bubbleModel);
      int width = bubbleModel.getWidth();
      int height = bubbleModel.getHeight();
      // Width and height are applied only when both are nonzero and at least one differs from the
      // track size after truncating that size to int. For example, a model of 720x1280 against a
      // track of 720.6x1280 gives (int)720.6 = 720, so nothing is written.
      if (width != 0 && height != 0) {
         if (this.isTrackValid()) {
            if (width != (int)(this.isTrackValid() ? this.track.getWidth() : 0.0F) || height != (int)(this.isTrackValid() ? this.track.getHeight() : 0.0F)) {
               this.model.setWidth(width);
               this.model.setHeight(height);
               this.track.setWidthAndHeight(width, height);
            }
         }
      }

      int outlineBorderMinValue = bubbleModel.getLocalLayerOutlineBorderMinValue();
      if (this.isTrackValid()) {
         this.model.setLocalLayerOutlineBorderMinValue(outlineBorderMinValue);
         this.track.setLocalLayerOutlineBorderMinValue(outlineBorderMinValue);
      }

      // `bubbleModel` is cast to `MTARTextModel` on each access, so passing any other bubble model
      // throws `ClassCastException` here.
      for(int layerIndex = 0; layerIndex < ((MTARTextModel)bubbleModel).getTextLayerModes().size(); ++layerIndex) {
         MTARTextLayerModel layerModel = ((MTARTextModel)bubbleModel).getTextLayerModes().get(layerIndex);
         // Enabling the layer first matters. Once the track is synced, `getEnableLayerId` reads
         // the track, so every `...OnEnableId` model write below is keyed to this layer.
         this.track.setEnableLayerId(layerModel.getLayerId());
         // The same bubble-wide alpha is applied again on every layer pass.
         this.setAlpha2(bubbleModel.getAlpha());
         // `setArrange` throws `IllegalStateException` for any arrange type other than 1 or 2.
         // That aborts the rest of `applyModel`, and earlier layers stay applied.
         this.setArrange(layerModel.getArrangeType());
         this.setText(layerModel.getText());
         this.setFontColor(layerModel.getFontColor());
         this.setFontAlpha(layerModel.getFontAlpha());
         int backgroundColor = layerModel.getBackgroundColor();
         float backgroundMarginX = layerModel.getBackgroundMarginX();
         float backgroundMarginY = layerModel.getBackgroundMarginY();
         float backgroundMarginZ = layerModel.getBackgroundMarginZ();
         float backgroundMarginW = layerModel.getBackgroundMarginW();
         float backgroundRoundWeight = layerModel.getBackgroundRoundWeight();
         if (this.isTrackValid()) {
            // Background colour, margins and round weight are written explicitly here.
            // `setBackgroundVisible` later in the loop re-enables or disables the background from
            // the track's stored attributes, so the values must be set before the visibility flag.
            this.model.setBackgroundOnEnableId(this.getEnableLayerId(), backgroundColor, backgroundMarginX, backgroundMarginY, backgroundMarginZ, backgroundMarginW, backgroundRoundWeight);
            this.track.enableBackColor(backgroundColor, backgroundMarginX, backgroundMarginY, backgroundMarginZ, backgroundMarginW, backgroundRoundWeight);
         }

         this.setBackgroundCornerRadius(layerModel.getBackgroundRoundWeight());
         this.setBackgroundAlpha(layerModel.getBackgroundAlpha());
         int shadowColor = layerModel.getShadowColor();
         float shadowOffsetX = layerModel.getShadowOffsetX();
         float shadowOffsetY = layerModel.getShadowOffsetY();
         float shadowBlurRadius = layerModel.getShadowBlurRadius();
         if (this.isTrackValid()) {
            this.model.setShadowOnEnableId(this.getEnableLayerId(), shadowColor, shadowOffsetX, shadowOffsetY, shadowBlurRadius);
            this.track.enableShadow(shadowColor, shadowOffsetX, shadowOffsetY, shadowBlurRadius);
         }

         this.setShadowAlpha(layerModel.getShadowAlpha());
         this.setStrokeColor(layerModel.getStrokeColor());
         this.setStrokeSize(layerModel.getStrokeSize());
         this.setStrokeAlpha(layerModel.getStrokeAlpha());
         int outerGlowColor = layerModel.getOuterGlowColor();
         float outerGlowBlur = layerModel.getOuterGlowBlur();
         float outerGlowWidth = layerModel.getOuterGlowWidth();
         if (this.isTrackValid()) {
            this.model.setOuterGlowOnEnableId(this.getEnableLayerId(), outerGlowColor, outerGlowBlur, outerGlowWidth);
            this.track.enableGlow(outerGlowColor, outerGlowBlur, outerGlowWidth);
         }

         this.setOuterGlowAlpha(layerModel.getOuterGlowAlpha());
         this.setFontFamilyPath(layerModel.getFontFamilyPath());
         String[] fallbackFontLibraries = layerModel.getFallbackFontLibraries();
         if (this.isTrackValid() && fallbackFontLibraries != null) {
            this.model.setFallbackFontLibrariesOnEnableId(this.getEnableLayerId(), fallbackFontLibraries);
            this.track.setFallbackFontLibraries(fallbackFontLibraries);
         }

         this.setFontSize(layerModel.getFontSize());
         this.setHAlignment(layerModel.getHAlignment());
         this.setVAlignment(layerModel.getVAlignment());
         this.setBold(layerModel.isBold());
         int overflow = layerModel.getOverflow();
         if (this.isTrackValid()) {
            this.model.setOverflowOnEnableId(this.getEnableLayerId(), overflow);
            // Only overflow values 0 to 3 reach the track. Any other value is still stored in the
            // model and logged, but the track keeps its previous overflow.
            switch (overflow) {
               case 0:
                  this.track.setOverflow(0);
                  break;
               case 1:
                  this.track.setOverflow(1);
                  break;
               case 2:
                  this.track.setOverflow(2);
                  break;
               case 3:
                  this.track.setOverflow(3);
            }

            GarsaRioLogger.logInfo("MTARTextEffect", "set overflow： " + overflow);
         }

         this.setItalic(layerModel.isItalic());
         this.setLineSpace(layerModel.getLineSpace());
         this.setUnderLine(layerModel.isUnderLine());
         this.setWordSpace(layerModel.getWordSpace());
         this.setStrikeThrough(layerModel.isStrikeThrough());
         // The four visibility setters run after all colour, size and blur values for the layer.
         // When a flag is true, they rebuild each effect from the attributes the track now holds.
         this.setShadowVisible(layerModel.isShadowVisible());
         this.setOuterGlowVisible(layerModel.isOuterGlowVisible());
         this.setBackgroundVisible(layerModel.isBackgroundVisible());
         this.setStrokeVisible(layerModel.isStrokeVisible());
         int arTextLayout = layerModel.getArTextLayout();
         if (this.isTrackValid()) {
            this.model.setArTextLayoutOnEnableId(this.getEnableLayerId(), arTextLayout);
            this.track.setARTextLayout(arTextLayout);
         }
      }

      boolean enableArrangeChangeBorder = ((MTARTextModel)bubbleModel).isEnableArrangeChangeBorder();
      if (this.isTrackValid()) {
         this.model.setEnableArrangeChangeBorder(enableArrangeChangeBorder);
         // The model's `enableArrangeChangeBorder` flag is sent to the track through
         // `setEnableFlip`.
         this.track.setEnableFlip(enableArrangeChangeBorder);
      }

      // Restores the layer that was last enabled when the model was saved, after the loop has left
      // the final iterated layer enabled.
      this.setLastEnableLayer(((MTARTextModel)bubbleModel).getLastEnableLayerId());
      this.animationEditor = this.getAnimationEditor();
      this.animationEditor.setBlendMode(bubbleModel.getBlendMode());
      // Each of the four animation places follows the same rule. A non-null animation with a
      // non-empty config path is run, and its duration, speed and start time are set. Otherwise
      // that place is cleared, so a missing animation removes any one already present.
      if (bubbleModel.getInPlaceAnimation() != null && !TextUtils.isEmpty(bubbleModel.getInPlaceAnimation().getConfigPath())) {
         this.animationEditor.runAnimation(MTARAnimationPlace.PLACE_IN, bubbleModel.getInPlaceAnimation().getConfigPath());
         this.animationEditor.setAnimationDuration(MTARAnimationPlace.PLACE_IN, bubbleModel.getInPlaceAnimation().getDuration());
         this.animationEditor.setAnimationSpeed(MTARAnimationPlace.PLACE_IN, bubbleModel.getInPlaceAnimation().getSpeed());
         this.animationEditor.setAnimationStartTime(MTARAnimationPlace.PLACE_IN, bubbleModel.getInPlaceAnimation().getStartTime());
      } else {
         this.animationEditor.clearAnimation(MTARAnimationPlace.PLACE_IN);
      }

      if (bubbleModel.getMidPlaceAnimation() != null && !TextUtils.isEmpty(bubbleModel.getMidPlaceAnimation().getConfigPath())) {
         this.animationEditor.runAnimation(MTARAnimationPlace.PLACE_MID, bubbleModel.getMidPlaceAnimation().getConfigPath());
         this.animationEditor.setAnimationDuration(MTARAnimationPlace.PLACE_MID, bubbleModel.getMidPlaceAnimation().getDuration());
         this.animationEditor.setAnimationSpeed(MTARAnimationPlace.PLACE_MID, bubbleModel.getMidPlaceAnimation().getSpeed());
         this.animationEditor.setAnimationStartTime(MTARAnimationPlace.PLACE_MID, bubbleModel.getMidPlaceAnimation().getStartTime());
      } else {
         this.animationEditor.clearAnimation(MTARAnimationPlace.PLACE_MID);
      }

      if (bubbleModel.getOutPlaceAnimation() != null && !TextUtils.isEmpty(bubbleModel.getOutPlaceAnimation().getConfigPath())) {
         this.animationEditor.runAnimation(MTARAnimationPlace.PLACE_OUT, bubbleModel.getOutPlaceAnimation().getConfigPath());
         this.animationEditor.setAnimationDuration(MTARAnimationPlace.PLACE_OUT, bubbleModel.getOutPlaceAnimation().getDuration());
         this.animationEditor.setAnimationSpeed(MTARAnimationPlace.PLACE_OUT, bubbleModel.getOutPlaceAnimation().getSpeed());
         this.animationEditor.setAnimationStartTime(MTARAnimationPlace.PLACE_OUT, bubbleModel.getOutPlaceAnimation().getStartTime());
      } else {
         this.animationEditor.clearAnimation(MTARAnimationPlace.PLACE_OUT);
      }

      if (bubbleModel.getLoopPlaceAnimation() != null && !TextUtils.isEmpty(bubbleModel.getLoopPlaceAnimation().getConfigPath())) {
         this.animationEditor.runAnimation(MTARAnimationPlace.PLACE_LOOP, bubbleModel.getLoopPlaceAnimation().getConfigPath());
         this.animationEditor.setAnimationDuration(MTARAnimationPlace.PLACE_LOOP, bubbleModel.getLoopPlaceAnimation().getDuration());
         this.animationEditor.setAnimationSpeed(MTARAnimationPlace.PLACE_LOOP, bubbleModel.getLoopPlaceAnimation().getSpeed());
         this.animationEditor.setAnimationStartTime(MTARAnimationPlace.PLACE_LOOP, bubbleModel.getLoopPlaceAnimation().getStartTime());
      } else {
         this.animationEditor.clearAnimation(MTARAnimationPlace.PLACE_LOOP);
      }

      this.refreshKeyFrames();
   }

   /**
    * Returns null for an invalid track. Otherwise it builds a new effect with the same path, start
    * and duration, converts the extracted model to `MTARTextModel`, and binds it to the new
    * effect.
    */
   @Override
   public MTARTextEffect clone() {
      if (!this.isTrackValid()) {
         return null;
      } else {
         MTARTextEffect copy = create(this.path, this.getStartTime(), this.duration);
         MTARTextModel copiedModel = ClassTagRegistry.convert(this.extractModel(), MTARTextModel.class);
         // The copied model takes the new effect's `specialId`, so the clone keeps its own
         // identity instead of the source's.
         copiedModel.setSpecialId(copy.specialId);
         // The range config is cloned rather than shared between the two effects.
         copiedModel.setAttrsConfig((MTRangeConfig)this.rangeConfig.clone());
         copy.bindModel(copiedModel);
         return copy;
      }
   }

   @Override
   public void syncTrackState() {
      super.syncTrackState();
   }

   /**
    * Maps arrange type 1 to track layout 0 and 2 to layout 1. The model is written before the
    * switch, so an unexpected value is stored in the model before the exception is thrown.
    */
   public void setArrange(int arrange) {
      if (this.isTrackValid()) {
         this.model.setArrangeOnEnableId(this.getEnableLayerId(), arrange);
         switch (arrange) {
            case 1:
               this.track.setLayout(0);
               return;
            case 2:
               this.track.setLayout(1);
               return;
            default:
               throw new IllegalStateException("Unexpected value: " + arrange);
         }
      }
   }

   /**
    * Besides updating the model and the track, this notifies the editor so the text change is
    * reported.
    */
   public void setText(String text) {
      if (this.isTrackValid()) {
         this.model.setTextOnEnableId(this.getEnableLayerId(), text);
         this.track.setString(text);
         this.notifyEditor();
      }
   }

   /**
    * Like the other per-layer setters, the value goes to the model under `getEnableLayerId()` and
    * then to the track; with an invalid track, neither one changes.
    */
   public void setFontColor(int color) {
      if (this.isTrackValid()) {
         this.model.setFontColorOnEnableId(this.getEnableLayerId(), color);
         this.track.setFontColor(color);
      }
   }

   public void setFontAlpha(float alpha) {
      if (this.isTrackValid()) {
         this.model.setFontAlphaOnEnableId(this.getEnableLayerId(), alpha);
         this.track.setFontAlpha(alpha);
      }
   }

   public void setBackgroundCornerRadius(float radius) {
      if (this.isTrackValid()) {
         this.model.setBackgroundCornerRadiusOnEnableId(this.getEnableLayerId(), radius);
         this.track.setBackgroundCornerRoundWeight(radius);
      }
   }

   public void setBackgroundAlpha(float alpha) {
      if (this.isTrackValid()) {
         this.model.setBackgroundAlphaOnEnableId(this.getEnableLayerId(), alpha);
         this.track.setBackColorAlpha(alpha);
      }
   }

   /**
    * Showing the shadow re-enables it with the colour, offset and blur the track currently holds,
    * so earlier values come back. Hiding it calls `disableShadow` but leaves the stored values in
    * place.
    */
   public void setShadowVisible(boolean visible) {
      if (this.isTrackValid()) {
         this.model.setShadowVisibleOnEnableId(this.getEnableLayerId(), visible);
         if (visible) {
            this.track.enableShadow(this.track.getARLabelAttrib().mShadowColor, this.track.getARLabelAttrib().mShadowOffet.x, this.track.getARLabelAttrib().mShadowOffet.y, this.track.getARLabelAttrib().mShadowBlurRadius);
         } else {
            this.track.disableShadow();
         }
      }

   }

   public void setShadowAlpha(float alpha) {
      if (this.isTrackValid()) {
         this.model.setShadowAlphaOnEnableId(this.getEnableLayerId(), alpha);
         this.track.setShadowAlpha(alpha);
      }
   }

   /**
    * Only the X offset changes; the shadow is re-applied through `enableShadow` with the track's
    * current colour, Y offset and blur radius.
    */
   public void setShadowOffsetX(float offsetX) {
      if (this.isTrackValid()) {
         this.model.setShadowOffsetXOnEnableId(this.getEnableLayerId(), offsetX);
         this.track.enableShadow(this.track.getARLabelAttrib().mShadowColor, offsetX, this.track.getARLabelAttrib().mShadowOffet.y, this.track.getARLabelAttrib().mShadowBlurRadius);
      }
   }

   /**
    * Only the Y offset changes; the colour, X offset and blur radius are read back from the
    * track's attributes.
    */
   public void setShadowOffsetY(float offsetY) {
      if (this.isTrackValid()) {
         this.model.setShadowOffsetYOnEnableId(this.getEnableLayerId(), offsetY);
         this.track.enableShadow(this.track.getARLabelAttrib().mShadowColor, this.track.getARLabelAttrib().mShadowOffet.x, offsetY, this.track.getARLabelAttrib().mShadowBlurRadius);
      }
   }

   public void setBackgroundVisible(boolean visible) {
      if (this.isTrackValid()) {
         this.model.setBackgroundVisibleOnEnableId(this.getEnableLayerId(), visible);
         if (visible) {
            // The four margins come from two points. `mBackLr` x and y and `mBackTb` x and y are
            // passed in the same X, Y, Z, W order that `applyModel` uses.
            PointF backLr = this.track.getARLabelAttrib().mBackLr;
            PointF backTb = this.track.getARLabelAttrib().mBackTb;
            this.track.enableBackColor(this.track.getARLabelAttrib().mBackColor, backLr.x, backLr.y, backTb.x, backTb.y, this.track.getARLabelAttrib().mBackRoundWeight);
         } else {
            this.track.disableBackColor();
         }
      }

   }

   /**
    * Showing the glow re-enables it from the track's stored glow colour, blur and stroke width;
    * hiding it uses `disableEffect(3)`.
    */
   public void setOuterGlowVisible(boolean visible) {
      if (this.isTrackValid()) {
         this.model.setOuterGlowVisibleOnEnableId(this.getEnableLayerId(), visible);
         if (visible) {
            this.track.enableGlow(this.track.getARLabelAttrib().mGlowColor, this.track.getARLabelAttrib().mGlowBlur, this.track.getARLabelAttrib().mGlowStrokeWidth);
         } else {
            this.track.disableEffect(3);
         }
      }

   }

   /**
    * Showing the stroke re-enables the outline with the track's stored colour and size; hiding it
    * calls `disableOutline`.
    */
   public void setStrokeVisible(boolean visible) {
      if (this.isTrackValid()) {
         this.model.setStrokeVisibleOnEnableId(this.getEnableLayerId(), visible);
         if (visible) {
            this.track.enableOutline(this.track.getARLabelAttrib().mOutlineColor, this.track.getARLabelAttrib().mOutlineSize);
         } else {
            this.track.disableOutline();
         }
      }

   }

   public void setFontFamilyPath(String fontFamilyPath) {
      if (this.isTrackValid()) {
         this.model.setFontFamilyPathOnEnableId(this.getEnableLayerId(), fontFamilyPath);
         this.track.setFontFamily(fontFamilyPath);
      }
   }

   public void setFontSize(float fontSize) {
      if (this.isTrackValid()) {
         this.model.setFontSizeOnEnableId(this.getEnableLayerId(), fontSize);
         this.track.setFontSize(fontSize);
      }
   }

   /**
    * Before the track is synced, the count is the size of the model's layer list. After syncing it
    * is the track's layer count, or 0 when the track is invalid.
    */
   public int getLayerCount() {
      if (!this.trackSynced) {
         return this.model.getTextLayerModes().size();
      } else {
         return this.isTrackValid() ? this.track.getLayerCounts() : 0;
      }
   }

   /**
    * Only alignments 0, 1 and 2 reach the track. Other values are stored in the model and logged,
    * while the track keeps its current alignment.
    */
   public void setHAlignment(int alignment) {
      if (this.isTrackValid()) {
         this.model.setHAlignmentOnEnableId(this.getEnableLayerId(), alignment);
         switch (alignment) {
            case 0:
               this.track.setHAlignment(0);
               break;
            case 1:
               this.track.setHAlignment(1);
               break;
            case 2:
               this.track.setHAlignment(2);
         }

         GarsaRioLogger.logInfo("MTARTextEffect", "set hAlignment：" + alignment);
      }

   }

   /**
    * Same rule as `setHAlignment`: values outside 0 to 2 are recorded and logged but not sent to
    * the track.
    */
   public void setVAlignment(int alignment) {
      if (this.isTrackValid()) {
         this.model.setVAlignmentOnEnableId(this.getEnableLayerId(), alignment);
         switch (alignment) {
            case 0:
               this.track.setVAlignment(0);
               break;
            case 1:
               this.track.setVAlignment(1);
               break;
            case 2:
               this.track.setVAlignment(2);
         }

         GarsaRioLogger.logInfo("MTARTextEffect", "set vAlignment：" + alignment);
      }

   }

   public void setLineSpace(float lineSpace) {
      if (this.isTrackValid()) {
         this.model.setLineSpaceOnEnableId(this.getEnableLayerId(), lineSpace);
         this.track.setLineSpacing(lineSpace);
      }
   }

   /**
    * Each call either enables or disables bold on the track, so passing false always clears it.
    */
   public void setBold(boolean bold) {
      if (this.isTrackValid()) {
         this.model.setBoldOnEnableId(this.getEnableLayerId(), bold);
         if (bold) {
            this.track.enableBold();
         } else {
            this.track.disableBold();
         }
      }

   }

   /**
    * Unlike the other setters, this one logs an error when the track is invalid instead of
    * returning silently.
    */
   public void setItalic(boolean italic) {
      if (this.isTrackValid()) {
         this.model.setItalicOnEnableId(this.getEnableLayerId(), italic);
         if (italic) {
            this.track.enableItalic();
         } else {
            this.track.disableEffect(4);
         }
      } else {
         GarsaRioLogger.logError("MTARTextEffect", "cannot setItalic, track is not valid");
      }

   }

   public void setUnderLine(boolean underLine) {
      if (this.isTrackValid()) {
         this.model.setUnderLineOnEnableId(this.getEnableLayerId(), underLine);
         if (underLine) {
            this.track.enableUnderline();
         } else {
            this.track.disableEffect(6);
         }
      }

   }

   public void setStrikeThrough(boolean strikeThrough) {
      if (this.isTrackValid()) {
         this.model.setStrikeThroughOnEnableId(this.getEnableLayerId(), strikeThrough);
         if (strikeThrough) {
            this.track.enableStrikeThrough();
         } else {
            this.track.disableEffect(7);
         }
      }

   }

   public void setOuterGlowAlpha(float alpha) {
      if (this.isTrackValid()) {
         this.model.setOuterGlowAlphaOnEnableId(this.getEnableLayerId(), alpha);
         this.track.setGlowAlpha(alpha);
      }
   }

   /**
    * Re-enables the glow with the track's current colour and blur, changing only the stroke width.
    */
   public void setOuterGlowStrokeWidth(float strokeWidth) {
      if (this.isTrackValid()) {
         this.model.setOuterGlowStrokeWidthOnEnableId(this.getEnableLayerId(), strokeWidth);
         this.track.enableGlow(this.track.getARLabelAttrib().mGlowColor, this.track.getARLabelAttrib().mGlowBlur, strokeWidth);
      }
   }

   /**
    * Re-enables the outline with the new colour and the track's current outline size.
    */
   public void setStrokeColor(int color) {
      if (this.isTrackValid()) {
         this.model.setStrokeColorOnEnableId(this.getEnableLayerId(), color);
         this.track.enableOutline(color, this.track.getARLabelAttrib().mOutlineSize);
      }
   }

   /**
    * Re-enables the outline with the track's current outline colour and the new size.
    */
   public void setStrokeSize(float size) {
      if (this.isTrackValid()) {
         this.model.setStrokeSizeOnEnableId(this.getEnableLayerId(), size);
         this.track.enableOutline(this.track.getARLabelAttrib().mOutlineColor, size);
      }
   }

   public void setStrokeAlpha(float alpha) {
      if (this.isTrackValid()) {
         this.model.setStrokeAlphaOnEnableId(this.getEnableLayerId(), alpha);
         this.track.setOutlineAlpha(alpha);
      }
   }

   public void setWordSpace(float wordSpace) {
      if (this.isTrackValid()) {
         this.model.setWordSpaceOnEnableId(this.getEnableLayerId(), wordSpace);
         this.track.setTextSpacing(wordSpace);
      }
   }

   /**
    * Gives the layer id that every `...OnEnableId` model write is keyed by. Before syncing, it
    * returns the model's last enabled id and logs an error when that id is -1, but still returns
    * -1. After syncing it returns the track's enabled id, or -1 when the track is invalid.
    */
   public int getEnableLayerId() {
      if (!this.trackSynced) {
         if (this.model.getLastEnableLayerId() == -1) {
            GarsaRioLogger.logError("MTARTextEffect", "please enableLayer first");
         }

         return this.model.getLastEnableLayerId();
      } else {
         return this.isTrackValid() ? this.track.getEnableLayerId() : -1;
      }
   }

   /**
    * An id at or beyond the layer count only triggers a log entry; the id is still stored. For
    * example, with 2 layers an id of 2 logs "layerSize is: 2 but layerId is : 2" and the model
    * keeps 2. The track is updated only when it is valid and the id is not -1.
    */
   public void setLastEnableLayer(int layerId) {
      if (layerId >= this.getLayerCount()) {
         GarsaRioLogger.logError("MTARTextEffect", new StringBuilder("layerSize is: ").append(this.getLayerCount()).append(" but layerId is : ").append(layerId).toString());
      }

      this.model.setLastEnableLayerId(layerId);
      if (this.isTrackValid() && layerId != -1) {
         this.track.setEnableLayerId(layerId);
      }

   }

   /**
    * Before syncing, this reads the model's font size for the enabled layer. After syncing it
    * reads the track, returning 0.0F when the track is invalid.
    */
   public float getFontSize() {
      if (!this.trackSynced) {
         return this.model.getFontSizeOnEnableId(this.getEnableLayerId());
      } else {
         return this.isTrackValid() ? this.track.getFontSize() : 0.0F;
      }
   }
}
