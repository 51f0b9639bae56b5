package math;

public final class Interpolator {
    private Interpolator() {
    }

    public static double pointX(double radians, double radius, float centerX) {
        return centerX + radius * Math.cos(radians);
    }
}
