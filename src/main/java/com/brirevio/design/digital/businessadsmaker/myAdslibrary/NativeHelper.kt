/*
 * Declares four native string getters that are backed by the "native-lib" library. The companion's
 * init block loads that library only on devices whose primary ABI starts with "arm".
 * isLibraryLoaded becomes true only after loadLibrary returns normally. If the library was never
 * loaded, calling any external function throws UnsatisfiedLinkError.
 */
package com.brirevio.design.digital.businessadsmaker.myAdslibrary

import android.os.Build

import com.tencent.mars.xlog.Log


class NativeHelper {
     external fun getToken(): String?
     external fun getBaseUrl(): String?
     external fun getAppBaseUrl(): String?
     external fun getZipUrl(): String?

    companion object {
        var isLibraryLoaded = false

        // The native library is only loaded on ARM devices
        init {
            // The match is case-sensitive, so an ABI such as "arm64-v8a" qualifies but "x86_64"
            // skips loading and the flag stays false.
            if (Build.CPU_ABI.startsWith("arm", false)) {
                try {
                    System.loadLibrary("native-lib")
                    isLibraryLoaded = true
                } catch (e: UnsatisfiedLinkError) {
                    e.localizedMessage
                    Log.e("NativeHelper", "native-lib not loaded: " + e.localizedMessage)
                    e.printStackTrace()
                }
            }
        }
    }
}
