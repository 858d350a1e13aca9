// Stand-in for Fabric's Kit, which no registry serves here.
package io.fabric.sdk.android;

public abstract class Kit {
}
