/*
 * Keeps a ledger of sent input indices and their send times: sent() appends at the frontier, and
 * acknowledge() records a round trip and drops the entries the acknowledgment covers.
 * observeRemote() stores the largest gap between remote arrivals for each wall-clock second in a
 * 12-second ring. target() combines the lowest recent round trip with those gaps into a frame
 * window from reserve+2 to 24. hold() uses that window to decide whether a repeated input may be
 * held back. resetMeasurements() clears the timing state so that samples taken earlier do not feed
 * the window.
 */
package com.pelreno.libretrodroid.netplay

import java.util.Arrays
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * Tracks inputs that were sent but not yet acknowledged, and measures round trips and remote
 * gaps to size the send window.
 */
internal class NetplayInputWindow {
    /**
     * Send time for each input index, in index order; the keys run from the acknowledged index up
     * to frontier minus one.
     */
    private val sent = linkedMapOf<Long, Double>()
    private var acknowledged = 0L
    private var frontier = 0L
    /**
     * A ring of 16 round trips, each with the time it was taken; negative infinity marks an empty
     * slot, so roundTripMillis skips it.
     */
    private val rttTimes = DoubleArray(16) { Double.NEGATIVE_INFINITY }
    private val rtts = DoubleArray(16)
    private var rttCursor = 0
    private var lastHeld = Double.NEGATIVE_INFINITY
    private var measureAfter = Double.NEGATIVE_INFINITY
    /**
     * Twelve one-second slots, each tagged with its absolute second, so a slot left over from an
     * earlier lap of the ring is ignored.
     */
    private val gapBuckets = LongArray(12) { Long.MIN_VALUE }
    private val gaps = DoubleArray(12)
    private var lastRemote = Double.NaN
    var holds = 0
        private set
    private var previous: ShortArray? = null

    /** Number of frames needed to cover the given wait, capped at 24. */
    private fun targetFrames(
        period: Double,
        millis: Double,
    ): Int {
        return ceil(millis / period).coerceIn(0.0, 24.0).toInt()
    }

    fun acknowledge(
        next: Long,
        now: Double,
    ) {
        require(next > acknowledged && next <= frontier)
        // The round trip is timed on the newest input that this acknowledgment covers; inputs sent
        // at or before the last reset are not measured.
        val time = checkNotNull(sent[next - 1])
        if (time > measureAfter) {
            rttTimes[rttCursor] = now
            rtts[rttCursor] = (now - time).coerceAtLeast(0.0)
            rttCursor = (rttCursor + 1) % rtts.size
        }
        acknowledged = next
        val iterator = sent.keys.iterator()
        while (iterator.hasNext() && iterator.next() < next) {
            iterator.remove()
        }
    }

    fun hold(
        now: Double,
        period: Double,
        reserve: Int,
        local: Int,
        remote: Int,
        blocked: Boolean,
        input: ShortArray,
    ): Boolean {
        // Only an exact repeat of the previously sent input may be held back.
        if (blocked) return false
        if (remote < reserve + 3 || local < target(now, period, reserve)) return false
        if (now - lastHeld < HOLD_INTERVAL_MILLIS) return false
        if (previous?.contentEquals(input) != true) return false
        lastHeld = now
        holds++
        return true
    }

    fun observeRemote(now: Double) {
        if (lastRemote.isFinite()) {
            val bucket = (now / 1000.0).toLong()
            val index = Math.floorMod(bucket, gaps.size.toLong()).toInt()
            val gap = (now - lastRemote).coerceAtLeast(0.0)
            if (gapBuckets[index] != bucket) {
                gapBuckets[index] = bucket
                gaps[index] = gap
            } else {
                gaps[index] = max(gaps[index], gap)
            }
        }
        lastRemote = now
    }

    /** Discards timing samples taken before now and forgets the last sent input. */
    fun resetMeasurements(now: Double) {
        measureAfter = now
        rttTimes.fill(Double.NEGATIVE_INFINITY)
        gapBuckets.fill(Long.MIN_VALUE)
        gaps.fill(0.0)
        lastRemote = Double.NaN
        previous = null
        lastHeld = Double.NEGATIVE_INFINITY
    }

    /** Lowest round trip among recent measurements, or infinity when there is none. */
    fun roundTripMillis(now: Double): Double {
        var observed = Double.POSITIVE_INFINITY
        rtts.indices.forEach {
            val age = now - rttTimes[it]
            // Entries older than four seconds, or stamped after now, are left out.
            if (age in 0.0..ROUND_TRIP_RETENTION_MILLIS) observed = min(observed, rtts[it])
        }
        return observed
    }

    fun sent(
        index: Long,
        now: Double,
        input: ShortArray,
    ) {
        // Indices must arrive consecutively, and at most 72 may be unacknowledged at once.
        check(index == frontier && sent.size < 72)
        sent[index] = now
        frontier++
        previous = input.copyOf()
    }

    fun target(
        now: Double,
        period: Double,
        reserve: Int,
    ): Int {
        // Without both measurements fall back to the deepest window.
        val millis = roundTripMillis(now)
        if (!millis.isFinite()) return 24
        if (!lastRemote.isFinite()) return 24

        val second = (now / 1000.0).toLong()
        var windowMax = (now - lastRemote).coerceAtLeast(0.0)
        gaps.indices.forEach {
            if (gapBuckets[it] in (second - gaps.size + 1)..second) windowMax = max(windowMax, gaps[it])
        }
        // Example: a period of 20, a round trip of 45 and a worst gap of 130 ms with reserve 1
        // give max(1+3+2, 7+2) = 9 frames.
        return max(reserve + targetFrames(period, millis) + 2, targetFrames(period, windowMax) + 2)
            .coerceIn(reserve + 2, 24)
    }

    private companion object {
        const val ROUND_TRIP_RETENTION_MILLIS = 4000.0
        const val HOLD_INTERVAL_MILLIS = 250.0
    }
}
