/*
 * Stand-in for the base class of an outside preference-provider library that no registry serves,
 * written from its one caller, MyPreferenceProvider. It serves the app's named SharedPreferences
 * files under one authority: content://AUTHORITY/FILE is a whole file, content://AUTHORITY/FILE/KEY
 * one key in it.
 */
package b.b.a;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.json.JSONArray;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class d extends ContentProvider {
    private final String authority;
    private final List<String> prefFileNames;

    public d(String authority, String[] prefFileNames) {
        this.authority = authority;
        this.prefFileNames = Arrays.asList(prefFileNames);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private SharedPreferences prefs(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (!authority.equals(uri.getAuthority()) || segments.isEmpty()
                || !prefFileNames.contains(segments.get(0))) {
            throw new IllegalArgumentException("Not served: " + uri);
        }
        return getContext().getSharedPreferences(segments.get(0), Context.MODE_PRIVATE);
    }

    private static String key(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.size() > 1 ? segments.get(1) : null;
    }

    /** Rows of key, value and type; a string set's value is a JSON array of its strings. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Map<String, ?> all = prefs(uri).getAll();
        String key = key(uri);
        MatrixCursor cursor = new MatrixCursor(new String[]{"key", "value", "type"});
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            if (key != null && !key.equals(entry.getKey())) {
                continue;
            }
            Object value = entry.getValue();
            String type;
            if (value instanceof Integer) {
                type = "int";
            } else if (value instanceof Long) {
                type = "long";
            } else if (value instanceof Float) {
                type = "float";
            } else if (value instanceof Boolean) {
                type = "boolean";
            } else if (value instanceof Set) {
                type = "string_set";
                value = new JSONArray((Set<?>) value).toString();
            } else {
                type = "string";
            }
            cursor.addRow(new Object[]{entry.getKey(), value, type});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        update(uri, values, null, null);
        return uri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SharedPreferences.Editor editor = prefs(uri).edit();
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value == null || value instanceof String) {
                editor.putString(key, (String) value);
            } else {
                throw new IllegalArgumentException("No preference type for " + key);
            }
        }
        editor.commit();
        return values.size();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SharedPreferences prefs = prefs(uri);
        String key = key(uri);
        SharedPreferences.Editor editor = prefs.edit();
        int count;
        if (key == null) {
            count = prefs.getAll().size();
            editor.clear();
        } else {
            count = prefs.contains(key) ? 1 : 0;
            editor.remove(key);
        }
        editor.commit();
        return count;
    }
}
