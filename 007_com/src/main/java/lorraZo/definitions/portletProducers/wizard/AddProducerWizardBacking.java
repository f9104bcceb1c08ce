package lorraZo.definitions.portletProducers.wizard;

import lorraZo.definitions.portletProducers.backing.BaseWSRPProducersBacking;

/**
 * Backing file for AddProducer Wizard page flow controller.
 * 
 */
public class AddProducerWizardBacking extends BaseWSRPProducersBacking {

    /**
     * Explicit version id, so serialized instances stay readable after recompiling.
     */
    private static final long serialVersionUID = 1L;

}
