package dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvaria.visionarylauncher.Launcher;
import com.alvaria.visionarylauncher.R;

import data.Settings;

/**
 * Frame of a dialog on the launcher's dialog layer: a full-screen container, so that a body moved
 * down by offsetY still fits, with a title and a close button, sized and styled from the current
 * settings. prepare fills every field.
 */
public class DialogBuilder {
    public final int kind;
    public Context context;
    public ViewGroup container;
    public float offsetY;
    public String backgroundColor;
    public int spacing;
    /** The font size setting (10 = 100 %). */
    public int fontSize;
    public String textColor;
    public Typeface typeface;
    public EditText answerInput;
    public TextView hintView;
    public int screenWidth;
    public int screenHeight;
    public ImageView closeButton;

    public DialogBuilder(int kind) {
        this.kind = kind;
    }

    public void prepare() {
        Settings settings = Settings.instance;
        context = Launcher.instance;
        screenWidth = Launcher.screenWidth;
        screenHeight = Launcher.screenHeight;
        spacing = screenWidth / 60;
        offsetY = screenHeight / 5f;
        backgroundColor = "FFFFFF";
        textColor = "000000";
        fontSize = settings.prefs.getInt("FONT_SIZE", 10);
        typeface = settings.getTypeface();
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));
        container = layout;
        closeButton = new ImageView(context);
        closeButton.setImageResource(R.drawable.close);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(screenWidth / 8, screenWidth / 8);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButton.setLayoutParams(closeParams);
        closeButton.setPadding(spacing, spacing, spacing, spacing);
        closeButton.setY(offsetY);
        container.addView(closeButton);
    }

    /** The title sits at the top of the dialog, left of the close button. */
    public void addTitle(String title) {
        TextView titleView = new TextView(context);
        titleView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth - screenWidth / 8, screenWidth / 8));
        titleView.setPadding(spacing * 3, spacing * 2, spacing, spacing);
        titleView.setText(title);
        titleView.setY(offsetY);
        titleView.setTextColor(Color.parseColor("#" + textColor));
        titleView.setTypeface(typeface, Typeface.BOLD);
        container.addView(titleView);
        closeButton.bringToFront();
    }
}
