/*
 * Describes a timeout plan for trying several candidates one after another, and its init block
 * rejects any plan whose call timeout cannot cover every candidate run back to back.
 */
package com.mellemex.uturn.app.di

data class BootFailoverBudget(
  val candidateCount: Int,
  val connectTimeoutSeconds: Int,
  val writeTimeoutSeconds: Int,
  val readTimeoutSeconds: Int,
  val callTimeoutSeconds: Long,
  val callerTimeoutSeconds: Long? = null,
) {
  /**
   * Worst-case time for the candidates in sequence; for example, 3 candidates at 2+1+5 seconds
   * each give 24.
   */
  val maximumSequentialCandidateSeconds: Long =
    candidateCount.toLong() *
      (connectTimeoutSeconds + writeTimeoutSeconds + readTimeoutSeconds)

  init {
    require(candidateCount > 1)
    require(connectTimeoutSeconds > 0)
    require(writeTimeoutSeconds > 0)
    require(readTimeoutSeconds > 0)
    require(callTimeoutSeconds > maximumSequentialCandidateSeconds)
    // A caller timeout, when one is given, must be longer than the call timeout so that the call
    // ends first.
    require(callerTimeoutSeconds == null || callerTimeoutSeconds > callTimeoutSeconds)
  }
}
