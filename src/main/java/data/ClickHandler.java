/*
 * Single-method callback for a click, taking no arguments and returning nothing.
 */
package data;

public interface ClickHandler {
    void handleClick();
}
