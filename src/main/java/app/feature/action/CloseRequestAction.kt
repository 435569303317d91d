package app.feature.action

import request.Request

/** Action wrapping a [Request]. */
class CloseRequestAction(
    val request: Request
) : ArcadeNaming
