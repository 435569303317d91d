package app.holder

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/** A [ValueHolder] kept across recompositions; a change redraws its readers. */
@Composable
fun <T> rememberValueHolder(initial: T): ValueHolder<T> = remember {
    object : ValueHolder<T> {
        override var value: T by mutableStateOf(initial)
    }
}
