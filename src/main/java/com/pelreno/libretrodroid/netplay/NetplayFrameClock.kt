package com.pelreno.libretrodroid.netplay

import java.util.ArrayDeque
import kotlin.math.max

/**
 * Decides when the next session frame and the next input sample are due.
 */
internal class NetplayFrameClock(frameRate: Double) {
    val nominalPeriodMillis = 1000.0 / frameRate

    private var sampleDeadline = Double.NaN
    private var frameDeadline = Double.NaN
    private var previousTick = Double.NaN
    private val tickIntervals = ArrayDeque<Double>()

    /** Mean of recent tick intervals, never below the nominal period and capped at 250 ms. */
    var capacityPeriodMillis = nominalPeriodMillis
        private set

    val hasCapacityEstimate get() = tickIntervals.size >= 8

    init {
        require(frameRate in 10.0..240.0)
    }

    /**
     * A NaN deadline, as at start or after resetExecution, makes the frame due at once. The 1 ms
     * tolerance lets a tick that lands just short of the deadline still run the frame.
     */
    fun frameDue(now: Double) = !frameDeadline.isFinite() || now + QUANTIZATION_TOLERANCE >= frameDeadline

    /** Advances the deadline by one frame, restarting from now when it fell more than a period behind. */
    fun frameRan(
        now: Double,
        period: Double,
    ) {
        // A frame less than one period plus tolerance late keeps the old schedule, so the next
        // frame comes sooner. Later than that, it restarts from now so missed frames are not run
        // back to back. At 60 fps, deadline 100 and now 117 gives 116.67, but now 118 gives
        // 134.67.
        frameDeadline =
            if (!frameDeadline.isFinite() || now - frameDeadline >= QUANTIZATION_TOLERANCE + period) {
                now
            } else {
                frameDeadline
            } + max(period, nominalPeriodMillis)
    }

    /** Records the interval since the previous tick and updates the capacity estimate. */
    fun observeTick(now: Double) {
        // Intervals of zero or less, or above one second, are dropped, but previousTick still
        // advances.
        if (previousTick.isFinite()) {
            (now - previousTick).takeIf { it > 0.0 && it <= 1000.0 }?.also {
                tickIntervals.addLast(it)
                if (tickIntervals.size > 32) tickIntervals.removeFirst()
                if (tickIntervals.size >= 8) {
                    val sorted = tickIntervals.sorted()
                    // With 32 samples this trims the 4 lowest and 4 highest.
                    val drop = sorted.size / 8
                    // Outliers are only trimmed when the intervals spread wider than 2 ms.
                    val clustered = sorted.last() - sorted.first() <= 2.0
                    val trimmed = if (clustered) sorted else sorted.subList(drop, sorted.size - drop)
                    capacityPeriodMillis = trimmed.average().let {
                        // Means within 2% of nominal count as nominal; at 60 fps, up to 17.0 ms
                        // reads as 16.67.
                        if (it <= nominalPeriodMillis * 1.02) nominalPeriodMillis else it.coerceAtMost(250.0)
                    }
                }
            }
        }
        previousTick = now
    }

    /** Moves the next sample one period past now. */
    fun pauseSampling(now: Double, period: Double) {
        sampleDeadline = now + period
    }

    /** Forgets the frame deadline so that the next frame is due immediately. */
    fun resetExecution() {
        frameDeadline = Double.NaN
    }

    fun sampleDue(
        now: Double,
        period: Double,
    ): Boolean {
        // The first call, and the first after a NaN deadline, is always due.
        if (!sampleDeadline.isFinite()) sampleDeadline = now
        if (now + QUANTIZATION_TOLERANCE < sampleDeadline) return false
        sampleDeadline =
            if (now - sampleDeadline >= QUANTIZATION_TOLERANCE + period) {
                now
            } else {
                sampleDeadline
            }
        sampleDeadline += period
        return true
    }

    companion object {
        // Slack allowed when comparing timestamps against deadlines.
        private const val QUANTIZATION_TOLERANCE = 1.0
    }
}
