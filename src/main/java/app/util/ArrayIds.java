package app.util;

/** String-array resource ids read by field name, each the R array of that name. */
public abstract class ArrayIds {
    public static int network_traffic_values = com.mellemex.uturn.app.R.array.network_traffic_values;
    public static int network_traffic_entries = com.mellemex.uturn.app.R.array.network_traffic_entries;
    public static int controller_type_values = com.mellemex.uturn.app.R.array.controller_type_values;
    public static int controller_type_entries = com.mellemex.uturn.app.R.array.controller_type_entries;
}
