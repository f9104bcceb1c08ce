package lorraZo.definitions.themes.titleAndDescription;

import lorraZo.definitions.themes.backing.BaseThemeDefinitionBacking;

/**
 * <p>Backing bean for the titleAndDescription page flow. </p>
 */
public class TitleAndDescriptionBacking extends BaseThemeDefinitionBacking {
  /**
   * Adds nothing to BaseThemeDefinitionBacking; all backing behavior for this page flow comes from
   * the base class.
   */
  private static final long serialVersionUID = 1L;
}
