// Stand-in for JEI's focus: an ingredient in a role that the recipe screen looks up.
package mezz.jei.api.recipe;

public interface IFocus<V> {
}
