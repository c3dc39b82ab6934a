// Plain stand-in for the device-identifier library, written for this app; not the real service.
package com.github.gzuliyujiang.oaid;

import android.app.Application;

public class DeviceIdentifier {
    /** Nothing to prepare: DeviceID reads the identifier when asked. */
    public static void register(Application application) {
    }
}
