/*
 * Templates browse backing with no members beyond its serialization version.
 */
package lorraZo.definitions.templates.browse;

import lorraZo.common.backing.templates.BaseTemplatesBacking;

public class BrowseTemplatesBacking extends BaseTemplatesBacking {
    private static final long serialVersionUID = 1L;
}
