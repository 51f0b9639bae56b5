package app.launcher.widgets;

import data.AppUtils;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvaria.visionarylauncher.Launcher;
import com.alvaria.visionarylauncher.R;

import dialogs.DialogBuilder;
import listeners.DelegateClickListener;
import util.Interpolator;

/**
 * Runs one fixed action chosen by actionId. Ids 10 to 15 and 26 do nothing. Any id outside 0 to 28
 * falls to the default, which applies settings and closes the overlay the same way as 24.
 */
public final class ActionClickListener implements View.OnClickListener {
  public final int actionId;

  public ActionClickListener(int i) {
    this.actionId = i;
  }

  // The owner argument is not used.
  public ActionClickListener(Object owner, int i) {
    this.actionId = i;
  }

  @Override
  public final void onClick(View view) {
    switch (actionId) {
      case 0:
        AppUtils.openSettings();
        return;
      case 1:
        Launcher.instance.getViewPager().setCurrentItem(1);
        return;
      case 2:
        Launcher.instance.getViewPager().setCurrentItem(3);
        return;
      case 3:
        // Unlike id 4, id 3 checks connectivity first and shows a toast instead of the page when
        // offline.
        if (AppUtils.isInternetAvailable()) {
          AppUtils.openOnlinePage();
          return;
        } else {
          Launcher launcher2 = Launcher.instance;
          Interpolator.showToast(Launcher.instance, R.string.connectToInternet, launcher2, 0);
          return;
        }
      case 4:
        AppUtils.openOnlinePage();
        return;
      case 5:
        Launcher.instance.getViewPager().setCurrentItem(1);
        return;
      case 6:
        Launcher.instance.getViewPager().setCurrentItem(0);
        return;
      case 7:
        Launcher.instance.getViewPager().setCurrentItem(2);
        return;
      case 8:
        AppUtils.closeDialog();
        return;
      case 9:
        // The preference is saved before the dialog closes.
        AppUtils.savePreference(0, 1);
        AppUtils.closeDialog();
        return;
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
        return;
      case 16:
        // Builds the forgot-password dialog by hand. prepare is called before any of the builder's
        // fields are read.
        DialogBuilder dialogBuilder = new DialogBuilder(1);
        dialogBuilder.prepare();
        LinearLayout linearLayout = new LinearLayout(dialogBuilder.context);
        linearLayout.setLayoutParams(dialogBuilder.container.getLayoutParams());
        linearLayout.setOrientation(1);
        linearLayout.setY(dialogBuilder.offsetY);
        linearLayout.setBackgroundColor(Color.parseColor("#" + dialogBuilder.backgroundColor));
        dialogBuilder.container.addView(linearLayout);
        dialogBuilder.addTitle(dialogBuilder.context.getResources().getString(R.string.resetPassw));
        TextView textView = new TextView(dialogBuilder.context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        Interpolator.setText(dialogBuilder.context, R.string.lucky_number, textView);
        int i = dialogBuilder.spacing;
        // Integer division applies: with spacing 8 the padding is 24, 64, 8, 12.
        textView.setPadding(3 * i, i * 8, i, (i * 3) / 2);
        linearLayout.addView(textView);
        AppUtils.styleText(textView, 14, dialogBuilder.typeface, dialogBuilder.textColor, dialogBuilder.textStyle, 0);
        TextView textView2 = new TextView(dialogBuilder.context);
        ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        int i2 = dialogBuilder.spacing;
        marginLayoutParams.setMargins(i2, (i2 * 5) / 2, i2, i2);
        textView2.setLayoutParams(marginLayoutParams);
        Interpolator.setText(dialogBuilder.context, R.string.answer, textView2);
        AppUtils.styleText(textView2, 14, dialogBuilder.typeface, dialogBuilder.textColor, dialogBuilder.textStyle, 0);
        int i3 = dialogBuilder.spacing;
        dialogBuilder.answerInput = new EditText(dialogBuilder.context);
        // A width of 90% plus an x offset of 5% centres the input. On a 1080 px wide screen it is
        // 972 wide at x 54. Input type 2 gives a numeric keyboard.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((dialogBuilder.screenWidth * 90) / 100, -2);
        ((EditText) dialogBuilder.answerInput).setPadding(i3, i3, i3, i3);
        ((EditText) dialogBuilder.answerInput).setLayoutParams(layoutParams);
        ((EditText) dialogBuilder.answerInput).setX(dialogBuilder.screenWidth * 5 / 100.0f);
        ((EditText) dialogBuilder.answerInput).setHint(dialogBuilder.context.getResources().getString(R.string.writeAnswerHint));
        ((EditText) dialogBuilder.answerInput).setHintTextColor(-7829368);
        ((EditText) dialogBuilder.answerInput).setInputType(2);
        linearLayout.addView((EditText) dialogBuilder.answerInput);
        AppUtils.styleText((EditText) dialogBuilder.answerInput, 14, dialogBuilder.typeface, dialogBuilder.textColor, dialogBuilder.textStyle, 0);
        AppUtils.applyBackground((EditText) dialogBuilder.answerInput, dialogBuilder.textColor, 2, 10);
        // The hint starts hidden (visibility 8 is GONE), and tapping it runs delegate action 0.
        dialogBuilder.hintView = new TextView(dialogBuilder.context);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
        ((TextView) dialogBuilder.hintView).setLayoutParams(layoutParams2);
        TextView textView3 = (TextView) dialogBuilder.hintView;
        Interpolator.setText(dialogBuilder.context, R.string.answerHintNeed, textView3);
        ((TextView) dialogBuilder.hintView).setVisibility(8);
        ((TextView) dialogBuilder.hintView).setGravity(17);
        linearLayout.addView((TextView) dialogBuilder.hintView);
        AppUtils.styleText((TextView) dialogBuilder.hintView, 14, dialogBuilder.typeface, dialogBuilder.textColor, dialogBuilder.textStyle, 0);
        ((TextView) dialogBuilder.hintView).setOnClickListener(new DelegateClickListener(dialogBuilder, 0));
        LinearLayout linearLayout2 = new LinearLayout(dialogBuilder.context);
        // The button row is a sixth of the screen width tall, 180 px on a 1080 px screen. Gravity
        // 5 pushes its button to the right.
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(-1, dialogBuilder.screenWidth / 6));
        linearLayout2.setPadding(i3, (i3 * 3) / 2, i3 * 3, i3);
        linearLayout.addView(linearLayout2);
        linearLayout2.setGravity(5);
        new TextView(dialogBuilder.context).setLayoutParams(new LinearLayout.LayoutParams(dialogBuilder.screenWidth / 3, -1));
        TextView textView5 = new TextView(dialogBuilder.context);
        int i4 = dialogBuilder.screenHeight / 25;
        textView5.setPadding(i4, i3 * 2, i4, 2 * i3);
        textView5.setText(dialogBuilder.context.getResources().getString(R.string.next));
        linearLayout2.addView(textView5);
        AppUtils.applyBackground(textView5, dialogBuilder.textColor, 2, 10);
        AppUtils.styleText(textView5, 14, dialogBuilder.typeface, dialogBuilder.textColor, dialogBuilder.textStyle, 0);
        // The next button and the close button use delegate actions 1 and 2 on the same builder.
        textView5.setOnClickListener(new DelegateClickListener(dialogBuilder, 1));
        dialogBuilder.closeButton.setOnClickListener(new DelegateClickListener(dialogBuilder, 2));
        // The dialog is shown under the "FORGOT_PASSWORD" tag.
        AppUtils.showDialog(dialogBuilder.container, "FORGOT_PASSWORD");
        return;
      case 17:
        Launcher.instance.closeOverlay();
        return;
      case 18:
        Launcher.instance.closeOverlay();
        return;
      case 19:
        Launcher.instance.closeOverlay();
        return;
      case 20:
        Launcher.instance.recreateLauncher();
        return;
      case 21:
        // Settings are reset before the overlay closes. Id 24 applies them in the same order.
        Launcher.instance.resetSettings();
        Launcher.instance.closeOverlay();
        return;
      case 22:
        AppUtils.closeDialog();
        return;
      case 23:
        AppUtils.closeDialog();
        return;
      case 24:
        Launcher.instance.applySettings();
        Launcher.instance.closeOverlay();
        return;
      case 25:
        Launcher.instance.closeOverlay();
        return;
      case 26:
        return;
      case 27:
        AppUtils.closeDialog();
        return;
      case 28:
        AppUtils.closeDialog();
        AppUtils.applyColors("00000000", "02000000");
        return;
      default:
        Launcher.instance.applySettings();
        Launcher.instance.closeOverlay();
        return;
    }
  }
}
