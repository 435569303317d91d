/*
 * Declares a startup component that lists its dependencies and builds an object from a Context.
 */
package app.startup;

import android.content.Context;

import java.io.IOException;
import java.util.List;

public interface Initializer {

    List dependencies();

    Object create(Context context) throws IOException;
}
