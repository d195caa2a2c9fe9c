package app.shape;

import androidx.compose.compiler.plugins.kotlin.inference.MatteShape;

import com.renvozo.library.mask.MTPath;

/** A mask whose path the user draws; it starts empty. */
public final class CustomMatteShape extends MatteShape {
    public CustomMatteShape() {
        super(0f, 0f, 0f);
    }

    @Override
    public MTPath drawOutline(MTPath path) {
        return path;
    }
}
