// Stand-in for the Zennonex download library's DownloadConfig: timeouts, TLS exceptions and the
// progress-report tuning DownloadWorker reads.
package com.zennonex

data class DownloadConfig(
    val connectTimeOutInMs: Long = 20_000L,
    val readTimeOutInMs: Long = 20_000L,
    val insecureTlsHosts: Set<String> = emptySet(),
    val thresholdSmallBytes: Long = 10L * 1024 * 1024,
    val thresholdMediumBytes: Long = 100L * 1024 * 1024,
    val thresholdLargeBytes: Long = 1024L * 1024 * 1024,
    val progressIntervalSmallMs: Long = 250L,
    val progressIntervalMediumMs: Long = 500L,
    val progressIntervalLargeMs: Long = 1_000L,
    val progressIntervalXLargeMs: Long = 2_000L,
    val minProgressBytesSmall: Long = 64L * 1024,
    val minProgressBytesMedium: Long = 512L * 1024,
    val minProgressBytesLarge: Long = 4L * 1024 * 1024,
    val minProgressBytesXLarge: Long = 16L * 1024 * 1024
)
