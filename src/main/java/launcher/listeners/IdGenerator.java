/*
 * Hands out sequential ids. generateNewId starts at firstId and adds step on each later call,
 * keeping the number in lastNumber and its text, with an optional "n/" prefix, in currentId.
 * Integer.MIN_VALUE in lastNumber means no id has been produced yet, which ensureIdGenerated
 * checks. The no-argument constructor instead seeds its fields from the screen width and stored
 * settings. The class also handles back presses by closing the dialog.
 */
package launcher.listeners;

import data.AppUtils;
import data.BackPressHandler;
import data.Settings;

import com.alvaria.visionarylauncher.Launcher;

public final class IdGenerator implements BackPressHandler {
    public final int firstId;
    public final Object prefix;
    public final int step;
    /**
     * Declared as Object because the no-argument constructor stores whatever the settings return.
     */
    public Object currentId;
    /**
     * Integer.MIN_VALUE is the "nothing generated yet" marker.
     */
    public int lastNumber;

    public IdGenerator() {
        // Throws NullPointerException before any field is set if no Launcher instance exists.
        Launcher.instance.getClass();
        this.firstId = Launcher.screenWidth;
        this.prefix = Launcher.instance;
        Settings settings = Settings.instance;
        settings.reload();
        // Integer division: a width of 1080 gives a step of 27. Widths under 40 give 0, so every
        // id after the first repeats firstId.
        this.step = firstId / 40;
        this.currentId = settings.getStoredValue();
        this.lastNumber = settings.getStoredNumber();
    }

    public IdGenerator(int firstId, int step) {
        // Integer.MIN_VALUE as prefixNumber means "no prefix", so ids are plain numbers such as
        // "100", "110".
        this(Integer.MIN_VALUE, firstId, step);
    }

    public IdGenerator(int prefixNumber, int firstId, int step) {
        // ids look like "<prefixNumber>/<number>" when a prefix number is given
        this.prefix = prefixNumber != Integer.MIN_VALUE ? prefixNumber + "/" : "";
        this.firstId = firstId;
        this.step = step;
        this.lastNumber = Integer.MIN_VALUE;
        this.currentId = "";
    }

    public void ensureIdGenerated() {
        // Returns quietly once any id has been generated.
        if (lastNumber != Integer.MIN_VALUE ) {
            return;
        }
        throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
    }

    public void generateNewId() {
        int lastNumber = this.lastNumber;
        // With firstId 100 and step 10, the numbers are 100, 110, 120. The int sum wraps on
        // overflow, and a sum equal to Integer.MIN_VALUE makes the next call start again at
        // firstId.
        this.lastNumber = lastNumber == Integer.MIN_VALUE ?firstId : lastNumber +step;
        // Only the int-argument constructors store a String prefix; the others' ids carry none.
        this.currentId = (prefix instanceof String ? (String)prefix : "") + this.lastNumber;
    }

    @Override
    public boolean shouldHandle() {
        // Always claims the back press.
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // Returning true marks the press as consumed after the dialog is closed.
        AppUtils.closeDialog();
        return true;
    }
}
