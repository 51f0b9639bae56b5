package math;

public final class MathUtils {
    private MathUtils() {
    }

    public static double circleX(double radians, double radius, float centerX) {
        return centerX + radius * Math.cos(radians);
    }

    /** Screen y grows downwards, so positive angles run clockwise. */
    public static double circleY(double radians, double radius, float centerY) {
        return centerY + radius * Math.sin(radians);
    }
}
