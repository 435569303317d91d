package icons

import com.mellemex.uturn.app.R

/** The stick-click buttons' glyphs (L3, R3). */
object ButtonIcons {
    val stickClickLeft: Int = R.drawable.event_l3
    val stickClickRight: Int = R.drawable.event_r3
}
