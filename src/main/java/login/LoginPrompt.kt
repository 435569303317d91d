package login

/** A request to sign in first, raised where an action needs an account; [returnRoute] is reopened after sign-in. */
data class LoginPrompt(val returnRoute: String)
