package app.modifiers

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/** Names an element (the picker's tabs) for accessibility services. */
fun Modifier.accessibilityLabel(label: String): Modifier = semantics { contentDescription = label }

/** The picker's page-filling box for a message with its action. */
fun Modifier.pickerStateContainer(): Modifier = fillMaxSize().padding(16.dp)
