// Stand-in for io.fabric.sdk.android.Fabric (Fabric SDK, not served): keeps the kits handed to
// with() so that a kit's getInstance finds them; nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Fabric {

    private static Fabric sFabric;

    private final Context context;
    private final Map<Class<? extends Kit>, Kit> kits = new HashMap<>();

    private Fabric(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (sFabric == null) {
            sFabric = new Fabric(context);
        }
        for (Kit kit : kits) {
            sFabric.kits.put(kit.getClass(), kit);
            Log.i("Fabric", "kit " + kit.getClass().getSimpleName());
        }
        return sFabric;
    }

    public static synchronized boolean isInitialized() {
        return sFabric != null;
    }

    /** The kit of that class handed to with(), or null when there is none. */
    public static synchronized <T extends Kit> T getKit(Class<T> cls) {
        return sFabric == null ? null : cls.cast(sFabric.kits.get(cls));
    }
}
