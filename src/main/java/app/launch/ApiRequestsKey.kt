package app.launch

/** The x-api-key the community REST routes take (the same key the other community calls send). */
object ApiRequestsKey {
    fun value(): String = Util.decodeC()
}
