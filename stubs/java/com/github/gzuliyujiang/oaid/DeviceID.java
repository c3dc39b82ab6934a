// Plain stand-in for the device-identifier library, written for this app; not the real service.
// It answers with this device's ANDROID_ID, or else a random UUID made once and kept in the app's
// own preferences.
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceID {
    /** When a test sets this, the OAID lookup fails with it, as on a device without the service. */
    public static String oaidFailure;

    public static void getOAID(Context context, IGetter getter) {
        if (oaidFailure != null) {
            getter.onOAIDGetError(new IllegalStateException(oaidFailure));
            return;
        }
        String id = getUniqueID(context);
        getter.onOAIDGetComplete(id.isEmpty() ? getGUID(context) : id);
    }

    /** The ANDROID_ID, or "" when the device has none. */
    public static String getUniqueID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? "" : id;
    }

    public static String getGUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String guid = sp.getString("guid", null);
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            sp.edit().putString("guid", guid).apply();
        }
        return guid;
    }
}
