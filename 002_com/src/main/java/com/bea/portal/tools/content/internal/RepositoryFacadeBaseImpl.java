/*
 * Shared base for the repository facades. All of them are keyed by the repositoryName field, which
 * subclass constructors set from their resource ID. Each repository query builds a fresh
 * ContentContext carrying the delegated admin role. It then fetches a control from a per-instance
 * cache that is filled lazily and emptied by destroy. The type-listing methods all go through
 * getTypeMap, whose flags choose which type query runs. Its results are re-sorted by name for the
 * request locale and returned as insertion-ordered maps.
 */
package com.bea.portal.tools.content.internal;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.federated.NoSuchRepositoryConfigException;
import com.bea.content.federated.RepositoryCredential;
import com.bea.content.federated.RepositoryCredentialScope;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortOrder;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.controls.ControlFactory;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.content.ContentException;
import com.bea.portal.tools.content.controls.ContentRepositoryControl;
import com.bea.portal.tools.content.controls.ContentTypeControl;
import com.bea.portal.tools.content.controls.ContentWorkflowControl;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;
import com.bea.portal.tools.servlet.http.HttpContext;
import com.bea.portal.tools.util.ObjectUtilities;

import global.internal.PageFlowHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

//==============================================================================

/**
 * <code>RepositoryFacadeBaseImpl</code> - Shared base for the repository
 * facades, keyed by repository name
 */
public class RepositoryFacadeBaseImpl<T extends ResourceID>
    extends ResourceFacadeBase<T>
{
    //==========================================================================
    // Class Variables
    //==========================================================================

    private static final long serialVersionUID = 1L;

    //==========================================================================
    // Instance Variables
    //==========================================================================

    protected String repositoryName;

    //--------------------------------------------------------------------------

    protected Map<Class<?>, Object> controlByType;

    //==========================================================================
    // Construction
    //==========================================================================

    /**
     * <code>RepositoryFacadeBaseImpl constructor</code>
     * 
     * @param resid
     */
    public RepositoryFacadeBaseImpl(final T resid)
    {
        // repositoryName is not set here; until a subclass assigns it, getID, getPath and every
        // query use null.
        super(resid);
    }

    //==========================================================================
    // Instance Methods
    //==========================================================================

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.portal.tools.content.RepositoryFacade#getID()
     */
    public ID getID()
    {
        // The repository ID has a null second part, so it names the whole repository rather than a
        // node within it.
        return new ID(repositoryName, null);
    }

    //--------------------------------------------------------------------------

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.bea.portal.tools.content.RepositoryFacade#getRepositoryName()
     */
    public String getRepositoryName()
    {
        return repositoryName;
    }

    //--------------------------------------------------------------------------

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.portal.tools.content.RepositoryFacade#getPath()
     */
    public String getPath()
    {
        // Builds the root path from the name, so a repository named repo1 gives "/repo1".
        return new StringBuilder("/").append(repositoryName).toString();
    }

    //--------------------------------------------------------------------------

    public boolean isManaged() throws ContentException
    {
        boolean managed = false;

        // The control comes from the per-instance cache, so repeated calls reuse one
        // ContentRepositoryControl.
        final ContentRepositoryControl controlRepo =
            getControl(ContentRepositoryControl.class);
        try {
            final ContentContext context = getContentContext();
            // A RepositoryException from the control is rethrown wrapped in a ContentException, so
            // callers see only the tools exception.
            managed =
                controlRepo.isRepositoryManaged(context, repositoryName);
        } catch (final RepositoryException e) {
            throw new ContentException(e);
        }

        return managed;
    }

    //--------------------------------------------------------------------------

    /* (non-Javadoc)
     * @see com.bea.portal.tools.content.RepositoryFacade#getActiveCredentialScope()
     */
    public RepositoryCredentialScope getActiveCredentialScope()
        throws AuthorizationException, NoSuchRepositoryConfigException,
        RepositoryException
    {
        final ContentRepositoryControl controlRepo =
            getControl(ContentRepositoryControl.class);
        // Unlike isManaged, this method and getUserCredential let repository exceptions pass
        // through unwrapped, as their throws clauses declare.
        final ContentContext context = getContentContext();

        final RepositoryCredentialScope cs =
            controlRepo.getActiveCredentialScope(context, repositoryName);
        return cs;
    }

    //--------------------------------------------------------------------------

    /* (non-Javadoc)
     * @see com.bea.portal.tools.content.RepositoryFacade#getUserCredential()
     */
    public RepositoryCredential getUserCredential()
        throws AuthorizationException, NoSuchRepositoryConfigException,
        RepositoryException
    {
        final ContentRepositoryControl controlRepo =
            getControl(ContentRepositoryControl.class);
        final ContentContext context = getContentContext();

        final RepositoryCredential cs =
            controlRepo.getUserCredential(context, repositoryName);
        return cs;
    }

    //--------------------------------------------------------------------------

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.bea.portal.tools.content.RepositoryFacade#getAvailableWorkflows()
     */
    public Map<ID, String> getAvailableWorkflows() throws RepositoryException
    {

        final ContentContext context = getContentContext();
        final String repoName = getRepositoryName();
        final ContentWorkflowControl controlWorkflow =
            getControl(ContentWorkflowControl.class);
        // Integer.MAX_VALUE is passed as the page size so the result is asked to fit on as few
        // pages as possible; the loop below still walks every page.
        final int maxPageSize = Integer.MAX_VALUE;
        final PagedResult pagedResult =
            controlWorkflow.getAllAssociableWorkflows(context, repoName,
                maxPageSize);

        final Map<ID, String> workflowMap =
            new LinkedHashMap<ID, String>();

        Iterator pageIter;
        // Workflows from all pages are merged into one LinkedHashMap, so the map keeps the order
        // the paged result delivers. A repeated workflow ID replaces the earlier name.
        while (pagedResult.hasNextPage()) {
            pageIter = pagedResult.nextPage();
            for (; pageIter.hasNext();) {
                final Workflow workflow = (Workflow) pageIter.next();
                workflowMap.put(workflow.getId(), workflow.getName());
            }
        }
        return workflowMap;
    }

    //--------------------------------------------------------------------------

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.bea.portal.tools.content.RepositoryFacade#getInstantiableTypes()
     */
    public Map<ID, String> getInstantiableTypes() throws RepositoryException
    {
        return getTypeMap(true, false, false);
    }

    //--------------------------------------------------------------------------

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.bea.portal.tools.content.RepositoryFacade#getInstantiableFolderTypes
     * ()
     */
    public Map<ID, String> getInstantiableFolderTypes()
        throws RepositoryException
    {
        return getTypeMap(true, true, false);
    }

    //--------------------------------------------------------------------------

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.bea.portal.tools.content.RepositoryFacade#getInstantiableNonFolderTypes
     * ()
     */
    public Map<ID, String> getInstantiableNonFolderTypes()
        throws RepositoryException
    {
        return getTypeMap(true, false, true);
    }

    //--------------------------------------------------------------------------

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.portal.tools.content.RepositoryFacade#getViewableTypes()
     */
    public Map<ID, String> getViewableTypes() throws RepositoryException
    {
        return getTypeMap(false, false, false);
    }

    //---------------------------------------------------------------------------

    /**
     * <code>getTypeMap</code>
     * 
     * @param getInstantiableOnly
     * @param getFoldersOnly
     * @param getNonFoldersOnly
     * @return Map<ID, String>
     * @throws RepositoryException
     */
    protected Map<ID, String> getTypeMap(
        final boolean getInstantiableOnly,
        final boolean getFoldersOnly,
        final boolean getNonFoldersOnly)
        throws RepositoryException
    {
        // The flag combinations map to queries as follows: (true, false, false) runs all
        // instantiable types, (true, true, false) runs instantiable folders, (true, false, true)
        // runs instantiable non-folders, and any call with getInstantiableOnly false runs viewable
        // types, whatever the other flags.
        final ContentContext context = getContentContext();
        final ContentTypeControl controlType =
            getControl(ContentTypeControl.class);

        SortableFilterablePagedResult pagedResult = null;

        // get paged sortable filterable result.
        final String repoName = getRepositoryName();
        if (getInstantiableOnly) {
            if (getFoldersOnly || getNonFoldersOnly) {
                // If both folder flags are true, the folder query wins.
                if (getFoldersOnly) {
                    // Instantiable Folders
                    pagedResult =
                        controlType.getInstantiableFolderTypes(context,
                            repoName, 10);
                } else {
                    // Instantiable NON-Folders
                    pagedResult =
                        controlType.getInstantiableNonFolderTypes(context,
                            repoName, 10);
                }
            } else {
                // All Instantiable
                pagedResult =
                    controlType.getInstantiableTypes(context, repoName, 10);
            }
        } else {
            // All Viewable
            pagedResult =
                controlType.getViewableTypes(context, repoName, 10);
        }

        // sort them by name

        HttpServletRequest httpRequest;
        // Sorting needs a locale. The context's own request is preferred; when it has none, the
        // request bound to the current HTTP context is used instead.
        httpRequest = context.getRequest();
        if (httpRequest == null) {
            httpRequest = HttpContext.getRequest();
        }
        // The result is re-sorted ascending on "name" before iteration, so the LinkedHashMap below
        // keeps types in name order for that locale.
        pagedResult.reSort(SortOrder.ASCENDING, "name",
            httpRequest.getLocale());

        final Map<ID, String> typeNameMap =
            new LinkedHashMap<ID, String>();

        // iterate over all the pages
        Iterator pageIter;
        while (pagedResult.hasNextPage()) {
            pageIter = pagedResult.nextPage();
            for (; pageIter.hasNext();) {
                final ObjectClass type = (ObjectClass) pageIter.next();

                // Only for instantiable listings, any type whose name starts with "WCM:" is
                // skipped. For example, "WCM:Page" is left out of getInstantiableTypes but kept in
                // getViewableTypes.
                if (getInstantiableOnly &&
                    type.getName().startsWith("WCM:"))
                {
                    continue;
                }

                // A type ID that appears again overwrites the earlier name but keeps its first
                // position in the map.
                typeNameMap.put(type.getId(), type.getName());
            }
        }

        return typeNameMap;
    }

    //---------------------------------------------------------------------------

    /**
     * <code>getContentContext</code>
     * 
     * @return ContentContext
     */
    ContentContext getContentContext()
    {
        // Each call makes a new context, so no context state is shared between queries.
        final ContentContext context = new ContentContext();
        return ContentSecurityHelper.setDelegatedAdminRoleOnContext(context);
    }

    //--------------------------------------------------------------------------

    /**
     * <code>getControl</code>
     * 
     * @param type
     * @return TT
     */
    @SuppressWarnings("unchecked")
    <TT> TT getControl(final Class<TT> type) throws ContentException {
        // The cache is created lazily, and again after destroy has set it to null, so getControl
        // keeps working after destroy.
        if (controlByType == null) {
            controlByType = new HashMap<Class<?>, Object>();
        }

        Object control = controlByType.get(type);
        if (control == null) {
            // Controls are created with the application's context class loader and stored per
            // requested class; a creation failure is wrapped in a ContentException and nothing is
            // cached.
            ClassLoader cl = ApplicationHelper.getContextClassLoader();

            try {
                control = PageFlowHelper.createControl(cl, type);
            } catch (ControlFactoryException e) {
                throw new ContentException(e);
            }
            controlByType.put(type, control);
        }

        // The unchecked cast is sound because each entry was created for the very class used as
        // its key.
        return (TT) ObjectUtilities.implicitCast(control);
    }

    //--------------------------------------------------------------------------

    /* (non-Javadoc)
     * @see com.bea.portal.tools.content.RepositoryFacade#getRepositoryConfig()
     */
    public IRepositoryConfig getRepositoryConfig()
        throws RepositoryException, ContentException
    {
        // This local repositoryName hides the field but holds the same value through
        // getRepositoryName.
        final String repositoryName = getRepositoryName();
        
        final ContentRepositoryControl controlRepository =
            getControl(ContentRepositoryControl.class);

        // This builds the same delegated-admin context as getContentContext, written out inline.
        final ContentContext contentContext =
            ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

        final IRepositoryConfig result =
            controlRepository.getRepositoryConfig(contentContext, repositoryName);
        return result;
    }

    //--------------------------------------------------------------------------

    /* (non-Javadoc)
     * @see com.bea.portal.tools.content.RepositoryFacade#getPublicRepositoryConfig()
     */
    public IRepositoryConfig getPublicRepositoryConfig()
        throws RepositoryException, ContentException
    {
        // Same steps as getRepositoryConfig, except that the control is asked for the public
        // configuration.
        final String repositoryName = getRepositoryName();
        
        final ContentRepositoryControl controlRepository =
            getControl(ContentRepositoryControl.class);

        final ContentContext contentContext =
            ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

        final IRepositoryConfig result =
            controlRepository.getPublicRepositoryConfig(contentContext, repositoryName);
        return result;
    }

    //--------------------------------------------------------------------------

    /**
     * <code>destroy</code>
     *
     * @throws ContentException
     */
    public void destroy() throws ContentException {
        // With no controls ever created, destroy does nothing.
        if (controlByType != null) {
            try {
                final ControlFactory controlFactory =
                    ControlFactory.Factory.getControlFactory();
                
                // Each cached control is released through the shared control factory. If one
                // release throws, the controls after it are not released, but the finally block
                // still empties the cache.
                for (Object control : controlByType.values()) {
                    controlFactory.destroyControl(control);
                }
            } catch (ControlFactoryException e) {
                throw new ContentException(e);
            } finally {
                // Clearing and nulling the map means the next getControl starts with a fresh cache
                // and newly created controls.
                controlByType.clear();
                controlByType = null;
            }
        }
    }
}
