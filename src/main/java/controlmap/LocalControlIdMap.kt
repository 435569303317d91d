package controlmap

import androidx.compose.runtime.compositionLocalOf

/** Per-control values the pointer layer publishes to the drawn controls (the floating stick centers by control key). */
val LocalControlIdMap = compositionLocalOf<Map<*, *>> { emptyMap<Any?, Any?>() }
