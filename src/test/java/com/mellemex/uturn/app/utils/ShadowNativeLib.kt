package com.mellemex.uturn.app.utils

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stands in for native-lib (NativeLib's JNI library, which the JVM can't load) in tests: the search
 * keys it hands out are plain test values; the backend stand-in's search does not check them.
 */
@Implements(NativeLib::class)
class ShadowNativeLib {
    @Implementation
    fun romSearchApiKey(): String = "test-search-key"

    @Implementation
    fun musicSearchApiKey(): String = "test-music-search-key"
}
