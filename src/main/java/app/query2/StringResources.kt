package app.query2

import com.mellemex.uturn.app.R

/** String ids the media items read, each the R.string of the same name. */
object StringResources {
    @JvmField val cassetteLabel: Int = R.string.cassetteLabel
    @JvmField val menuChoiceOn: Int = R.string.menuChoiceOn
    @JvmField val menuDisabled: Int = R.string.menuDisabled
    @JvmField val menuHint: Int = R.string.menuHint
}
