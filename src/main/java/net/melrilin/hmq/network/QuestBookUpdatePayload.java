/*
 * Network payload carrying a list of quests and a replaceActive flag. STREAM_CODEC writes through
 * encode and reads through the buffer constructor. The wire order is a varint count, each
 * QuestEntry's own encoding, then the boolean. Both sides clamp the count to at most 64.
 */
package net.melrilin.hmq.network;

import java.util.ArrayList;
import java.util.List;

import net.melrilin.hmq.HavenMinecraftQuestbook;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record QuestBookUpdatePayload(List<QuestEntry> quests, boolean replaceActive) implements CustomPacketPayload {
    public static final Type<QuestBookUpdatePayload> TYPE = new Type<>(HavenMinecraftQuestbook.location("questbook_update"));
    public static final StreamCodec<RegistryFriendlyByteBuf, QuestBookUpdatePayload> STREAM_CODEC = StreamCodec.ofMember(QuestBookUpdatePayload::encode, QuestBookUpdatePayload::new);

    /**
     * replaceActive defaults to false, so receivers merge instead of replacing.
     */
    public QuestBookUpdatePayload(List<QuestEntry> quests) {
        this(quests, false);
    }

    public QuestBookUpdatePayload(RegistryFriendlyByteBuf buffer) {
        // Java evaluates arguments left to right, so the quests are read before the trailing
        // boolean. This matches the order encode writes them in.
        this(readQuests(buffer), buffer.readBoolean());
    }

    private static List<QuestEntry> readQuests(RegistryFriendlyByteBuf buffer) {
        // A negative count reads as 0, and anything above 64 reads as 64.
        int count = Math.max(0, Math.min(64, buffer.readVarInt()));
        List<QuestEntry> quests = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            quests.add(new QuestEntry(buffer));
        }
        return quests;
    }

    public void encode(RegistryFriendlyByteBuf buffer) {
        // Only the first 64 quests are sent. With 70, the count written is 64 and the last 6 are
        // dropped without notice.
        int count = Math.max(0, Math.min(64, quests.size()));
        buffer.writeVarInt(count);
        for (int i = 0; i < count; i++) {
            quests.get(i).encode(buffer);
        }
        buffer.writeBoolean(replaceActive);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
