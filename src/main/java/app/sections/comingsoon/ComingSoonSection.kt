package app.sections.comingsoon

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.query2.GetHomeQuery
import app.session.RomUrlResolver
import coil.ImageLoader
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import feature.lorvinor.component.TitleBar

/** The "coming soon" home block: its title, opening the upcoming releases page. */
@Composable
fun ComingSoonSection(block: GetHomeQuery.Block, imageLoader: ImageLoader, navController: NavHostController, baseGen: RomUrlResolver) {
    val comingSoon = block.item?.onBlock_coming_soon ?: return
    Box(Modifier.padding(horizontal = 16.dp)) {
        TitleBar(title = comingSoon.title.orEmpty(), hasAction = true, onClick = { navController.navigate(MainRoute.UPCOMING.route) })
    }
}
