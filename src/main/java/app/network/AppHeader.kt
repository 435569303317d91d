package app.network

/** The fixed User-Agent header the app's search requests carry (as TypesenseInterceptor sends it). */
object AppHeader {
    const val name = "User-Agent"
    const val value = "com.squareup.okhttp3"
}
