/*
 * A mask with no outline: it has zero size and padding, and drawOutline returns the path it is
 * given.
 */
package app.shape;

import androidx.compose.compiler.plugins.kotlin.inference.MatteShape;

import com.renvozo.library.mask.MTPath;

/** No mask: an empty path. */
public final class NoneMatteShape extends MatteShape {
    public NoneMatteShape() {
        super(0f, 0f, 0f);
    }

    @Override
    public MTPath drawOutline(MTPath path) {
        return path;
    }
}
