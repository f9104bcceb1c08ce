/*
 * Subclass of BaseCommunityTemplatesBacking that adds no fields or behavior; its constructor only
 * calls the parent constructor.
 */
package lorraZo.instances.templates.communities.wizzy;

import lorraZo.instances.templates.communities.backing.BaseCommunityTemplatesBacking;

public class AddCommunityTemplateWizardBacking extends BaseCommunityTemplatesBacking 
{
    /** Version Id for serialization */
    private static final long serialVersionUID = 1L;

    public AddCommunityTemplateWizardBacking()
    {        
        super();      
    }
}
