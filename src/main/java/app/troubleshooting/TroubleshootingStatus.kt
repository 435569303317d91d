package app.troubleshooting

/** Health of one dashboard signal (permission, servers, battery, saves). */
enum class PermissionLevel { Ok, Attention, Checking, Degraded, Unknown }

/** Result of a whole server check run: Idle before the first run. */
enum class OverallStatus { Idle, Checking, AllOk, SomeFailed, AllFailed }

/** Progress of one server check, starting from Pending. */
enum class CheckStatus { Pending, Checking, Success, Failed }
