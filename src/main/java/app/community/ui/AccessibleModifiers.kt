package app.community.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription

/** Announced as a button. */
fun Modifier.accessibleButton(): Modifier = semantics { role = Role.Button }

/** Its content is announced as one item. */
fun Modifier.accessibleGroup(): Modifier = semantics(mergeDescendants = true) {}

/** Announced by [label]. */
fun Modifier.accessibleLabel(label: String): Modifier = semantics { contentDescription = label }

/** Announced by [label] as something still loading. */
fun Modifier.accessibleLoading(label: String): Modifier = semantics {
    contentDescription = label
    stateDescription = label
}
