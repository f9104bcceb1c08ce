/*
 * Carries out template lookups for TemplateDefinitionControl by delegating to a PFTemplateManager
 * obtained from PortalBeanManager. The single-template calls check the resource context and id,
 * convert the context with getCustomizationContext and fetch by id. The list calls choose the
 * desktop or community template type and share getTemplates, which sets a resource prefix on the
 * customization context and the type on the criteria before running a paged query. Remote, naming
 * and EJB creation failures are wrapped in ToolsException.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.TemplateDefinition;
import com.bea.netuix.application.definition.TemplateTypeDefinition;
import com.bea.netuix.application.identifier.TemplateId;
import com.bea.netuix.application.identifier.TemplateTypeId;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.PFTemplateManager;
import com.bea.netuix.application.manager.persistence.TemplateSearchCriteria;
import com.bea.netuix.application.util.PortalTaxonomyConstants;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.PortalBeanManager;
import com.bea.portal.tools.portal.ResourceManager;

import java.rmi.RemoteException;

import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * Tells the Beehive runtime that this implementation is transient, so it is not kept as part of
 * the bean's serialized state.
 */
@ControlImplementation(isTransient=true)
public class TemplateDefinitionControlImpl extends ResourceManager implements TemplateDefinitionControl {

    //======================================================================
    //      Inner classes
    //----------------------------------------------------------------------
    protected abstract static class AbstractTemplateDefinition implements com.bea.netuix.application.definition.TemplateDefinition {
    }

    //======================================================================
    //      Constructors
    //----------------------------------------------------------------------

    public TemplateDefinitionControlImpl() {
    }

    //======================================================================
    //      Interface TemplateDefinitionControl methods
    //----------------------------------------------------------------------

    @Override
    public SortableFilterablePagedResult<? extends TemplateDefinition> getDesktopTemplates(int pageSize, TemplateSearchCriteria criteria, boolean libraryScope, ResourceContext context) throws ToolsException {
        // Only the context is checked here, so the criteria passed in must already be usable by
        // getTemplates.
        checkResourceContext(context);
        TemplateTypeId id = TemplateTypeDefinition.getTemplateTypeId(TemplateTypeDefinition.TemplateType.DESKTOP);
        return getTemplates(id, pageSize, criteria, libraryScope, context);
    }

    @Override
    public TemplateDefinition  getDesktopTemplate(TemplateId id, ResourceContext context) throws ToolsException {
        checkResourceContext(context);
        // The context is checked before the id, so a bad context is reported first.
        checkArgumentNotNull(context, id, "TemplateId");
        CustomizationContext ctx = getCustomizationContext(context);
        try {
            PFTemplateManager mgr = PortalBeanManager.getInstance().getPFTemplateManager();
            // The template is chosen by id alone; this method applies no template-type filter.
            return mgr.getTemplate(ctx, id);
        } catch (RemoteException re) {
            throw new ToolsException(re);
        } catch (javax.naming.NamingException ne) {
            throw new ToolsException(ne);
        } catch (javax.ejb.CreateException ce) {
            throw new ToolsException(ce);
        }
    }

    @Override
    public TemplateDefinition  getCommunityTemplate(TemplateId id, ResourceContext context) throws ToolsException {
        checkResourceContext(context);
        checkArgumentNotNull(context, id, "TemplateId");
        CustomizationContext ctx = getCustomizationContext(context);
        try {
            PFTemplateManager mgr = PortalBeanManager.getInstance().getPFTemplateManager();
            // Same lookup as getDesktopTemplate.
            return mgr.getTemplate(ctx, id);
        } catch (RemoteException re) {
            throw new ToolsException(re);
        } catch (javax.naming.NamingException ne) {
            throw new ToolsException(ne);
        } catch (javax.ejb.CreateException ce) {
            throw new ToolsException(ce);
        }
    }

    @Override
    public SortableFilterablePagedResult<? extends TemplateDefinition> getCommunityTemplates(int pageSize, TemplateSearchCriteria criteria, boolean libraryScope, ResourceContext context) throws ToolsException {
        checkResourceContext(context);
        // Rejects a null criteria before getTemplates writes the type id into it.
        checkArgumentNotNull(context, criteria, "CommunitySearchCriteria");
        TemplateTypeId id = TemplateTypeDefinition.getTemplateTypeId(TemplateTypeDefinition.TemplateType.COMMUNITY);
        return getTemplates(id, pageSize, criteria, libraryScope, context);
    }

    private SortableFilterablePagedResult<? extends TemplateDefinition> getTemplates(TemplateTypeId id, int pageSize, TemplateSearchCriteria criteria, boolean libraryScope, ResourceContext context) throws ToolsException {
        try{
            PFTemplateManager mgr = PortalBeanManager.getInstance().getPFTemplateManager();
            // Checked only when assertions are enabled; otherwise a null manager would first fail
            // at getTemplatesByType.
            assert mgr != null : "Failed to instantiate the PFTemplageManager";
            CustomizationContext ctx = getCustomizationContext(context);
            // true scopes the query to the library taxonomy prefix, and false scopes it to the
            // portal prefix.
            if (libraryScope) {
                ctx.setResourcePrefix(PortalTaxonomyConstants.TAX_LIBRARY);
            } else {
                ctx.setResourcePrefix(PortalTaxonomyConstants.TAX_PORTAL);
            }
            // Overwrites the caller's criteria type, so a criteria object reused for a desktop
            // query and then a community query carries the last type set.
            criteria.setTemplateTypeId(id);
            SortableFilterablePagedResult<? extends TemplateDefinition> pr = mgr.getTemplatesByType(ctx, criteria, pageSize);
            return  pr;
        } catch (RemoteException re) {
            // Each checked failure is wrapped so that callers see only ToolsException.
            throw new ToolsException(re);
        } catch (javax.naming.NamingException ne) {
            throw new ToolsException(ne);
        } catch (javax.ejb.CreateException ce) {
            throw new ToolsException(ce);
        }
    }

}
