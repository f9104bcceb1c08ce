/*
 * Exposes a look-and-feel resource by its integer id and its definition id, keyed by
 * LookAndFeelID.
 */
package com.bea.portal.tools.portal.laf;

import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.portal.tools.resource.ResourceFacade;

public interface LookAndFeelFacade extends ResourceFacade<LookAndFeelID> {
   public abstract Integer getId();

   public abstract LookAndFeelDefinitionId getLookAndFeelDefinitionId();
}
