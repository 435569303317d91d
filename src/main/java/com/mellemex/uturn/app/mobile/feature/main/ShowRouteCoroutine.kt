package com.mellemex.uturn.app.mobile.feature.main

/**
 * Passes the current route and its argument on to the title theme audio manager.
 */
private suspend fun MainActivity.showRoute(route: MainRoute, argument: String?) =
    titleThemeAudioManager.showRoute(route, argument)
