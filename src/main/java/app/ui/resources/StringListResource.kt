package app.ui.resources

import androidx.annotation.ArrayRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringArrayResource

/** The string array [id] as a list. */
@Composable
fun stringListResource(@ArrayRes id: Int): List<String> = stringArrayResource(id).toList()
