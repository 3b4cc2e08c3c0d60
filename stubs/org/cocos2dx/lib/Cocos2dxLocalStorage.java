// Stand-in for the Cocos2d-x engine's local storage, kept in the app's shared preferences.
package org.cocos2dx.lib;

import android.content.Context;
import android.content.SharedPreferences;

public class Cocos2dxLocalStorage {
    private static SharedPreferences storage;

    /**
     * Takes no database or table name, unlike the engine's SQLite-backed init.
     */
    public static boolean init() {
        storage = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxLocalStorage", Context.MODE_PRIVATE);
        return true;
    }

    public static String getItem(String key) {
        return storage.getString(key, null);
    }

    public static void setItem(String key, String value) {
        storage.edit().putString(key, value).commit();
    }

    public static void clear() {
        storage.edit().clear().commit();
    }
}
