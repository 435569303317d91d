package app.query2

import com.mellemex.uturn.app.R

/** Raw sound ids the cassette deck plays, each the R.raw of the same name in snake case. */
object RawResourceIds {
    @JvmField val clickSound: Int = R.raw.click_sound
    @JvmField val loopSound: Int = R.raw.loop_sound
}
