// Stand-in for the app store's billing service (not available here). A purchase always answers
// unpaid; only a test may mark purchases as paid.
package billing;

import android.app.Activity;

public final class Billing {
    private static boolean paid;

    private Billing() {
    }

    /** Asks the store to buy the product; true when it was paid for. */
    public static boolean purchase(Activity activity, String productId) {
        return paid;
    }

    /** For tests only: the purchases that follow answer paid. */
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }
}
