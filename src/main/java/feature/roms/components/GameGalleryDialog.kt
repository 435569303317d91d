/*
 * Shows a list of painters as swipeable images in a dialog that opens at a given page and calls
 * onDismiss when the dialog asks to close. The pager state and the pager's content both index into
 * the same painters list, so its size sets the page range.
 */
package feature.roms.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun GameGalleryDialog(
    painters: List<Painter>,
    initialPage: Int,
    onDismiss: () -> Unit,
) {
    // pageCount is a lambda, so the pager reads painters.size when it needs it and page indices
    // stay within 0 until size. initialPage is only used when the state is first created.
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { painters.size },
    )
    // Turning off the platform default width lets the Box below set its own size, capped at 500 by
    // 300 dp.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Box(
            modifier = Modifier
                .widthIn(max = 500.dp)
                .heightIn(max = 300.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // FillWidth scales each image to the box width while keeping its aspect ratio. A
            // taller image can overflow the height and is cut off by the rounded clip.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(8.dp)),
            ) { page ->
                Image(
                    painter = painters[page],
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.FillWidth,
                    alpha = 1f,
                    colorFilter = null,
                )
            }
        }
    }
}
