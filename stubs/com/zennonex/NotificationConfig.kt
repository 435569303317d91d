// Stand-in for the Zennonex download library's NotificationConfig: whether downloads run as a
// foreground notification and with which channel and icon.
package com.zennonex

data class NotificationConfig(
    val enabled: Boolean = false,
    val channelName: String = "Downloads",
    val channelDescription: String = "Download progress",
    val importance: Int = 2,
    val smallIcon: Int = -1,
    val showSpeed: Boolean = true,
    val showSize: Boolean = true,
    val showTime: Boolean = false
)
