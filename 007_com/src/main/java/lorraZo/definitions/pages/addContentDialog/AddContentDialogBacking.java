/*
 * Marks the add-content dialog page as a page-definition backing and adds nothing of its own.
 */
package lorraZo.definitions.pages.addContentDialog;

import lorraZo.definitions.pages.backing.BasePageDefinitionBacking;

public class AddContentDialogBacking extends BasePageDefinitionBacking {
    private static final long serialVersionUID = 1L;
}
