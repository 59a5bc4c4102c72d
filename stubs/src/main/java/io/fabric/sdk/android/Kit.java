// Stand-in for Fabric's Kit: a tool the app hands to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
