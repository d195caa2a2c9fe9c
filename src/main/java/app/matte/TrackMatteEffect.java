/*
 * Wraps a matte (mask) track effect and keeps its track and model in step. create builds the model
 * and the effect, and only when the track is valid does it set up the text holder, effect type and
 * range binding. syncTrackState pushes the model onto the track. For mask type 7 it renders the
 * model's text into an alpha bitmap and sets it as the matte image. Any other type rebuilds a
 * shape path through setMattePath, and then feathering, center, blend mode, scale, z-order,
 * rotation and keyframes follow. extractModel reads the track's live scale, rotation and center
 * back into the model, and clone and newModel convert that into copies.
 */
package app.matte;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.compose.compiler.plugins.kotlin.inference.MatteShape;
import androidx.compose.runtime.GarsaRioLogger;

import com.renvozo.library.mask.MTPath;
import com.renvozo.library.mtmediakit.constants.MTMediaEffectType;
import com.renvozo.library.mtmediakit.effect.config.MTBaseRangeConfig;
import com.renvozo.library.mtmediakit.effect.config.MTRangeConfig;
import com.renvozo.library.mtmediakit.effect.keyframe.KeyFrameForEffectBusiness;
import com.renvozo.library.mtmediakit.effect.keyframe.KeyFrameForMatteBusiness;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.library.mtmediakit.model.timeline.MTTrackMatteModel;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTTrkMatteEffectTrack;

import java.io.File;
import java.util.Objects;

import app.garsario.serial.ClassTagRegistry;
import app.garsario.serial.TimeLineUtils;

import app.text.TextHolder;
import app.text.TextMetrics;
import app.text.TextRenderer;

import app.shape.ArrowMatteShape;
import app.shape.CustomMatteShape;
import app.shape.DiamondMatteShape;
import app.shape.HeartMatteShape;
import app.shape.NoneMatteShape;
import app.shape.OvalMatteShape;
import app.shape.PolygonMatteShape;
import app.shape.RectMatteShape;
import app.shape.RoundRectMatteShape;
import app.shape.SquareMatteShape;
import app.shape.StarMatteShape;
import app.shape.TriangleMatteShape;

/** 蒙版效果 */
public final class TrackMatteEffect extends TrackEffect<MTTrkMatteEffectTrack, MTTrackMatteModel> {
    /**
     * Assigned only by create, after the track check passes; setMattePath records the shape's
     * width, height, mask kind and padding in its metrics.
     */
    public TextHolder textHolder;

    /**
     * Passes a fresh range config and the MATTE type name to the base class; create then
     * initialises keyframes, the text holder and the bind type on top of this.
     */
    public TrackMatteEffect(MTTrackMatteModel model) {
        super(model, new MTRangeConfig(), MTMediaEffectType.MATTE.name());
    }

    /**
     * 创建效果特效
     *
     * @param startTime 应用特效的开始时间
     * @param duration  应用特效的持续时间
     * @return 返回创建的特效，如果创建失败则返回 null
     */
    public static TrackMatteEffect create(long startTime, long duration) {
        //1.解析模型生成对象
        MTBaseEffectModel effectModel = createModel(MTMediaEffectType.MATTE, "", startTime, duration);
        ((MTTrackMatteModel) effectModel).setMatteBlendMode(23);
        // The effect is built from the model whose blend mode was just set, so syncTrackState
        // later reapplies that value to the track through setMatteBlendMode.
        TrackMatteEffect trackEffect = new TrackMatteEffect((MTTrackMatteModel) effectModel);
        MTTrkMatteEffectTrack effectTrack = trackEffect.track;
        // Keyframes are initialised before the validity check, so they are set up even when create
        // ends up returning null.
        trackEffect.initKeyFrames();
        boolean isSuccess = true;
        // When the track is invalid, the text holder, effect type and bind type stay unset and
        // null is returned.
        if (!TimeLineUtils.isTrackValid(effectTrack)) {
            isSuccess = false;
        } else {
            trackEffect.textHolder = new TextHolder();
            // Padding starts at zero; setMattePath overwrites it with the value passed as the
            // shape padding.
            trackEffect.textHolder.metrics.padding = 0.0F;
            trackEffect.effectType = MTMediaEffectType.MATTE;
            // Bind type 5 is set on the range config here; clone later copies this config into the
            // clone's model.
            trackEffect.rangeConfig.configBindType(5);
        }
        //3.返回生成的特效
        return isSuccess ? trackEffect : null;
    }

    /**
     * 同步轨道状态
     */
    @Override
    public final void syncTrackState() {
        // The base class syncs first. The early return below also skips feathering, blend mode,
        // transform and the keyframe refresh when the track is invalid or no model is bound.
        super.syncTrackState();
        if (!isTrackValid() || model == null) {
            GarsaRioLogger.logWarning("MTTrackMatteEffect", "cannot invalidate, :" + isTrackValid());
            return;
        }

        //7：文字蒙版
        if (model.getMaskType() == 7) {
            // Size, scale and rate are captured up front, because the text branch rewrites the
            // model and then sets these same values back.
            float newWidth = model.getWidth();
            float newHeight = model.getHeight();
            float scaleX = model.getScaleX();
            float scaleY = model.getScaleY();
            float rateVal = model.getRate();
            TextRenderer.RendererHolder stringBuilderParam = model.getTextBuilder();
            String newTextTypeFacePath = model.getTextTypeFacePath();
            // A text matte requires the builder; a null one throws NullPointerException here.
            Objects.requireNonNull(stringBuilderParam);
            // A non-empty typeface path from the model replaces the one in the builder's params; a
            // null or empty path keeps whatever the params already had.
            if (newTextTypeFacePath != null && newTextTypeFacePath.length() != 0) {
                stringBuilderParam.param.typefacePath = newTextTypeFacePath;
            }
            String textTypeFacePath = model.getTextTypeFacePath();
            if (isTrackValid()) {
                //生成文字蒙版图片
                TextRenderer currentRenderer = stringBuilderParam.renderer;
                // The renderer is created once and then reused, with its config repointed at the
                // builder's current params so later edits take effect.
                if (currentRenderer == null) {
                    stringBuilderParam.renderer = new TextRenderer(stringBuilderParam.param);
                } else {
                    currentRenderer.config = stringBuilderParam.param;
                }
                TextRenderer renderer = stringBuilderParam.renderer;
                // Text is drawn in opaque white because only glyph coverage matters: every glyph
                // bitmap is copied to ALPHA_8 before it is cached and placed.
                renderer.textPaint.setColor(-1);
                String styleTypefacePath = renderer.config.typefacePath;
                // The typeface file is loaded only when the configured path differs from the last
                // one applied. The remembered path is updated even when the file is missing, so a
                // missing file is not tried again until the path changes.
                if (styleTypefacePath != null && !renderer.typefacePath.equals(styleTypefacePath)) {
                    File file = new File(renderer.config.typefacePath);
                    if (file.exists()) {
                        Typeface typeface = Typeface.createFromFile(file);
                        if (typeface != null) {
                            renderer.textPaint.setTypeface(typeface);
                        }
                    }
                    renderer.typefacePath = renderer.config.typefacePath;
                }
                renderer.textPaint.setTextSize(renderer.config.textSize);
                TextRenderer.TextParam alignStyle = renderer.config;
                //2：横排
                if (alignStyle.orientation == 2) {
                    renderer.textPaint.setTextAlign(alignStyle.textAlign);
                } else {
                    renderer.textPaint.setTextAlign(Paint.Align.CENTER);
                }
                // Paint letter spacing is measured in ems, so the configured pixel spacing is
                // divided by the text size: 10 px at size 40 becomes 0.25.
                renderer.textPaint.setLetterSpacing(renderer.config.letterSpacing / renderer.config.textSize);
                renderer.textPaint.setAntiAlias(true);
                Paint paint = renderer.textPaint;
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                // Glyph cell height from ascent to descent; the drawing pass uses it as each glyph
                // bitmap's height and as the step between rows.
                int charHeight = (int) (fontMetrics.descent - fontMetrics.ascent);
                String text = renderer.config.text;
                float lineSpacing = renderer.config.lineSpacing;
                Paint.FontMetrics lineMetrics = paint.getFontMetrics();
                // Same measurement as the cell height, used by the measuring pass for row and
                // column heights.
                int lineHeight = (int) (lineMetrics.descent - lineMetrics.ascent);

                //测量每行（竖排时每列）的尺寸
                String[] lines = (text + " ").split("\n");
                int totalHeight = 0;
                int totalWidth = 0;
                for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
                    String line = lines[lineIndex];
                    if (lineIndex == lines.length - 1) {
                        line = line.substring(0, line.length() - 1);
                    }
                    if (renderer.config.orientation == 2) {
                        // Each character is measured separately and the widths summed, with
                        // negative widths counted as zero; one letter spacing is then subtracted.
                        // For widths 30, 32 and 28 with spacing 6, the line width is 90 − 6 = 84.
                        String[] chars = line.split("");
                        int lineWidth = 0;
                        for (int charIndex = 0; charIndex < chars.length; charIndex++) {
                            float measureText = paint.measureText(chars[charIndex]);
                            float currentWidth = lineWidth;
                            if (measureText <= 0.0F) {
                                measureText = 0.0F;
                            }
                            lineWidth = (int) (currentWidth + measureText);
                        }
                        int trimmedWidth = (int) (lineWidth - renderer.config.letterSpacing);
                        // Widths are keyed by the line's text, so identical lines share one entry;
                        // the drawing pass looks them up with the same key.
                        renderer.lineWidths.put(line, trimmedWidth);
                        if (totalWidth < trimmedWidth) {
                            totalWidth = trimmedWidth;
                        }
                        // Rows are separated by line spacing, except after the last row: three
                        // rows of height 50 with spacing 10 give a total of 170.
                        if (lineIndex < lines.length - 1) {
                            totalHeight = (int) (lineHeight + lineSpacing + totalHeight);
                        } else {
                            totalHeight += lineHeight;
                        }
                    } else {
                        // Vertical text turns each line into a column. The column's width is its
                        // widest character minus the letter spacing. Its height stacks one line
                        // height per non-empty character, with letter spacing between characters.
                        String[] chars = line.split("");
                        int columnWidth = 0;
                        int columnHeight = 0;
                        for (int charIndex = 0; charIndex < chars.length; charIndex++) {
                            if (!TextUtils.isEmpty(chars[charIndex])) {
                                float measureText = paint.measureText(chars[charIndex]);
                                float letterSpacing = renderer.config.letterSpacing;
                                int charWidth = (int) (measureText - letterSpacing);
                                if (columnWidth < charWidth) {
                                    columnWidth = charWidth;
                                }
                                if (charIndex < chars.length - 1) {
                                    columnHeight = (int) (lineHeight + letterSpacing + columnHeight);
                                } else {
                                    columnHeight += lineHeight;
                                }
                            }
                        }
                        // A column is never narrower than the text size, so an empty line still
                        // takes up a column's width.
                        if (columnWidth < paint.getTextSize()) {
                            columnWidth = (int) paint.getTextSize();
                        }
                        // Columns sit side by side with line spacing between them, except after
                        // the last one, and the tallest column sets the total height.
                        if (lineIndex < lines.length - 1) {
                            totalWidth = (int) (columnWidth + lineSpacing + totalWidth);
                        } else {
                            totalWidth += columnWidth;
                        }
                        renderer.lineWidths.put(line, columnWidth);
                        if (totalHeight < columnHeight) {
                            totalHeight = columnHeight;
                        }
                        renderer.lineHeights.put(line, columnHeight);
                    }
                }
                // A horizontal text whose lines all measured zero falls back to one text size of
                // width.
                int contentWidth = renderer.config.orientation == 2 && totalWidth == 0 ? (int) paint.getTextSize() : totalWidth;
                // Border padding is added on both sides: content of 200×100 with padding 8 gives a
                // 216×116 bitmap.
                int bitmapWidth = renderer.config.borderPadding * 2 + contentWidth;
                int bitmapHeight = renderer.config.borderPadding * 2 + totalHeight;

                //逐字绘制到整张图片
                String[] drawLines = (renderer.config.text + " ").split("\n");
                Bitmap bitmap = renderer.getOrCreateBitmap(renderer.config.toString(), bitmapWidth, bitmapHeight);
                // One canvas is kept on the renderer and retargeted to the new bitmap rather than
                // recreated.
                Canvas currentCanvas = renderer.canvas;
                if (currentCanvas == null) {
                    renderer.canvas = new Canvas(bitmap);
                } else {
                    currentCanvas.setBitmap(bitmap);
                }
                // Clearing to transparent first ensures that no earlier pixels from this bitmap
                // survive into the new matte.
                renderer.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                // columnOffset moves across columns in vertical mode and rowOffset moves down rows
                // in horizontal mode; each mode ignores the other's offset.
                int columnOffset = 0;
                int rowOffset = 0;
                for (int lineIndex = 0; lineIndex < drawLines.length; lineIndex++) {
                    String line = drawLines[lineIndex];
                    if (lineIndex == drawLines.length - 1) {
                        line = line.substring(0, line.length() - 1);
                    }
                    String[] chars = line.split("");
                    if (renderer.config.orientation == 2) {
                        int charOffset = 0;
                        for (int charIndex = 0; charIndex < chars.length; charIndex++) {
                            String ch = chars[charIndex];
                            if (!TextUtils.isEmpty(ch)) {
                                float measureText = paint.measureText(ch);
                                TextRenderer.TextParam charStyle = renderer.config;
                                // The glyph bitmap width leaves out the letter spacing. Any
                                // character whose width minus spacing is not positive is skipped
                                // and does not advance charOffset.
                                int charWidth = (int) (measureText - charStyle.letterSpacing);
                                if (charWidth > 0) {
                                    String cacheKey;
                                    // The cache key is a clone of the config with its text set to
                                    // the single character, so each glyph is rendered once per
                                    // style; renderer.config itself is left untouched. If cloning
                                    // fails, the bare character becomes the key, which ignores
                                    // style.
                                    try {
                                        TextRenderer.TextParam keyStyle = (TextRenderer.TextParam) charStyle.clone();
                                        keyStyle.text = ch;
                                        cacheKey = keyStyle.toString();
                                    } catch (CloneNotSupportedException e) {
                                        e.printStackTrace();
                                        cacheKey = ch;
                                    }
                                    Bitmap charBitmap;
                                    // A cached glyph is reused. Otherwise the glyph is drawn into
                                    // a bitmap through the shared drawCanvas, and an ALPHA_8 copy
                                    // is cached and placed.
                                    if (renderer.bitmapCache.get(cacheKey) != null) {
                                        charBitmap = renderer.bitmapCache.get(cacheKey);
                                    } else {
                                        Bitmap drawBitmap = renderer.getOrCreateBitmap(cacheKey, charWidth, charHeight);
                                        Canvas charCanvas = renderer.drawCanvas;
                                        if (charCanvas == null) {
                                            renderer.drawCanvas = new Canvas(drawBitmap);
                                        } else {
                                            charCanvas.setBitmap(drawBitmap);
                                        }
                                        renderer.drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                                        TextRenderer.TextParam drawStyle = renderer.config;
                                        Paint.Align align = drawStyle.textAlign;
                                        // The baseline sits at −ascent so the glyph's top meets
                                        // the cell's top. Because the paint carries the alignment,
                                        // the x anchor follows it: left shifts back by half a
                                        // spacing, center uses half the cell width, and right uses
                                        // the cell width plus half a spacing.
                                        if (align == Paint.Align.LEFT) {
                                            renderer.drawCanvas.drawText(ch, 0.0F - drawStyle.letterSpacing / 2.0F, -fontMetrics.ascent, paint);
                                        } else if (align == Paint.Align.CENTER) {
                                            renderer.drawCanvas.drawText(ch, charWidth / 2, -fontMetrics.ascent, paint);
                                        } else if (align == Paint.Align.RIGHT) {
                                            renderer.drawCanvas.drawText(ch, drawStyle.letterSpacing / 2.0F + charWidth, -fontMetrics.ascent, paint);
                                        }
                                        charBitmap = drawBitmap.copy(Bitmap.Config.ALPHA_8, true);
                                        renderer.bitmapCache.put(cacheKey, charBitmap);
                                    }
                                    // Left alignment starts each row at the padding. Center
                                    // offsets by half the free width, so a 216-wide bitmap with a
                                    // line width of 84 starts at 66. Right alignment starts at the
                                    // free width minus the padding: 216 − 84 − 8 = 124.
                                    TextRenderer.TextParam placeStyle = renderer.config;
                                    Paint.Align align = placeStyle.textAlign;
                                    if (align == Paint.Align.LEFT) {
                                        int padding = placeStyle.borderPadding;
                                        renderer.canvas.drawBitmap(charBitmap, padding + charOffset, padding + rowOffset, paint);
                                    } else if (align == Paint.Align.CENTER) {
                                        float left = (bitmapWidth - renderer.lineWidths.get(line).intValue()) / 2 + charOffset;
                                        int padding = renderer.config.borderPadding;
                                        renderer.canvas.drawBitmap(charBitmap, left, padding + rowOffset, paint);
                                    } else if (align == Paint.Align.RIGHT) {
                                        int freeWidth = bitmapWidth - renderer.lineWidths.get(line).intValue();
                                        int padding = renderer.config.borderPadding;
                                        float left = freeWidth - padding + charOffset;
                                        renderer.canvas.drawBitmap(charBitmap, left, padding + rowOffset, paint);
                                    }
                                    float currentOffset = charOffset;
                                    // The next glyph starts after this glyph's width plus the
                                    // letter spacing; a width of 24 with spacing 6 advances by 30.
                                    charOffset = (int) (charWidth + renderer.config.letterSpacing + currentOffset);
                                }
                            }
                        }
                        // Each row steps down by the cell height, plus line spacing except after
                        // the last row, mirroring the measured total height.
                        rowOffset += charHeight;
                        if (lineIndex < drawLines.length - 1) {
                            rowOffset = (int) (rowOffset + renderer.config.lineSpacing);
                        }
                    } else {
                        // In vertical mode charOffset runs down the column. Each glyph bitmap is
                        // as wide as its column, and the character is drawn centred at half that
                        // width.
                        int charOffset = 0;
                        for (int charIndex = 0; charIndex < chars.length; charIndex++) {
                            String ch = String.valueOf(chars[charIndex]);
                            if (!TextUtils.isEmpty(ch)) {
                                String cacheKey;
                                try {
                                    TextRenderer.TextParam keyStyle = (TextRenderer.TextParam) renderer.config.clone();
                                    keyStyle.text = ch;
                                    cacheKey = keyStyle.toString();
                                } catch (CloneNotSupportedException e) {
                                    e.printStackTrace();
                                    cacheKey = ch;
                                }
                                Bitmap charBitmap;
                                if (renderer.bitmapCache.get(cacheKey) != null) {
                                    charBitmap = renderer.bitmapCache.get(cacheKey);
                                } else {
                                    // A column without positive width draws no uncached glyphs,
                                    // and continue also skips the downward advance for them.
                                    if (renderer.lineWidths.get(line).intValue() <= 0) {
                                        continue;
                                    }
                                    Bitmap drawBitmap = renderer.getOrCreateBitmap(cacheKey, renderer.lineWidths.get(line), charHeight);
                                    Canvas charCanvas = renderer.drawCanvas;
                                    if (charCanvas == null) {
                                        renderer.drawCanvas = new Canvas(drawBitmap);
                                    } else {
                                        charCanvas.setBitmap(drawBitmap);
                                    }
                                    renderer.drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                                    renderer.drawCanvas.drawText(ch, renderer.lineWidths.get(line).intValue() / 2,
                                            -fontMetrics.ascent, paint);
                                    charBitmap = drawBitmap.copy(Bitmap.Config.ALPHA_8, true);
                                    renderer.bitmapCache.put(cacheKey, charBitmap);
                                }
                                TextRenderer.TextParam placeStyle = renderer.config;
                                Paint.Align align = placeStyle.textAlign;
                                // All three alignments place the column at the padding plus
                                // columnOffset; only the vertical start differs, and Left starts
                                // from the top padding.
                                if (align == Paint.Align.LEFT) {
                                    int padding = placeStyle.borderPadding;
                                    renderer.canvas.drawBitmap(charBitmap, padding + columnOffset, padding + charOffset, paint);
                                } else if (align == Paint.Align.CENTER) {
                                    float left = placeStyle.borderPadding + columnOffset;
                                    // Center places the column around the bitmap's vertical
                                    // middle. Right places it against the
                                    // bottom padding.
                                    int top = (bitmapHeight - renderer.lineHeights.get(line).intValue()) / 2;
                                    // With a bitmap height of 300 and a column height of 170, the
                                    // column starts at (300 − 170) / 2 = 65.
                                    renderer.canvas.drawBitmap(charBitmap, left, top + charOffset, paint);
                                } else if (align == Paint.Align.RIGHT) {
                                    float left = placeStyle.borderPadding + columnOffset;
                                    // With the same sizes and padding 8, the column starts at 300
                                    // − 170 − 8 = 122.
                                    int top = bitmapHeight - renderer.lineHeights.get(line).intValue() - renderer.config.borderPadding;
                                    renderer.canvas.drawBitmap(charBitmap, left, top + charOffset, paint);
                                }
                                float currentOffset = charOffset;
                                // Characters step down by the cell height plus the letter spacing,
                                // which matches the way the column height was measured.
                                charOffset = (int) (charHeight + renderer.config.letterSpacing + currentOffset);
                            }
                        }
                        // The next column starts after this column's stored width, plus line
                        // spacing except after the last column.
                        columnOffset = renderer.lineWidths.get(line).intValue() + columnOffset;
                        if (lineIndex < drawLines.length - 1) {
                            columnOffset = (int) (columnOffset + renderer.config.lineSpacing);
                        }
                    }
                }

                //按最大尺寸缩小图片
                double maxSize = renderer.config.maxBitmapSize;
                float sourceWidth = bitmap.getWidth();
                float sourceHeight = bitmap.getHeight();
                Matrix matrix = new Matrix();
                float limit = (float) maxSize;
                float scale;
                if (sourceWidth > sourceHeight) {
                    scale = limit / sourceWidth;
                } else {
                    scale = limit / sourceHeight;
                }
                if (scale > 1.0F) {
                    scale = 1.0F;
                }
                if (scale != 1.0F) {
                    matrix.postScale(scale, scale);
                    // createBitmap with the matrix returns a new, filtered, scaled bitmap; the
                    // renderer's full-size bitmap is not replaced.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) sourceWidth, (int) sourceHeight, matrix, true);
                }
                Bitmap textBitmap = bitmap;
                // Mask type, rate, typeface path, alignment, builder and size are written back so
                // the model matches what was just rendered.
                model.setMaskType(7);
                model.setRate(rateVal);
                model.setTextTypeFacePath(textTypeFacePath);
                // The paint alignment is translated into the model's own alignment constants.
                switch (stringBuilderParam.param.textAlign) {
                    case LEFT:
                        model.setTextAlign(MTTrackMatteModel.Align_Left);
                        break;
                    case CENTER:
                        model.setTextAlign(MTTrackMatteModel.Align_Center);
                        break;
                    case RIGHT:
                        model.setTextAlign(MTTrackMatteModel.Align_Right);
                        break;
                    default:
                        break;
                }
                model.setTextBuilder(stringBuilderParam);
                model.setWidth(newWidth);
                model.setHeight(newHeight);
                //应用文字蒙版图片
                track.setMatteImage(textBitmap, rateVal);
                //设置蒙版缩放
                setKeyframeScale(scaleX, scaleY);
                // The real size given to the track is the model's width and height, not the
                // bitmap's pixel size, which may have been reduced above.
                track.setMatteImageRealSize(newWidth, newHeight);
                notifyEditor();
            }
        } else {
            // Any other mask type is treated as a shape, and the model's radio degree is passed as
            // the padding. force is false, so setMattePath also writes the values back and
            // notifies. Type 7 never reaches this branch, so setMattePath's triangle case is
            // reachable only through direct calls.
            int mattePathUniqueKey = model.getMaskType();
            float mattePathShapeWidth = model.getWidth();
            float mattePathShapeHeight = model.getHeight();
            float mattePathShapeScaleX = model.getScaleX();
            float mattePathShapeScaleY = model.getScaleY();
            float mattePathShapeZoom = model.getRate();
            float mattePathShapePadding = model.getRadioDegree();
            setMattePath(mattePathUniqueKey, mattePathShapeWidth, mattePathShapeHeight, mattePathShapeScaleX, mattePathShapeScaleY, mattePathShapeZoom, mattePathShapePadding, false);
        }
        //设置蒙版边缘消融程度
        float matteEclosionPercent = model.getMatteEclosionPercent();
        // Feathering and everything after it apply to both text and shape mattes.
        if (isTrackValid()) {
            track.setMatteEclosionPercent(matteEclosionPercent);
            model.setMatteEclosionPercent(matteEclosionPercent);
            notifyEditor();
            GarsaRioLogger.logDebug("MTTrackMatteEffect", "setMatteEclosionPercent percent:" + matteEclosionPercent);
        } else {
            GarsaRioLogger.logError("MTTrackMatteEffect", "cannot setMatteEclosionPercent, track is not valid");
        }
        // Center, blend mode, scale, z-order and rotation are reapplied from the model in that
        // order, and refreshKeyFrames runs after all of them.
        float centerX = model.getCenterX();
        float centerY = model.getCenterY();
        setKeyframeCenter(centerX, centerY);

        int matteBlendMode = model.getMatteBlendMode();
        setMatteBlendMode(matteBlendMode);
        float keyframeScaleX = this.model.getScaleX();
        float keyframeScaleY = this.model.getScaleY();
        // Scale goes through the keyframe setter here for both branches, since the shape branch
        // sets scale on the track directly.
        setKeyframeScale(keyframeScaleX, keyframeScaleY);
        int sortIndex = this.model.getZOrder();
        // This class's own setZOrder would force 2990, so the base method is called directly to
        // keep the model's z-order.
        super.setZOrder(sortIndex);
        this.model.setZOrder(sortIndex);
        notifyEditor();
        float rotateAngle = model.getRotateAngle();
        setRotateAngle(rotateAngle);

        refreshKeyFrames();
    }

    @Override
    public final TrackMatteEffect clone() {
        // An invalid track yields null. Otherwise a new effect is created for the same time range,
        // and the current state is extracted, converted into a fresh model and bound to it.
        if (!isTrackValid()) {
            return null;
        }
        TrackMatteEffect effect = TrackMatteEffect.create(getStartTime(), getDuration());
        MTTrackMatteModel cloneModel = ClassTagRegistry.convert(extractModel(), MTTrackMatteModel.class);
        //保持轨道视频id
        cloneModel.setSpecialId(effect.specialId);
        //复制效果范围属性
        cloneModel.setAttrsConfig((MTBaseRangeConfig) rangeConfig.clone());
        // bindModel swaps in the converted model and takes its range config, replacing the model
        // and config that create set up.
        effect.bindModel(cloneModel);
        return effect;
    }

    // region 属性setter

    @SuppressWarnings("DataFlowIssue")
    public final void setMattePath(int mattePathUniqueKey, float mattePathShapeWidth, float mattePathShapeHeight, float mattePathShapeScaleX, float mattePathShapeScaleY, float mattePathShapeZoom, float mattePathShapePadding, boolean force) {
        // Builds a shape outline for the given mask kind and pushes it to the track together with
        // size, rate and path type. Unless force is set, the same values are saved to the model
        // and the editor is notified. With force true, only the track changes.
        if (!isTrackValid()) {
            GarsaRioLogger.logError("MTTrackMatteEffect", "cannot setMattePath, track is not valid");
            return;
        }
        // An invalid size throws only when GarsaRioLogger.debugEnabled is true. Otherwise execution goes on with that
        // size.
        if (mattePathShapeWidth <= 0 || mattePathShapeHeight <= 0) {
            if (GarsaRioLogger.debugEnabled) {
                throw new RuntimeException("path size not valid, W:" + mattePathShapeWidth + ", H:" + mattePathShapeHeight);
            }
        }
        // The size, kind and padding are recorded in the text holder's metrics first, and the
        // switch reads the kind back from there.
        TextMetrics mTextMetrics = textHolder.metrics;
        mTextMetrics.width = mattePathShapeWidth;
        mTextMetrics.height = mattePathShapeHeight;
        MatteShape shapeTransform = null;
        mTextMetrics.count = mattePathUniqueKey;
        mTextMetrics.padding = mattePathShapePadding;
        // Kinds −1 and 0 to 10 each map to one shape, and any other value throws
        // IllegalStateException. Custom and none take no size. Square is built from the width
        // alone. Rounded rect, star, polygon and arrow also take the padding.
        switch (mTextMetrics.count) {
            case 6: {
                shapeTransform = new CustomMatteShape();
                break;
            }
            case 5: {
                shapeTransform = new OvalMatteShape(mattePathShapeWidth, mattePathShapeHeight);
                break;
            }
            case 2: {
                shapeTransform = new HeartMatteShape(mattePathShapeWidth, mattePathShapeHeight);
                break;
            }
            case -1: {
                shapeTransform = new NoneMatteShape();
                break;
            }
            case 0: {
                shapeTransform = new RectMatteShape(mattePathShapeWidth, mattePathShapeHeight);
                break;
            }
            case 1: {
                shapeTransform = new RoundRectMatteShape(mattePathShapeWidth, mattePathShapeHeight, mattePathShapePadding);
                break;
            }
            case 3: {
                shapeTransform = new StarMatteShape(mattePathShapeWidth, mattePathShapeHeight, mattePathShapePadding);
                break;
            }
            case 4: {
                shapeTransform = new PolygonMatteShape(mattePathShapeWidth, mattePathShapeHeight, mattePathShapePadding);
                break;
            }
            case 7: {
                shapeTransform = new TriangleMatteShape(mattePathShapeWidth, mattePathShapeHeight);
                break;
            }
            case 8: {
                shapeTransform = new DiamondMatteShape(mattePathShapeWidth, mattePathShapeHeight);
                break;
            }
            case 9: {
                shapeTransform = new SquareMatteShape(mattePathShapeWidth, mattePathShapeWidth);
                break;
            }
            case 10: {
                shapeTransform = new ArrowMatteShape(mattePathShapeWidth, mattePathShapeHeight, mattePathShapePadding);
                break;
            }
            default:
                throw new IllegalStateException("Unexpected value: " + mTextMetrics.count);
        }
        MTPath path = shapeTransform.drawOutline(new MTPath());
        int savePathType = 0;
        // Path type sent to the track: 1 for kind 5 (oval), 3 for kind 6 (custom), and 2 for every
        // other kind.
        if (mattePathUniqueKey == 5) {
            savePathType = 1;
        } else if (mattePathUniqueKey == 6) {
            savePathType = 3;
        } else {
            savePathType = 2;
        }
        track.setMattePath(path, mattePathShapeWidth, mattePathShapeHeight, mattePathShapeZoom, savePathType);
        // Scale is set on the track directly, not through the keyframe scale setter.
        track.setScale(mattePathShapeScaleX, mattePathShapeScaleY);
        if (!force) {
            //保存mask数据
            model.setMattePath(mattePathUniqueKey, mattePathShapeWidth, mattePathShapeHeight, mattePathShapeZoom);
            // The padding is stored as the model's radio degree, which syncTrackState reads back
            // as the padding.
            model.setRadioDegree(mattePathShapePadding);
            model.setScale(mattePathShapeScaleX, mattePathShapeScaleY);
            notifyEditor();
        }
    }

    /**
     * Track and model both receive the mode so they stay in step; on an invalid track neither
     * changes and only an error is logged.
     */
    public final void setMatteBlendMode(int matteBlendMode) {
        if (isTrackValid()) {
            track.setMatteBlendMode(matteBlendMode);
            model.setMatteBlendMode(matteBlendMode);
            notifyEditor();
            GarsaRioLogger.logDebug("MTTrackMatteEffect", "setMatteBlendMode matteBlendMode:" + matteBlendMode);
        } else {
            GarsaRioLogger.logError("MTTrackMatteEffect", "cannot setMatteBlendMode, track is not valid");
        }
    }

    @Override
    public final void setStartTime(long startTime) {
        // The editor is notified before the model's start time changes, and the model is updated
        // only when one is bound.
        super.setStartTime(startTime);
        notifyEditor();
        if (model != null) {
            model.setStartTime(startTime);
        }
    }

    @Override
    public final void setZOrder(int zOrder) {
        //蒙版层级固定为2990
        super.setZOrder(2990);
        // The zOrder argument is never read.
        model.setZOrder(2990);
        notifyEditor();
    }
    // endregion

    // region 内部方法

    @Override
    public final KeyFrameForEffectBusiness createKeyFrameBusiness() {
        // Returns a matte-specific keyframe business holding this effect in its b field.
        KeyFrameForEffectBusiness businessCreator = new KeyFrameForMatteBusiness();
        businessCreator.b = this;
        return businessCreator;
    }

    @Override
    public final boolean bindModel(MTBaseEffectModel bindModel) {
        // After the base binding, the typed model and the range config are taken from the new
        // model, so rangeConfig then refers to that model's own config object.
        super.bindModel(bindModel);
        model = (MTTrackMatteModel) bindModel;
        rangeConfig = bindModel.getAttrsConfig();
        return true;
    }

    @Override
    public final <T extends MTBaseEffectModel> T extractModel() {
        // The live track wins over the model: scale, rotation and center are read from the track
        // into the model, and that same model object is returned. An invalid track or missing
        // model gives null with a warning.
        if (isTrackValid() && model != null) {
            fillDataToModel(model);
            model.setScale(track.getScaleX(), track.getScaleY());
            model.setRotateAngle(getRotateAngle());
            PointF center = getCenter();
            model.setCenter(center.x, center.y);
            return (T) model;
        }
        GarsaRioLogger.logWarning("MTTrackMatteEffect", "cannot extractChangeDataToModel, " + model);
        return null;
    }

    @Override
    public final MTITrack createTrack(MTTrackMatteModel model) {
        // The track spans the model's start time and duration.
        MTTrackMatteModel mMTTrackMatteModel = model;
        return MTTrkMatteEffectTrack.createMatteTrack(mMTTrackMatteModel.getStartTime(), mMTTrackMatteModel.getDuration());
    }

    @Override
    public final boolean release() {
        // Validity and track id are captured before the base release runs, and the log reports
        // them afterwards.
        boolean isValid = isTrackValid();
        int displayId = -1;
        if (isValid) {
            displayId = track.getTrackID();
        }
        boolean result = super.release();
        GarsaRioLogger.logDebug("MTTrackMatteEffect", "release " + effectType.name() + "," + (isValid ? displayId : "not valid"));
        return result;
    }

    @Override
    public final void notifyEditor() {
        // Notifications are dropped while keyframes are being updated, so setters called during a
        // keyframe update don't notify the editor.
        if (!keyFrameBusiness.isUpdatingKeyFrames()) {
            super.notifyEditor();
        }
    }

    @Override
    public final MTBaseEffectModel newModel() {
        // Converts the freshly extracted model into a new model of the same runtime class, so the
        // copy reflects the track's current scale, rotation and center.
        return ClassTagRegistry.convert(extractModel(), model.getClass());
    }

    // endregion
}
