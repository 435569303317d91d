/*
 * Hides the navigation bar through the given store each time this suspending callable is invoked.
 */
package com.mellemex.uturn.app.mobile.feature.main

import app.navbar.NavBarStore

internal class CacheClearCoroutine(
    val navBarStore: NavBarStore) {

    suspend operator fun invoke() {
        navBarStore.hide()
    }
}
