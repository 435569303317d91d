package app.music

/*
 * Parsers for positive numeric ids.
 */

fun String?.parsePositiveLong(): Long? = this?.toLongOrNull()?.takeIf { it > 0L }

/**
 * Only the part after the last '/' is parsed: "x/42" gives 42, "x/0" gives null, and a null
 * path gives null.
 */
fun parseIdFromPath(path: String?): Long? = path?.substringAfterLast('/', "").parsePositiveLong()
