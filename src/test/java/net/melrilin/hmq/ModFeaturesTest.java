/*
 * Checks the mod's client features end to end through ExampleClient: what loading registers, how
 * updates add, replace, remove and toast, reward counting and target-name rotation, opening the
 * book, the overlay toggle key and overlay layout, JEI lookups and the payload codec. Each test
 * starts from ClientTest's reset, so overlay coordinates assume two quests, two objectives per
 * quest, no giver and the right_middle anchor until a test changes them.
 */
package net.melrilin.hmq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.melrilin.hmq.config.QuestBookConfig;
import net.melrilin.hmq.hotkeys.QuestKeys;
import net.melrilin.hmq.jei.QuestBookJei;
import net.melrilin.hmq.network.QuestBookState;
import net.melrilin.hmq.network.QuestBookUpdatePayload;
import net.melrilin.hmq.network.QuestEntry;
import net.melrilin.hmq.network.QuestEntry.ObjectiveLine;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;

import org.junit.jupiter.api.Test;

class ModFeaturesTest extends ClientTest {
    @Test
    void startRegistersClientConfigKeysAndOverlay() {
        // The config spec is registered on the container as the CLIENT type.
        assertSame(QuestBookConfig.SPEC, CLIENT.container.configs.get(ModConfig.Type.CLIENT));
        // The mappings must be registered in this order.
        assertEquals(List.of(QuestKeys.OPEN_QUESTBOOK, QuestKeys.TOGGLE_OVERLAY), CLIENT.keys.mappings);
        assertEquals(List.of(QuestKeys.CATEGORY), CLIENT.keys.categories);
        assertEquals(Set.of(HavenMinecraftQuestbook.location("quest_overlay")), CLIENT.layers.layers.keySet());
    }

    @Test
    void updatesTrackNewActiveQuestsWhileSlotsAreFreeAndToastChanges() {
        // With two overlay slots, a and b are tracked while c waits and d is completed; only three
        // toasts are expected, the first for a.
        List<String> toasts = update(quest("a", "active", ""), quest("b", "active", ""), quest("c", "active", ""), quest("d", "completed", ""));
        assertEquals(List.of("a", "b"), QuestBookState.trackedActiveQuests(9).stream().map(QuestEntry::id).toList());
        assertEquals(3, toasts.size());
        assertEquals("toast: Quest Book: New quest: Quest a (4000 ms)", toasts.get(0));
        // Status changes are toasted, with "ABANDONED" matched ignoring case; c stays active and
        // gives no toast.
        assertEquals(List.of("toast: Quest Book: Quest completed: Quest a (4000 ms)", "toast: Quest Book: Quest abandoned: Quest b (4000 ms)"),
                update(quest("a", "completed", ""), quest("b", "ABANDONED", ""), quest("c", "active", "")));
        // c stayed active, so the freed slots do not change the player's choice.
        assertEquals(List.of(), QuestBookState.trackedActiveQuests(9));
    }

    @Test
    void removedDeletesReplaceDropsUnsentAndBrokenUpdatesAreDropped() {
        update(quest("a", "active", ""), quest("b", "active", ""), quest("c", "completed", ""));
        // A status of "removed" deletes the quest instead of storing it.
        update(quest("a", "removed", ""));
        assertNull(QuestBookState.get("a"));
        // Replacing with only c drops b, which the new list lacks.
        CLIENT.run("update replace [" + quest("c", "completed", "") + "]");
        assertNull(QuestBookState.get("b"));
        // A null list produces no output and leaves c as the only quest.
        assertEquals(List.of(), CLIENT.run("update null"));
        assertEquals(1, QuestBookState.questCount());
    }

    @Test
    void onlyUnclaimedRewardsCountAndManyTargetNamesRotate() {
        // a has unclaimed coins, b's item is claimed and c has no reward at all, so only a counts.
        update(quest("a", "completed", ",rewardText:'coins'"), quest("b", "completed", ",rewardItems:[{item:'minecraft:dirt',count:1}],rewardClaimed:true"),
                quest("c", "completed", ""), quest("d", "active", ",targetNames:['Oak','Birch']"));
        assertEquals(1, QuestBookState.unclaimedCompletedCount());
        ObjectiveLine first = QuestBookState.get("a").objectiveLines().get(0);
        assertEquals("Chop logs", QuestBookState.get("a").overlayObjectiveText(first));
        // Which name shows depends on the clock, so either is accepted.
        assertTrue(QuestBookState.get("d").overlayObjectiveText(first).matches("Chop logs \\((Oak|Birch)\\)"));
    }

    @Test
    void jOpensTheBookWithASyncRequestAndClosesIt() {
        // Opening the book also asks the server to sync; closing sends nothing.
        assertEquals(List.of("screen: QuestBookScreen", "sent to server: /firebot quest sync"), CLIENT.run("press J"));
        assertEquals(List.of("screen: closed"), CLIENT.run("press J"));
    }

    @Test
    void bothCommandsToggleTheBook() {
        assertEquals(List.of("screen: QuestBookScreen", "sent to server: /firebot quest sync"), CLIENT.run("/questbook"));
        assertEquals(List.of("screen: closed"), CLIENT.run("/havenquestbook"));
    }

    @Test
    void overlayToggleKeyWorksOnceBound() {
        update(quest("a", "active", ""));
        // Before binding, O triggers nothing and the overlay keeps drawing; after binding, each
        // press flips it.
        CLIENT.run("press O");
        assertFalse(CLIENT.frame().isEmpty());
        CLIENT.run("bind key.havenminecraftquestbook.toggle_overlay O");
        CLIENT.run("press O");
        assertEquals(List.of(), CLIENT.frame());
        CLIENT.run("press O");
        assertFalse(CLIENT.frame().isEmpty());
    }

    @Test
    void overlayLaysOutTrackedQuestsAndHidesWhenAsked() {
        update(quest("a", "active", ""));
        // Objective 2 is at 4/4 and done, so the overlay goes from objective 1 straight to
        // objective 3.
        assertTrue(CLIENT.frame().containsAll(List.of("text 301,89 #FFF4ECFF Quest a", "text 301,100 #FFD8C7F5 1. Chop logs",
                "text 301,111 #FFFFFFFF 1/8", "fill 301,120 314,124 #FFB84CFF", "text 301,126 #FFD8C7F5 3. Build a hut")));

        // With one objective per quest the rest collapse into "+more", the giver line appears and
        // the panel moves to the top left.
        List.of("MAX_OVERLAY_OBJECTIVES_PER_QUEST 1", "SHOW_OVERLAY_GIVER true", "OVERLAY_ANCHOR left_top").forEach(setting -> CLIENT.run("config " + setting));
        assertTrue(CLIENT.frame().containsAll(List.of("fill 20,28 140,98 #E6110A1D", "text 27,35 #FFF4ECFF Quest a", "text 27,46 #FFC5ACEF Tom",
                "text 27,56 #FFD8C7F5 1. Chop logs", "text 27,82 #FFC5ACEF +more")));

        // F1 hides the overlay completely, and once it shows again an open book keeps the
        // overlay's quest text from being drawn.
        CLIENT.run("press F1");
        assertEquals(List.of(), CLIENT.frame());
        CLIENT.run("press F1");
        CLIENT.run("press J");
        assertFalse(CLIENT.frame().contains("text 27,35 #FFF4ECFF Quest a"));
    }

    @Test
    void jeiShowsRecipesOrUsesOnlyWhenLoadedAndNotEmpty() {
        ItemStack diamond = new ItemStack("minecraft:diamond", 2);
        // A left-style call with false looks up recipes and true looks up uses; both report
        // success.
        assertTrue(QuestBookJei.show(diamond, false));
        assertTrue(QuestBookJei.show(diamond, true));
        // The lookups reach JEI as an OUTPUT focus and an INPUT focus, in call order.
        assertEquals(List.of("JEI shows [Focus[role=OUTPUT, ingredient=ItemStack[item=minecraft:diamond, count=2]]]",
                "JEI shows [Focus[role=INPUT, ingredient=ItemStack[item=minecraft:diamond, count=2]]]"), CLIENT.run("frame"));
        // An empty stack, or JEI missing from the loaded list, makes show return false.
        assertFalse(QuestBookJei.show(new ItemStack("minecraft:air", 0), false));
        ModList.get().loaded.remove("jei");
        assertFalse(QuestBookJei.show(diamond, false));
        // CLIENT is shared by every test, so JEI is marked loaded again.
        ModList.get().loaded.add("jei");
    }

    @Test
    void payloadCarriesEveryComponentAndAtMost64Quests() {
        // Every component has a non-default value, including an empty air stack and progress above
        // 127, which takes two bytes as a VarInt.
        QuestEntry quest = new QuestEntry("a", "Name", "Task", "Tom", "active", "gather", List.of("t1"), List.of("Oak", "Birch"), "coins",
                List.of(new ItemStack("minecraft:diamond", 2), new ItemStack("minecraft:air", 0)), "hidden", true, true, 1,
                "Steve", "overworld", "1 2 3", List.of(1, 300), List.of(8, 400));
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        // 65 quests go in and 64 come out, so the codec keeps at most 64.
        QuestBookUpdatePayload.STREAM_CODEC.encode(buffer, new QuestBookUpdatePayload(Collections.nCopies(65, quest), true));
        assertEquals(new QuestBookUpdatePayload(Collections.nCopies(64, quest), true), QuestBookUpdatePayload.STREAM_CODEC.decode(buffer));
    }
}
