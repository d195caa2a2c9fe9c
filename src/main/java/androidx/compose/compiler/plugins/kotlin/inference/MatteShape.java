package androidx.compose.compiler.plugins.kotlin.inference;

import com.renvozo.library.mask.MTPath;

/**
 * A matte (mask) shape of the given width and height: drawOutline draws its outline into the path,
 * centred on (0, 0), and returns the path. padding is the shape's corner rounding or inner ratio,
 * where the shape has one.
 */
public abstract class MatteShape {
    public final float width;
    public final float height;
    public final float padding;

    public MatteShape(float width, float height, float padding) {
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    public abstract MTPath drawOutline(MTPath path);

    /** Closed polygon through the points (x0, y0, x1, y1, ...). */
    public static MTPath polygon(MTPath path, float[] xy) {
        path.moveTo(xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            path.lineTo(xy[i], xy[i + 1]);
        }
        path.close();
        return path;
    }

    /** Regular polygon (or star, with an inner radius ratio) of n outer points. */
    public static float[] radial(int n, float rx, float ry, float inner) {
        int count = inner > 0f ? n * 2 : n;
        float[] xy = new float[count * 2];
        for (int i = 0; i < count; i++) {
            double angle = -Math.PI / 2 + i * 2 * Math.PI / count;
            float r = (inner > 0f && i % 2 == 1) ? inner : 1f;
            xy[i * 2] = (float) (Math.cos(angle) * rx * r);
            xy[i * 2 + 1] = (float) (Math.sin(angle) * ry * r);
        }
        return xy;
    }
}
