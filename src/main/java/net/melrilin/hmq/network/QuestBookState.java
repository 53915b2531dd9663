/*
 * Holds the client's quest book in memory: quests keyed by id, plus an ordered set of ids that are
 * tracked on the overlay. apply merges an update into this state. It deletes quests with status
 * "removed", auto-tracks quests that have just become active while below MAX_OVERLAY_QUESTS, and
 * shows toasts on status changes. When replaceActive is set, it also drops every stored quest
 * missing from the update. The readers filter by status or tracking, and checks for tracking
 * always recount only active quests. Most methods call ensureLoaded first, which deletes the old
 * cache file on its first run.
 */
package net.melrilin.hmq.network;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.melrilin.hmq.HavenMinecraftQuestbook;
import net.melrilin.hmq.config.QuestBookConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.loading.FMLPaths;

public class QuestBookState {
    private static final Gson GSON = new Gson();
    /**
     * Used only by ensureLoaded, which deletes this file.
     */
    private static final Path QUEST_FILE = FMLPaths.CONFIGDIR.get().resolve("havenminecraftquestbook-quests.json");
    /**
     * Insertion order is the order each id was first stored. A put for an existing id keeps its
     * place, and questIndex numbers quests by this order.
     */
    private static final Map<String, QuestEntry> QUESTS = new LinkedHashMap<>();
    /**
     * May hold ids whose quest is gone or inactive. Every reader re-checks each id against QUESTS
     * and isActive.
     */
    private static final Set<String> TRACKED = new LinkedHashSet<>();
    /**
     * Set before the delete is tried, so a failed delete is logged once and not retried.
     */
    private static boolean loaded;
    private static long lastUpdateMs;

    public static void apply(Collection<QuestEntry> quests) {
        apply(quests, false);
    }

    public static void apply(Collection<QuestEntry> quests, boolean replaceActive) {
        ensureLoaded();
        Set<String> validIds = new LinkedHashSet<>();
        for (QuestEntry quest : quests) {
            // Matched case-insensitively. Such an entry removes the quest and its tracking, shows
            // no toast and is not added to validIds.
            if ("removed".equalsIgnoreCase(quest.status())) {
                QUESTS.remove(quest.id());
                TRACKED.remove(quest.id());
                continue;
            }

            validIds.add(quest.id());
            // The previous entry is read before put, so the code can compare the old status with
            // the new one for auto-tracking and toasts.
            QuestEntry oldQuest = QUESTS.get(quest.id());
            QUESTS.put(quest.id(), quest);

            // Auto-tracking happens only when a quest becomes active, either as a new quest or
            // from an inactive one. A quest that was already active keeps the player's choice. For
            // example, if the limit is 3 and 3 active quests are tracked, a newly received active
            // quest stays untracked.
            if (!quest.isActive()) {
                TRACKED.remove(quest.id());
            } else if ((oldQuest == null || !oldQuest.isActive()) && trackedActiveCount() < QuestBookConfig.MAX_OVERLAY_QUESTS.get()) {
                TRACKED.add(quest.id());
            }

            showNotification(oldQuest, quest);
        }

        // Drops every stored quest absent from this update, whatever its status. Ids are collected
        // first because removing from QUESTS while iterating its values would throw
        // ConcurrentModificationException.
        if (replaceActive) {
            List<String> removeIds = new ArrayList<>();
            for (QuestEntry quest : QUESTS.values()) {
                if (!validIds.contains(quest.id())) removeIds.add(quest.id());
            }
            for (String id : removeIds) {
                QUESTS.remove(id);
                TRACKED.remove(id);
            }
        }

        // Stamped even when the update was empty.
        lastUpdateMs = System.currentTimeMillis();
        save();
    }

    public static List<QuestEntry> activeQuests() {
        return questsByStatus("active");
    }

    public static List<QuestEntry> completedQuests() {
        return questsByStatus("completed");
    }

    public static List<QuestEntry> abandonedQuests() {
        return questsByStatus("abandoned");
    }

    public static int unclaimedCompletedCount() {
        ensureLoaded();
        int count = 0;
        for (QuestEntry quest : QUESTS.values()) {
            if (quest.isCompleted() && quest.hasUnclaimedReward()) count++;
        }
        return count;
    }

    public static void remove(String id) {
        ensureLoaded();
        QUESTS.remove(id);
        TRACKED.remove(id);
        save();
    }

    public static List<QuestEntry> trackedActiveQuests(int limit) {
        ensureLoaded();
        List<QuestEntry> quests = new ArrayList<>();
        // Follows tracking order, skips stale or inactive ids and stops at limit. The size check
        // comes after the add, so a limit of 0 or less still returns one quest if any is tracked.
        for (String id : TRACKED) {
            QuestEntry quest = QUESTS.get(id);
            if (quest == null || !quest.isActive()) continue;
            quests.add(quest);
            if (quests.size() >= limit) break;
        }
        return quests;
    }

    /**
     * Matches case-insensitively and returns quests in QUESTS order. The status argument must be
     * non-null.
     */
    public static List<QuestEntry> questsByStatus(String status) {
        ensureLoaded();
        List<QuestEntry> quests = new ArrayList<>();
        for (QuestEntry quest : QUESTS.values()) {
            if (status.equalsIgnoreCase(quest.status())) quests.add(quest);
        }
        return quests;
    }

    public static QuestEntry get(String id) {
        ensureLoaded();
        return QUESTS.get(id);
    }

    public static boolean isTracked(String id) {
        ensureLoaded();
        QuestEntry quest = QUESTS.get(id);
        return quest != null && quest.isActive() && TRACKED.contains(id);
    }

    public static boolean canTrack(String id) {
        // True when the quest is already tracked, or when fewer active quests than the limit are
        // tracked. At a limit of 3 with 3 tracked, only the tracked ones pass.
        return isTracked(id) || trackedActiveCount() < QuestBookConfig.MAX_OVERLAY_QUESTS.get();
    }

    public static void toggleTracked(String id) {
        ensureLoaded();
        // Untracking checks raw membership, so stale ids can still be cleared. Tracking needs an
        // existing active quest and a free slot.
        if (TRACKED.contains(id)) {
            TRACKED.remove(id);
            save();
            return;
        }

        QuestEntry quest = QUESTS.get(id);
        if (quest != null && quest.isActive() && canTrack(id)) {
            TRACKED.add(id);
            save();
        }
    }

    public static void untrack(String id) {
        ensureLoaded();
        TRACKED.remove(id);
        save();
    }

    /**
     * Returns a 1-based position in insertion order, or 0 if the id is absent. For ids a, b, c,
     * the call questIndex("b") returns 2.
     */
    public static int questIndex(String id) {
        ensureLoaded();
        int index = 1;
        for (String questId : QUESTS.keySet()) {
            if (questId.equals(id)) return index;
            index++;
        }
        return 0;
    }

    public static int questCount() {
        ensureLoaded();
        return QUESTS.size();
    }

    public static long lastUpdateMs() {
        ensureLoaded();
        return lastUpdateMs;
    }

    public static void clear() {
        QUESTS.clear();
        TRACKED.clear();
        lastUpdateMs = 0;
        save();
    }

    /**
     * Runs its body only once. Later calls return immediately.
     */
    private static void ensureLoaded() {
        if (loaded) return;
        loaded = true;

        try {
            Files.deleteIfExists(QUEST_FILE);
        } catch (Exception error) {
            HavenMinecraftQuestbook.LOGGER.warn("Failed to delete old Haven Minecraft questbook cache", error);
        }
    }

    private static void save() {
    }

    private static void showNotification(QuestEntry oldQuest, QuestEntry quest) {
        // A newly seen quest raises a toast only if it is active.
        if (oldQuest == null) {
            if (quest.isActive()) {
                showToast(Component.translatable("notification.havenminecraftquestbook.received", quest.name()));
            }
            return;
        }

        // After that, a toast appears only when the status string changes to completed or
        // abandoned. Other changes, such as completed back to active, are silent.
        if (oldQuest.status().equalsIgnoreCase(quest.status())) return;

        if (quest.isCompleted()) {
            showToast(Component.translatable("notification.havenminecraftquestbook.completed", quest.name()));
        } else if (quest.isAbandoned()) {
            showToast(Component.translatable("notification.havenminecraftquestbook.abandoned", quest.name()));
        }
    }

    private static void showToast(Component message) {
        Minecraft minecraft = Minecraft.getInstance();
        // No toast is shown if there is no client instance.
        if (minecraft == null) return;

        Component title = Component.translatable("notification.havenminecraftquestbook.title");
        // The display time is in milliseconds, and the 1000L multiplier makes the arithmetic long.
        // A value of 5 becomes 5000.
        SystemToast.add(
                minecraft.getToastManager(),
                new SystemToast.SystemToastId(QuestBookConfig.NOTIFICATION_SECONDS.get() * 1000L),
                title,
                message
        );
    }

    /**
     * Ignores stale or inactive ids, so they never use up overlay slots.
     */
    private static int trackedActiveCount() {
        ensureLoaded();
        int count = 0;
        for (String id : TRACKED) {
            QuestEntry quest = QUESTS.get(id);
            if (quest != null && quest.isActive()) count++;
        }
        return count;
    }
}
