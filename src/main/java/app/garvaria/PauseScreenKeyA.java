/*
 * Holds one mutable static string key, equal to PauseScreenKeyB's key.
 */
package app.garvaria;

public abstract class PauseScreenKeyA {

    public static String key = "U7.l1";

}
