// Stand-in for Minecraft's mouse button and modifier keys of a click.
package net.minecraft.client.input;

public record MouseButtonInfo(int button, int modifiers) {
}
