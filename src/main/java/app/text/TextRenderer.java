/*
 * Holds the settings for drawing text (TextParam), a paint and canvases, string-keyed maps for
 * line widths and heights, and the path of the last applied typeface. Alpha-only bitmaps come from
 * a process-wide BitmapCache keyed by string. The class initializer sets up that cache once.
 * RendererHolder pairs a parameter set with a renderer that may be absent.
 */
package app.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import cache.BitmapCache;
import cache.ReferenceCleaner;
import cache.WeakBitmapMap;

public final class TextRenderer {

    public static final class TextParam implements Cloneable {
        public String text = "输入文字";
        public String typefacePath;
        public float textSize = 30f;
        public float lineSpacing = 3f;
        public float letterSpacing = 3f;
        public Paint.Align textAlign = Paint.Align.LEFT;
        public boolean needAutoStretch;
        public int maxBitmapSize = 200;
        public int borderPadding = 0;
        public int orientation = 2;

        @Override
        public final Object clone() throws CloneNotSupportedException {
            // A shallow copy is enough because every field is a primitive, an enum or a String.
            return super.clone();
        }

        @Override
        public final String toString() {
            return "TextParam{" +
                    "text='" + text + '\'' +
                    ", typefacePath='" + typefacePath + '\'' +
                    ", textSize=" + textSize +
                    ", lineSpacing=" + lineSpacing +
                    ", letterSpacing=" + letterSpacing +
                    ", textAlign=" + textAlign +
                    ", needAutoStretch=" + needAutoStretch +
                    ", maxBitmapSize=" + maxBitmapSize +
                    ", borderPadding=" + borderPadding +
                    ", orientation=" + orientation +
                    '}';
        }
    }

    public static final class RendererHolder {
        public final TextParam param = new TextParam();
        public TextRenderer renderer;
    }

    public HashMap<String, Bitmap> bitmapCache = new HashMap<>();
    public TextParam config;
    public String text = "";
    public TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public Canvas canvas;
    public Canvas drawCanvas;
    public HashMap<String, Integer> lineWidths = new HashMap<>();
    public HashMap<String, Integer> lineHeights = new HashMap<>();
    /** Path of the typeface last applied to textPaint ("" before any). */
    public String typefacePath = "";

    // Sets up the shared bitmap cache and starts its reference cleaner thread.
    static {
        // Runs once on class initialization, so the cache's map, reference set and queue exist
        // before any getOrCreateBitmap call.
        BitmapCache cache = BitmapCache.getInstance();
        cache.bitmaps = new WeakBitmapMap(cache);
        cache.references = Collections.synchronizedSet(new HashSet<>());
        cache.referenceQueue = new ReferenceQueue<>();
        (cache.cleanerThread = new ReferenceCleaner(cache)).start();
    }


    public TextRenderer(TextParam config) {
        this.config = config;
    }


    /**
     * 获取指定key的bitmap，已缓存则直接返回；未缓存则按指定尺寸创建并缓存
     */
    public final Bitmap getOrCreateBitmap(String key, int width, int height) {
        // A cached bitmap is returned whatever width and height are asked for. A key reused with
        // new sizes keeps its first dimensions.
        Bitmap temp = BitmapCache.getInstance().bitmaps.get(key);
        if (temp == null) {
            // ALPHA_8 stores only alpha, one byte per pixel. createBitmap throws
            // IllegalArgumentException for a width or height of zero or less rather than returning
            // null.
            temp = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
            if (temp != null) {
                BitmapCache.getInstance().bitmaps.put(key, temp);
            }
        }
        return temp;
    }

}
