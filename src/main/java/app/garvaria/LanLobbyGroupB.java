/*
 * Holds one mutable static string, identical to the value in LanLobbyGroupA.
 */
package app.garvaria;

public abstract class LanLobbyGroupB {

    public static String name = "com.mellemex.uturn.app.mobile.feature.multiplayer.g";

}
