/*
 * Back-key contract: shouldHandle reports interest; onBackPressed handles it and returns a
 * boolean.
 */
package data;

public interface BackPressHandler {
    boolean shouldHandle();

    boolean onBackPressed();
}
