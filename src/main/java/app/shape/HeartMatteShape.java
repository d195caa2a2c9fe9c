/*
 * Traces a heart in a width-by-height box centred on the origin, using four cubic curves, with the
 * point at (0, h) and the notch between the lobes at (0, -h/2).
 */
package app.shape;

import androidx.compose.compiler.plugins.kotlin.inference.MatteShape;

import com.renvozo.library.mask.MTPath;

/** Heart mask. */
public final class HeartMatteShape extends MatteShape {
    public HeartMatteShape(float width, float height) {
        super(width, height, 0f);
    }

    @Override
    public MTPath drawOutline(MTPath path) {
        float w = width / 2f, h = height / 2f;
        path.moveTo(0f, h);
        // The left half is drawn first and reaches out to x = -w; the two curves after it mirror
        // it by flipping the sign of x.
        path.cubicTo(-w * 0.2f, h * 0.6f, -w, h * 0.2f, -w, -h * 0.35f);
        path.cubicTo(-w, -h * 0.85f, -w * 0.2f, -h, 0f, -h * 0.5f);
        path.cubicTo(w * 0.2f, -h, w, -h * 0.85f, w, -h * 0.35f);
        path.cubicTo(w, h * 0.2f, w * 0.2f, h * 0.6f, 0f, h);
        path.close();
        return path;
    }
}
