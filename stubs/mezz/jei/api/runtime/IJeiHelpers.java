// Stand-in for JEI's helpers: only the focus factory.
package mezz.jei.api.runtime;

import mezz.jei.api.recipe.IFocusFactory;

public interface IJeiHelpers {
    IFocusFactory getFocusFactory();
}
