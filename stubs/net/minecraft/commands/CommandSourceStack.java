// Stand-in for Minecraft's command source; the mod's commands do not read it.
package net.minecraft.commands;

public class CommandSourceStack {
}
