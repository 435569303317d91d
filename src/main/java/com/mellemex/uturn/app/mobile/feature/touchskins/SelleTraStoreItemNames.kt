package com.mellemex.uturn.app.mobile.feature.touchskins

import app.selletra.SelleTraStoreItem
import app.selletra.SelleTraStoreUiState
import com.mellemex.touchinput.radial.settings.TouchControllerID
import selletra.SelleTraCache

/** The names the store's catalog reads off a [SelleTraStoreItem] (its English texts). */
internal val SelleTraStoreItem.id: String get() = skinId
internal val SelleTraStoreItem.name: String get() = nameEn
internal val SelleTraStoreItem.subtitle: String get() = shortDescriptionEn
internal val SelleTraStoreItem.previewUrls: List<String> get() = screenshots
internal val SelleTraStoreItem.platform: String get() = platformId
internal val SelleTraStoreItem.platformName: String get() = platformNameEn
internal val SelleTraStoreItem.iconKey: TouchControllerID get() = controllerId

/** Whether this skin's package is installed on the device ([SelleTraCache] names the skin id `version`). */
internal val SelleTraStoreItem.installed: Boolean
    get() = SelleTraCache.installedSkinsFlow.value.any { it.version == skinId && it.controllerId == controllerId }

/** The store could not be reached: loading failed and nothing is listed. */
internal val SelleTraStoreUiState.offline: Boolean get() = isErrorWithoutEntries
