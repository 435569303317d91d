package app.session2

import androidx.activity.ComponentActivity

/** Base of the Hilt-injected launch activities: an androidx ComponentActivity with its view-model and context hooks. */
abstract class HostActivity : ComponentActivity()
