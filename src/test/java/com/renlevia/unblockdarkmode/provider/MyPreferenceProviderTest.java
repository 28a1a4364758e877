/*
 * Drives the preference content provider through the Robolectric ContentResolver against the app's
 * default SharedPreferences file. Preferences are written directly and then read back as key,
 * value and type rows, both for the whole file and for single keys. Inserts and deletes made
 * through the resolver are checked against the same SharedPreferences object, so each step depends
 * on the state the earlier steps left. A file name the provider does not serve must be rejected.
 */
package com.renlevia.unblockdarkmode.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyPreferenceProviderTest {
    /**
     * The last path segment is the default preferences file, which PreferenceManager names after
     * the package with "_preferences" appended.
     */
    private static final Uri FILE =
            Uri.parse("content://com.renlevia.unblockdarkmode.preferences/com.renlevia.unblockdarkmode_preferences");

    /**
     * Maps column 0 (key) to columns 1 and 2 (value, type), and closes the cursor; a repeated key
     * would overwrite the earlier row.
     */
    private static Map<String, String[]> rows(Cursor cursor) {
        Map<String, String[]> rows = new HashMap<>();
        while (cursor.moveToNext()) {
            rows.put(cursor.getString(0), new String[]{cursor.getString(1), cursor.getString(2)});
        }
        cursor.close();
        return rows;
    }

    @Test
    public void servesTheDefaultPreferencesThroughTheManifestProvider() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously, so the provider's query below already sees all four values.
        prefs.edit().putString("theme", "dark").putInt("count", 3).putBoolean("enabled", true)
                .putStringSet("apps", Set.of("a")).commit();
        ContentResolver resolver = context.getContentResolver();

        Map<String, String[]> all = rows(resolver.query(FILE, null, null, null, null));
        // The four keys are theme, count, enabled and apps; numbers and booleans come back as
        // their string form.
        assertEquals(4, all.size());
        assertEquals("3", all.get("count")[0]);
        assertEquals("int", all.get("count")[1]);
        assertEquals("true", all.get("enabled")[0]);
        assertEquals("boolean", all.get("enabled")[1]);
        assertEquals("[\"a\"]", all.get("apps")[0]);
        assertEquals("string_set", all.get("apps")[1]);
        Map<String, String[]> one = rows(resolver.query(Uri.withAppendedPath(FILE, "theme"), null, null, null, null));
        assertEquals(1, one.size());
        assertEquals("dark", one.get("theme")[0]);
        assertEquals("string", one.get("theme")[1]);
        // A key that is not in the file gives an empty cursor, not an error.
        assertTrue(rows(resolver.query(Uri.withAppendedPath(FILE, "absent"), null, null, null, null)).isEmpty());

        ContentValues values = new ContentValues();
        // A boxed Long is stored with putLong, so getLong reads 5 back.
        values.put("size", 5L);
        resolver.insert(FILE, values);
        assertEquals(5L, prefs.getLong("size", 0));
        assertEquals(1, resolver.delete(Uri.withAppendedPath(FILE, "size"), null, null));
        assertFalse(prefs.contains("size"));
        // Deleting a key that is already gone counts 0.
        assertEquals(0, resolver.delete(Uri.withAppendedPath(FILE, "size"), null, null));
        // The whole-file delete returns the number of keys removed: the original four, since size
        // was deleted above.
        assertEquals(4, resolver.delete(FILE, null, null));
        assertTrue(prefs.getAll().isEmpty());

        Uri other = Uri.parse("content://com.renlevia.unblockdarkmode.preferences/other_prefs");
        // other_prefs is not among the served files, so the provider's IllegalArgumentException
        // reaches the caller.
        assertThrows(IllegalArgumentException.class, () -> resolver.query(other, null, null, null, null));
    }
}
