package app.auth

/** Which step of phone sign-in the screen shows: entering the number, or the code sent to it. */
enum class AuthType { REGISTER, OTP }
