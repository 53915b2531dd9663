// Stand-in for the fmb mod's quest entry, as its quest network sends it to the client.
package net.melrilin.fmb.quests;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record QuestBookEntry(String id, String name, String task, String viewerName, String status, String questType,
                             List<String> targetIds, List<String> targetNames, String rewardText, List<ItemStack> rewardItems,
                             String rewardVisibility, boolean randomReward, boolean rewardClaimed, int selectedRewardIndex,
                             String playerName, String dimensionName, String position, List<Integer> progress, List<Integer> target) {
}
