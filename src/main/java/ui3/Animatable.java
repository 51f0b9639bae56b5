package ui3;

/**
 * A view whose rotation can be switched on and off (off in battery saver mode).
 */
public interface Animatable {
    void setSpinning(boolean spinning);
}
