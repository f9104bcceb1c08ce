/*
 * Wraps a LookAndFeelsID as the resource for the look and feels collection. It adds nothing beyond
 * the ID held by its base class and the LookAndFeelsFacade type.
 */
package com.bea.portal.tools.portal.laf.internal;

import com.bea.portal.tools.portal.laf.LookAndFeelsFacade;
import com.bea.portal.tools.portal.laf.LookAndFeelsID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

/**
 * Internal look and feels
 */
final class InternalLookAndFeelsFacade
    extends ResourceFacadeBase<LookAndFeelsID>
    implements LookAndFeelsFacade
{
    private static final long serialVersionUID = 1L;

    InternalLookAndFeelsFacade(LookAndFeelsID lookAndFeelsID)
    {
        super(lookAndFeelsID);
    }
}
