/*
 * One action to run, with no arguments and no result.
 */
package tasks;

public interface ClickTask {
    void execute();
}
