/*
 * Page flow actions for showing and changing a page definition's layout position and placeable
 * arrangement. Each data action first reads the selected page id from the session, builds a
 * ResourceContext from the request and wraps the id in a PageDefinitionId. It then hands the work
 * to a PageHelper method together with the controller's control fields. begin and the two change
 * actions declare getResources.do as their success forward, so after an update the position view
 * is rebuilt from current data. A NumberFormatException during setup sends the user to index.jsp
 * instead.
 */
package lorraZo.definitions.pages.position;

import com.bea.jsptools.portal.forms.PageResourceForm;
import com.bea.jsptools.portal.helpers.PageHelper;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.view.PageView;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.LayoutDefinitionControl;
import com.bea.portal.tools.portal.controls.PageDefinitionControl;
import com.bea.portal.tools.portal.controls.PortalControl;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

@Jpf.Controller()
public class PositionController extends BasePortal <PageResourceForm>
{
    private static final long serialVersionUID = 1L;
    /**
     * Entry action; it does no work itself and forwards straight to getResources.do.
     */
    @Jpf.Action(forwards= {
            @Jpf.Forward(name="success",
                                 path="getResources.do")        
            })
    public Forward begin()
    {
        return createActionForward("success");
    }

    @Override
    @Jpf.Action(forwards = { 
           @Jpf.Forward(name="success",
                        path="position.jsp",
                        actionOutputs= {
                             @Jpf.ActionOutput(name="page", type=PageView.class),
                             @Jpf.ActionOutput(name="layouts", type=Map.class),
                             @Jpf.ActionOutput(name="pagePortalPath", type=String.class),
                             @Jpf.ActionOutput(name="pageDesktopPath", type=String.class),
                             @Jpf.ActionOutput(name="currentWebApp", type=String.class),
                             @Jpf.ActionOutput(name="isPlaceholderLocked", type=Boolean[].class)
                        }
           ),           
           @Jpf.Forward(name="invalidPageDefId", path="index.jsp")
    })
    public Forward getResources(PageResourceForm form)
    {
        ResourceContext ctx = null;
        PageDefinitionId pageDefId = null;

        // The whole setup sits in one try. A NumberFormatException from any of these steps is
        // logged with the selected node id, not the page id, and ends the action with the
        // invalidPageDefId forward before any helper runs.
        try
        {
            HttpServletRequest req = this.getRequest();            
            HttpSession session = this.getSession();
            int id = PageHelper.selectedPageId(session);
            ctx = ResourceContext.createResourceContext(req, false);
            pageDefId = new PageDefinitionId(id);    
        }
        catch (NumberFormatException nfe)
        {
            PortalAdminToolsLogger.numberFormatException(PageHelper.selectedNodeId(this.getSession()), nfe);
            // Really should send this back to some jsp page with an error.
            return createActionForward("invalidPageDefId");
        }

        // The helper's forward is returned unchanged; this method adds none of the declared action
        // outputs itself.
        return PageHelper.doShowPosition(pageControl, layoutControl, pageDefId, ctx);
    }
    
    /**
     * Applies the submitted form to the selected page definition through doUpdateAppearance, using
     * the page and portal controls; its setup and failure path match getResources.
     */
    @Jpf.Action(forwards = {
            @Jpf.Forward(name="success", path="getResources.do"),
            @Jpf.Forward(name="invalidPageDefId", path="index.jsp")
    })
    protected Forward updateLayout(PageResourceForm form)
    {
        ResourceContext ctx = null;
        PageDefinitionId pageDefId = null;

        try
        {
            HttpServletRequest req = this.getRequest();            
            HttpSession session = this.getSession();
            int id = PageHelper.selectedPageId(session);
            ctx = ResourceContext.createResourceContext(req, false);
            pageDefId = new PageDefinitionId(id);    
        }
        catch (NumberFormatException nfe)
        {
            PortalAdminToolsLogger.numberFormatException(PageHelper.selectedNodeId(this.getSession()), nfe);
            // Really should send this back to some jsp page with an error.
            return createActionForward("invalidPageDefId");
        }

        return PageHelper.doUpdateAppearance(this.pageControl, this.portalControl, form, pageDefId, ctx);
    }
    
    /**
     * Takes no form; doMovePlaceables works from the page id and context alone, with the page and
     * portal controls.
     */
    @Jpf.Action(forwards = {
            @Jpf.Forward(name="success", path="getResources.do"),
            @Jpf.Forward(name="invalidPageDefId", path="index.jsp")
    })
    protected Forward movePlaceables()
    {
        ResourceContext ctx = null;
        PageDefinitionId pageDefId = null;

        try
        {
            HttpServletRequest req = this.getRequest();            
            HttpSession session = this.getSession();
            int id = PageHelper.selectedPageId(session);
            ctx = ResourceContext.createResourceContext(req, false);
            pageDefId = new PageDefinitionId(id);    
        }
        catch (NumberFormatException nfe)
        {
            PortalAdminToolsLogger.numberFormatException(PageHelper.selectedNodeId(this.getSession()), nfe);
            // Really should send this back to some jsp page with an error.
            return createActionForward("invalidPageDefId");
        }

        return PageHelper.doMovePlaceables(this.pageControl, this.portalControl, pageDefId, ctx);
    }    
    
    /**
     * Controls passed to the PageHelper calls: getResources uses the page and layout controls, and
     * the two change actions use the page and portal controls.
     */
    protected PortalControl portalControl;
    protected PageDefinitionControl pageControl;
    protected LayoutDefinitionControl layoutControl;
}
