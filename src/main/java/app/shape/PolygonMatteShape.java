package app.shape;

import androidx.compose.compiler.plugins.kotlin.inference.e_2;

import com.renvozo.library.mask.MTPath;

/** Hexagon mask. */
public final class PolygonMatteShape extends e_2 {
    public PolygonMatteShape(float width, float height, float padding) {
        super(width, height, padding);
    }

    @Override
    public MTPath f(MTPath path) {
        return polygon(path, radial(6, width / 2f, height / 2f, 0f));
    }
}
