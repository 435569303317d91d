/*
 * Narrows a stream of GL view events to only its FrameRendered events, dropping every other kind.
 */
package app.input2

import com.pelreno.libretrodroid.GLRetroView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

internal class GlFrameSource {
    fun frames(source: Flow<GLRetroView.GLRetroEvents>): Flow<GLRetroView.GLRetroEvents.FrameRendered> {
        return source.mapNotNull { entry -> if (entry is GLRetroView.GLRetroEvents.FrameRendered) entry else null }
    }
}
