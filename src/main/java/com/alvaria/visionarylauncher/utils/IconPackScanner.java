package com.alvaria.visionarylauncher.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Finds the installed icon packs, by the actions launchers use to find their themes.
 */
public class IconPackScanner {
    private static final String[] THEME_ACTIONS = {"org.adw.launcher.THEMES", "com.gau.go.launcherex.theme",
            "com.novalauncher.THEME", "com.teslacoilsw.launcher.THEME"};

    private Map<String, IconPackPrefs> iconPacks;

    /** The packs by "package##theme activity", one entry per package. */
    public Map<String, IconPackPrefs> getIconPacks(Context context, boolean rescan) {
        if (iconPacks != null && !rescan) {
            return iconPacks;
        }
        iconPacks = new TreeMap<>();
        PackageManager packageManager = context.getPackageManager();
        Map<String, String> seen = new HashMap<>();
        for (String action : THEME_ACTIONS) {
            for (ResolveInfo info : packageManager.queryIntentActivities(new Intent(action), PackageManager.GET_META_DATA)) {
                String packageName = info.activityInfo.packageName;
                if (seen.put(packageName, packageName) == null) {
                    IconPackPrefs pack = new IconPackPrefs();
                    pack.packageName = packageName;
                    pack.label = String.valueOf(info.loadLabel(packageManager));
                    iconPacks.put(packageName + "##" + info.activityInfo.name, pack);
                }
            }
        }
        return iconPacks;
    }

    /**
     * An icon pack; the statics hold the icons of the pack in use, read from its appfilter.xml
     * the first time an icon is asked for after the pack was chosen.
     */
    public static class IconPackPrefs {
        public static boolean loaded;
        public static String currentPackage;
        /** Drawable names of the pack in use, by "ComponentInfo{package/activity}". */
        static final Map<String, String> icons = new HashMap<>();

        public String packageName;
        public String label;

        static synchronized void load(Context context, String packageName) {
            icons.clear();
            currentPackage = packageName;
            loaded = true;
            try {
                Resources resources = context.getPackageManager().getResourcesForApplication(packageName);
                int id = resources.getIdentifier("appfilter", "xml", packageName);
                XmlPullParser parser;
                InputStream stream = null;
                if (id != 0) {
                    parser = resources.getXml(id);
                } else {
                    stream = resources.getAssets().open("appfilter.xml");
                    parser = XmlPullParserFactory.newInstance().newPullParser();
                    parser.setInput(stream, "UTF-8");
                }
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                        String component = parser.getAttributeValue(null, "component");
                        String drawable = parser.getAttributeValue(null, "drawable");
                        if (component != null && drawable != null) {
                            icons.put(component, drawable);
                        }
                    }
                }
                if (stream != null) {
                    stream.close();
                }
            } catch (Exception e) {
                // A pack without a readable appfilter maps no icon; apps keep their own.
            }
        }
    }
}
