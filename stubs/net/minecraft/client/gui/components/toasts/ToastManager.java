// Stand-in for Minecraft's toast manager: keeps each toast as a line instead of drawing it.
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayList;
import java.util.List;

public class ToastManager {
    public final List<String> shown = new ArrayList<>();
}
