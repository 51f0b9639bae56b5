/*
 * Runs one launcher action per click, chosen by an integer id fixed at construction. Most ids act
 * on the shared Launcher instance: they switch the view pager's page, close the overlay, or apply,
 * reset or recreate settings. Others close the current dialog, or open the settings or an online
 * page. Id 16 builds a full dialog with a DialogBuilder and shows it. The builder is prepared
 * before its context and container are read. Its controls pass clicks to DelegateClickListener
 * with actions 0, 1 and 2 over that same builder.
 */
package app.launcher.widgets;

import data.AppUtils;

import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaria.visionarylauncher.Launcher;
import com.alvaria.visionarylauncher.R;

import dialogs.DialogBuilder;
import listeners.DelegateClickListener;
import util.ViewHelpers;

/**
 * One instance serves one button. The id alone decides the branch in onClick, so several buttons
 * can share this class with different ids.
 */
public final class ActionClickListener implements View.OnClickListener {
  /**
   * The id is read only by the switch in onClick. Any value outside the listed cases runs the
   * default branch, which applies settings and closes the overlay.
   */
  public final int actionId;

  public ActionClickListener(int actionId) {
    this.actionId = actionId;
  }

  // The owner argument is not used.
  public ActionClickListener(Object owner, int actionId) {
    this.actionId = actionId;
  }

  @Override
  public final void onClick(View view) {
    // Each branch returns at once, so no case falls through into the next. The exception is ids 10
    // to 15, which share one empty branch.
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
        // The online page opens only when a connection is found. Otherwise a short toast shows the
        // connectToInternet string. Id 4 opens the same page without this check.
        if (AppUtils.isInternetAvailable()) {
          AppUtils.openOnlinePage();
          return;
        } else {
          ViewHelpers.showToast(Launcher.instance, R.string.connectToInternet, Launcher.instance, Toast.LENGTH_SHORT);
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
        // The preference is saved before the dialog is closed, so the value is written even though
        // the dialog goes away.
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
        // The builder is created with argument 1, and prepare runs before any of its fields are
        // used. Its context, container, offsetY, spacing, screen sizes, colours and typeface feed
        // every view below.
        DialogBuilder dialogBuilder = new DialogBuilder(1);
        dialogBuilder.prepare();
        LinearLayout dialogBody = new LinearLayout(dialogBuilder.context);
        // The body copies the container's layout params and sits at the builder's vertical offset.
        // It is filled with the builder's background colour, which is stored as hex digits without
        // the leading hash.
        dialogBody.setLayoutParams(dialogBuilder.container.getLayoutParams());
        dialogBody.setOrientation(LinearLayout.VERTICAL);
        dialogBody.setY(dialogBuilder.offsetY);
        dialogBody.setBackgroundColor(Color.parseColor("#" + dialogBuilder.backgroundColor));
        dialogBuilder.container.addView(dialogBody);
        dialogBuilder.addTitle(dialogBuilder.context.getResources().getString(R.string.resetPassw));
        TextView questionView = new TextView(dialogBuilder.context);
        questionView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ViewHelpers.applyText(dialogBuilder.context, R.string.lucky_number, questionView);
        int spacing = dialogBuilder.spacing;
        // Padding scales with spacing using integer maths. For spacing 10 this is left 30, top 80,
        // right 10 and bottom 15.
        questionView.setPadding(3 * spacing, spacing * 8, spacing, (spacing * 3) / 2);
        dialogBody.addView(questionView);
        AppUtils.styleText(questionView, 14, dialogBuilder.fontSize, dialogBuilder.textColor, dialogBuilder.typeface, 0);
        TextView answerLabel = new TextView(dialogBuilder.context);
        ViewGroup.MarginLayoutParams answerLabelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // With spacing 5, the top margin is 25 / 2 = 12 after integer division.
        answerLabelParams.setMargins(spacing, (spacing * 5) / 2, spacing, spacing);
        answerLabel.setLayoutParams(answerLabelParams);
        ViewHelpers.applyText(dialogBuilder.context, R.string.answer, answerLabel);
        AppUtils.styleText(answerLabel, 14, dialogBuilder.fontSize, dialogBuilder.textColor, dialogBuilder.typeface, 0);
        // The input is stored on the builder rather than in a local variable, so the delegate
        // listeners, which receive the builder, can reach it.
        dialogBuilder.answerInput = new EditText(dialogBuilder.context);
        // A width of 90% plus an x offset of 5% centres the input. On a 1080 px wide screen it is
        // 972 wide at x 54. The keyboard is numeric.
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams((dialogBuilder.screenWidth * 90) / 100, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialogBuilder.answerInput.setPadding(spacing, spacing, spacing, spacing);
        dialogBuilder.answerInput.setLayoutParams(inputParams);
        dialogBuilder.answerInput.setX(dialogBuilder.screenWidth * 5 / 100.0f);
        dialogBuilder.answerInput.setHint(dialogBuilder.context.getResources().getString(R.string.writeAnswerHint));
        dialogBuilder.answerInput.setHintTextColor(Color.GRAY);
        dialogBuilder.answerInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        dialogBody.addView(dialogBuilder.answerInput);
        AppUtils.styleText(dialogBuilder.answerInput, 14, dialogBuilder.fontSize, dialogBuilder.textColor, dialogBuilder.typeface, 0);
        AppUtils.applyBackground(dialogBuilder.answerInput, dialogBuilder.textColor, 2, 10);
        // The hint starts hidden, and tapping it runs delegate action 0.
        dialogBuilder.hintView = new TextView(dialogBuilder.context);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialogBuilder.hintView.setLayoutParams(hintParams);
        ViewHelpers.applyText(dialogBuilder.context, R.string.answerHintNeed, dialogBuilder.hintView);
        dialogBuilder.hintView.setVisibility(View.GONE);
        dialogBuilder.hintView.setGravity(Gravity.CENTER);
        dialogBody.addView(dialogBuilder.hintView);
        AppUtils.styleText(dialogBuilder.hintView, 14, dialogBuilder.fontSize, dialogBuilder.textColor, dialogBuilder.typeface, 0);
        dialogBuilder.hintView.setOnClickListener(new DelegateClickListener(dialogBuilder, 0));
        LinearLayout buttonRow = new LinearLayout(dialogBuilder.context);
        // The button row is a sixth of the screen width tall, 180 px on a 1080 px screen, with its
        // button on the right.
        buttonRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dialogBuilder.screenWidth / 6));
        buttonRow.setPadding(spacing, (spacing * 3) / 2, spacing * 3, spacing);
        dialogBody.addView(buttonRow);
        buttonRow.setGravity(Gravity.RIGHT);
        new TextView(dialogBuilder.context).setLayoutParams(new LinearLayout.LayoutParams(dialogBuilder.screenWidth / 3, LinearLayout.LayoutParams.MATCH_PARENT));
        TextView nextButton = new TextView(dialogBuilder.context);
        // Horizontal button padding follows screen height rather than spacing. On a 2000 px tall
        // screen it is 80 px on each side.
        int buttonPadding = dialogBuilder.screenHeight / 25;
        nextButton.setPadding(buttonPadding, spacing * 2, buttonPadding, 2 * spacing);
        nextButton.setText(dialogBuilder.context.getResources().getString(R.string.next));
        buttonRow.addView(nextButton);
        AppUtils.applyBackground(nextButton, dialogBuilder.textColor, 2, 10);
        AppUtils.styleText(nextButton, 14, dialogBuilder.fontSize, dialogBuilder.textColor, dialogBuilder.typeface, 0);
        nextButton.setOnClickListener(new DelegateClickListener(dialogBuilder, 1));
        // The builder's own close button is routed to delegate action 2, the third action this
        // dialog shares with the hint and the next button.
        dialogBuilder.closeButton.setOnClickListener(new DelegateClickListener(dialogBuilder, 2));
        // The dialog is shown under the tag FORGOT_PASSWORD once all of its views are attached.
        AppUtils.showDialog(dialogBuilder.container, "FORGOT_PASSWORD");
        return;
      case 17:
        // Ids 17, 18, 19 and 25 only close the overlay, while 21 and 24 do their settings work
        // before closing it.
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
        // The dialog is closed first, and then the two colour strings are applied.
        AppUtils.applyColors("00000000", "02000000");
        return;
      default:
        Launcher.instance.applySettings();
        Launcher.instance.closeOverlay();
        return;
    }
  }
}
