/*
 * Provides one lazy-list item lambda that fills the row width with 16 dp padding. It centres a 24
 * dp circular progress indicator drawn with a 2 dp stroke.
 */
package app.cassette

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object CassetteTapeLibraryComposables {
    // List item showing a centered loading spinner.
    val itemContentLambda: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            // No progress argument is passed, so the indicator spins indefinitely rather than
            // showing a fraction.
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = Color(0xFF00E0B8),
                strokeWidth = 2.dp
            )
        }
    }
}
