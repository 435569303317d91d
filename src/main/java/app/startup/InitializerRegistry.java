/*
 * Creates startup components, one per class, and caches them in a process-wide registry.
 * initializeProvider reads a provider's manifest metadata and passes it to discoverFromMetadata.
 * That method keeps each key whose value equals a marker string from resources and whose class is
 * an Initializer, then sends every discovered class through createComponent. createComponent
 * builds a class with its no-argument constructor, creates its dependencies depth-first, calls
 * create with the application context and stores the result. getComponent and resolve read that
 * cache under the shared lock.
 */
package app.startup;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.startup.Initializer;
import androidx.startup.StartupException;
import androidx.tracing.Trace;

public final class InitializerRegistry {

    /**
     * Guards singleton creation and getComponent's check-then-create.
     */
    public static final Object lock = new Object();

    /**
     * Volatile so the unlocked read in getInstance sees a fully built registry.
     */
    public static volatile InitializerRegistry instance;

    public final Context appContext;

    public final Set discoveredClasses;

    /**
     * Null results are stored too; containsKey, not get, marks a class as created, so a null
     * result does not trigger create again.
     */
    public final Map createdInstances;

    public InitializerRegistry(Context context) {

        appContext = context.getApplicationContext();

        discoveredClasses = new HashSet();

        createdInstances = new HashMap();
    }

    /**
     * The first caller's context builds the registry; ctx is ignored on every later call.
     */
    public static InitializerRegistry getInstance(Context ctx) {

        InitializerRegistry localRef = instance;

        if (localRef == null) {
            synchronized (lock) {
                localRef = instance;
                if (localRef == null) {
                    instance = localRef = new InitializerRegistry(ctx);
                }
            }
        }
        return localRef;
    }

    public void discoverFromMetadata(Bundle meta) {

        // Entries whose value is not this marker are skipped, including values that are not
        // strings, for which getString returns null.
        String providerName = appContext.getString(
                StartupResources.providerKeyResId);

        try {
            if (meta != null) {

                Set initializing = new HashSet();

                for (String key : meta.keySet()) {

                    String value = meta.getString(key, null);

                    if (providerName.equals(value)) {

                        Class initializer = Class.forName(key);

                        if (Initializer.class
                                .isAssignableFrom(initializer)) {

                            discoveredClasses
                                    .add(initializer);
                        }
                    }
                }

                // Runs over every class discovered so far, including those from earlier calls;
                // classes already created come from the cache.
                for (Object initializer : discoveredClasses) {

                    Class<?> cls = (Class<?>) initializer;

                    createComponent(cls, initializing);
                }
            }
        } catch (ClassNotFoundException ex) {
            throw new StartupException(ex);
        }
    }

    /**
     * A provider missing from the package becomes a StartupException; the trace section is closed
     * either way.
     */
    public void initializeProvider(Class cls) {

        try {
            Trace.beginSection("Startup");

            ComponentName providerName = new ComponentName(
                    appContext, cls);

            PackageManager packageManager
                    = appContext.getPackageManager();

            ProviderInfo providerInfo = packageManager.getProviderInfo(
                    providerName, PackageManager.GET_META_DATA);

            Bundle meta = providerInfo.metaData;

            discoverFromMetadata(meta);
        } catch (PackageManager.NameNotFoundException ex) {
            throw new StartupException(ex);
        } finally {
            Trace.endSection();
        }
    }

    /**
     * Holding lock makes lookup and creation one step, and each call starts a fresh
     * cycle-detection path.
     */
    public Object getComponent(Class key) {

        Object value;

        synchronized (lock) {

            value = createdInstances.get(key);

            if (value == null) {

                value = createComponent(
                        key, new HashSet());
            }
        }
        return value;
    }

    public final Object createComponent(Class cls, Set initializers) {

        final boolean traceEnabled = Trace.isEnabled();

        Object instance;

        try {
            if (traceEnabled) Trace.beginSection(cls.getSimpleName());

            // a class still on the current initialization path means a dependency cycle
            if (initializers.contains(cls)) {

                String message
                        = "Cannot initialize %s. Cycle detected.";

                throw new IllegalStateException(String.format(message,
                        cls.getName()));
            }

            if (!createdInstances.containsKey(cls)) {

                // Cycle example: A needs B and B needs A. createComponent(A, {}) adds A, then
                // creates B with {A}; B finds A uncached and calls createComponent(A, {A, B}),
                // which throws.
                initializers.add(cls);

                try {
                    Constructor constructor
                            = cls.getDeclaredConstructor();

                    Initializer initializer
                            = (Initializer) constructor.newInstance();

                    List dependencies
                            = initializer.dependencies();

                    if (dependencies.isEmpty() == false) {

                        Iterator it = dependencies.iterator();

                        while (it.hasNext()) {

                            Class dependency = (Class)it.next();

                            // Cached dependencies are skipped, so a class shared by several
                            // components is created once.
                            if (createdInstances.containsKey(dependency) == false) {
                                createComponent(dependency, initializers);
                            }
                        }
                    }

                    instance = initializer.create(appContext);

                    initializers.remove(cls);

                    createdInstances.put(cls, instance);

                } catch (Throwable th) {
                    // Nested failures, including a cycle's IllegalStateException, are wrapped
                    // again at each level of the chain.
                    throw new StartupException(th);
                }
            }
            else {
                instance = createdInstances.get(cls);
            }
        }
        finally {
            Trace.endSection();
        }
        return instance;
    }

    public Object resolve(Class contract) {
        return getComponent(contract);
    }

    public boolean isDiscovered(Class cls) {
        // True only for classes found by discoverFromMetadata, not for ones created through
        // getComponent alone.
        return discoveredClasses.contains(cls);
    }
}
