/*
 * A triangle mask with its apex at (0, -h) and its base along y = h, inside a width-by-height box
 * centred on the origin.
 */
package app.shape;

import androidx.compose.compiler.plugins.kotlin.inference.MatteShape;

import com.renvozo.library.mask.MTPath;

/** Triangle mask, point up. */
public final class TriangleMatteShape extends MatteShape {
    public TriangleMatteShape(float width, float height) {
        super(width, height, 0f);
    }

    @Override
    public MTPath drawOutline(MTPath path) {
        float w = width / 2f, h = height / 2f;
        // For a 100 by 80 box the points are (0,-40), (50,40), (-50,40).
        return polygon(path, new float[]{0f, -h, w, h, -w, h});
    }
}
