package app.shape;

import androidx.compose.compiler.plugins.kotlin.inference.MatteShape;

import com.renvozo.library.mask.MTPath;

/** Arrow mask pointing right; padding (0-1) is the shaft's share of the height, half otherwise. */
public final class ArrowMatteShape extends MatteShape {
    public ArrowMatteShape(float width, float height, float padding) {
        super(width, height, padding);
    }

    @Override
    public MTPath drawOutline(MTPath path) {
        float w = width / 2f, h = height / 2f;
        float shaft = h * (padding > 0f && padding < 1f ? padding : 0.5f);
        float head = 0f;
        return polygon(path, new float[]{-w, -shaft, head, -shaft, head, -h, w, 0f, head, h, head, shaft, -w, shaft});
    }
}
