/*
 * JNI bindings to the native-lib library, which the init block loads the first time the object is
 * accessed.
 */
package com.mellemex.uturn.app.utils

object NativeLib {
    external fun gameIsReady(userGroup: String): Boolean
    external fun noInternetAccess(userGroup: String): Boolean
    external fun romSearchApiKey(): String
    external fun musicSearchApiKey(): String
    external fun selleTraLicenseMac(deviceContext: String, payload: String): String

    init {
        System.loadLibrary("native-lib")
    }
}
