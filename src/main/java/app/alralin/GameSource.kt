/*
 * Pairs a manifest with a map from string keys to Android URIs.
 */
package app.alralin

import android.net.Uri
import com.mellemex.uturn.app.shared.sybeno.SybeNoManifest

data class GameSource(
    val manifest: SybeNoManifest,
    val sources: Map<String, Uri>,
)
