package com.mellemex.uturn.app.mobile.feature.main

/**
 * Actions the main activity sends to [MainViewModel].
 */
sealed interface MainAction {
    /** Sent once from onCreate. */
    data object Initialize : MainAction
}
