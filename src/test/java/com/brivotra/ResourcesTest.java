/*
 * Checks the app's packaged resources under Robolectric against the generated R class. It confirms
 * that every resource id maps back to its own name, and that list defaults and stored preference
 * defaults match their string resources. It also confirms that the manifest label and icon, each
 * drawable, each layout's view tree, the ad element's colour attributes and the widget provider
 * XML all load as expected. Every test reads through the shared context and resources fields,
 * which come from the Robolectric application.
 */
package com.brivotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.preference.PreferenceManager;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import com.admob.android.ads.AdView;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    @Test
    public void everyConstantResolvesToItsOwnTypeAndName() throws Exception {
        // getClasses yields the nested id classes such as R.string and R.layout, and the loop
        // walks each of their public fields.
        for (Class<?> type : R.class.getClasses()) {
            // R.styleable is skipped because it holds int arrays and attribute indexes rather than
            // resource ids, and getInt on an array field would throw.
            if (type == R.styleable.class) {
                continue;
            }
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                String name = field.getName();
                // getResourceName gives "package:type/entry", so R.string.app_name must resolve to
                // "com.brivotra:string/app_name".
                assertEquals("com.brivotra:" + type.getSimpleName() + "/" + name, resources.getResourceName(id));
                // A string named with the suffix "_key" must have its own name as its text, so
                // pref_vibration_mode_key must read "pref_vibration_mode_key".
                if (type == R.string.class && name.endsWith("_key")) {
                    assertEquals(name, context.getString(id));
                }
            }
        }
    }

    @Test
    public void eachListDefaultIsOneOfItsEntries() {
        // Each row pairs an entries array with the string that is its default.
        int[][] lists = {
            {R.array.pref_vibration_mode_entries, R.string.pref_vibration_mode_default},
            {R.array.pref_reminder_vibration_mode_entries, R.string.pref_reminder_vibration_mode_default},
            {R.array.pref_reminder_interval_entries, R.string.pref_reminder_interval_default},
        };
        for (int[] list : lists) {
            String[] entries = resources.getStringArray(list[0]);
            // The list must offer at least two entries, or there is no choice to make.
            assertTrue(entries.length >= 2);
            assertTrue(Arrays.asList(entries).contains(context.getString(list[1])));
        }
    }

    @Test
    public void applicationHasItsLabelAndIconAndEachDrawableLoads() throws Exception {
        ApplicationInfo info = context.getApplicationInfo();
        // loadLabel resolves the manifest label through the package manager, so the manifest must
        // point at app_name.
        assertEquals(context.getString(R.string.app_name), info.loadLabel(context.getPackageManager()).toString());
        assertEquals("Brivotra", context.getString(R.string.app_name));
        assertEquals(R.drawable.icon, info.icon);
        // Every drawable id is loaded, so a resource that fails to decode makes this test fail.
        for (Field field : R.drawable.class.getFields()) {
            assertNotNull(context.getDrawable(field.getInt(null)));
        }
    }

    @Test
    public void eachLayoutInflatesWithTheViewsThatRNames() {
        assertViews(R.layout.bedtimelayout, R.id.bedtimelayout, LinearLayout.class,
                R.id.TextViewBedTimeFrom, TextView.class, R.id.TimePickerBedTimeFrom, TimePicker.class,
                R.id.TextViewBedTimeTo, TextView.class, R.id.TimePickerBedTimeTo, TimePicker.class);
        // View.NO_ID tells assertViews to check the inflated root itself instead of searching for
        // a child.
        assertViews(R.layout.main, View.NO_ID, LinearLayout.class);
        assertViews(R.layout.mineoauthnote, R.id.oauth_note_ok, TextView.class, R.id.oauth_note_ko, TextView.class);
        assertViews(R.layout.tablayout, R.id.ad, AdView.class);
        assertViews(R.layout.textview, View.NO_ID, TextView.class);
        assertViews(R.layout.vibratepatternlayout, R.id.CustomVibrateLinearLayout, LinearLayout.class,
                R.id.CustomVibrateScrollView, ScrollView.class, R.id.CustomVibrateLinearLayout2, LinearLayout.class,
                R.id.CustomVibrateTextView, TextView.class, R.id.CustomVibrateEditText, EditText.class);
        assertViews(R.layout.widgetlayout, R.id.btn_toggle_vibrate, ImageButton.class);
    }

    /**
     * idsAndTypes alternates an Integer id with the Class expected for it. With a null parent, the
     * returned view is the layout's own root element. findViewById gives null for an absent id,
     * and isInstance(null) is false, so a missing view fails the assertion.
     */
    private void assertViews(int layout, Object... idsAndTypes) {
        View root = LayoutInflater.from(context).inflate(layout, null);
        for (int i = 0; i < idsAndTypes.length; i += 2) {
            int id = (Integer) idsAndTypes[i];
            View view = id == View.NO_ID ? root : root.findViewById(id);
            assertTrue(((Class<?>) idsAndTypes[i + 1]).isInstance(view));
        }
    }

    @Test
    public void adViewStyleableReadsTheColoursThatTablayoutSets() throws Exception {
        XmlResourceParser parser = resources.getLayout(R.layout.tablayout);
        // The empty loop advances the parser until it sits on the AdView start tag, so that the
        // tag's attributes can be read next.
        while (parser.next() != XmlPullParser.START_TAG || !parser.getName().equals(AdView.class.getName())) {
        }
        // asAttributeSet exposes only the current tag's attributes, and these are resolved in the
        // order the styleable array defines.
        TypedArray attributes = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.com_admob_android_ads_AdView);
        // The fallback of 0 differs from every expected ARGB value, so an attribute that is absent
        // still fails the check. For example, 0xFF000000 is opaque black.
        assertEquals(0xFF000000, attributes.getColor(R.styleable.com_admob_android_ads_AdView_backgroundColor, 0));
        assertEquals(0xFFFFFFFF, attributes.getColor(R.styleable.com_admob_android_ads_AdView_primaryTextColor, 0));
        assertEquals(0xFFCCCCCC, attributes.getColor(R.styleable.com_admob_android_ads_AdView_secondaryTextColor, 0));
        attributes.recycle();
    }

    @Test
    public void settingsDefaultsAreStoredUnderTheirKeys() {
        // With readAgain false, the defaults from preferences.xml are written only if they have
        // not been applied before. In the fresh test application they always have not.
        PreferenceManager.setDefaultValues(context, R.xml.preferences, false);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        int[][] defaults = {
            {R.string.pref_vibration_mode_key, R.string.pref_vibration_mode_default},
            {R.string.pref_reminder_vibration_mode_key, R.string.pref_reminder_vibration_mode_default},
            {R.string.pref_reminder_interval_key, R.string.pref_reminder_interval_default},
            {R.string.pref_sms_vibrate_pattern_key, R.string.pref_vibrate_pattern_default},
            {R.string.pref_reminder_vibrate_pattern_key, R.string.pref_vibrate_pattern_default},
            {R.string.pref_missed_call_vibrate_pattern_key, R.string.pref_vibrate_pattern_default},
            {R.string.pref_unread_gmail_vibrate_pattern_key, R.string.pref_vibrate_pattern_default},
        };
        for (int[] setting : defaults) {
            // A null fallback means a key that was never stored fails the comparison instead of
            // passing silently.
            assertEquals(context.getString(setting[1]), settings.getString(context.getString(setting[0]), null));
        }
    }

    @Test
    public void widgetProviderStartsWithWidgetlayout() throws Exception {
        XmlResourceParser parser = resources.getXml(R.xml.widget);
        // The loop skips START_DOCUMENT and any leading events, so the parser stops on the root
        // element.
        while (parser.next() != XmlPullParser.START_TAG) {
        }
        assertEquals("appwidget-provider", parser.getName());
        // getAttributeResourceValue returns the fallback 0 when initialLayout is absent, and 0
        // never equals a layout id.
        assertEquals(R.layout.widgetlayout,
                parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0));
    }
}
