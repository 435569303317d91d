package app.ui.banner

import android.net.Uri
import androidx.navigation.NavController

/** Opens [url] in the in-app web page (MainScreen's "myWebView/{url}" route, which decodes it). */
fun navigateToWebView(url: String, navController: NavController) {
    navController.navigate("myWebView/" + Uri.encode(url))
}
