/*
 * Turns a sticker model into a render track and keeps the model and the track in step.
 * createSticker builds the model and the effect, checks the effect's track, then copies the
 * track's timing and id back into the model and sets placement, model families and touch limits by
 * sticker type. createTrack picks the track kind from the sticker type. bindModel and applyModel
 * replay saved model state onto the track, including beauty setup for AR stickers and animations
 * for the in, mid, out and loop places. clone rebuilds a sticker through createSticker.
 */
package app.ar.effect;

import android.text.TextUtils;

import androidx.compose.runtime.GarsaRioLogger;

import app.garsario.serial.TimeLineUtils;

import raltedex.ARManager;

import com.renvozo.library.mtmediakit.ar.model.MTARBaseEffectModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBubbleModel;
import com.renvozo.library.mtmediakit.ar.model.MTARStickerModel;
import com.renvozo.library.mtmediakit.constants.MTARAnimationPlace;
import com.renvozo.library.mtmediakit.constants.MTAREffectActionRange;
import com.renvozo.library.mtmediakit.constants.MTAREffectType;
import com.renvozo.library.mtmediakit.constants.MTARStickerType;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVConfig;
import com.renvozo.media.mtmvcore.formula.MTFormulaUtils;
import com.renvozo.mvar.MTARAttribsTrack;
import com.renvozo.mvar.MTARFilterTrack;
import com.renvozo.mvar.MTARFrameTrack;

import java.lang.ref.WeakReference;

import arcore.DetectionSession;

import app.editor.MTEditHelper;

/**
 * A BubbleEffect over a generic MTITrack. Frame, AR, customer and clip sticker types each take
 * their own branch in the methods below.
 */
public final  class StickerEffect extends BubbleEffect<MTITrack, MTARStickerModel> {

  /**
   * After the superclass binds the model, face tracing is switched on. Clip stickers replay the
   * model through applyModel. Other non-AR types leave a TaskRunner in pendingRunnable to run
   * later. AR stickers with a non-empty beauty config path set up beauty on their track. Every
   * path returns true.
   */
  @Override
  public final boolean bindModel(MTBaseEffectModel effectModel) {
    super.bindModel(effectModel);
    faceTracingEnabled = true;

    if (model.getStickerType() != MTARStickerType.TYPE_AR_STICKER) {

      if (model.getStickerType() == MTARStickerType.TYPE_CLIP_STICKER) {
        applyModel((MTARBubbleModel) model);
      } else {
        pendingRunnable = new TaskRunner(this, 0);
      }
    }

    else if (model.getStickerType() == MTARStickerType.TYPE_AR_STICKER && !TextUtils.isEmpty(model.getBeautyConfigPath())) {


      String configPath = model.getBeautyConfigPath();
      int zLevel = model.getBeautyZLevel();

      // Beauty is only set up on a valid MTARFilterTrack, which is the kind createTrack makes for
      // AR stickers. Any other track kind skips it without error.
      if (isTrackValid()) {
        if (track instanceof MTARFilterTrack) {
          model.setBeautyConfigPath(configPath);
          model.setBeautyZLevel(zLevel);
          ((MTARFilterTrack) track).setupBeauty(configPath, 0x00000003, zLevel);
        }
      }
    }

    return true;
  }

  /**
   * Chooses the track kind from the sticker type. Frame stickers load a frame track from the
   * config path, and AR stickers load a filter track. Customer stickers build a frame track from
   * an image at the model's width and height. Clip stickers get their track from the editor's
   * track factory.
   */
  @Override
  public final MTITrack createTrack(MTARBaseEffectModel effectModel) {

    MTARStickerModel stickerModel = (MTARStickerModel) effectModel;

    MTITrack arTrack = null;

    if (stickerModel.getStickerType() == MTARStickerType.TYPE_FRAME_STICKER) {
      arTrack = MTARFrameTrack.create(effectModel.getConfigPath(),
          effectModel.getStartTime(), effectModel.getDuration());
    }

    else if (stickerModel.getStickerType() == MTARStickerType.TYPE_AR_STICKER) {
      arTrack = MTARFilterTrack.create(
          effectModel.getConfigPath(),
          effectModel.getStartTime(),
          effectModel.getDuration() );
    }

    else if (stickerModel.getStickerType() == MTARStickerType.TYPE_CUSTOMER_STICKER) {
      arTrack = MTARFrameTrack.createWithImage(effectModel.getConfigPath(), stickerModel.getWidth(), stickerModel.getHeight(),
          effectModel.getStartTime(), effectModel.getDuration());
    }

    else if (stickerModel.getStickerType() == MTARStickerType.TYPE_CLIP_STICKER) {
      // Clip stickers get their track from the shared track factory
      DetectionSession session = ARManager.getInstance().timelineEditor;

      // The factory builds the track from the model's media clip and the editor's clip registry.
      // That call takes no timing, so the next two lines copy start and duration from the model.
      arTrack = ((MTEditHelper) (session.trackFactory != null ? new WeakReference<>(session.trackFactory) : null).get())
          .createTrack(stickerModel.getMediaClip(), getEditor().clipRegistry);
          arTrack.setStartPos(effectModel.getStartTime());
          arTrack.setDuration(effectModel.getDuration());
    }

    // Every track made here is set to repeat.
    arTrack.setRepeat( true);

    return arTrack;
  }

  /**
   * Returns null and logs a warning when the track is invalid or no model is bound. Otherwise the
   * superclass writes track state into the model, and the same model object is returned with an
   * unchecked cast to the caller's type.
   */
  @Override
  public final <T extends MTBaseEffectModel> T extractModel() {
    if (!isTrackValid() || model == null) {
      GarsaRioLogger.logWarning("MTARStickerEffect", new StringBuilder("cannot extractChangeDataToModel, ").append(model).toString());
      return null;
    }
    super.extractModel();
    return (T) model;
  }

  @Override
  public final void applyModel(  MTARBubbleModel bubbleModel) {
    super.applyModel(bubbleModel);

    // A clip sticker without an animation config path stops after the superclass step. It gets no
    // animation editor, blend mode or place animations.
    if (model.getStickerType() == MTARStickerType.TYPE_CLIP_STICKER &&
        TextUtils.isEmpty(bubbleModel.getAnimationConfigPath())) {
      return;
    }

    // The getter below creates the editor on first use, so the fields read next are in place.
    animationEditor = getAnimationEditor();

    String configPath = bubbleModel.getAnimationConfigPath();
    ((MTARBubbleModel) animationEditor.getOwner().model).setAnimationConfigPath(configPath);

    // An attribs track is only created when a path is set and the editor has no track yet. Because
    // of this, repeated applyModel calls do not add a second mix track to the timeline.
    if (TextUtils.isEmpty(((MTARBubbleModel) animationEditor.getOwner().model).getAnimationConfigPath()) == false && animationEditor.track == null) {
      // The attribs track spans the same start and duration as the owning sticker's track.
      MTARAttribsTrack attribsTrack = MTARAttribsTrack.create(
          (((MTARBubbleModel) animationEditor.getOwner().model).getAnimationConfigPath()),
          animationEditor.getOwner().track.getStartPos(), animationEditor.getOwner().track.getDuration());
      animationEditor.track = attribsTrack;

      // The attribs track is bound to the sticker's track before it joins the timeline as a mix
      // track, so it follows that track.
      attribsTrack.bind(animationEditor.getOwner().track, 5);

      animationEditor.getOwner().editorRef.get().getTimeline().addMixTrack(animationEditor.track);

    }

    this.animationEditor.setBlendMode(bubbleModel.getBlendMode());


    AnimationEditor editor = this.animationEditor;

    // A place animation only runs when it exists and has a non-empty config path. The editor is
    // then given duration, speed and start time, in that order, after runAnimation loads the
    // config.
    if (bubbleModel.getInPlaceAnimation() != null &&
        !TextUtils.isEmpty(bubbleModel.getInPlaceAnimation().getConfigPath())) {
      editor.runAnimation(MTARAnimationPlace.PLACE_IN,
          bubbleModel.getInPlaceAnimation().getConfigPath());
      editor.updateDuration(MTARAnimationPlace.PLACE_IN,
          bubbleModel.getInPlaceAnimation().getDuration());
      editor.setAnimationSpeed(MTARAnimationPlace.PLACE_IN,
          bubbleModel.getInPlaceAnimation().getSpeed());
      editor.updateStartTime(MTARAnimationPlace.PLACE_IN,
          bubbleModel.getInPlaceAnimation().getStartTime());
    }

    else {
      // Clearing the place when the model has no animation for it removes any animation left from
      // an earlier call.
      editor.clearAnimation(MTARAnimationPlace.PLACE_IN);
    }

    // The mid place follows the same rule: run and configure it when present, clear it otherwise.
    if (bubbleModel.getMidPlaceAnimation() != null &&
        !TextUtils.isEmpty(bubbleModel.getMidPlaceAnimation().getConfigPath())) {
      editor.runAnimation(MTARAnimationPlace.PLACE_MID,
          bubbleModel.getMidPlaceAnimation().getConfigPath());
      editor.updateDuration(MTARAnimationPlace.PLACE_MID,
          bubbleModel.getMidPlaceAnimation().getDuration());
      editor.setAnimationSpeed(MTARAnimationPlace.PLACE_MID,
          bubbleModel.getMidPlaceAnimation().getSpeed());
      editor.updateStartTime(MTARAnimationPlace.PLACE_MID,
          bubbleModel.getMidPlaceAnimation().getStartTime());
    }

    else {
      editor.clearAnimation(MTARAnimationPlace.PLACE_MID);
    }


    // The out place follows the same run-or-clear rule.
    if (bubbleModel.getOutPlaceAnimation() != null &&
        !TextUtils.isEmpty(bubbleModel.getOutPlaceAnimation().getConfigPath())) {
      editor.runAnimation(MTARAnimationPlace.PLACE_OUT,
          bubbleModel.getOutPlaceAnimation().getConfigPath());
      editor.updateDuration(MTARAnimationPlace.PLACE_OUT,
          bubbleModel.getOutPlaceAnimation().getDuration());
      editor.setAnimationSpeed(MTARAnimationPlace.PLACE_OUT,
          bubbleModel.getOutPlaceAnimation().getSpeed());
      editor.updateStartTime(MTARAnimationPlace.PLACE_OUT,
          bubbleModel.getOutPlaceAnimation().getStartTime());
    }

    else {
      editor.clearAnimation(MTARAnimationPlace.PLACE_OUT);
    }


    // The loop place follows the same run-or-clear rule.
    if (bubbleModel.getLoopPlaceAnimation() != null &&
        !TextUtils.isEmpty(bubbleModel.getLoopPlaceAnimation().getConfigPath())) {
      editor.runAnimation(MTARAnimationPlace.PLACE_LOOP,
          bubbleModel.getLoopPlaceAnimation().getConfigPath());
      editor.updateDuration(MTARAnimationPlace.PLACE_LOOP,
          bubbleModel.getLoopPlaceAnimation().getDuration());
      editor.setAnimationSpeed(MTARAnimationPlace.PLACE_LOOP,
          bubbleModel.getLoopPlaceAnimation().getSpeed());
      editor.updateStartTime(MTARAnimationPlace.PLACE_LOOP,
          bubbleModel.getLoopPlaceAnimation().getStartTime());
    }

    else {
      editor.clearAnimation(MTARAnimationPlace.PLACE_LOOP);
    }
  }



  /**
   * Returns null when the track is invalid or the sticker type matches no branch. The copy is
   * built through createSticker from the type, config path, start and duration alone. Customer
   * stickers also pass width and height, and clip stickers pass the media clip with an empty
   * config path.
   */
  @Override
  public final StickerEffect clone() {
    if (!isTrackValid()) {
      return null;
    }

    if (model.getStickerType() == MTARStickerType.TYPE_FRAME_STICKER) {

      MTARStickerType type = model.getStickerType();
      long startTime = model.getStartTime();
      long duration = model.getDuration();

      StickerEffect sticker = createSticker(null,
          model.getConfigPath(), startTime, duration, type, 0, 0);

      return sticker;

    } else if (model.getStickerType() == MTARStickerType.TYPE_AR_STICKER) {

      MTARStickerType type = model.getStickerType();
      long startTime = model.getStartTime();
      long duration = model.getDuration();

      StickerEffect sticker = createSticker(null,
          model.getConfigPath(), startTime, duration, type, 0, 0);

      return sticker;

    } else if (model.getStickerType() == MTARStickerType.TYPE_CUSTOMER_STICKER) {

      MTARStickerType type = model.getStickerType();
      String configPath = model.getConfigPath();
      long startTime = model.getStartTime();
      long duration = model.getDuration();
      int width = model.getWidth();
      int height = model.getHeight();

      StickerEffect sticker = createSticker(null,
          configPath, startTime, duration, type, width, height);

      return sticker;
    } else if (model.getStickerType() == MTARStickerType.TYPE_CLIP_STICKER) {

      MTARStickerType type = model.getStickerType();
      long startTime = model.getStartTime();
      long duration = model.getDuration();

      StickerEffect sticker = createSticker(model.getMediaClip(), "", startTime, duration, type, 0, 0);


      return sticker;
    }


    return null;
  }

  public StickerEffect(MTARStickerModel stickerModel) {
    super(stickerModel);
  }

  /**
   * Returns null when the new effect's track is not valid, so callers must check the result. Width
   * and height are truncated to int, so 120.7 becomes 120.
   */
  public static StickerEffect createSticker(  MTSingleMediaClip singleMediaClip,
      String configPath,
      long startTime,
      long duration,
      MTARStickerType stickerType,
      float width,
      float height) {

    // The base model comes from AREffectBase.createModel as a sticker effect and is cast to the
    // sticker model. Clip, type and size are set before the effect is built from it.
    MTARStickerModel arStickerModel = (MTARStickerModel) AREffectBase.createModel(MTAREffectType.TYPE_STICKER, configPath, startTime, duration);

    arStickerModel.setMediaClip(singleMediaClip);
    arStickerModel.setStickerType(stickerType);
    arStickerModel.setWidth((int) width);
    arStickerModel.setHeight((int) height);

    StickerEffect stickerEffect = new StickerEffect(arStickerModel);
    // The track is read from the effect right after construction. Key frames are set up before the
    // validity check.
    MTITrack arTrack = stickerEffect.track;
    stickerEffect.initKeyFrames();
    boolean trackInvalid = !TimeLineUtils.isTrackValid(arTrack);

    boolean created = false;
    if (trackInvalid==false) {

      // The model takes its start, duration and track id from the track that was actually made,
      // not from the arguments.
      arStickerModel.changeBaseAttribute(
          arStickerModel.getConfigPath(),
          arTrack.getStartPos(),
          arTrack.getDuration(),
          arTrack.getTrackID(), stickerEffect.effectType);

      // AR stickers get no placement. Frame stickers take their position from the track. Customer
      // and clip stickers are centred in the output size, for example at 540, 960 for 1080 by
      // 1920, with no flip, scale 1 and no rotation.
      if (arStickerModel.getStickerType() != MTARStickerType.TYPE_AR_STICKER) {
        if (stickerEffect.model.getStickerType() == MTARStickerType.TYPE_FRAME_STICKER) {
          stickerEffect.model.setBubblePositionByTrack(null, arTrack);
        } else {
          stickerEffect.model.setCenterX(MTMVConfig.getMVSizeWidth() / 2f);
          stickerEffect.model.setCenterY(MTMVConfig.getMVSizeHeight() / 2f);
          stickerEffect.model.setFlip(0);
          stickerEffect.model.setScaleX(1);
          stickerEffect.model.setScaleY(1);
          stickerEffect.model.setRotateAngle(0.0f);
        }
      }

      // Frame, AR and customer stickers share one primary model family and each take a different
      // secondary family. Clip stickers set neither.
      if (arStickerModel.getStickerType() == MTARStickerType.TYPE_FRAME_STICKER) {
        String modelFamily = MTFormulaUtils.convertMTFormulaFamilyToString(4);
        arTrack.setModelFamily(modelFamily);
        arTrack.setModelFamilySec(MTFormulaUtils.convertMTFormulaFamilyToString(43));
      }

      else if (arStickerModel.getStickerType() == MTARStickerType.TYPE_AR_STICKER) {
        String modelFamily = MTFormulaUtils.convertMTFormulaFamilyToString(4);
        arTrack.setModelFamily(modelFamily);
        arTrack.setModelFamilySec(MTFormulaUtils.convertMTFormulaFamilyToString(44));

        // AR stickers are bound to detection and act over the whole video range.
        stickerEffect.rangeConfig.configBindDetection( true)
            .configActionRange(MTAREffectActionRange.RANGE_VIDEO);
      }

      else if (arStickerModel.getStickerType() == MTARStickerType.TYPE_CUSTOMER_STICKER) {

        String modelFamily = MTFormulaUtils.convertMTFormulaFamilyToString(4);
        arTrack.setModelFamily(modelFamily);
        arTrack.setModelFamilySec(MTFormulaUtils.convertMTFormulaFamilyToString(42));
      }

      else if (arStickerModel.getStickerType() == MTARStickerType.TYPE_CLIP_STICKER) {
        // Only clip stickers mark their track as already synced.
        stickerEffect.trackSynced=true;
      }

      // Vertex mark flags and touch limit mode 2 apply to every sticker whose track is valid.
      stickerEffect.setVertexMarkFlags();
      stickerEffect.setTouchEventLimitMode2(2);
      GarsaRioLogger.logDebug("MTARStickerEffect", "create frame sticker," +
          arStickerModel.getStickerType().name() + arStickerModel + arStickerModel.getConfigPath());

      created = true;
    }

    if (created) {
      return stickerEffect;
    } else {
      return null;
    }
  }

  /**
   * Synchronized so that concurrent callers create the editor only once. The superclass call is
   * relied on to assign animationEditor, because its return value is ignored and the field is
   * returned instead.
   */
  @Override
  public final synchronized AnimationEditor getAnimationEditor() {
    if (animationEditor == null) {
      super.getAnimationEditor();
    }
    return animationEditor;
  }
}
