/*
 * Defines the questbook key bindings and the routine that opens or closes the questbook. The
 * mappings are registered under their own category and polled after every client tick. A press of
 * the open key, or either chat command, goes through openQuestBook. That routine asks the server
 * to sync quests before it shows the screen.
 */
package net.melrilin.hmq.hotkeys;

import net.melrilin.hmq.HavenMinecraftQuestbook;
import net.melrilin.hmq.screen.QuestBookScreen;
import net.melrilin.hmq.screen.QuestOverlay;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

import org.lwjgl.glfw.GLFW;

public class QuestKeys {
    public static final KeyMapping.Category CATEGORY = new KeyMapping.Category(HavenMinecraftQuestbook.location("questbook"));
    public static final KeyMapping OPEN_QUESTBOOK = new KeyMapping("key.havenminecraftquestbook.open_questbook", GLFW.GLFW_KEY_J, CATEGORY);
    /**
     * Key code -1 leaves this binding unassigned by default, so the player must bind it in the
     * controls menu.
     */
    public static final KeyMapping TOGGLE_OVERLAY = new KeyMapping("key.havenminecraftquestbook.toggle_overlay", -1, CATEGORY);

    public static void registerKeys(final RegisterKeyMappingsEvent event) {
        event.register(OPEN_QUESTBOOK);
        event.register(TOGGLE_OVERLAY);
        event.registerCategory(CATEGORY);
    }

    public static void clientTick(final ClientTickEvent.Post event) {
        // consumeClick returns true once per queued press, so each loop handles every press since
        // the last tick; two presses in one tick open and then close the book.
        while (OPEN_QUESTBOOK.consumeClick()) {
            openQuestBook();
        }

        while (TOGGLE_OVERLAY.consumeClick()) {
            QuestOverlay.toggleVisible();
        }
    }

    public static void openQuestBook() {
        Minecraft minecraft = Minecraft.getInstance();
        // With no player, for example outside a world, nothing happens.
        if (minecraft.player == null) {
            return;
        }

        // If the questbook is already open, it is closed and no sync is sent.
        if (minecraft.screen instanceof QuestBookScreen) {
            minecraft.setScreen(null);
            return;
        }

        requestQuestSync(minecraft);
        minecraft.setScreen(new QuestBookScreen(Component.translatable("screen.havenminecraftquestbook.questbook")));
    }

    private static void requestQuestSync(final Minecraft minecraft) {
        if (minecraft.player == null || minecraft.player.connection == null) {
            return;
        }

        // The command is sent as the player, and the screen opens right after without waiting for
        // any reply.
        minecraft.player.connection.sendCommand("firebot quest sync");
    }
}
