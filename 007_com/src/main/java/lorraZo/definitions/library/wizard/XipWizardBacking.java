package lorraZo.definitions.library.wizard;

import backing.DefaultToolsBacking;

/**
 * Backing Bean for the Import wizard.
 * 
 */
public class XipWizardBacking extends DefaultToolsBacking {
  /**
   * Fixed serialization id; this bean declares no fields of its own.
   */
  private static final long serialVersionUID = 1L;

}
