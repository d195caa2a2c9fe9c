/*
 * A five-pointed star mask built from radial's points; padding sets the inner radius ratio only
 * when it lies strictly between 0 and 1.
 */
package app.shape;

import androidx.compose.compiler.plugins.kotlin.inference.MatteShape;

import com.renvozo.library.mask.MTPath;

/** Five-pointed star mask; padding (0-1) is the inner radius ratio, 0.4 otherwise. */
public final class StarMatteShape extends MatteShape {
    public StarMatteShape(float width, float height, float padding) {
        super(width, height, padding);
    }

    @Override
    public MTPath drawOutline(MTPath path) {
        // Padding of 0, 1 or anything outside that range falls back to 0.4; padding 0.5 is used as
        // it is.
        float inner = padding > 0f && padding < 1f ? padding : 0.4f;
        return polygon(path, radial(5, width / 2f, height / 2f, inner));
    }
}
