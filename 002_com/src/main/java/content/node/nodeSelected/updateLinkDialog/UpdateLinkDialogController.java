package content.node.nodeSelected.updateLinkDialog;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.jsptools.content.helpers.SearchRepoHelper;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.content.NodeFacade;
import com.bea.portal.tools.content.RepositoryFacade;
import com.bea.portal.tools.content.controls.ContentRepositoryControl;
import com.bea.portal.tools.util.StringUtilities;

import content.search.BaseSearchRepoController;

import global.internal.AbstractBaseController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

/**
 * Controller that allows the user to select/pick an object (link target)
 * to which the selected link node will be linked to.
 * 
 * @see BaseSearchRepoController 
 *
 */
@Jpf.Controller(inheritLocalPaths = false)
public class UpdateLinkDialogController extends BaseSearchRepoController {
    
    private static final long serialVersionUID = 1L;

    /**
     * @netui:action
     * @netui:forward name="success" path="clearSearch.do" 
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name="success", path="clearSearch.do") 
    })
    @Override
    protected Forward view() {
        // Opening the dialog always routes through clearSearch.do, so each visit starts from a
        // cleared search; "view" is set as the refresh action.
        AbstractBaseController.InternalForward forward = createActionForward("success");
        forward.setRefreshAction("view");
        return forward;
    }
    
    /**
     *  Indicates that the search UI does not allow changes in the
     *  repo names used by the content list UI.
     *  
     */
    @Override
    protected Boolean isSearchAllRepos() {
        // FALSE keeps the search bound to the single repository resolved by getRepositoryName.
        return Boolean.FALSE;
    }
    
    /**
     * Gets the viewable types map for the repository specified.
     * 
     * @return The viewable types map.
     * @throws RepositoryException
     */
    
    @Override
    protected Map<ID, String> getViewableTypesMap()
        throws RepositoryException 
    {
        String repoName = getRepositoryName();
        Map<ID, String> viewableTypesMap = 
            SearchRepoHelper.getViewableTypesMap(repoName);
        
        return viewableTypesMap;
    }
    
    /**
     * Gets the name of the repository to search against.
     * 
     * @return The name of the repository. If nothing found, then
     *         null is returned.
     */
    @Override
    protected String getRepositoryName() {
        HttpServletRequest request = getRequest();
        // Lookup order is the outer request's "repoName", then this scoped request's, then the
        // selected repository, then the selected node's repository; null if none of them yields a
        // value.
        HttpServletRequest outerRequest = 
            ScopedServletUtils.getOuterRequest(request);
        String repoName = outerRequest.getParameter("repoName");
        if (StringUtilities.isNullOrEmpty(repoName))
            repoName = request.getParameter("repoName");
        // if the parameter value also isn't set, try to get it
        // from the user selected object.
        if (StringUtilities.isNullOrEmpty(repoName)) {
            
            // A selected repository takes precedence over a selected node.
            RepositoryFacade repoFacade = 
                getSelectedResource(RepositoryFacade.class);
            if (repoFacade!=null)
                repoName = repoFacade.getRepositoryName();
            else {
                NodeFacade nodeFacade = 
                    getSelectedResource(NodeFacade.class);
                if (nodeFacade!=null)
                    repoName = nodeFacade.getRepository();
            }
        } 
        
        return repoName;
    }
    
    /**
     * Returns the names of the repositories.
     * 
     * @return A list of repository names.
     * @throws RepositoryException
     */
    @Override
    protected List<String> getRepositoryNames() 
        throws RepositoryException {
        
        // Stays empty when the paged result has no current page.
        ArrayList<String> repoNames = new ArrayList<String>();
        
        ContentRepositoryControl repoControl = (ContentRepositoryControl)
            getControl(ContentRepositoryControl.class);
        
        // Repository names are read with the delegated admin role, not the plain user context.
        ContentContext contentContext = 
            ContentSecurityHelper.setDelegatedAdminRoleOnContext(
                new ContentContext());
        
        PagedResult<String> repoNamesResult =
            repoControl.getRepositoryNames(
                contentContext, 25);
        
        Iterator<String> currentPage = 
            Utilities.getCurrentPage(repoNamesResult);
        
        if (currentPage!=null) {
            while (currentPage.hasNext())
                repoNames.add(currentPage.next());
            // Appends every remaining page in order, so the list holds all names, not just the
            // first page.
            while (repoNamesResult.hasNextPage()) {
                currentPage = repoNamesResult.nextPage();
                while (currentPage.hasNext())
                    repoNames.add(currentPage.next());
            }
        }
        
        return repoNames;
    }

}
