/*
 * Opens the quest book with J, clicks the texts it draws and checks what the next frame shows and
 * what QuestBookState holds. Coordinates follow from the screen's layout on a 427 by 240 canvas,
 * and each click lands 2 pixels inside the text it names.
 */
package net.melrilin.hmq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.melrilin.hmq.network.QuestBookState;

import org.junit.jupiter.api.Test;

class QuestBookScreenTest extends ClientTest {
    /**
     * Two reward items, so the detail panel gets two clickable item rows.
     */
    private static final String ITEMS = ",rewardItems:[{item:'minecraft:diamond',count:2},{item:'minecraft:emerald',count:1}]";

    @Test
    void openedBookShowsTheActiveTabAndTheFirstQuest() {
        // a adds the type and player lines; c's unclaimed coins show in the completed tab label.
        update(quest("a", "active", ",questType:'gather',playerName:'Steve'"), quest("b", "active", ""), quest("c", "completed", ",rewardText:'coins'"));
        CLIENT.run("press J");
        // The first row is at TOP plus 4, 44; details start at 150 plus 12, 162, on y 46, and each
        // detail line is 11 lower; Untrack sits at height minus 36 plus 3, 207, and the footer at
        // height minus 13, 227.
        assertTrue(CLIENT.frame().containsAll(List.of("fill 8,20 78,34 #FF8C32FF", "text 13,23 #FFF4ECFF Active (2)",
                "text 87,23 #FFF4ECFF Completed (1, 1 unclaimed)", "text 14,44 #FF8C32FF #1 Quest a *", "text 162,46 #FF8C32FF Quest a",
                "text 162,57 #FFC5ACEF Given by Tom", "text 162,79 #FFF4ECFF 1. Chop logs", "text 395,79 #FFC5ACEF 1/8",
                "text 162,112 #FFC5ACEF Player: Steve", "text 167,207 #FFF4ECFF Untrack", "text 8,227 #FFC5ACEF 3 quests, last update 0s ago")));
    }

    @Test
    void tabsSwitchAndSelectionFallsBackToTheFirstQuest() {
        update(quest("a", "active", ""), quest("b", "active", ""), quest("c", "completed", ""));
        CLIENT.run("press J");
        clickOn("#2 Quest b *", "");
        assertTrue(texts().contains("Quest b") && !texts().contains("Quest a"));
        // The selected b is not completed, so the selection falls back to c, which gets Remove
        // instead of Track.
        clickOn("Completed (1)", "");
        assertTrue(texts().containsAll(List.of("#3 Quest c", "Quest c", "Remove")));
        clickOn("Abandoned (0)", "");
        assertTrue(texts().contains("No quests here."));
    }

    @Test
    void trackingRespectsAFullOverlay() {
        CLIENT.run("config MAX_OVERLAY_QUESTS 1");
        update(quest("a", "active", ""), quest("b", "active", ""));
        CLIENT.run("press J");
        clickOn("#2 Quest b", "");
        // a already fills the only slot, so this click leaves b untracked.
        clickOn("Overlay full", "");
        assertFalse(QuestBookState.isTracked("b"));
        clickOn("#1 Quest a *", "");
        clickOn("Untrack", "");
        clickOn("#2 Quest b", "");
        clickOn("Track", "");
        assertTrue(QuestBookState.isTracked("b") && !QuestBookState.isTracked("a"));
        // J closes the book, leaving the overlay, which now shows only b.
        CLIENT.run("press J");
        assertTrue(texts().contains("Quest b") && !texts().contains("Quest a"));
    }

    @Test
    void removeDeletesAFinishedQuest() {
        update(quest("c", "abandoned", ""));
        CLIENT.run("press J");
        clickOn("Abandoned (1)", "");
        clickOn("Remove", "");
        assertNull(QuestBookState.get("c"));
        assertTrue(texts().contains("No quests here."));
    }

    @Test
    void rewardItemsLookUpRecipesOnLeftAndUsesOnRightClick() {
        update(quest("a", "active", ITEMS));
        CLIENT.run("press J");
        // A left click on the diamond looks up its recipes, a right click on the emerald its uses.
        assertEquals(List.of("JEI shows [Focus[role=OUTPUT, ingredient=ItemStack[item=minecraft:diamond, count=2]]]"), clickOn("2x diamond", ""));
        assertEquals(List.of("JEI shows [Focus[role=INPUT, ingredient=ItemStack[item=minecraft:emerald, count=1]]]"), clickOn("1x emerald", "right"));
    }

    @Test
    void hiddenRewardsShowOnceCompletedAndRandomRewardMarksTheChosenItem() {
        update(quest("a", "active", ITEMS + ",rewardVisibility:'hidden',randomReward:true,selectedRewardIndex:1"));
        CLIENT.run("press J");
        assertTrue(texts().contains("Rewards hidden until completed."));
        assertFalse(texts().contains("2x diamond"));
        // An update while the book is open does not switch tabs, so the completed tab is clicked
        // by its new label; "<- yours" marks selectedRewardIndex 1, the emerald.
        update(quest("a", "completed", ITEMS + ",rewardVisibility:'hidden',randomReward:true,selectedRewardIndex:1"));
        clickOn("Completed (1, 1 unclaimed)", "");
        assertTrue(texts().containsAll(List.of("One of these is given at random:", "2x diamond", "1x emerald <- yours", "Reward not claimed yet.")));
    }
}
