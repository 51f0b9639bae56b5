package geometry;

public final class Interpolator {
    private Interpolator() {
    }

    /** Screen y grows downwards, so positive angles run clockwise. */
    public static double circleY(double radians, float radius, float centerY) {
        return centerY + radius * Math.sin(radians);
    }
}
