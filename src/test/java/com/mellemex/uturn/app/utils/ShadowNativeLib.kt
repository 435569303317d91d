package com.mellemex.uturn.app.utils

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stands in for native-lib (NativeLib's JNI library, which the JVM can't load) in tests: the search
 * key it hands out is a plain test value; the backend stand-in's search does not check it.
 */
@Implements(NativeLib::class)
class ShadowNativeLib {
    @Implementation
    fun romSearchApiKey(): String = "test-search-key"
}
