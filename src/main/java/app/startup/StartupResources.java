package app.startup;

/**
 * The field is not final, so the id can change before discovery.
 */
public abstract class StartupResources {

    // string resource holding the metadata value that marks an initializer
    public static int providerKeyResId = 2131951736;
}
