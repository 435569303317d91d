/*
 * A Gson type token for a list of stored peer connection payloads, which keeps the element type
 * available at runtime.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

import com.google.gson.reflect.TypeToken

class StoredPeerConnectionPayloadType : TypeToken<List<LocalNetworkPeerManager.StoredPeerConnectionPayload>>()
