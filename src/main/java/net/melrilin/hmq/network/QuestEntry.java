/*
 * Holds one quest as received, writes and reads it on the network, and derives the per-objective
 * view the book and overlay draw. The buffer constructor reads the components in exactly the order
 * encode writes them, so adding or moving a component means changing both in step. Status checks
 * ignore case. objectiveLines pairs each task line with the progress and target at the same
 * position, and the other objective methods build on it.
 */
package net.melrilin.hmq.network;

import java.util.ArrayList;
import java.util.List;

import net.melrilin.hmq.config.QuestBookConfig;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.item.ItemStack;

/**
 * One quest as the client knows it. viewerName is the quest's giver, and each line of task is
 * one objective, counted by the same position of progress and target.
 */
public record QuestEntry(String id, String name, String task, String viewerName, String status, String questType,
                         List<String> targetIds, List<String> targetNames, String rewardText, List<ItemStack> rewardItems,
                         String rewardVisibility, boolean randomReward, boolean rewardClaimed, int selectedRewardIndex,
                         String playerName, String dimensionName, String position, List<Integer> progress, List<Integer> target) {

    /**
     * Arguments of a this(...) call are evaluated left to right, so these reads happen in
     * component order; reordering them would shift every later field.
     */
    public QuestEntry(RegistryFriendlyByteBuf buffer) {
        this(buffer.readUtf(), buffer.readUtf(), buffer.readUtf(), buffer.readUtf(), buffer.readUtf(), buffer.readUtf(),
                buffer.readList(FriendlyByteBuf::readUtf), buffer.readList(FriendlyByteBuf::readUtf), buffer.readUtf(),
                ItemStack.OPTIONAL_LIST_STREAM_CODEC.decode(buffer), buffer.readUtf(), buffer.readBoolean(), buffer.readBoolean(),
                buffer.readVarInt(), buffer.readUtf(), buffer.readUtf(), buffer.readUtf(),
                buffer.readList(FriendlyByteBuf::readVarInt), buffer.readList(FriendlyByteBuf::readVarInt));
    }

    /**
     * Lists are written as a length followed by their elements, matching the readList calls in the
     * constructor.
     */
    public void encode(RegistryFriendlyByteBuf buffer) {
        buffer.writeUtf(id);
        buffer.writeUtf(name);
        buffer.writeUtf(task);
        buffer.writeUtf(viewerName);
        buffer.writeUtf(status);
        buffer.writeUtf(questType);
        buffer.writeCollection(targetIds, FriendlyByteBuf::writeUtf);
        buffer.writeCollection(targetNames, FriendlyByteBuf::writeUtf);
        buffer.writeUtf(rewardText);
        // The optional-list codec admits empty stacks; ModFeaturesTest round-trips an air stack of
        // count 0.
        ItemStack.OPTIONAL_LIST_STREAM_CODEC.encode(buffer, rewardItems);
        buffer.writeUtf(rewardVisibility);
        buffer.writeBoolean(randomReward);
        buffer.writeBoolean(rewardClaimed);
        buffer.writeVarInt(selectedRewardIndex);
        buffer.writeUtf(playerName);
        buffer.writeUtf(dimensionName);
        buffer.writeUtf(position);
        buffer.writeCollection(progress, FriendlyByteBuf::writeVarInt);
        buffer.writeCollection(target, FriendlyByteBuf::writeVarInt);
    }

    public boolean isActive() {
        // With the literal first, a null status gives false instead of an exception, and "ACTIVE"
        // also counts.
        return "active".equalsIgnoreCase(status);
    }

    public boolean isCompleted() {
        return "completed".equalsIgnoreCase(status);
    }

    public boolean isAbandoned() {
        return "abandoned".equalsIgnoreCase(status);
    }

    public boolean hasUnclaimedReward() {
        // A reward is a non-empty item list or non-blank text; a quest with neither never has an
        // unclaimed reward, whatever rewardClaimed says.
        boolean hasReward = (rewardItems != null && !rewardItems.isEmpty()) || (rewardText != null && !rewardText.isBlank());
        return hasReward && !rewardClaimed;
    }

    /**
     * One line per line of task, numbered from 1. A missing progress or target counts as 0.
     */
    public List<ObjectiveLine> objectiveLines() {
        List<ObjectiveLine> lines = new ArrayList<>();
        if (task == null || task.isBlank()) return lines;
        // \R matches any line break, \n, \r\n or \r. E.g. "Chop logs\nCraft planks\nBuild a hut"
        // with progress [1,4] and target [8,4,2] gives 1/8, 4/4 and 0/2.
        String[] texts = task.split("\\R");
        for (int i = 0; i < texts.length; i++) {
            lines.add(new ObjectiveLine(i + 1, texts[i], valueAt(progress, i), valueAt(target, i)));
        }
        return lines;
    }

    /**
     * An objective is done once it has a target above 0 and progress reaches it.
     */
    public List<ObjectiveLine> incompleteObjectiveLines() {
        List<ObjectiveLine> lines = new ArrayList<>();
        for (ObjectiveLine line : objectiveLines()) {
            // A target of 0 or less keeps a line incomplete, even at 0/0. In the example above 4/4
            // is dropped while 1/8 and 0/2 stay.
            if (line.target() <= 0 || line.progress() < line.target()) lines.add(line);
        }
        return lines;
    }

    /**
     * With two or more target names, the objective names one of them, stepping to the next every
     * TARGET_ROTATION_SECONDS.
     */
    public String overlayObjectiveText(ObjectiveLine objective) {
        if (targetNames == null || targetNames.size() < 2) return objective.text();
        // Whole seconds since the epoch divided by the rotation period; e.g. with a period of 3
        // and two names the index alternates between 0 and 1 every 3 seconds.
        long step = System.currentTimeMillis() / 1000L / QuestBookConfig.TARGET_ROTATION_SECONDS.get();
        // The remainder is always below the list size, so the index stays in range and fits in an
        // int.
        return objective.text() + " (" + targetNames.get((int) (step % targetNames.size())) + ")";
    }

    private static int valueAt(List<Integer> values, int index) {
        // A null list, or an index past its end, reads as 0.
        return values != null && index < values.size() ? values.get(index) : 0;
    }

    /**
     * index counts from 1; progressText gives e.g. "1/8".
     */
    public record ObjectiveLine(int index, String text, int progress, int target) {
        public String progressText() {
            return progress + "/" + target;
        }
    }
}
