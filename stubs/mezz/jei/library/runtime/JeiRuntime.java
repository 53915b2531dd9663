// Stand-in for JEI's own runtime: no recipe screen is drawn, each lookup JEI is asked to show is
// kept as a line.
package mezz.jei.library.runtime;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.IFocusFactory;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.runtime.IJeiHelpers;
import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.api.runtime.IRecipesGui;

/**
 * Serves as its own helpers, focus factory and recipe screen; show only logs text, and createFocus
 * drops the ingredient type.
 */
public class JeiRuntime implements IJeiRuntime, IJeiHelpers, IFocusFactory, IRecipesGui {
    public final List<String> shown = new ArrayList<>();

    private record Focus<V>(RecipeIngredientRole role, V ingredient) implements IFocus<V> {
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public IRecipesGui getRecipesGui() {
        return this;
    }

    @Override
    public IFocusFactory getFocusFactory() {
        return this;
    }

    @Override
    public <V> IFocus<V> createFocus(RecipeIngredientRole role, IIngredientType<V> ingredientType, V ingredient) {
        return new Focus<>(role, ingredient);
    }

    @Override
    public void show(List<IFocus<?>> focuses) {
        shown.add("JEI shows " + focuses);
    }
}
