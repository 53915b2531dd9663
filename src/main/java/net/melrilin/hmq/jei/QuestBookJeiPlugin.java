/*
 * JEI plugin that stores the runtime JEI hands over and uses it to open the recipe view focused on
 * an item. showItem returns false until onRuntimeAvailable has stored that runtime.
 */
package net.melrilin.hmq.jei;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.runtime.IJeiRuntime;

import net.melrilin.hmq.HavenMinecraftQuestbook;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

@JeiPlugin
public class QuestBookJeiPlugin implements IModPlugin {
    /**
     * The field is static so that the static showItem, reached by reflection, can use the runtime
     * given to the instance JEI created.
     */
    private static IJeiRuntime runtime;

    @Override
    public Identifier getPluginUid() {
        return HavenMinecraftQuestbook.location("jei");
    }

    @Override
    public void onRuntimeAvailable(final IJeiRuntime jeiRuntime) {
        runtime = jeiRuntime;
    }

    public static boolean showItem(final ItemStack stack, final boolean usage) {
        if (runtime == null || stack == null || stack.isEmpty()) {
            return false;
        }

        // When usage is true, the stack is the focus as an input, which lists recipes that use it;
        // when it is false, the stack is the focus as an output, which lists recipes that make it.
        RecipeIngredientRole role = usage ? RecipeIngredientRole.INPUT : RecipeIngredientRole.OUTPUT;
        IFocus<ItemStack> focus = runtime.getJeiHelpers().getFocusFactory().createFocus(role, VanillaTypes.ITEM_STACK, stack);
        runtime.getRecipesGui().show(List.of(focus));
        return true;
    }
}
