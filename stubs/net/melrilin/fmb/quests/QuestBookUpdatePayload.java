// Stand-in for the fmb mod's quest update: a batch of quests, optionally replacing all others.
package net.melrilin.fmb.quests;

import java.util.List;

public record QuestBookUpdatePayload(List<QuestBookEntry> quests, boolean replaceActive) {
}
