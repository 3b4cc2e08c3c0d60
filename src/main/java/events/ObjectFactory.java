/*
 * Builds SDK objects by reflection and keeps process-wide settings in one static map. get returns
 * a kept instance if there is one. Otherwise make loads the class, calls its no-argument
 * constructor and, for an ObjectFactoryInitializationStrategy, runs initialize with this factory
 * and the bundle. isSingleton then decides whether the instance is kept. Parcelling writes
 * nothing.
 */
package events;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.valdano.intent.sdk.core.ObjectFactoryInitializationStrategy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Creates the SDK's objects and holds its globals. An interface is served by the class of the same
 * name with "Impl" added. There is one store of globals and one application context for the process,
 * so a parcelled factory comes back as the SDK's shared one.
 */
public class ObjectFactory implements Parcelable {
    /**
     * Static and set by every constructor, so every factory and helper reads the latest factory's
     * application context.
     */
    public static Context appContext;
    public static Context currentContext;
    /**
     * Static and concurrent: all factories share these globals, and any thread can read or write
     * them.
     */
    private static final Map<String, Object> store = new ConcurrentHashMap<>();
    /**
     * Per-factory cache of singletons, keyed by the requested type rather than the Impl class. It
     * is only touched inside the synchronized get.
     */
    private final Map<Class<?>, Object> shared = new HashMap<>();
    private String sessionId;

    public ObjectFactory(Context context) {
        appContext = currentContext = context.getApplicationContext();
    }

    public Context getContext() {
        return appContext;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public static void put(String key, Object value) {
        store.put(key, value);
    }

    public static Object retrieve(String key) {
        return store.get(key);
    }

    public static Object getValue(String key) {
        return store.get(key);
    }

    public static void remove(String key) {
        store.remove(key);
    }

    public Object getGlobal(String key) {
        return store.get(key);
    }

    public <T> T get(Class<T> type) {
        return get(type, null);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(Class<T> type, InitializationBundle bundle) {
        Object instance = shared.get(type);
        if (instance == null) {
            instance = make(type, bundle);
            if (instance instanceof ObjectFactoryInitializationStrategy
                    && ((ObjectFactoryInitializationStrategy) instance).isSingleton()) {
                shared.put(type, instance);
            }
        }
        return (T) instance;
    }

    public <T> T create(Class<T> type) {
        // Always builds a new instance with a null bundle and never reads or fills the cache, even
        // for singletons.
        return make(type, null);
    }

    private <T> T make(Class<T> type, InitializationBundle bundle) {
        try {
            // For example, the interface network.APIManager loads network.APIManagerImpl, while a
            // class is used as it is. Either way it needs a no-argument constructor.
            Class<?> implementation = type.isInterface() ? Class.forName(type.getName() + "Impl") : type;
            T instance = type.cast(implementation.getDeclaredConstructor().newInstance());
            if (instance instanceof ObjectFactoryInitializationStrategy) {
                ((ObjectFactoryInitializationStrategy) instance).initialize(this, bundle);
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ObjectFactory> CREATOR = new Creator<ObjectFactory>() {
        @Override
        public ObjectFactory createFromParcel(Parcel source) {
            // Nothing was written, so reading returns the shared factory. EventHelper.shared must
            // be set by then, or its lateinit access throws.
            return EventHelper.getObjectFactory();
        }

        @Override
        public ObjectFactory[] newArray(int size) {
            return new ObjectFactory[size];
        }
    };
}
