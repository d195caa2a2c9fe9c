package app.shape;

import androidx.compose.compiler.plugins.kotlin.inference.e_2;

import com.renvozo.library.mask.MTPath;

/** No mask: an empty path. */
public final class NoneMatteShape extends e_2 {
    public NoneMatteShape() {
        super(0f, 0f, 0f);
    }

    @Override
    public MTPath f(MTPath path) {
        return path;
    }
}
