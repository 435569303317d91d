/*
 * Holds fixed timeouts for trusted-time requests and two boot failover budgets; BootFailoverBudget
 * checks each budget when these top-level values are first initialised.
 */
package com.mellemex.uturn.app.di

const val TRUSTED_TIME_HEDGE_DELAY_MILLIS = 750L

const val TRUSTED_TIME_CONNECT_TIMEOUT_SECONDS = 5

const val TRUSTED_TIME_READ_TIMEOUT_SECONDS = 5

const val TRUSTED_TIME_CALL_TIMEOUT_SECONDS = 10

/**
 * Adds one full call timeout, one hedge delay per extra source and a 250 ms margin, never below 12
 * s: 1 source gives 10250, raised to 12000; 4 sources give 12500.
 */
fun trustedTimeOverallTimeoutMillis(sourceCount: Int): Long {
  require(sourceCount > 0)
  return maxOf(
    TRUSTED_TIME_CALL_TIMEOUT_SECONDS * 1_000L +
      (sourceCount - 1L) * TRUSTED_TIME_HEDGE_DELAY_MILLIS +
      250L,
    12_000L,
  )
}

/**
 * 3 × (2+1+5) = 24 seconds, under the 26-second call timeout, which stays under the 28-second
 * caller timeout.
 */
val BOOT_ME_FAILOVER_BUDGET =
  BootFailoverBudget(
    candidateCount = 3,
    connectTimeoutSeconds = 2,
    writeTimeoutSeconds = 1,
    readTimeoutSeconds = 5,
    callTimeoutSeconds = 26,
    callerTimeoutSeconds = 28,
  )
/**
 * 4 × 8 = 32 seconds, under the 34-second call timeout; no caller timeout is set.
 */
val BOOT_GAMES_FAILOVER_BUDGET =
  BootFailoverBudget(
    candidateCount = 4,
    connectTimeoutSeconds = 2,
    writeTimeoutSeconds = 1,
    readTimeoutSeconds = 5,
    callTimeoutSeconds = 34,
  )
