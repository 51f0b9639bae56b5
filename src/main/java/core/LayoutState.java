/*
 * Empty class with no fields or methods; it holds no state.
 */
package core;

public class LayoutState {
}
