package androidx.emoji2.text;

/**
 * Carries the key of the widget whose app the user is about to pick ("BATTERY", "CLOCK",
 * "CALENDER" or "MEMORY").
 */
public class o_2 {
    public String key;

    public o_2 d(String key) {
        this.key = key;
        return this;
    }
}
