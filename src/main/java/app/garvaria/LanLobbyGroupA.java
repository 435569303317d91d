/*
 * Holds one mutable static string, identical to the value in LanLobbyGroupB.
 */
package app.garvaria;

public abstract class LanLobbyGroupA {

    public static String name = "com.mellemex.uturn.app.mobile.feature.multiplayer.g";

}
