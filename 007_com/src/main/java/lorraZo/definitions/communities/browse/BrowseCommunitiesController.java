/*
 * Lists and deletes the communities of the portal chosen in the tree. getResources keeps the paged
 * community list in the PagedResultService, keyed by request and selected taxonomy, so later
 * requests reuse it. The list is rebuilt only when none is stored or when the portal locale
 * differs from the list's filter locale. A submitted query then refilters the list.
 * deleteCommunities reads ids from the "resourceIds" request parameter, hands them to
 * CommunityHelper with the shared communityMgrControlBean, and forwards back to getResources.do so
 * the list is shown again.
 */
package lorraZo.definitions.communities.browse;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.PortalResourceForm;
import com.bea.jsptools.portal.helpers.CommunityHelper;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.SearchCriteriaForm;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.communities.CommunitySearchCriteria;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Page flow controller for browsing and deleting communities.
 */
@ResourceBundlePath(bundlePath = "wlp.tools.lorraZo.definitions.communities.browse.browseCommunities")
@Jpf.Controller
public class BrowseCommunitiesController extends BasePortal<PortalResourceForm>
{
    private static final long serialVersionUID = 1L;

    /**
     * Standard page flow action.  This forwards out to getResources.do and causes the JSP page
     * to be rendered.
     */
    @Jpf.Action( forwards =
    { @Jpf.Forward(
                    name = "success",
                    path = "getResources.do" ) } )
    public Forward begin()
    {
        return createActionForward( "success" );
    }

    /**
     * Populates the community list.
     */
    @Override
    @Jpf.Action( forwards =
    { @Jpf.Forward(
                    name = "success",
                    path = "browseCommunities.jsp" ) } )
    public Forward getResources( PortalResourceForm aForm )
    {
        // The result starts as "error" and is replaced only after the whole try block succeeds, so
        // a ToolsException leaves the error forward in place.
        Forward retVal = createActionForward( "error" );
        HttpServletRequest outerRequest = getOuterRequest();

        TreeStateBean tsBean = TreeStateBean.getTreeStateBean( outerRequest );
        String taxonomy = tsBean.getSelectedTaxonomy();

        // Get the community list from the request
        PagedResultService prService = PagedResultService.Factory.getInstance();
        // The lookup is keyed by the selected taxonomy, so each tree selection has its own stored
        // list. It is null when nothing has been stored for that key yet.
        SortableFilterablePagedResult<?> communitiesList = (SortableFilterablePagedResult<?>) prService.getPagedResult(
                        outerRequest, taxonomy );

        // Get current selected locale
        Locale locale = getPortalLocale( outerRequest );
        String query = getQueryString( aForm );
        String filterMethodString = getFilterMethod( aForm );

        // Get the context
        ResourceContext context = getPortalResourceContext( locale, outerRequest );

        // Start getting the communities if there's no list of if we need to
        // refresh the list to update localized values
        try
        {
            // The criteria are built on every request, but they are used only when the list has to
            // be fetched again.
            CommunitySearchCriteria searchCriteria = new CommunitySearchCriteria(
                            Utilities.getCurrentWebApp( getSession() ) );
            searchCriteria.setLocalize( true );

            String portalPath = PortalUtilities.getPortalPath( taxonomy );
            searchCriteria.setPortalPaths( new PortalPath[]
            { PortalPath.createPortalPath( portalPath ) } );

            // A newly fetched list is stored back under the same taxonomy key, so the next request
            // takes the cached branch below.
            if ( communitiesList == null )
            {
                communitiesList = communityMgrControlBean.getCommunities( pageSize, searchCriteria, context );
                prService.setPagedResult( outerRequest, taxonomy, communitiesList );
            }
            else
            {
                Locale currentLocale = communitiesList.getFilterLocale();
                // Null locales are compared explicitly. Both null means no refetch. A portal
                // locale of fr against a list filtered for en gives a refetch, as does a non-null
                // portal locale against a list with no filter locale.
                if ( ( locale == null && currentLocale != null ) || ( locale != null && !locale.equals( currentLocale ) ) )
                {
                    // Locale has changed so recalculate
                    communitiesList = communityMgrControlBean.getCommunities( pageSize, searchCriteria, context );
                    prService.setPagedResult( outerRequest, taxonomy, communitiesList );
                }
            }

            // A null query means no filter was submitted, and the list is left as stored.
            if ( ( communitiesList != null ) && ( query != null ) )
            {
                FilterMethod fm = FilterMethod.valueOf( filterMethodString );
                // A blank or whitespace-only query such as "  " overrides the chosen method with
                // UNFILTERED, which clears any earlier filter.
                if ( query.trim().equals( "" ) ) fm = FilterMethod.UNFILTERED;
                determineRefilter( communitiesList, fm, query, locale );
            }
            retVal = createActionForward( "success" );
            // Available locales are gathered only on the success path, after the forward has been
            // created.
            getAvailableLocales( getRequest(), retVal );
        }
        catch ( ToolsException e )
        {
            // The localized "browseCommunities.community" label serves two purposes: it chooses
            // the message key and it is the only argument of the reported error. The exception
            // itself is also exposed as the request attribute "exception".
            String[] strings = new String[1];
            strings[0] = ToolsFrameworkUtilities.getMessage( "browseCommunities.community", outerRequest, this.getClass() );
            String messageKey = PortalAdminToolsLogger.readDefinitionToolsException( strings[0], e );
            outerRequest.setAttribute( "exception", e );
            ToolsFrameworkUtilities.reportError( outerRequest, messageKey, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                            new Object[]
                            { strings[0] } );
        }
        return retVal;
    }

    /**
     * Delete each selected community
     * 
     * @param form the initial request
     */
    @Jpf.Action( forwards =
    { @Jpf.Forward(
                    name = "success",
                    path = "getResources.do" ) } )
    protected Forward deleteCommunities( SearchCriteriaForm form )
    {
        Forward fwd = null;
        HttpServletRequest outerRequest = getOuterRequest();
        Locale locale = getLocale( form.getLocalizationLocaleId(), outerRequest );
        // getParameterValues returns null when no ids were submitted, and that null is passed to
        // the helper as is.
        String[] requestParam = outerRequest.getParameterValues( "resourceIds" );
        fwd = CommunityHelper.deleteCommunities( requestParam, locale, communityMgrControlBean, outerRequest );
        // The override is set after the helper returns, whatever forward the helper produced.
        setRefilterOverride();
        return fwd;
    }

    /**
     * Both getResources and deleteCommunities use this control, and no code here assigns it.
     */
    protected CommunityManagerControl communityMgrControlBean;
}
