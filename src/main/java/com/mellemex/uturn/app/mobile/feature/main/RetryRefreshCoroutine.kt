/*
 * Invokes the refresh controller's suspending refresh directly, adding no checks or extra steps.
 */
package com.mellemex.uturn.app.mobile.feature.main

import refresh.RefreshController

internal class RetryRefreshCoroutine(
    val refreshController: RefreshController) {

    suspend operator fun invoke() {
        refreshController.refresh()
    }
}
