package app.localization;

/**
 * String resource ids the multiplayer premium sheet names its consoles by (one per console chip).
 * Each field reads its id from R, as app.query2.ResourceIds does.
 */
public abstract class PremiumConsoleStrings {
    public static int esponse_headers = com.mellemex.uturn.app.R.string.esponse_headers;
    public static int old_esponse_headers = com.mellemex.uturn.app.R.string.old_esponse_headers;
    public static int quick_actions = com.mellemex.uturn.app.R.string.quick_actions;
    public static int error_messages = com.mellemex.uturn.app.R.string.error_messages;
    public static int pending_items = com.mellemex.uturn.app.R.string.pending_items;
    public static int plan_item_actions = com.mellemex.uturn.app.R.string.plan_item_actions;
    public static int version_actions = com.mellemex.uturn.app.R.string.version_actions;
    public static int validation_messages = com.mellemex.uturn.app.R.string.validation_messages;
}
