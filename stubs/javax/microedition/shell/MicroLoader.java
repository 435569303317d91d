// Stand-in for the J2ME engine's MicroLoader: the game's profile (params), read from the saved
// profile next to the converted game, else from the defaults the launch intent carries.
package javax.microedition.shell;

import android.content.Intent;

import com.google.gson.Gson;

import java.io.File;

import ru.playsoftware.j2meloader.config.Experience;
import ru.playsoftware.j2meloader.config.ProfileStore;

public class MicroLoader {
    public final Experience params;

    public MicroLoader(Intent intent) {
        // The converted game sits in <cache>/converted/<id>; its profile in <cache>/configs/<id>.
        File data = new File(String.valueOf(intent.getDataString()));
        File root = data.getParentFile() != null ? data.getParentFile().getParentFile() : null;
        File configDir = new File(root, "configs/" + data.getName());
        Experience saved = ProfileStore.load(configDir);
        if (saved == null) {
            String defaults = intent.getStringExtra("uturn.j2me.defaults");
            saved = defaults != null ? new Gson().fromJson(defaults, Experience.class) : new Experience();
        }
        saved.dir = configDir;
        params = saved;
    }
}
