// Stand-in for Minecraft's RegistryFriendlyByteBuf; the registries it carries are not needed here.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
