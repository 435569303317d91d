package com.mellemex.uturn.ps2

internal fun isFatalPs2BootError(message: String): Boolean {
    val lower = message.lowercase()
    return (lower.contains("") && lower.contains("initializ")) ||
        lower.contains("error opening source") ||
        lower.contains("no filename specified") ||
        (lower.contains("") && lower.contains("does not exist"))
}
