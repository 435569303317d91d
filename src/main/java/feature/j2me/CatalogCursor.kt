/*
 * Hands out numbered catalog page requests and lets only the newest one move the offset, so
 * replies to superseded requests are ignored.
 */
package feature.j2me

internal class CatalogCursor {
    private var generation = 0
    var offset = 0
        private set

    fun newRequest(reset: Boolean): Request {
        if (reset) offset = 0
        // Each new request bumps the generation, which makes every earlier request stale.
        return Request(++generation, offset)
    }

    fun isCurrent(request: Request): Boolean = request.generation == generation

    fun advance(request: Request, nextOffset: Int): Boolean {
        if (!isCurrent(request)) return false
        require(nextOffset >= request.offset) { "Catalog cursor moved backwards" }
        offset = nextOffset
        return true
    }

    data class Request(val generation: Int, val offset: Int)
}
