package com.brivotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    @Test
    public void everyConstantResolvesToItsOwnTypeAndName() throws Exception {
        for (Class<?> type : new Class<?>[] {R.string.class, R.array.class, R.attr.class, R.drawable.class}) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                String name = field.getName();
                assertEquals("com.brivotra:" + type.getSimpleName() + "/" + name, resources.getResourceName(id));
                if (type == R.string.class && name.endsWith("_key")) {
                    assertEquals(name, context.getString(id));
                }
            }
        }
    }

    @Test
    public void eachListDefaultIsOneOfItsEntries() {
        int[][] lists = {
            {R.array.pref_vibration_mode_entries, R.string.pref_vibration_mode_default},
            {R.array.pref_reminder_vibration_mode_entries, R.string.pref_reminder_vibration_mode_default},
            {R.array.pref_reminder_interval_entries, R.string.pref_reminder_interval_default},
        };
        for (int[] list : lists) {
            String[] entries = resources.getStringArray(list[0]);
            assertTrue(entries.length >= 2);
            assertTrue(Arrays.asList(entries).contains(context.getString(list[1])));
        }
    }

    @Test
    public void applicationHasItsLabelAndIconAndEachDrawableLoads() throws Exception {
        ApplicationInfo info = context.getApplicationInfo();
        assertEquals(context.getString(R.string.app_name), info.loadLabel(context.getPackageManager()).toString());
        assertEquals("Brivotra", context.getString(R.string.app_name));
        assertEquals(R.drawable.icon, info.icon);
        for (Field field : R.drawable.class.getFields()) {
            assertNotNull(context.getDrawable(field.getInt(null)));
        }
    }
}
