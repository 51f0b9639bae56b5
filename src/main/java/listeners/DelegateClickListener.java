/*
 * Handles the forgot-password dialog's buttons according to kind. The hint button hides the hint.
 * Next compares the trimmed answer with the stored SECURITY_ANSWER: on a match it closes the
 * dialog and opens the reset-password screen, otherwise it shows the hint. Every other kind closes
 * the dialog.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.alvaria.visionarylauncher.setting.lockedapps.activity.ResetPasswordLockScreen;

import data.AppUtils;
import data.Settings;
import dialogs.DialogBuilder;

/**
 * Buttons of the forgot-password dialog: 0 the hint (hides it), 1 Next (checks the answer),
 * 2 close.
 */
public class DelegateClickListener implements View.OnClickListener {
    public final DialogBuilder dialog;
    public final int kind;

    public DelegateClickListener(DialogBuilder dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                dialog.hintView.setVisibility(View.GONE);
                return;
            case 1:
                String answer = dialog.answerInput.getText().toString().trim();
                // A blank answer is rejected before the comparison, which is case-sensitive; "
                // blue " is trimmed to "blue".
                if (!answer.isEmpty() && answer.equals(Settings.instance.prefs.getString("SECURITY_ANSWER", ""))) {
                    AppUtils.closeDialog();
                    // The dialog is closed before the reset screen is started.
                    dialog.context.startActivity(new Intent(dialog.context, ResetPasswordLockScreen.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    dialog.hintView.setVisibility(View.VISIBLE);
                }
                return;
            default:
                AppUtils.closeDialog();
        }
    }
}
