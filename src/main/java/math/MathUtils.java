package math;

public final class MathUtils {
    private MathUtils() {
    }

    public static double circleX(double radians, float radius, float centerX) {
        return centerX + radius * Math.cos(radians);
    }
}
