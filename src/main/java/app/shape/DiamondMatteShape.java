package app.shape;

import androidx.compose.compiler.plugins.kotlin.inference.e_2;

import com.renvozo.library.mask.MTPath;

/** Diamond (rhombus) mask. */
public final class DiamondMatteShape extends e_2 {
    public DiamondMatteShape(float width, float height) {
        super(width, height, 0f);
    }

    @Override
    public MTPath f(MTPath path) {
        float w = width / 2f, h = height / 2f;
        return polygon(path, new float[]{0f, -h, w, 0f, 0f, h, -w, 0f});
    }
}
