/*
 * Holds a URL together with mutable state, data and error fields, without behaviour.
 */
package xyz.calvevia.android

class URLDownloader(@JvmField val url: String?) {
    @JvmField var state: Int = 0
    @JvmField var data: ByteArray? = null
    @JvmField var errorMessage: String? = null
}
