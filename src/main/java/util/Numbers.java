package util;

public final class Numbers {
    private Numbers() {
    }

    public static String concat(int number, String suffix, StringBuilder builder) {
        return builder.append(number).append(suffix).toString();
    }

    /** a * n / d + c, e.g. the battery fill from the margin (level 0) to the whole body (level 95). */
    public static float scale(float a, int n, float d, float c) {
        return a * n / d + c;
    }
}
