package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

/** Whether local-network settings show the first-run wizard or the overview of connections. */
enum class LocalNetworkExperience {
    SETUP_WIZARD,
    OVERVIEW,
}

/** What the user sets the local network up for. */
enum class LocalNetworkPurpose {
    MULTIPLAYER,
    TRANSFER,
}

/** The wizard's steps: prepare the network, find the other device, verify it, then set up a purpose. */
enum class SetupStep {
    PREPARE,
    DISCOVER,
    VERIFY,
    PURPOSE,
    TRANSFER,
    MULTIPLAYER,
}

/** How reachable the local network is: off, searching, connecting, the first connection verified or not. */
enum class LocalNetworkAvailability {
    OFF,
    SEARCHING,
    CONNECTING,
    READY,
    UNREACHABLE,
}
