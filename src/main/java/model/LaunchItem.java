package model;

/**
 * An app to launch; type 1 launches it by its package name.
 */
public class LaunchItem {
    public final int type;
    public final boolean flag;
    public String packageName;

    public LaunchItem(int type, boolean flag) {
        this.type = type;
        this.flag = flag;
    }
}
