// Stand-in for JEI's runtime, handed to plugins once JEI is ready.
package mezz.jei.api.runtime;

public interface IJeiRuntime {
    IJeiHelpers getJeiHelpers();

    IRecipesGui getRecipesGui();
}
