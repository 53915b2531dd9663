// Stand-in for the client side of the fmb mod's quest network: hands each arriving update to the
// receiver that a client mod set. The server that sends them is not rebuilt.
package net.melrilin.fmb.quests;

import java.util.function.Consumer;

public class QuestBookNetwork {
    private static Consumer<QuestBookUpdatePayload> clientReceiver = payload -> {
    };

    public static void setClientReceiver(Consumer<QuestBookUpdatePayload> receiver) {
        clientReceiver = receiver;
    }

    /** An update from the server arrives on the client. */
    public static void receive(QuestBookUpdatePayload payload) {
        clientReceiver.accept(payload);
    }
}
