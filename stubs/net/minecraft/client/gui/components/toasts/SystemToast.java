// Stand-in for Minecraft's system toast: hands title, message and display time to the manager.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.network.chat.Component;

public class SystemToast {
    public static void add(ToastManager manager, SystemToastId id, Component title, Component message) {
        manager.shown.add(title.getString() + ": " + message.getString() + " (" + id.displayTime + " ms)");
    }

    public static class SystemToastId {
        final long displayTime;

        public SystemToastId(long displayTime) {
            this.displayTime = displayTime;
        }
    }
}
