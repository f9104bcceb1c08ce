/*
 * Wraps a LookAndFeelID as a look and feel resource. It answers the definition-id questions of
 * LookAndFeelFacade by reading them from the ID that the base class holds.
 */
package com.bea.portal.tools.portal.laf.internal;

import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.portal.tools.portal.laf.LookAndFeelFacade;
import com.bea.portal.tools.portal.laf.LookAndFeelID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

/**
 * Internal look and feel
 */
final class InternalLookAndFeelFacade
    extends ResourceFacadeBase<LookAndFeelID>
    implements LookAndFeelFacade
{
    private static final long serialVersionUID = 1L;

    InternalLookAndFeelFacade(LookAndFeelID lookAndFeelID)
    {
        super(lookAndFeelID);
    }

    @Override
    public Integer getId()
    {
        LookAndFeelDefinitionId lookAndFeelId = resourceID.getLookAndFeelDefinitionId();
        // A missing definition id yields a null Integer instead of throwing, so callers must be
        // ready for null.
        return (lookAndFeelId != null) ? lookAndFeelId.getId() : null;
    }
    
    @Override
    public LookAndFeelDefinitionId getLookAndFeelDefinitionId()
    {
        return resourceID.getLookAndFeelDefinitionId();
    }
}
