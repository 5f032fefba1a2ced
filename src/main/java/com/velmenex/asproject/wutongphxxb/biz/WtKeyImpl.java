/*
 * Persists a single key string in the private WtKey preferences file and reads it back.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.velmenex.asproject.wutongphxxb.utils.MD5Utils;

public class WtKeyImpl implements IWtKeyModule {
    private Context context;

    public WtKeyImpl(Context context) {
        this.context = context;
    }

    @Override
    public void writeToShare(String key) {

        SharedPreferences.Editor editor = context.getSharedPreferences("WtKey", Context.MODE_PRIVATE).edit();
        editor.putString("key", key);
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // reporting no failure to the caller.
        editor.apply();
    }

    @Override
    public String readFromShare() {
        SharedPreferences preferences = context.getSharedPreferences("WtKey", Context.MODE_PRIVATE);
        // Before any write, the default is an MD5Utils digest of a fixed string.
        return preferences.getString("key", MD5Utils._MD5("YOUR_DEFAULT_KEY"));
    }
}
