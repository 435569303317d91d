package app.sections.banner

import android.net.Uri
import androidx.navigation.NavHostController
import com.mellemex.uturn.app.mobile.feature.main.MainRoute

/** Opens what a home banner points at when its action is a story: the story screen. */
fun openBannerTarget(storyId: String, navController: NavHostController) {
    navController.navigate("${MainRoute.STORY.tag}?storyId=${Uri.encode(storyId)}") { launchSingleTop = true }
}
