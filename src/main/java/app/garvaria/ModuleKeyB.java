/*
 * Holds one mutable static string key, equal to ModuleKeyA's key.
 */
package app.garvaria;

public abstract class ModuleKeyB {

    public static String key = "U7.z";

}
