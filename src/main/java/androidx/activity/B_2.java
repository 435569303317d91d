/*
 * Exposes two mutable static ints copied from R.id fields at class initialization.
 */
package androidx.activity;


import com.mellemex.uturn.app.R;
/**
 * View id constants.
 */
public abstract class B_2 {

    public static int a = R.id.alte;

    public static int b = R.id.siegvalder_neuschwanstein;
}
