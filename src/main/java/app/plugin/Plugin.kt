package app.plugin

/**
 * A native plugin an emulator host loads before it runs; [Status] says whether it can be used yet.
 */
interface Plugin {
    enum class Status { Missing, Ready }
}
