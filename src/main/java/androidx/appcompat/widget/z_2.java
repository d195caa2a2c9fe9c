/*
 * Styles a SeekBar and paints a repeated marker drawable along its track. Setup in a reads
 * attributes, installs the thumb and the marker drawable e, then applies the tint list f and mode
 * g through c. The flags h and i record which of those two values were actually given. d paints e
 * onto a supplied canvas at each step position.
 */
package androidx.appcompat.widget;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.renvozo.core.filtergl.R;

import java.util.WeakHashMap;

public final class z_2 extends u_2 {

    public Drawable e;

    public ColorStateList f = null;

    public PorterDuff.Mode g = null;
    public boolean h = false;
    public boolean i = false;
    public final SeekBar d_4;

    public z_2(SeekBar view) {
        super(view);
        this.d_4 = view;
    }

    @Override
    public final void a(AttributeSet attrs, int defStyleAttr) {
        super.a(attrs, R.attr.seekBarStyle);

        Drawable drawable;
        f1_2 a = f1_2.q(this.d_4.getContext(), attrs,
                res.StyleableAttrs.seekBar, R.attr.seekBarStyle);
        View seekBarView = this.d_4;
        androidx.core.view.b0_2.o(
                seekBarView, seekBarView.getContext(), res.StyleableAttrs.seekBar, attrs, a.b, R.attr.seekBarStyle);

        Drawable seekBarThumb = a.h(0);
        if (seekBarThumb != null) {
            this.d_4.setThumb(seekBarThumb);
        }

        drawable = a.g(1);
        // The previous drawable is detached first so that, once replaced, it no longer invalidates
        // this seek bar.
        if (e != null) {
            e.setCallback(null);
        }
        e = drawable;
        if (drawable != null) {
            // The seek bar becomes the callback so the drawable's own invalidations redraw it, and
            // the drawable's layout direction and state are then copied from the view.
            drawable.setCallback(this.d_4);
            SeekBar view2 = this.d_4;
            WeakHashMap<View, androidx.core.view.h0_2> weakHashMap = androidx.core.view.b0_2.a;
            drawables.DrawableDirection.setLayoutDirection(drawable, androidx.core.view.b0_2.e_2.d(view2));
            if (drawable.isStateful()) {
                drawable.setState(this.d_4.getDrawableState());
            }
            c();
        }
        this.d_4.invalidate();

        if (a.o(3)) {
            g = k0_2.c(a.j(3, -1), this.g);
            // The i and h flags record that a mode or a tint list was present, and c needs one of
            // them before it touches the drawable.
            i = true;
        }

        if (a.o(2)) {
            f = a.c(2);
            h = true;
        }

        a.r();
        // c runs again here because the earlier call came before f and g were read.
        c();
    }

    public final void c() {
        Drawable drawable = e;
        // Nothing is done unless a drawable exists and at least one of tint list or mode was set.
        if (drawable != null && (h || i)) {
            // mutate keeps the tint from reaching other drawables that share the same constant
            // state, and e keeps the returned instance.
            e = drawable.mutate();
            if (h) {
                drawables.DrawableTint.setTintList(e, f);
            }
            if (i) {
                drawables.DrawableTint.setTintMode(e, g);
            }
            // The view state is reapplied because a tint list picks its color by state.
            if (e.isStateful()) {
                e.setState(this.d_4.getDrawableState());
            }
        }
    }

    // Draws the tick mark once for every step from 0 to max, evenly spaced across the track.
    public final void d(Canvas canvas) {
        Drawable drawable = e;
        if (drawable != null) {
            int max = this.d_4.getMax();
            // With max 0 or 1 no marks are drawn.
            if (max > 1) {
                int intrinsicWidth = drawable.getIntrinsicWidth();
                int intrinsicHeight = drawable.getIntrinsicHeight();
                int i = 1;
                // Bounds are centred on the origin at half the intrinsic size, or 1 when the
                // drawable reports a negative size, so an 8x8 drawable gets (-4, -4, 4, 4).
                int i2 = intrinsicWidth >= 0 ? intrinsicWidth / 2 : 1;
                if (intrinsicHeight >= 0) {
                    i = intrinsicHeight / 2;
                }
                drawable.setBounds(-i2, -i, i2, i);
                // Example: width 300, padding 20 on each side and max 4 give a spacing of 65, so
                // marks land at x 20, 85, 150, 215 and 280 after the translation below.
                float spacing = (float) ((this.d_4.getWidth() - this.d_4.getPaddingLeft()) - this.d_4.getPaddingRight()) / max;
                // intrinsicWidth is reused to hold the save count that restoreToCount later
                // rewinds to, undoing every translation made here.
                intrinsicWidth = canvas.save();
                canvas.translate((float) this.d_4.getPaddingLeft(), (float) (this.d_4.getHeight() / 2));
                for (intrinsicHeight = 0; intrinsicHeight <= max; intrinsicHeight++) {
                    this.e.draw(canvas);
                    canvas.translate(spacing, 0.0f);
                }
                canvas.restoreToCount(intrinsicWidth);
            }
        }
    }
}
