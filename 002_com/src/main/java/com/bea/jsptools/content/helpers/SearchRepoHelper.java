/*
 * Static lookups for a repository search page. One method asks the named repository's facade for
 * its viewable content types. The other loads a content type by ID under a delegated-admin context
 * and returns that type's property definitions. The second method creates a temporary type control
 * for the lookup and destroys it afterwards.
 */
package com.bea.jsptools.content.helpers;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.ObjectClass;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.portal.tools.content.RepositoryFacade;
import com.bea.portal.tools.content.RepositoryFacadeManager;
import com.bea.portal.tools.content.controls.ContentTypeControl;

import global.internal.PageFlowHelper;

import java.util.Collections;
import java.util.Map;

public class SearchRepoHelper {

	/**
	 * Keys are type IDs; values are whatever strings the facade supplies for them.
	 */
	public static Map<ID,String> getViewableTypesMap(String repositoryName) throws RepositoryException {
		Map<ID,String> viewableTypesMap = null;
		// A null repository name yields an immutable empty map instead of a facade lookup.
		if (repositoryName != null) {
			RepositoryFacadeManager repoFacadeMgr = RepositoryFacadeManager.getRepositoryFacadeManager();
			RepositoryFacade repoFacade = repoFacadeMgr.getRepositoryFacade(repositoryName);
			viewableTypesMap = repoFacade.getViewableTypes();
		} else {
			viewableTypesMap = Collections.emptyMap();
		}
		return viewableTypesMap;
	}

	public static PropertyDefinition[] getPropertyDefinitions(ID typeId) throws RepositoryException {
		// The delegated admin role lets the type lookup run without the caller's own content
		// permissions.
		ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
		ContentTypeControl typeControl = null;
		
		PropertyDefinition[] propertyDefs = null;
		try { 
			typeControl = (ContentTypeControl) PageFlowHelper.createControl(ContentTypeControl.class);
			ObjectClass oc = typeControl.getType(contentContext, typeId);
			propertyDefs = oc.getPropertyDefinitions();
	 	} finally {
	 		if (typeControl != null)
	 		{
				PageFlowHelper.destroyControl(typeControl);
	 		}
	 	}
		// Callers can iterate the result without a null check, since a type without definitions
		// gives an empty array.
		if (propertyDefs == null) {
			propertyDefs = new PropertyDefinition[0];
		}
		return propertyDefs;
	}

}
