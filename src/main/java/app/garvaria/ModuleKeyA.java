/*
 * Holds one mutable static string key, equal to ModuleKeyB's key.
 */
package app.garvaria;

public abstract class ModuleKeyA {

    public static String key = "U7.z";

}
