package app.zendetix

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.navigation.NavHostController
import com.mellemex.uturn.app.mobile.feature.main.MainActivity
import com.mellemex.uturn.app.mobile.feature.main.MainViewModel

/** The main screen's view model, under the name OnBackPress reads. */
internal val MainActivity.menuViewModel: MainViewModel get() = mainViewModel

/** Back on the main screen: goes back a screen; with no route or nothing left to go back to, the activity closes. */
internal fun MainViewModel.onBackPressed(currentRoute: String?, context: Context, navController: NavHostController) {
    if (currentRoute != null && navController.popBackStack()) return
    var base: Context? = context
    while (base is ContextWrapper && base !is Activity) base = base.baseContext
    (base as? Activity)?.finish()
}
