/*
 * Orders network interfaces by name with case-sensitive string comparison, so "eth0" sorts before
 * "wlan0".
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

import java.net.NetworkInterface
import java.util.Comparator

class InterfaceNameComparator : java.util.Comparator<NetworkInterface> {
    override fun compare(first: NetworkInterface, rights: NetworkInterface): Int {
        return compareValues(first.name, rights.name)
    }
}
