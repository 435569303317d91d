/*
 * Decides when an extra frame may run and how far a reserve count may shrink, using millisecond
 * timestamps passed in by the caller. observeInput fills a window of per-second maximum input
 * gaps, and observeCost or finishExtra fill a window of quarter-second maximum extra-frame costs.
 * eligible, canRunExtra and hasBudget gate an extra frame. beginExtra then books one nominal
 * period of credit, which drains while rate reports 1.03. A long input gap, a slow draw or an
 * underflow drops rate to 1.0 and blocks extra frames and reserve lowering for ten seconds.
 */
package com.pelreno.libretrodroid.netplay

import kotlin.math.ceil

internal class NetplayBacklogRecovery(
    private val minimumReserve: Int,
    private val nominalPeriod: Double,
) {
    private companion object {
        const val BOOST = 0.03
        const val CREDIT_EPSILON = 0.001
        const val LOWER_INTERVAL_MILLIS = 3000.0
        const val STABLE_MILLIS = 10_000.0
    }

    /**
     * Twelve one-second buckets holding the largest input gap, tagged with their bucket index so
     * stale slots can be told apart.
     */
    private val gapTimes = LongArray(12) { Long.MIN_VALUE }
    private val gaps = DoubleArray(12)
    /**
     * Four quarter-second buckets holding the largest extra-frame cost.
     */
    private val costTimes = LongArray(4) { Long.MIN_VALUE }
    private val costs = DoubleArray(4)
    /**
     * Time still owed after an extra frame; it drains by elapsed time times (rate - 1).
     */
    private var audioCredit = 0.0
    private var stableAfter = Double.POSITIVE_INFINITY
    private var lowerAfter = Double.POSITIVE_INFINITY
    private var lastInput = Double.NaN
    private var lastExtra = Double.NEGATIVE_INFINITY
    private var creditAt = Double.NaN
    var rate = 1.0
        private set

    // Largest value among the buckets that still fall inside the last times.size buckets.
    private fun maximum(now: Double, width: Double, times: LongArray, values: DoubleArray): Double {
        // Only slots whose stored index lies in (index - size, index] count, and Long.MIN_VALUE
        // slots never do, so an empty window yields 0.0.
        val index = (now / width).toLong()
        var result = 0.0
        times.indices.forEach { item ->
            val sample = times[item]
            if (sample <= index && sample > index - times.size) {
                result = maxOf(result, values[item])
            }
        }
        return result
    }

    private fun advanceCredit(now: Double) {
        // creditAt is NaN until the first call, so that call only records the start time.
        if (creditAt.isFinite()) {
            audioCredit =
                (
                    audioCredit -
                        (now - creditAt).coerceAtLeast(0.0) * (rate - 1.0)
                    ).coerceAtLeast(0.0)
        }
        creditAt = now
    }

    private fun jitterReserve(now: Double, period: Double): Int {
        val jitter =
            maxOf(
                if (lastInput.isFinite()) {
                    (now - lastInput).coerceAtLeast(0.0)
                } else {
                    0.0
                },
                maximum(now, 1_000.0, gapTimes, gaps),
            )
        // Example: 40 ms of jitter at a 16.67 ms period gives ceil(39 / 16.67) + 1 = 4 frames.
        val periods = ceil((jitter - 1.0).coerceAtLeast(0.0) / period).toInt() + 1
        return periods.coerceIn(1, 24)
    }

    private fun putMaximum(
        now: Double,
        value: Double,
        width: Double,
        times: LongArray,
        values: DoubleArray,
    ) {
        val index = (now / width).toLong()
        // A slot holding an older bucket index is overwritten instead of merged.
        val item = Math.floorMod(index, times.size.toLong()).toInt()
        if (times[item] != index) {
            times[item] = index
            values[item] = value
        } else {
            values[item] = maxOf(values[item], value)
        }
    }

    private fun stable(now: Double, period: Double): Boolean {
        return now >= stableAfter &&
            lastInput.isFinite() &&
            now - lastInput <= period * 3.0 + 1.0
    }

    private fun unstable(now: Double) {
        // Settles credit at the old rate before rate falls to 1.0, which halts draining.
        advanceCredit(now)
        stableAfter = now + STABLE_MILLIS
        lowerAfter = stableAfter
        rate = 1.0
    }

    fun beginExtra(now: Double, period: Double) {
        advanceCredit(now)
        require(period.isFinite() && period >= nominalPeriod)
        // Throws IllegalStateException while credit from an earlier extra frame is unpaid.
        check(audioCredit <= CREDIT_EPSILON)
        lastExtra = now
        audioCredit = nominalPeriod
        rate = 1.0 + BOOST
    }

    fun canRunExtra(
        now: Double,
        period: Double,
        elapsedDraw: Double,
        estimate: Double,
    ): Boolean {
        return period <= nominalPeriod * 1.02 &&
            estimate.isFinite() &&
            estimate >= 0.0 &&
            audioCredit <= CREDIT_EPSILON &&
            now - lastExtra >= maxOf(500.0, nominalPeriod / BOOST) &&
            hasBudget(now, elapsedDraw, estimate)
    }

    fun eligible(
        now: Double,
        period: Double,
        reserve: Int,
        local: Int,
        remote: Int,
        buffered: Boolean,
    ): Boolean {
        advanceCredit(now)
        val required = maxOf(reserve + 1, jitterReserve(now, period) + 1)
        val safe =
            !buffered &&
                period <= nominalPeriod * 1.02 &&
                stable(now, period)
        rate = if (safe && audioCredit > CREDIT_EPSILON) 1.0 + BOOST else 1.0
        return safe && local > required && remote > required
    }

    fun finishExtra(
        now: Double,
        elapsedDraw: Double,
        elapsedExtra: Double,
        estimate: Double,
    ) {
        observeCost(now, maxOf(elapsedExtra, estimate.takeIf { it.isFinite() } ?: 0.0))
        if (elapsedDraw > nominalPeriod * 0.95) {
            unstable(now)
        }
    }

    fun hasBudget(now: Double, elapsedDraw: Double, estimate: Double): Boolean {
        if (!estimate.isFinite() || estimate < 0.0) return false
        val cost = maxOf(estimate, maximum(now, 250.0, costTimes, costs))
        // Example at 16.67 ms: the limit is 15.83, and 5 ms drawn plus 1.5 × 5 ms cost plus 2 ms
        // is 14.5, so it fits.
        return elapsedDraw + cost * 1.5 + 2.0 <= nominalPeriod * 0.95
    }

    fun observeCost(now: Double, cost: Double) {
        if (cost.isFinite() && cost >= 0.0) {
            putMaximum(now, cost, 250.0, costTimes, costs)
        }
    }

    fun observeInput(now: Double, period: Double) {
        if (lastInput.isFinite()) {
            val gap = (now - lastInput).coerceAtLeast(0.0)
            putMaximum(now, gap, 1_000.0, gapTimes, gaps)
            if (gap > period * 3.0 + 1.0) {
                unstable(now)
            }
        } else {
            // First input since construction or reset: no gap is measured, and the ten-second wait
            // is kept.
            stableAfter = maxOf(stableAfter, now + STABLE_MILLIS)
            lowerAfter = maxOf(lowerAfter, stableAfter)
        }
        lastInput = now
    }

    fun reserve(
        now: Double,
        period: Double,
        current: Int,
        buffered: Boolean,
    ): Int {
        if (buffered || !stable(now, period) || now < lowerAfter) return current
        val target = maxOf(minimumReserve, jitterReserve(now, period))
        // Never raises the reserve and lowers it by one at most every three seconds, so 6 with
        // target 4 becomes 5, then 4.
        if (current <= target) return current
        lowerAfter = now + LOWER_INTERVAL_MILLIS
        return maxOf(target, current - 1)
    }

    fun reset(now: Double, preserveCredit: Boolean = false) {
        if (preserveCredit) {
            advanceCredit(now)
        } else {
            audioCredit = 0.0
        }
        java.util.Arrays.fill(gapTimes, Long.MIN_VALUE)
        java.util.Arrays.fill(gaps, 0.0)
        java.util.Arrays.fill(costTimes, Long.MIN_VALUE)
        java.util.Arrays.fill(costs, 0.0)
        lastInput = Double.NaN
        stableAfter = now + STABLE_MILLIS
        lowerAfter = stableAfter
        lastExtra = Double.NEGATIVE_INFINITY
        creditAt = now
        rate = 1.0
    }

    fun suspendBoost(now: Double) {
        advanceCredit(now)
        rate = 1.0
    }

    fun underflow(now: Double) {
        unstable(now)
        rate = 1.0
    }
}
