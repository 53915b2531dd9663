// Stand-in for Minecraft's frame timing, which the mod's layers receive and do not read.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = new DeltaTracker() {
    };
}
