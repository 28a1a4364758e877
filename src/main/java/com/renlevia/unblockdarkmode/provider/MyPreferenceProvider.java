/*
 * Subclasses d, supplying fixed constructor arguments: one string and a one-element string array,
 * both hard-coded literals.
 */
package com.renlevia.unblockdarkmode.provider;

import android.content.SharedPreferences;

import b.b.a.d;

public class MyPreferenceProvider extends d {
    public static SharedPreferences sharedPreferences;

    public MyPreferenceProvider() {
        super("com.renlevia.unblockdarkmode.preferences", new String[]{"com.renlevia.unblockdarkmode_preferences"});
    }
}
