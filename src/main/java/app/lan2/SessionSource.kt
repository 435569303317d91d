package app.lan2

/** Hands out the next LAN session that starts (LanRendezvous, for AwaitSessionFlow / AwaitSessionState). */
interface SessionSource {
    suspend fun awaitSession(): LanSession
}
