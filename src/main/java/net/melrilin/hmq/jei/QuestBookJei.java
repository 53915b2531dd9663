/*
 * Lets other code ask the JEI plugin to show an item's recipes without linking JEI classes
 * directly: it checks that JEI is loaded, then invokes the plugin's static showItem by reflection.
 */
package net.melrilin.hmq.jei;

import java.lang.reflect.Method;

import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

public class QuestBookJei {
    public static boolean show(final ItemStack stack, final boolean usage) {
        if (stack == null || stack.isEmpty() || !ModList.get().isLoaded("jei")) {
            return false;
        }

        try {
            Class<?> pluginClass = Class.forName("net.melrilin.hmq.jei.QuestBookJeiPlugin");
            Method method = pluginClass.getMethod("showItem", ItemStack.class, boolean.class);
            Object result = method.invoke(null, stack, usage);
            // Any reflective failure, or a result that is not Boolean true, gives false.
            return result instanceof Boolean value && value;
        } catch (Exception error) {
            return false;
        }
    }
}
