/*
 * Renders one row of a download list without any selection support. invoke takes the model at the
 * index and passes it to DownloadItem with the model's own status and all three trailing flags set
 * to false. There is no click wrapper and no shared state, so rows never enter edit mode.
 */
package app.download2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.zennonex.DownloadModel

import androidx.navigation.NavController

import app.session.RomUrlResolver

class DownloadItemSimpleContent(
    private val items: List<DownloadModel>,
    private val firstCallback: (DownloadModel) -> Unit,
    private val secondCallback: (DownloadModel) -> Unit,
    private val thirdCallback: (DownloadModel) -> Unit,
    private val fourthCallback: (DownloadModel) -> Unit,
    private val fifthCallback: (DownloadModel) -> Unit,
    private val sixthCallback: (DownloadModel) -> Unit,
    private val seventhCallback: (DownloadModel) -> Unit,
    private val navController: NavController,
    private val romUrlResolver: RomUrlResolver,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // items[index] throws if index is out of range, so the caller's item count must equal
        // items.size.
        val model = items[index]
        DownloadItem(
            model,
            model.status,
            firstCallback,
            secondCallback,
            thirdCallback,
            fourthCallback,
            fifthCallback,
            sixthCallback,
            seventhCallback,
            navController,
            romUrlResolver,
            false,
            false,
            false,
        )
    }
}
