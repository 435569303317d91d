package app.feature.action

import request.Request

/** Action wrapping a [Request]. */
class OpenRequestAction(
    val request: Request
) : ArcadeNaming
