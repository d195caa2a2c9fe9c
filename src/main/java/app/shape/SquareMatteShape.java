package app.shape;

import androidx.compose.compiler.plugins.kotlin.inference.MatteShape;

import com.renvozo.library.mask.MTPath;

/** Square mask (the caller passes the width for both sides). */
public final class SquareMatteShape extends MatteShape {
    public SquareMatteShape(float width, float height) {
        super(width, height, 0f);
    }

    @Override
    public MTPath drawOutline(MTPath path) {
        float w = width / 2f, h = height / 2f;
        return polygon(path, new float[]{-w, -h, w, -h, w, h, -w, h});
    }
}
