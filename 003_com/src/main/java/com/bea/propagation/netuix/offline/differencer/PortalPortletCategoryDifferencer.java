/*
 * Treats the absence of a portlet category node as significant, except for a category directly
 * under a library node, which it detects by checking the parent's type once and caching the
 * answer.
 */
package com.bea.propagation.netuix.offline.differencer;

import com.bea.propagation.framework.differencer.SimpleXmlDifferencer;

public class PortalPortletCategoryDifferencer extends SimpleXmlDifferencer
{

    protected boolean isInitialized = false;

    protected boolean isRoot = false;

    public boolean isAbsenceSignificant()
    {
        initialize();
        return !isRoot;
    }

    private void initialize()
    {
        if ( !isInitialized )
        {
            String parentType = thisNode.getHierarchy().getParent().getIdentity().getNodeType();

            if ( parentType.equals( "PF_LIBRARY_NODE" ) )
            {
                isRoot = true;
            }
            isInitialized = true;
        }
    }
}
