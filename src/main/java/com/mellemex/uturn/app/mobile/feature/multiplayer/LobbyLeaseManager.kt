package com.mellemex.uturn.app.mobile.feature.multiplayer

import javax.inject.Inject
import javax.inject.Singleton

/** Хранит единственную активную заявку на вход в лобби. */
@Singleton
class LobbyLeaseManager @Inject constructor() {
    private var lease: Lease? = null
    private var generationCounter = 0L

    /**
     * Создаёт новую заявку со следующим поколением и делает её активной.
     *
     * Если уже есть активная заявка с другими идентификаторами, новая отклоняется
     * и возвращается null.
     */
    @Synchronized
    fun acquire(requestId: String, gameId: Int): Lease? {
        if (requestId.isBlank() || gameId <= 0) return null
        val current = lease
        // The same requestId and gameId may acquire again; this bumps the generation and replaces
        // the held lease.
        if (current != null && (current.requestId != requestId || current.gameId != gameId)) return null
        generationCounter++
        return Lease(
            requestId = requestId,
            gameId = gameId,
            generation = generationCounter,
        ).also { lease = it }
    }

    @Synchronized
    fun currentGameId(): Int? = lease?.gameId

    @Synchronized
    fun isHeld(): Boolean = lease != null

    @Synchronized
    fun release(lease: Lease) {
        // Data-class equality includes generation, so releasing an older lease for the same ids
        // leaves the newer one held.
        if (this.lease == lease) this.lease = null
    }

    data class Lease(
        val requestId: String,
        val gameId: Int,
        val generation: Long,
    )
}
