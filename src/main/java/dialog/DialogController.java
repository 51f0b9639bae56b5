package dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;

/**
 * Closes its dialog on the main thread when it gets message 1 carrying that dialog.
 */
public class DialogController {
    public final Button button;
    public final Object dialog;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                ((DialogInterface) message.obj).dismiss();
            }
        }
    };

    public DialogController(Button button, Object dialog) {
        this.button = button;
        this.dialog = dialog;
    }
}
