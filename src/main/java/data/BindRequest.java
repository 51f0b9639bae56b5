package data;

/**
 * Carries the key of the widget whose app the user is about to pick ("BATTERY", "CLOCK",
 * "CALENDER" or "MEMORY").
 */
public class BindRequest {
    public String key;

    public BindRequest withKey(String key) {
        this.key = key;
        return this;
    }
}
