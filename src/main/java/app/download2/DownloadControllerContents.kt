package app.download2

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The download row's still action slots (a pause on its way, a download starting, a finished one):
 * each a small spinner in the row's button circle. Stands for DownloadControllerComposables.java,
 * whose bodies name the UI library's members by minified names and so are left out of the build.
 */
object DownloadControllerComposables {
    @Composable
    fun pausePendingContent() = Spinner()

    @Composable
    fun startingContent() = Spinner()

    @Composable
    fun successContent() = Spinner()

    @Composable
    private fun Spinner() = CircularProgressIndicator(Modifier.size(24.dp), color = Color.Black, strokeWidth = 2.dp)
}
