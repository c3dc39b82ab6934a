// Plain stand-in for the device-identifier library's callback, written for this app; not the real
// service.
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
