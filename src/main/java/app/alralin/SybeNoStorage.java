/*
 * Declares storage for entries described by a manifest: loading an entry by index or a manifest,
 * saving entries or a manifest, opening an entry stream from a source, and resolving final and
 * temporary entry files. The methods taking a Continuation have the compiled shape of Kotlin
 * suspend functions.
 */
package app.alralin;

import coroutines.Continuation;

import com.mellemex.uturn.app.shared.sybeno.SybeNoEntry;
import com.mellemex.uturn.app.shared.sybeno.SybeNoManifest;

import java.io.File;
import java.io.InputStream;
import java.util.List;

public interface SybeNoStorage {
    Object loadEntryAt(int i, Continuation continuation);

    Object loadManifest(SybeNoManifest manifest, Continuation continuation);

    Object saveEntries(SybeNoManifest manifest, List list, Continuation continuation);

    void saveManifest(SybeNoManifest manifest);

    InputStream openEntryStream(GameSource source, SybeNoEntry entry);

    File entryFile(SybeNoManifest manifest, SybeNoEntry entry);

    File tempEntryFile(SybeNoManifest manifest, SybeNoEntry entry);
}
