/*
 * Searches versions through the version manager and keeps only the versions whose node the caller
 * can load. For each version, the node is looked up by UUID through the node manager. An
 * AuthorizationException drops that version, while any other failure aborts the whole call wrapped
 * in a RuntimeException. The sortInMemory flag is not consulted here.
 */
package com.bea.content.manager.servlets.attribute.search;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.expression.Search;
import com.bea.content.federated.INodeManager;
import com.bea.content.federated.IVersionManager;
import com.bea.content.manager.servlets.attribute.AttributeContext;
import com.bea.content.paging.IPagedListIterator;
import com.bea.content.paging.ISortableFilterablePagedList;
import com.bea.content.virtual.version.Version;

import java.util.ArrayList;
import java.util.List;

public class VersionedSearchAttributeResolver extends SearchAttributeResolver<Version[]> {
    public Version[] resolveAttribute(AttributeContext context) {
        Version[] rv = null;
        
        if (debug.ON) {
        	debug.here();
        	debug.out(context.toString());
        }

        validateAttributeContext(context);

        try {
            Search search = getSearch(context);
            
            ContentContext contentContext = getContentContext(context);
            IVersionManager versionManager = getVersionManager(context);
            ISortableFilterablePagedList<Version> versions = versionManager.search(contentContext, search);

            List<Version> versionList = new ArrayList<Version>();
            IPagedListIterator iterator = versions.iterator();
            
            while (iterator.hasNext()) {
                Version version = (Version)iterator.next();
                // Each result costs one node lookup, so the filtering work grows with the number
                // of versions returned.
                if (canViewVersion(context, version)) {
                    versionList.add(version);
                }
            }

            rv = versionList.toArray(new Version[versionList.size()]);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return rv;
    }

    /**
     * Returns true only when getNodeByUUID returns a non-null node. A null version, a null node or
     * an AuthorizationException gives false, and any other Throwable is rethrown wrapped.
     */
    private boolean canViewVersion(AttributeContext context, Version version) {
    	if (debug.ON) {
    		debug.here();
    		debug.out("AttributeContext:", context);
    		debug.out("Version:", version);
    	}

        boolean rv = false;
        
        if (null != version) {
            ContentContext contentContext = getContentContext(context);
            INodeManager nodeMgr = getNodeManager(context);

            try {
                Node node = nodeMgr.getNodeByUUID(contentContext, version.getNodeId());
                if (null != node) {
                    rv = true;
                }
            } catch (AuthorizationException e) {
            	debug.out("Not authorized to see Node UID: " 
            			+ version.getVirtualNode().getId() + " version: " 
            			+ version.getVersionName());
            	debug.out(e);
            	rv = false;
            } catch (Throwable e) {
            	throw new RuntimeException(e);
            }
        } else {
        	debug.out("Version is null, returning false.");
        }
        
        return rv;
    }
}
