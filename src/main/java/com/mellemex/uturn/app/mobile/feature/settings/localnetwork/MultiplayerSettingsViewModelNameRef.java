/*
 * Holds the same class name string as MultiplayerSettingsViewModelName, in a mutable static field.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork;

public abstract class MultiplayerSettingsViewModelNameRef {
  public static String className = "com.mellemex.uturn.app.mobile.feature.settings.localnetwork.g0";
}
