/*
 * Approximates an ellipse that fills a width-by-height box centred on the origin, drawn as one
 * cubic curve per quarter, starting and ending at the top point.
 */
package app.shape;

import androidx.compose.compiler.plugins.kotlin.inference.MatteShape;

import com.renvozo.library.mask.MTPath;

/** Ellipse mask (four cubic arcs). */
public final class OvalMatteShape extends MatteShape {
    public OvalMatteShape(float width, float height) {
        super(width, height, 0f);
    }

    @Override
    public MTPath drawOutline(MTPath path) {
        // k is the usual control-point ratio for drawing a quarter circle with a cubic Bézier;
        // scaling it by rx and ry fits the curve to the ellipse.
        float rx = width / 2f, ry = height / 2f, k = 0.5522848f;
        path.moveTo(0f, -ry);
        path.cubicTo(k * rx, -ry, rx, -k * ry, rx, 0f);
        path.cubicTo(rx, k * ry, k * rx, ry, 0f, ry);
        path.cubicTo(-k * rx, ry, -rx, k * ry, -rx, 0f);
        path.cubicTo(-rx, -k * ry, -k * rx, -ry, 0f, -ry);
        path.close();
        return path;
    }
}
