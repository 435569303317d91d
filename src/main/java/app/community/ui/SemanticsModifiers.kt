package app.community.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import L1.e_2
import L1.h_2
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

fun Modifier.labeledSemantics(label: String): Modifier {
    return SemanticsModifierKt.d(this,
        mergeDescendants = false
    ) { applyLabelSemantics(label, it) }
}

private fun applyLabelSemantics(
    label: String,
    semantics: SemanticsPropertyReceiver
) {
    SemanticsPropertiesKt.Z(
        semantics,
        label,
    )
    SemanticsPropertiesKt.k0(
        semantics,
        h_2.b.a(),
    )
}

fun Modifier.withButtonRole(): Modifier {
    return SemanticsModifierKt.d(this,
        mergeDescendants = false
    ) { applyButtonRole(it) }
}

private fun applyButtonRole(semantics: SemanticsPropertyReceiver) {
    SemanticsPropertiesKt.f0(
        semantics,
        e_2.b.b(),
    )
}

fun Modifier.labeledButtonRole(label: String): Modifier {
    return SemanticsModifierKt.d(this,
        mergeDescendants = false
    ) { applyLabelAndButtonRole(label, it) }
}

private fun applyLabelAndButtonRole(
    label: String,
    semantics: SemanticsPropertyReceiver
) {
    SemanticsPropertiesKt.Z(
        semantics,
        label,
    )
    SemanticsPropertiesKt.f0(
        semantics,
        e_2.b.b(),
    )
}

/**
 * sizeIn only raises the minimum size, so larger content keeps its size. 48 dp is the Material
 * Design minimum touch target.
 */
fun Modifier.withMinimumTouchTarget(): Modifier {
    return this.sizeIn(
        minWidth = 48.dp,
        minHeight = 48.dp
    )
}
