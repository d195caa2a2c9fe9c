/*
 * Precomputes a 101-entry table of a cubic easing curve and turns a fraction into an interpolated
 * distance and velocity. The static initializer fills b once at class load, and a then reads from
 * it and returns the pair in the nested value class a_2.
 */
package androidx.compose.animation;

public final class c_2 {
    public static final c_2 a = new c_2();
    /**
     * b[i] holds the curve's value at fraction i / 100, and b[100] is set to 1.
     */
    public static final float[] b = new float[101];

    public static final class a_2 {
        public final float a;
        public final float b;

        @Override
        public final String toString() {
            // Prints as FlingResult(distanceCoefficient=a, velocityCoefficient=b).
            return b_2.a(new StringBuilder("FlingResult(distanceCoefficient=").append(a)
                    .append(", velocityCoefficient="), b, ')');
        }

        public a_2(float distance, float velocity) {
            a = distance;
            this.b = velocity;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof a_2)) {
                return false;
            }
            a_2 other = (a_2) obj;
            // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike
            // ==.
            if (Float.compare(this.a, other.a) != 0) {
                return false;
            }
            return Float.compare(this.b, other.b) == 0;
        }

        @Override
        public final int hashCode() {
            // The two field hashes are combined with the usual multiplier of 31.
            int hash = Float.hashCode(a) * 31;
            return Float.hashCode(b) + hash;
        }
    }

    // Fills the position table by bisecting the spline curve for each of the 100 steps.
    static {
        float[] times = new float[101];
        // xMin and yMin are not reset between steps, so each search starts from the previous
        // step's lower bound, which relies on the curve rising as alpha rises.
        float xMin = 0.0F;
        float yMin = 0.0F;
        for (int i = 0; i < 100; i++) {
            float alpha = (float) i / 100;
            float xMax = 1.0F;
            float x;
            float xRest;
            float xCoef;
            float xCube;
            // Bisection looks for the parameter x at which the cubic with control values 0, 0.175,
            // 0.35 and 1 reaches alpha within 1e-05.
            while (true) {
                x = (xMax - xMin) / 2.0F + xMin;
                xRest = 1.0F - x;
                xCoef = x * 3.0F * xRest;
                xCube = x * x * x;
                float tx = (x * 0.35000002F + xRest * 0.175F) * xCoef + xCube;
                if (Math.abs(tx - alpha) < 1e-05) {
                    break;
                }
                if (tx > alpha) {
                    xMax = x;
                    continue;
                }
                xMin = x;
            }
            // The stored value is the other cubic, with control values 0, 0.5, 1 and 1, evaluated
            // at that same x.
            b[i] = (xRest * 0.5F + x) * xCoef + xCube;
            float yMax = 1.0F;
            float y;
            float yRest;
            float yCoef;
            float yCube;
            while (true) {
                y = (yMax - yMin) / 2.0F + yMin;
                yRest = 1.0F - y;
                yCoef = y * 3.0F * yRest;
                yCube = y * y * y;
                float dy = (yRest * 0.5F + y) * yCoef + yCube;
                if (Math.abs(dy - alpha) < 1e-05) {
                    break;
                }
                if (dy > alpha) {
                    yMax = y;
                    continue;
                }
                yMin = y;
            }
            times[i] = (y * 0.35000002F + yRest * 0.175F) * yCoef + yCube;
        }
        times[100] = 1.0F;
        b[100] = times[100];
    }

    public final a_2 a(float f) {
        float steps = 100;
        // The integer cast truncates, so 0.255 gives index 25, and any f of 1 or more takes the
        // else branch.
        int index = (int) (steps * f);
        float velocity;
        float distance;
        if (index < 100) {
            float start = index / steps;
            int next = index + 1;
            float[] table = c_2.b;
            float startValue = table[index];
            // Velocity is the slope between neighbouring entries, (b[26] - b[25]) * 100 for index
            // 25, and distance is b[25] plus 0.005 times that slope.
            velocity = (table[next] - startValue) / (next / steps - start);
            distance = androidx.compose.animation.a_2.a(f, start, velocity, startValue);
        } else {
            // At or past the end the curve has settled at 1 with no speed left.
            distance = 1.0F;
            velocity = 0.0F;
        }
        return new a_2(distance, velocity);
    }
}
