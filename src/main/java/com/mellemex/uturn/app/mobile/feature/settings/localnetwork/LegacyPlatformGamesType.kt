/*
 * A Gson type token for a list of transfer game items, which keeps the list's element type
 * available at runtime.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

import com.google.gson.reflect.TypeToken

class LegacyPlatformGamesType : TypeToken<List<LocalNetworkPeerManager.TransferGameItem>>()
