/*
 * Extensions on Compose Modifier that add accessibility semantics and a minimum touch size. Each
 * semantics extension calls semantics with mergeDescendants set to false, so child nodes keep
 * their own semantics, and hands the receiver to a private helper that sets the properties.
 */
package app.community.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

fun Modifier.labeledSemantics(label: String): Modifier {
    return this.semantics(
        mergeDescendants = false
    ) { applyLabelSemantics(label, this) }
}

private fun applyLabelSemantics(
    label: String,
    semantics: SemanticsPropertyReceiver
) {
    semantics.contentDescription = label
    // A polite live region makes accessibility services announce changes to this label without
    // interrupting speech already in progress.
    semantics.liveRegion = LiveRegionMode.Polite
}

fun Modifier.withButtonRole(): Modifier {
    return this.semantics(
        mergeDescendants = false
    ) { applyButtonRole(this) }
}

private fun applyButtonRole(semantics: SemanticsPropertyReceiver) {
    semantics.role = Role.Button
}

fun Modifier.labeledButtonRole(label: String): Modifier {
    return this.semantics(
        mergeDescendants = false
    ) { applyLabelAndButtonRole(label, this) }
}

/**
 * Unlike applyLabelSemantics, this sets no live region, so label changes here are not announced on
 * their own.
 */
private fun applyLabelAndButtonRole(
    label: String,
    semantics: SemanticsPropertyReceiver
) {
    semantics.contentDescription = label
    semantics.role = Role.Button
}

/**
 * sizeIn only raises the lower bounds to 48 dp, so a larger node keeps its size and the parent's
 * maximum constraints are left as they are.
 */
fun Modifier.withMinimumTouchTarget(): Modifier {
    return this.sizeIn(
        minWidth = 48.dp,
        minHeight = 48.dp
    )
}
