package anim;

public final class Interpolator {
    private Interpolator() {
    }

    public static float addScaled(float a, int b, int c, float d) {
        return d + a * b / c;
    }
}
