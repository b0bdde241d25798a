/*
 * Runs startup components declared as manifest metadata. getInstance lazily creates one shared
 * instance bound to the application context. discoverInitializers picks out metadata keys whose
 * value equals a marker string, loads them as Initializer classes and builds each one.
 * initializeComponent instantiates an initializer, builds its dependencies first, calls create and
 * caches the result per class. The discovered set and the cache stay on the instance, so later
 * calls reuse components already built.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed instance to
     * other threads.
     */
    public static volatile AppInitializer instance;
    public static final Object LOCK = new Object();
    public final Context context;
    public final HashSet discoveredInitializers;
    public final HashMap createdComponents;

    public AppInitializer(Context context) {
        // Holds the application context so the singleton does not keep an activity alive.
        this.context = context.getApplicationContext();
        this.discoveredInitializers = new HashSet();
        this.createdComponents = new HashMap();
    }

    /**
     * Only the first caller's context is used; later arguments are ignored once the instance
     * exists.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverInitializers(Bundle bundle) {
        // metadata value that marks a manifest entry as an initializer
        String string = this.context.getString(2131689472);
        // A null bundle does nothing.
        if (bundle != null) {
            try {
                HashSet hashSet = new HashSet();
                Iterator it = bundle.keySet().iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    if (string.equals(bundle.getString(str, null))) {
                        // Keys are treated as class names, and one that cannot be loaded aborts
                        // discovery with a StartupException.
                        Class cls = Class.forName(str);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.discoveredInitializers.add(cls);
                        }
                    }
                }
                // Every discovered class is initialized, including ones found by earlier calls,
                // but the cache makes those return their stored result.
                Iterator it2 = this.discoveredInitializers.iterator();
                while (it2.hasNext()) {
                    initializeComponent((Class) it2.next(), hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    /**
     * hashSet holds the classes currently being built along this call chain and is how cycles are
     * detected.
     */
    public final Object initializeComponent(Class cls, HashSet hashSet) {
        Object obj;
        if (e2.d_2.B()) {
            Trace.beginSection(e2.d_2.L(cls.getSimpleName()));
        }
        try {
            // Example: if A depends on B and B on A, building A adds A, building B adds B, and B's
            // dependency A is already in the set, so this throws. The caller's catch below wraps
            // it, so it surfaces as a StartupException.
            if (hashSet.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            if (this.createdComponents.containsKey(cls)) {
                obj = this.createdComponents.get(cls);
            } else {
                hashSet.add(cls);
                try {
                    // Each initializer needs a no-argument constructor, and any reflection failure
                    // is wrapped as a StartupException below.
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor(null).newInstance(null);
                    List listDependencies = initializer.dependencies();
                    if (!listDependencies.isEmpty()) {
                        Iterator it = listDependencies.iterator();
                        while (it.hasNext()) {
                            Class next = (Class) it.next();
                            // Dependencies already cached are skipped, and the rest are built
                            // before create is called on this one.
                            if (!this.createdComponents.containsKey(next)) {
                                initializeComponent(next, hashSet);
                            }
                        }
                    }
                    obj = initializer.create(this.context);
                    // The class leaves the in-progress set only after create succeeds, and is then
                    // cached so later requests return the same object.
                    hashSet.remove(cls);
                    this.createdComponents.put(cls, obj);
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            }
            return obj;
        } finally {
            Trace.endSection();
        }
    }
}
