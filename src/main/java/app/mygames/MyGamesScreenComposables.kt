/*
 * Defines four file-private composable slots. One is an item lambda that wraps OfflineHomeBanner
 * in 16dp horizontal padding for a lazy list. The other three draw the menu, search and close
 * icons. Menu and close come from Material icons tinted AppColors.lightBlue, while search loads a
 * drawable through painterResource and is tinted white. All three icons pass a null
 * contentDescription.
 */
package app.mygames

import androidx.compose.material.icons.Icons
import androidx.compose.ui.res.painterResource
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import app.palette.AppColors
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import app.query2.DrawableResources
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope

/**
 * The LazyItemScope receiver lets this lambda be passed directly as an item's content.
 */
private val gameCardLambda: @Composable (LazyItemScope.() -> Unit) = {
    Box(modifier = Modifier.padding(horizontal = 16.dp), contentAlignment = Alignment.TopStart) {
        OfflineHomeBanner()
    }
}

private val menuIconLambda: @Composable (() -> Unit) = {
    Icon(
        imageVector = Icons.Filled.Menu,
        contentDescription = null,
        tint = AppColors.lightBlue
    )
}

private val searchIconLambda: @Composable (() -> Unit) = {
    Icon(
        painter = painterResource(DrawableResources.searchIcon),
        contentDescription = null,
        tint = AppColors.white
    )
}

private val closeIconLambda: @Composable (() -> Unit) = {
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = null,
        tint = AppColors.lightBlue
    )
}
