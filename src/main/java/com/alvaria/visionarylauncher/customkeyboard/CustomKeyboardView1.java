package com.alvaria.visionarylauncher.customkeyboard;

/**
 * Keeps the key colour of the launcher's keyboard in step with the theme.
 */
public class CustomKeyboardView1 {
    public static String keyColor;

    public static void setColor(String hex) {
        keyColor = hex;
    }
}
