/*
 * Opens one of two links stored in encoded form on Launcher, chosen by kind: 0 opens the first and
 * any other value opens the second. The link is decoded with TextCodec, parsed, and started as an
 * ACTION_VIEW intent from the given Launcher context.
 */
package launcher.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alvaria.visionarylauncher.Launcher;

import data.TextCodec;

public final class UrlClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Only dereferenced on click; a null owner throws NullPointerException outside the try, so
     * that error is not swallowed.
     */
    public final IdGenerator owner;
    public final Launcher context;

    public UrlClickListener(IdGenerator owner, Launcher context, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    owner.getClass();
                    try {
                        // Decoding and parsing are inside the try as well, so a failure in decode,
                        // parse or startActivity ends the click silently.
                        this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(TextCodec.decode(Launcher.firstEncodedUrl))));
                    } catch (Exception e) {
                        // no app can open the link; ignore the click
                    }
                    return;
                }
            default:
                {
                    owner.getClass();
                    try {
                        this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(TextCodec.decode(Launcher.secondEncodedUrl))));
                    } catch (Exception e) {
                        // no app can open the link; ignore the click
                    }
                    return;
                }
        }
    }
}
