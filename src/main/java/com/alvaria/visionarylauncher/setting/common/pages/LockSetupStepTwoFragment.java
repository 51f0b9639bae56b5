/*
 * Builds the second set-up page in code as a column of two labels, a number-only answer field and
 * a Next button, all styled from the stored typeface and font size. Next checks the field, then
 * saves the trimmed answer and marks the lock set-up as done in one preference edit. It then
 * raises AppState.skipAppLock, opens LockedAppsActivity and finishes the set-up activity through
 * its static reference.
 */
package com.alvaria.visionarylauncher.setting.common.pages;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.setting.lockedapps.activity.LockedAppConfigureActivity;
import com.alvaria.visionarylauncher.setting.lockedapps.activity.LockedAppsActivity;
import com.alvaria.visionarylauncher.utils.AppState;
import com.alvaria.visionarylauncher.utils.LauncherUtils;

/**
 * Step 2 of the lock set-up: the answer to the security question, which lets the user set a new
 * PIN later. Next stores it, ends the set-up and opens the locked apps.
 */
public class LockSetupStepTwoFragment extends Fragment {

    public static LockSetupStepTwoFragment newInstance(int index) {
        LockSetupStepTwoFragment fragment = new LockSetupStepTwoFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = getActivity();
        final SharedPreferences prefs = LauncherUtils.getSharedPrefs(context);
        // The face comes from the asset path stored by the font settings, defaulting to FjallaOne.
        // The size defaults to 10, the middle of the 7 to 13 range the size tab writes.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf"));
        int fontSize = prefs.getInt("FONT_SIZE", 10);
        // The spacing unit is a sixtieth of the screen width, so padding scales with the display:
        // at 1080 px wide the unit is 18 px, giving 54 px side padding and 108 px at the top.
        int unit = getResources().getDisplayMetrics().widthPixels / 60;
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.WHITE);
        page.setPadding(unit * 3, unit * 6, unit * 3, unit * 3);
        int[] texts = {R.string.selectSecurityQue, R.string.lucky_number};
        for (int text : texts) {
            TextView label = new TextView(context);
            label.setText(text);
            label.setPadding(0, unit, 0, unit);
            LauncherUtils.setTextStyle(label, 14, fontSize, "000000", typeface, Typeface.NORMAL);
            page.addView(label);
        }
        final EditText answer = new EditText(context);
        answer.setInputType(InputType.TYPE_CLASS_NUMBER);
        answer.setHint(R.string.writeAnswerHint);
        answer.setPadding(unit, unit, unit, unit);
        LauncherUtils.setTextStyle(answer, 14, fontSize, "000000", typeface, Typeface.NORMAL);
        LauncherUtils.setRoundedBorder(answer, "00000000", "000000", 2, 10);
        page.addView(answer);
        TextView next = new TextView(context);
        LinearLayout.LayoutParams nextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nextParams.gravity = Gravity.END;
        nextParams.setMargins(0, unit * 3, 0, 0);
        next.setLayoutParams(nextParams);
        next.setPadding(unit * 4, unit * 2, unit * 4, unit * 2);
        next.setText(R.string.next);
        LauncherUtils.setTextStyle(next, 14, fontSize, "000000", typeface, Typeface.NORMAL);
        LauncherUtils.setRoundedBorder(next, "00000000", "000000", 2, 10);
        page.addView(next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed so surrounding spaces are not saved; the reset screen also trims before
                // comparing, so an answer typed with extra spaces still matches.
                String text = answer.getText().toString().trim();
                // An empty or all-space answer stops here with a toast, leaving the preferences
                // untouched and the set-up open.
                if (text.isEmpty()) {
                    Toast.makeText(context, R.string.answerHintNeed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The answer and the done flag go in one edit, so they are written together; apply
                // saves in the background without blocking the tap.
                prefs.edit().putString("SECURITY_ANSWER", text).putBoolean("IS_APP_LOCK_DONE", true).apply();
                AppState.skipAppLock = true;
                startActivity(new Intent(context, LockedAppsActivity.class));
                // Finishing the set-up activity removes it from the back stack, so back from the
                // locked apps does not return to the set-up.
                LockedAppConfigureActivity.activity.finish();
            }
        });
        return page;
    }
}
