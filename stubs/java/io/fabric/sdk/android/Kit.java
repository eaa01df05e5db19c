// Stand-in for io.fabric.sdk.android.Kit (Fabric SDK, not served): the base type of the kits that
// Fabric.with takes (Crashlytics, Twitter).
package io.fabric.sdk.android;

public abstract class Kit {
}
