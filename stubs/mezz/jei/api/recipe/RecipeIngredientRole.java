// Stand-in for JEI's ingredient roles: INPUT for uses, OUTPUT for recipes that make it.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT, OUTPUT
}
