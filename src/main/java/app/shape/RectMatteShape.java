/*
 * A rectangle mask of width by height centred on the origin, with the corners listed from top-left
 * round to bottom-left.
 */
package app.shape;

import androidx.compose.compiler.plugins.kotlin.inference.MatteShape;

import com.renvozo.library.mask.MTPath;

/** Rectangle mask. */
public final class RectMatteShape extends MatteShape {
    public RectMatteShape(float width, float height) {
        super(width, height, 0f);
    }

    @Override
    public MTPath drawOutline(MTPath path) {
        float w = width / 2f, h = height / 2f;
        // For a 200 by 100 box the corners are (-100,-50), (100,-50), (100,50), (-100,50).
        return polygon(path, new float[]{-w, -h, w, -h, w, h, -w, h});
    }
}
