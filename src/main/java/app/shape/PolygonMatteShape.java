/*
 * Builds a hexagon mask by handing radial the count six and half the width and height, then
 * closing the points it returns into a polygon.
 */
package app.shape;

import androidx.compose.compiler.plugins.kotlin.inference.MatteShape;

import com.renvozo.library.mask.MTPath;

/** Hexagon mask. */
public final class PolygonMatteShape extends MatteShape {
    public PolygonMatteShape(float width, float height, float padding) {
        super(width, height, padding);
    }

    @Override
    public MTPath drawOutline(MTPath path) {
        // The last argument is 0 here; StarMatteShape passes its inner-radius ratio in this place.
        return polygon(path, radial(6, width / 2f, height / 2f, 0f));
    }
}
