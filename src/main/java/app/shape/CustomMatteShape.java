package app.shape;

import androidx.compose.compiler.plugins.kotlin.inference.e_2;

import com.renvozo.library.mask.MTPath;

/** A mask whose path the user draws; it starts empty. */
public final class CustomMatteShape extends e_2 {
    public CustomMatteShape() {
        super(0f, 0f, 0f);
    }

    @Override
    public MTPath f(MTPath path) {
        return path;
    }
}
