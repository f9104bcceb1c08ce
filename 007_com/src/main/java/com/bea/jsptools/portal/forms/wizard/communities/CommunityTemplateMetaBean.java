/*
 * Fills the community wizard form from a communities meta XML descriptor and creates a community
 * whose desktop is generated from a portal file named in that descriptor. loadDescriptor reads the
 * resource, and loadConfig parses it, validates it and copies its values into the lockable fields
 * inherited from CommunityTemplateBean, replacing earlier values. createCommunity reads
 * communityDotFile, which loadConfig or the setter must supply first. It then runs a
 * desktop-from-file action and a community-template action together, applies the look and feel and
 * shell, and builds a summary from the created book and portal.
 */
package com.bea.jsptools.portal.forms.wizard.communities;

import com.bea.jsptools.util.PagedResultUtility;
import com.bea.netuix.application.communities.CommunityInfo;
import com.bea.netuix.application.communities.CommunityProperty;
import com.bea.netuix.application.communities.CommunityPropertyValue;
import com.bea.netuix.application.communities.meta.CommunitiesMetaDocument;
import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.PortalDefinition;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.portal.tools.common.ControlAction;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.io.InputStreamUtilities;
import com.bea.portal.tools.portal.actions.CreateCommunityTemplateAction;
import com.bea.portal.tools.portal.actions.CreateDesktopFromPortalFileAction;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.PortalControl;
import com.bea.portal.tools.portal.controls.PortalDefinitionControl;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.Controls;

/**
 * Form bean used for create community wizard for meta-library config
 */
public class CommunityTemplateMetaBean extends CommunityTemplateBean
{
    private static final long serialVersionUID = 1L;

    /**
     * Portal file path taken from the descriptor. createCommunity resolves it with fixupFile
     * against the desktop's web app name before building the desktop.
     */
    private String communityDotFile;

    public CommunityTemplateMetaBean()
    {
        super();
    }

    public CommunityTemplateMetaBean(String dateFormat, HttpServletRequest request)
    {
        super(dateFormat, request);
    }

    public String getCommunityDotFile()
    {
        return this.communityDotFile;
    }

    public void setCommunityDotFile(String value)
    {
        this.communityDotFile = value;
    }

    /**
     * Loads the descriptor at the given resource path. A missing resource is only reported on
     * standard error and leaves the form fields unchanged. Parse and IO errors propagate to the
     * caller.
     */
    public void loadDescriptor(String configFilePath)
            throws XmlException, IOException
    {
        InputStream istr = null;
        try
        {
            istr = ApplicationHelper.getResourceAsStream(configFilePath);

            if (istr != null)
            {
                loadConfig(istr);
            }
            else
            {
                System.err.println("Stream for [" + configFilePath + "] is null");
            }

            // Reached only when loading did not throw, including when the stream was missing. The
            // global flag is therefore set even if no descriptor was read.
            this.setGlobal(new CommunityTemplateBean.LockableBoolean(true, false));
        }
        finally
        {
            // Runs in finally so the stream is closed even when parsing throws.
            InputStreamUtilities.close(istr);
        }
    }

    /**
     * Parses the stream into the descriptor root and copies its values. Returns false when schema
     * validation fails, but the fields are still copied in that case. A malformed document throws
     * XmlException before any field changes.
     */
    private boolean loadConfig(InputStream istr)
            throws XmlException, IOException
    {
        boolean ok = true;
        CommunitiesMetaDocument.CommunitiesMeta communities =
                CommunitiesMetaDocument.Factory.parse(istr).getCommunitiesMeta();

        // The error listener fills this list with the messages produced by validate, so they can
        // be printed below.
        ArrayList errors = new ArrayList();
        XmlOptions validateOptions = new XmlOptions();
        validateOptions.setErrorListener(errors);

        boolean valid = communities.validate(validateOptions);
        if (!valid)
        {
            System.err.println("Error loading .ctmeta file");
            for (int i = 0; i < errors.size(); i++)
            {
                System.out.println("got error validating .ctmeta: " + errors.get(i));
            }
            ok = false;
        }

        // Each value is wrapped in a new lockable object, replacing whatever the base class held
        // before. Values the descriptor does not supply are passed through as returned by the XML
        // bean.
        this.title = new CommunityTemplateBean.LockableString(communities.getTitle());
        this.description = new CommunityTemplateBean.LockableString(communities.getDescription());

        // The portal file path is stored as a plain string, since createCommunity resolves it only
        // later.
        this.communityDotFile = communities.getCommunityDotFile();
        this.callbackClass = new CommunityTemplateBean.LockableCallbackClass(communities.getCallbackClass());
        this.expiration = new CommunityTemplateBean.LockableExpiration(communities.getExpiration());
        this.active = new CommunityTemplateBean.LockableBoolean(communities.getActive());
        this._public = new CommunityTemplateBean.LockableBoolean(communities.getPublic());
        this.personalPages = new CommunityTemplateBean.LockableBoolean(communities.getPersonalPages());
        this.publicRegistration = new CommunityTemplateBean.LockableBoolean(communities.getPublicRegistration());
        this.registrationUri = new CommunityTemplateBean.LockableString(communities.getRegistrationUri());
        this.errorUri = new CommunityTemplateBean.LockableString(communities.getErrorUri());
        this.accessTracking = new CommunityTemplateBean.LockableBoolean(communities.getAccessTracking());
        // The property map is rebuilt only when the descriptor has an inviter invoker class.
        // Otherwise any existing map is left as it was.
        if (communities.getInviterInvokerClass() != null)
        {
            this.properties = new HashMap<String, CommunityProperty>();
            String desc = "Specifies the class name of an InviterInvoker control to be " +
                            "instantiated by the Visitor Tools when performing invitation " +
                            "operations.";
            // The map ends up with exactly one entry, keyed by the same name as the property
            // itself, holding a single value.
            CommunityPropertyValue value =
                    new CommunityPropertyValue(communities.getInviterInvokerClass().getValue());
            List<CommunityPropertyValue> vals = new ArrayList<CommunityPropertyValue>(1);
            vals.add(value);
            CommunityProperty cp = new CommunityProperty("inviter-invoker-class",
                                                         desc,
                                                         null,
                                                         false,
                                                         vals);
            this.properties.put("inviter-invoker-class", cp);

        }
        return ok;
    }

    /**
     * Queues the desktop creation and then the community template creation, and runs both in one
     * executeActions call. Afterward it applies the look and feel and shell, refreshes paged
     * results and reads back the created book and the portal for the summary. Any failure
     * propagates as an Exception.
     */
    @Override
    public CommunityTemplateSummaryBean createCommunity(DesktopDefinitionControl desktopDefinitionControl,
            CommunityManagerControl communityManagerControl,
            PortalControl portalControl,
            DesktopDefinitionId desktopDefinitionId,
            HttpServletRequest request)
            throws Exception
    {
        ArrayList<ControlAction> actions = new ArrayList<ControlAction>();
        // The desktop is generated from the resolved portal file, and the base class's template
        // action is passed along with the title and description.
        CreateDesktopFromPortalFileAction desktopDefinitionAction = new CreateDesktopFromPortalFileAction(desktopDefinitionControl,
                                                                  CommunityTemplateBean.fixupFile(desktopDefinitionId.getWebAppName(),
                                                                                                  this.communityDotFile),
                                                                  getTitle().getValue(),
                                                                  getDescription().getValue(),
                                                                  desktopDefinitionId,
                                                                  getTemplateAction());
        actions.add(desktopDefinitionAction);

        // The community action comes after the desktop action in the list, and both use the same
        // desktop id.
        CommunityInfo info = getCommunityInfo(desktopDefinitionId, true, request.getLocale());
        CreateCommunityTemplateAction createCommunityAction = new CreateCommunityTemplateAction(communityManagerControl, info, desktopDefinitionId);
        actions.add(createCommunityAction);

        // This context is reused by the look-and-feel update and by both definition lookups below.
        ResourceContext resourceContext =
            ResourceContext.createResourceContext(request, false);
        portalControl.executeActions(actions, resourceContext);

        // apply the selected look and feel and shell to the created desktop
        updateLAFAndShell(desktopDefinitionControl, desktopDefinitionId, resourceContext,
                          desktopDefinitionAction.getDesktopDefinition());
        PagedResultUtility.refreshPagedResult(request);

        // create summary bean for the resulting desktop
        CommunityTemplateSummaryBean summary = new CommunityTemplateSummaryBean();
        String webAppName = desktopDefinitionId.getWebAppName();
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        // These controls are created here only to read back definitions for the summary.
        BookDefinitionControl bookDefinitionControl =
            (BookDefinitionControl) Controls
                .instantiate(cl,
                             "com.bea.portal.tools.portal.controls.BookDefinitionControlBean",
                             null);
        PortalDefinitionControl portalDefinitionControl =
            (PortalDefinitionControl) Controls
                .instantiate(cl,
                             "com.bea.portal.tools.portal.controls.PortalDefinitionControlBean",
                             null);

        // The book title for the summary comes from the book of the created desktop, because this
        // bean has no book field of its own.
        BookDefinition bd =
            bookDefinitionControl.getBookDefinition(desktopDefinitionAction.getDesktopDefinition().getBookDefinitionId(),
                                                    resourceContext);
        // The portal is looked up by the desktop id's web app and portal path, so its title
        // reflects the portal the desktop was added to.
        PortalDefinition pd =
            portalDefinitionControl.getPortalDefinition(webAppName, desktopDefinitionId.getPortalPath(), resourceContext);

        summary.setTitle(getTitle().getValue());
        summary.setDescription(getDescription().getValue());
        summary.setBookTitle(bd.getLocalizationResource().getTitle());
        summary.setPortalTitle(pd.getLocalizationResource().getTitle());
        summary.setLookAndFeelTitle(getLookAndFeelTitle());
        summary.setShellTitle(getShellTitle());

        return summary;
    }

}
