// Stand-in for J2ME-Loader's profile manager: loads and saves an Experience as config.json in its
// directory.
package ru.playsoftware.j2meloader.config;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

public final class ProfileStore {
    private ProfileStore() {
    }

    /** The saved profile in dir, or null when none was saved or it cannot be read. */
    public static Experience load(File dir) {
        File file = new File(dir, "config.json");
        if (!file.isFile()) {
            return null;
        }
        try (Reader reader = new FileReader(file)) {
            Experience profile = new Gson().fromJson(reader, Experience.class);
            if (profile != null) {
                profile.dir = dir;
            }
            return profile;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static boolean save(Experience profile) {
        if (profile.dir == null || (!profile.dir.isDirectory() && !profile.dir.mkdirs())) {
            return false;
        }
        try (Writer writer = new FileWriter(new File(profile.dir, "config.json"))) {
            new Gson().toJson(profile, writer);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
