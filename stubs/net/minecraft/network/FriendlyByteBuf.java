// Stand-in for Minecraft's FriendlyByteBuf over a growing byte array, with only the reads and
// writes the mod calls. VarInts and UTF-8 strings are laid out as on the wire.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Backed by a doubling byte array rather than a Netty ByteBuf.
 */
public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writerIndex;
    private int readerIndex;

    private void put(int value) {
        if (writerIndex == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writerIndex++] = (byte) value;
    }

    private int next() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("Read past the end of the buffer");
        return data[readerIndex++] & 0xFF;
    }

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            put(value & 0x7F | 0x80);
            value >>>= 7;
        }
        put(value);
    }

    public int readVarInt() {
        int value = 0;
        // No five-byte cap: Minecraft throws on an over-long VarInt, this keeps reading.
        for (int shift = 0; ; shift += 7) {
            int part = next();
            value |= (part & 0x7F) << shift;
            if ((part & 0x80) == 0) return value;
        }
    }

    public void writeBoolean(boolean value) {
        put(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return next() != 0;
    }

    public void writeUtf(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        for (byte part : bytes) put(part);
    }

    /**
     * Unlike Minecraft, no 32767-character limit is checked on the decoded length.
     */
    public String readUtf() {
        byte[] bytes = new byte[readVarInt()];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) next();
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public <T> void writeCollection(Collection<T> values, BiConsumer<? super FriendlyByteBuf, T> writer) {
        writeVarInt(values.size());
        for (T value : values) writer.accept(this, value);
    }

    public <T> List<T> readList(Function<? super FriendlyByteBuf, T> reader) {
        int count = readVarInt();
        List<T> values = new ArrayList<>();
        for (int i = 0; i < count; i++) values.add(reader.apply(this));
        return values;
    }
}
