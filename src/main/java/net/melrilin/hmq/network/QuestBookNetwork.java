/*
 * Copies quest updates received through the fmb quest layer into this mod's client state.
 * registerPayloads passes receiveQuestUpdate to the fmb QuestBookNetwork's setClientReceiver. Each
 * payload then has its QuestBookEntry list copied field by field into QuestEntry records, in
 * order, and handed to QuestBookState.apply together with the payload's replaceActive flag.
 */
package net.melrilin.hmq.network;

import java.util.ArrayList;
import java.util.List;

import net.melrilin.fmb.quests.QuestBookEntry;
import net.melrilin.hmq.HavenMinecraftQuestbook;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class QuestBookNetwork {
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        net.melrilin.fmb.quests.QuestBookNetwork.setClientReceiver(QuestBookNetwork::receiveQuestUpdate);
    }

    private static void receiveQuestUpdate(net.melrilin.fmb.quests.QuestBookUpdatePayload payload) {
        // Any exception is logged and not rethrown. If conversion fails, nothing is applied. If
        // apply itself fails partway, the entries it had already processed stay in place.
        try {
            QuestBookState.apply(questEntries(payload.quests()), payload.replaceActive());
        } catch (Exception error) {
            HavenMinecraftQuestbook.LOGGER.error("Failed to read Haven Minecraft quest update", error);
        }
    }

    private static List<QuestEntry> questEntries(List<QuestBookEntry> quests) {
        List<QuestEntry> entries = new ArrayList<>();
        // Order is kept because apply stores quests in a LinkedHashMap, so new ids take their
        // position from the order they arrive in.
        for (QuestBookEntry quest : quests) entries.add(questEntry(quest));
        return entries;
    }

    private static QuestEntry questEntry(QuestBookEntry quest) {
        // Arguments are positional and must follow the QuestEntry component order. Two
        // neighbouring values of the same type could be swapped without a compile error.
        return new QuestEntry(
                quest.id(),
                quest.name(),
                quest.task(),
                quest.viewerName(),
                quest.status(),
                quest.questType(),
                quest.targetIds(),
                quest.targetNames(),
                quest.rewardText(),
                quest.rewardItems(),
                quest.rewardVisibility(),
                quest.randomReward(),
                quest.rewardClaimed(),
                quest.selectedRewardIndex(),
                quest.playerName(),
                quest.dimensionName(),
                quest.position(),
                quest.progress(),
                quest.target()
        );
    }
}
