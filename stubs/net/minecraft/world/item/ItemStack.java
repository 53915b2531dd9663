// Stand-in for Minecraft's ItemStack: an item id and a count; a count of 0 is the empty stack.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;

public record ItemStack(String item, int count) {
    public static final StreamCodec<RegistryFriendlyByteBuf, List<ItemStack>> OPTIONAL_LIST_STREAM_CODEC = StreamCodec.ofMember(
            (stacks, buffer) -> buffer.writeCollection(stacks, (out, stack) -> {
                out.writeVarInt(stack.isEmpty() ? 0 : stack.count);
                if (!stack.isEmpty()) out.writeUtf(stack.item);
            }),
            buffer -> buffer.readList(in -> {
                int count = in.readVarInt();
                return count > 0 ? new ItemStack(in.readUtf(), count) : new ItemStack("minecraft:air", 0);
            }));

    public boolean isEmpty() {
        return count <= 0 || item == null || item.equals("minecraft:air");
    }

    public int getCount() {
        return count;
    }

    /** The game shows the item's translated name; this shows the path of its id. */
    public Component getHoverName() {
        return Component.literal(item.substring(item.indexOf(':') + 1));
    }
}
