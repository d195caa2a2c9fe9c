package app.garsario.serial;

import android.text.TextUtils;

/** Reads the engine's "#RRGGBBAA" colour strings (also "#RRGGBB", alpha then 255) into channels 0-255. */
public final class ColorUtils2 {
    private ColorUtils2() {
    }

    /** {r, g, b, a}; throws on anything else than "#" and 6 or 8 hex digits. */
    public static int[] parseRgba(String color) {
        if (TextUtils.isEmpty(color) || color.charAt(0) != '#' || (color.length() != 7 && color.length() != 9)) {
            throw new IllegalArgumentException("Unknown color:" + color);
        }
        int[] rgba = new int[]{0, 0, 0, 255};
        for (int i = 0; i < (color.length() - 1) / 2; i++) {
            rgba[i] = Integer.parseInt(color.substring(1 + i * 2, 3 + i * 2), 16);
        }
        return rgba;
    }

    /** {r, g, b} of the colour. */
    public static int[] parseColors(String color) {
        int[] rgba = parseRgba(color);
        return new int[]{rgba[0], rgba[1], rgba[2]};
    }
}
