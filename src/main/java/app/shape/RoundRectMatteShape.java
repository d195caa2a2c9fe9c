/*
 * Outlines a rounded rectangle centred on the origin: four straight edges joined by quarter-circle
 * cubics of radius r, starting just right of the top-left corner.
 */
package app.shape;

import androidx.compose.compiler.plugins.kotlin.inference.MatteShape;

import com.renvozo.library.mask.MTPath;

/** Rounded rectangle mask; padding is the corner radius in pixels. */
public final class RoundRectMatteShape extends MatteShape {
    public RoundRectMatteShape(float width, float height, float padding) {
        super(width, height, padding);
    }

    @Override
    public MTPath drawOutline(MTPath path) {
        float w = width / 2f, h = height / 2f;
        // The radius is clamped to the range 0 to min(w, h), so the corners never overlap; padding
        // 80 on a 200 by 100 box gives r = 50, which makes fully round ends.
        float r = Math.max(0f, Math.min(padding, Math.min(w, h)));
        // This is the control-point offset for a quarter circle of radius r.
        float k = 0.5522848f * r;
        path.moveTo(-w + r, -h);
        path.lineTo(w - r, -h);
        path.cubicTo(w - r + k, -h, w, -h + r - k, w, -h + r);
        path.lineTo(w, h - r);
        path.cubicTo(w, h - r + k, w - r + k, h, w - r, h);
        path.lineTo(-w + r, h);
        path.cubicTo(-w + r - k, h, -w, h - r + k, -w, h - r);
        path.lineTo(-w, -h + r);
        path.cubicTo(-w, -h + r - k, -w + r - k, -h, -w + r, -h);
        path.close();
        return path;
    }
}
