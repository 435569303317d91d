/*
 * Holds the message and the returnTo string for a prompt shown when login is required.
 */
package app.multiplayer.premium

data class LoginRequiredState(
    val message: String,
    val returnTo: String
)
