package resources

import com.mellemex.uturn.app.R

/**
 * Font ids the app's font families are built from (TypographyDefaults, the cassette theme), each the R.font of the same name in snake case.
 */
object FontResources {
    @JvmField val gaugeValue: Int = R.font.gauge_value
    @JvmField val largeFont1: Int = R.font.large_font1
    @JvmField val largeFont2: Int = R.font.large_font2
    @JvmField val largeFont3: Int = R.font.large_font3
    @JvmField val largeFont4: Int = R.font.large_font4
    @JvmField val largeFont5: Int = R.font.large_font5
    @JvmField val largeFont6: Int = R.font.large_font6
    @JvmField val largeFont7: Int = R.font.large_font7
    @JvmField val largeFont8: Int = R.font.large_font8
    @JvmField val mediumFont1: Int = R.font.medium_font1
    @JvmField val mediumFont2: Int = R.font.medium_font2
    @JvmField val mediumFont3: Int = R.font.medium_font3
    @JvmField val mediumFont4: Int = R.font.medium_font4
    @JvmField val mediumFont5: Int = R.font.medium_font5
    @JvmField val mediumFont7: Int = R.font.medium_font7
    @JvmField val mediumFont8: Int = R.font.medium_font8
    @JvmField val playFont: Int = R.font.play_font
    @JvmField val smallFont1: Int = R.font.small_font1
    @JvmField val smallFont2: Int = R.font.small_font2
    @JvmField val smallFont3: Int = R.font.small_font3
    @JvmField val smallFont4: Int = R.font.small_font4
    @JvmField val smallFont5: Int = R.font.small_font5
    @JvmField val smallFont6: Int = R.font.small_font6
    @JvmField val smallFont7: Int = R.font.small_font7
    @JvmField val smallFont8: Int = R.font.small_font8
    @JvmField val smallFont9: Int = R.font.small_font9
    @JvmField val transportFont: Int = R.font.transport_font
}
