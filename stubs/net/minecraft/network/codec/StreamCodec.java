// Stand-in for Minecraft's StreamCodec: reads a value from a buffer and writes it back.
package net.minecraft.network.codec;

import java.util.function.BiConsumer;
import java.util.function.Function;

public record StreamCodec<B, V>(BiConsumer<V, B> encoder, Function<B, V> decoder) {
    public static <B, V> StreamCodec<B, V> ofMember(BiConsumer<V, B> encoder, Function<B, V> decoder) {
        return new StreamCodec<>(encoder, decoder);
    }

    public V decode(B buffer) {
        return decoder.apply(buffer);
    }

    public void encode(B buffer, V value) {
        encoder.accept(value, buffer);
    }
}
