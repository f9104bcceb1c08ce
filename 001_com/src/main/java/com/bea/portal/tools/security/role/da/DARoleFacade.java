/*
 * Describes a delegated administration role resource: its name, title and parent role as ID or
 * facade, plus a delegated resource view chosen by a type and filter string.
 */
package com.bea.portal.tools.security.role.da;

import com.bea.portal.tools.da.DelegatedResourceView;
import com.bea.portal.tools.resource.ResourceFacade;
import com.bea.portal.tools.security.AbstractRoleFacade;

public interface DARoleFacade extends AbstractRoleFacade, ResourceFacade<DARoleID>
{
   public String getRoleName();

   public String getTitle();

   public DARoleID getParentDARoleID();

   public DARoleFacade getParentDARoleFacade();

   public DelegatedResourceView getDelegatedResourceView(String type, String filter);
}
