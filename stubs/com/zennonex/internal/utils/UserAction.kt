// Stand-in for the Zennonex download library's UserAction: the last thing the user asked of a
// download, stored as text in its row.
package com.zennonex.internal.utils

enum class UserAction { START, PAUSE, RESUME, RETRY, CANCEL }
