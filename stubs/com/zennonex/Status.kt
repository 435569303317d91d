// Stand-in for the Zennonex download library's public Status enum (library not served on Maven
// Central); only the states the app and DownloadWorker name.
package com.zennonex

enum class Status {
    DEFAULT,
    QUEUED,
    STARTED,
    PROGRESS,
    PAUSED,
    SUCCESS,
    CANCELLED,
    FAILED
}
