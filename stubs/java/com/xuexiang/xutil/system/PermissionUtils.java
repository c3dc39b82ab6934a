// Replacement of the XUtil library's PermissionUtils, written for this app: checks the permissions
// (or the permission groups the app names) and reports whether all of them are granted.
package com.xuexiang.xutil.system;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.xuexiang.xutil.XUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PermissionUtils {
    private final List<String> permissions = new ArrayList<>();
    private SimpleCallback callback;

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(XUtil.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Takes permission names or the groups "android.permission-group.PHONE" and "...STORAGE". */
    public static PermissionUtils permission(String... names) {
        PermissionUtils utils = new PermissionUtils();
        for (String name : names) {
            switch (name) {
                case "android.permission-group.PHONE":
                    utils.permissions.add(Manifest.permission.READ_PHONE_STATE);
                    break;
                case "android.permission-group.STORAGE":
                    Collections.addAll(utils.permissions, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    break;
                default:
                    utils.permissions.add(name);
            }
        }
        return utils;
    }

    public PermissionUtils callback(SimpleCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Reports onGranted when every permission is granted on the device, else onDenied. */
    public void request() {
        if (isGranted(permissions.toArray(new String[0]))) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
