package com.bea.portal.tools.im.controls;

import com.bea.p13n.delegation.DelegationService;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.internal.AdminPersistenceHelper;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.exceptions.ArgumentChecker;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.pagination.ListPagedResult;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Base for the IM controls: delegated-administration checks plus repository lookups that pick
 * items by file extension or by bare name.
 */
public class IMManager extends ArgumentChecker implements ImControlConstants{

    /**
     * While this is true, canManage and canView consult delegation; set to false, both return true
     * for every request.
     */
    public final static boolean DA_CONTROL_CHECK_ENABLED = true;

    /**
     *  Verify that a user can manage the resource
     * @param request
     * @return true if the user is allowed to manage the resource
     */
    protected boolean canManage(HttpServletRequest request, String resourceId) {
        assert(resourceId != null);
        // Admin and root delegated-admin roles pass without any policy lookup.
        if (!DA_CONTROL_CHECK_ENABLED || DelegationUtility.isAdminRole(request) || DelegationUtility.isRootDARole(request) ) {
            return true;
        }
        // get context
        P13nContextHandler ctxHandler = DelegationUtility.getP13nContextHandler(request);
        // check access
        return DelegationService.isAccessAllowed(null, resourceId, CAN_MANAGE, ctxHandler);
    }

    /**
     *  Verify that a user is allowed to view the resource
     *  NOTE:  this is different (slightly) from being able to manage the resource since
     *  view access is also allowed when an admin policy is on the resource root
     * @param request
     * @return true if the user is allowed to view the resource
     */
    protected boolean canView(HttpServletRequest request, String resourceId) throws PolicyRefException {
        assert(resourceId != null);
        if (!DA_CONTROL_CHECK_ENABLED || DelegationUtility.isAdminRole(request) || DelegationUtility.isRootDARole(request)) {
            return true;
        }
        // get context
        P13nContextHandler ctxHandler = DelegationUtility.getP13nContextHandler(request);
        // check access
        boolean policyOnRoot = DelegationService.isAdminPolicyOnResourceRoot(resourceId, ctxHandler);
        // Both lookups always run, so PolicyRefException can come from either; view is granted if
        // either holds, so anyone who can manage can also view.
        boolean accessAllowed = DelegationService.isAccessAllowed(null, resourceId, CAN_MANAGE, ctxHandler);
        return (policyOnRoot || accessAllowed);
    }

    /**
     * get a list of dataitems that match the criteria
     * @param pageSize
     * @param schemaUri
     * @param extension
     * @return  paged list of data items
     * @throws PersistenceException
     */
    protected SortableFilterablePagedResult<DataItem> getArtifacts(int pageSize, String schemaUri, String extension)  throws PersistenceException {
        assert(schemaUri != null);
        assert(extension != null);
        assert(pageSize > 0);

        List<DataItem> artifacts = new ArrayList<DataItem>();

        List allItems = AdminPersistenceHelper.getInstance(null).query(null, schemaUri);
        if (allItems == null) {
            // A null query result yields an empty result with a fixed page size of 1, not
            // pageSize.
            return new ListPagedResult(DataItem.class, new ArrayList<DataItem>(), 1);
        }
        DataItem dataItem;
        for (int i = 0; i < allItems.size(); i++) {
            dataItem = (DataItem)allItems.get(i);
            String uri = dataItem.getUri();
            // Case-sensitive suffix test on the URI; pass the extension with its dot, e.g. ".seg".
            if (uri.endsWith(extension)) {
                artifacts.add(dataItem);
            }
        }

        return new ListPagedResult(DataItem.class, artifacts, pageSize);
    }

    /**
     * get a list of artifact names that match the extension
     * @param pageSize size of the paged result
     * @param schemaUri repository schema
     * @param extension file extension
     * @return abstract paged list of artifact names
     */
    protected SortableFilterablePagedResult<String> getArtifactNames(int pageSize, String schemaUri, String extension)  throws PersistenceException {
        assert(schemaUri != null);
        assert(extension != null);
        assert(pageSize > 0);
        List<String> artifacts = new ArrayList<String>();
        List allItems = AdminPersistenceHelper.getInstance(null).query(null, schemaUri);
        if (allItems == null) {
            // The empty result here uses a fixed page size of 10, not pageSize.
            return new ListPagedResult(String.class, new ArrayList<String>(), 10);
        }
        DataItem dataItem;
        for (int i = 0; i < allItems.size(); i++) {
            dataItem = (DataItem)allItems.get(i);
            String uri = dataItem.getUri();
            if (uri.endsWith(extension)) {
                // Only bare names are kept, so items with the same name in different folders
                // appear as repeated entries.
                artifacts.add(getArtifactName(dataItem.getName()));
            }
        }

        return new ListPagedResult(String.class, artifacts, pageSize);
    }

    /**
     * get the data item that corresponds to a name without path or extension
     * intended for use with unique names
     * @param schemaUri
     * @param name
     * @return data item or null if name was not found
     * @throws PersistenceException
     */
    public DataItem getArtifact(String name, String schemaUri)  throws PersistenceException {
        assert(schemaUri != null);
        assert(name != null);
        List allItems = AdminPersistenceHelper.getInstance(null).query(null, schemaUri);
        if (allItems == null) {
            return null;
        }
        for (int i = 0; i < allItems.size(); i++) {
            DataItem di = (DataItem)allItems.get(i);
            String thename = getArtifactName(di.getName());
            // Compares bare names with no extension filter, so the first item in query order whose
            // name matches is returned, whatever its extension.
            if (thename.equals(name)) {
                return di;
            }
        }
        return null;
    }

    /**
     * returns just the name of the file without the extension
     * @param fullName
     * @return name without path or extension
     */
    protected String getArtifactName(String fullName) {
        assert(fullName != null);
        // repository uses slash, not backslash
        String name = fullName.replace('\\','/');
        int dex = name.lastIndexOf('/');
        if (dex >= 0) {
            name = name.substring(dex + 1);
        }
        // The dot is searched only after the path is cut, so dots in folder names are ignored; a
        // name with no dot is kept whole, and ".seg" becomes "".
        dex = name.lastIndexOf('.');
        if (dex >= 0) {
            name = name.substring(0, dex);
        }
        return name;
    }
}
