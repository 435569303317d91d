/*
 * Holds one fully qualified class name as a public, mutable static string.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork;

public abstract class MultiplayerSettingsViewModelName {
    public static String className = "com.mellemex.uturn.app.mobile.feature.settings.localnetwork.g0";
}
