package app.mygames

import android.app.Activity
import android.view.View

/** Opens the activity's context menu anchored to [view] (the search field TapHandler serves). */
internal fun showAnchoredMenu(activity: Activity, view: View) {
    activity.openContextMenu(view)
}
