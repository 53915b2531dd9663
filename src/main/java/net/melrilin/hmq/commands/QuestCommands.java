/*
 * Registers two client-side command aliases, and both call the same open-or-close questbook
 * routine.
 */
package net.melrilin.hmq.commands;

import net.melrilin.hmq.hotkeys.QuestKeys;
import net.minecraft.commands.Commands;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;

public class QuestCommands {
    public static void registerClientCommands(final RegisterClientCommandsEvent event) {
        // The literal takes no arguments, and returning 1 reports success to the dispatcher.
        event.getDispatcher().register(Commands.literal("havenquestbook").executes(context -> {
            QuestKeys.openQuestBook();
            return 1;
        }));

        event.getDispatcher().register(Commands.literal("questbook").executes(context -> {
            QuestKeys.openQuestBook();
            return 1;
        }));
    }
}
