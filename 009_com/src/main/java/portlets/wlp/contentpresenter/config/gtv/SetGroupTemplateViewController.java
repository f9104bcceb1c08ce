/*
 * Runs a wizard step that picks a template group, a template within it and a view of that
 * template, inside a name space chosen by the configured content type. initializeStep restores the
 * configured choices through loadTemplates. That method loads the display descriptor once, falls
 * back to the first usable group or template when a configured name is missing, and then decides
 * whether the next step is enabled. The chose* actions change the selection from the page and
 * forward back to the same JSP. The public getters supply group, template and view lists and
 * details to it. selectedGroup, selectedTemplate and selectedViewName carry the state between
 * these calls.
 */
package portlets.wlp.contentpresenter.config.gtv;

import com.bea.apps.ui.framework.forms.WizardStepForm;
import com.bea.apps.ui.framework.pageflows.wizard.WizardBaseController;
import com.bea.p13n.descriptor.module.ConfigModuleFactory;
import com.bea.p13n.display.config.TemplateBean;
import com.bea.p13n.display.config.TemplateGroupBean;
import com.bea.p13n.display.config.TemplateNameSpaceBean;
import com.bea.p13n.display.config.ViewBean;
import com.bea.p13n.display.config.WlpDisplayTemplateBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.wlp.contentpresenter.config.ConfigurationWizardConstants;
import portlets.wlp.contentpresenter.config.step.PresenterStepBaseController;

/**
 * SetGroupTemplateView sets the template group, template and view for the presenter.
 */
@Jpf.Controller(
    forwards =
    {
        @Jpf.Forward(name = "setGroupTemplateView",
            path = "setGroupTemplateView.jsp")
    }
)
public class SetGroupTemplateViewController
    extends PresenterStepBaseController
{
    private static final long serialVersionUID = 1L;

    @Override
    protected String getForwardName()
    {
        return "setGroupTemplateView";
    }

    @Override
    protected void initializeStep()
        throws Throwable
    {
        // The next step starts disabled and is enabled below only when a usable template or a
        // matching view is found.
        disableNextStep();
        final String groupName = getConfiguredTemplateGroupName();
        final String templateName = getConfiguredTemplateName();
        final String viewName = getConfiguredTemplateViewName();

        loadTemplates(groupName, templateName);
        // A template counts only if getContentUITemplates lists it, meaning it has a default URI
        // or at least one view.
        if (selectedTemplate != null)
        {
            if (getContentUITemplates().contains(selectedTemplate.getName()))
            {
                enableNextStep();
            }
        }
        else if (selectedGroup != null)
        {
            // With no selected template, the step can still go on when the configured template
            // name exists in the group's name space.
            if (templateName != null)
            {
                final TemplateNameSpaceBean nameSpace = selectedGroup.lookupTemplateNameSpace(
                    getNameSpaceName());

                if (nameSpace.lookupTemplate(templateName) != null)
                {
                    enableNextStep();
                }
            }
        }
        // A configured view is kept only if the selected template really has it. Otherwise the
        // template's default view name is chosen, so a configured view that no longer exists is
        // replaced.
        if ((viewName != null) && (selectedTemplate != null) && (selectedTemplate.lookupView(viewName) != null))
        {
            enableNextStep();
            selectedViewName = viewName;
        }
        else if (selectedTemplate != null)
        {
            setDefaultSelectedViewName();
        }

    }

    @Override
    protected void validateStep(WizardStepForm form)
        throws Throwable
    {

        // Neither transition type checks anything, so leaving this step never fails validation.
        if (WizardBaseController.TransitionType.NEXT_STEP.equals(form.getTransitionType()))
        {
            /* nothing is validated on the next step */
        }

    }

    private void loadTemplates(final String groupName, final String templateName)
        throws Throwable
    {
        // The descriptor is read from the servlet context only when the field is null. Because the
        // field is transient, it is read again after the controller is deserialized.
        if (displayTemplate == null)
        {
            displayTemplate = (WlpDisplayTemplateBean)ConfigModuleFactory.getDescriptorBean(
                getRequest()
                    .getSession()
                    .getServletContext(), WlpDisplayTemplateBean.class);
        }

        // "-" is treated like no group: the first group whose name space has templates is chosen.
        // If there is none, selectedGroup keeps its earlier value.
        if ((groupName == null) || groupName.equals("-"))
        {
            TemplateGroupBean[] groups = getNameSpacedGroups();

            if (groups.length >= 1)
            {
                selectedGroup = groups[0];
            }
        }
        else
        {
            selectedGroup = displayTemplate.lookupTemplateGroup(groupName);
            if (selectedGroup == null)
            {
                // An unknown group name falls back to the first group in the descriptor, even if
                // that group lacks the presenter's name space; the name-space search below handles
                // that case.
                if (displayTemplate.getTemplateGroups().length > 0)
                {
                    selectedGroup = displayTemplate.getTemplateGroups()[0];
                }
            }
        }

        // A template kept from an earlier call survives only if it is still a content UI template.
        // Otherwise it is replaced by the first content UI template of the current group's name
        // space, or set to null when there is none.
        if (selectedTemplate != null)
        {
            if (!getContentUITemplates().contains(selectedTemplate.getName()))
            {
                if (getContentUITemplates().size() > 0)
                {
                    selectedTemplate = selectedGroup.lookupTemplateNameSpace(getNameSpaceName()).lookupTemplate(
                        getContentUITemplates().get(0));
                }
                else
                {
                    selectedTemplate = null;
                }
            }
        }
        else if (selectedGroup != null)
        {
            // only the group is known; pick the template from its name space
            TemplateNameSpaceBean nameSpace = selectedGroup.lookupTemplateNameSpace(getNameSpaceName());
            if (nameSpace == null)
            {
                // look for a group that has this name space
                for (TemplateGroupBean group : displayTemplate.getTemplateGroups())
                {
                    selectedGroup = group;
                    nameSpace = selectedGroup.lookupTemplateNameSpace(getNameSpaceName());
                    if (nameSpace != null)
                    {
                        break;
                    }
                }
            }

            if (nameSpace == null)
            {
                selectedGroup = null;
            }
            else if ((templateName != null) && (nameSpace.lookupTemplate(templateName) != null))
            {
                selectedTemplate = nameSpace.lookupTemplate(templateName);
            }
            else
            {
                if (nameSpace.getTemplates().length > 0)
                {
                    selectedTemplate = nameSpace.getTemplates()[0];
                }
                else
                {
                    // When the name space is empty, the first group with a non-empty one is used
                    // instead. getNameSpacedGroups returns only groups with at least one template,
                    // so index 0 exists.
                    TemplateGroupBean[] groups = getNameSpacedGroups();

                    if (groups.length >= 1)
                    {
                        selectedGroup = groups[0];

                        selectedTemplate = selectedGroup.lookupTemplateNameSpace(
                            getNameSpaceName())
                            .getTemplates()[0];
                    }
                }
            }
        }

    }

    // Maps the configured content type to a template name space: SINGLE gives the single name
    // space, and every other value gives the multiple one.
    private String getNameSpaceName()
    {
        final String contentType = getConfiguredContentType();
        if (ConfigurationWizardConstants.ContentType.SINGLE.equals(ConfigurationWizardConstants.ContentType.valueOf(contentType)))
        {
            return "wlp-content-presenter-single";
        }

        return "wlp-content-presenter-multiple";

    }

    // Keeps, in descriptor order, only the groups whose name space for the current content type
    // exists and holds a template. For example, groups A (no name space), B (empty) and C (two
    // templates) yield just C.
    private TemplateGroupBean[] getNameSpacedGroups()
    {
        final List<TemplateGroupBean> nameSpacedGroups = new ArrayList<TemplateGroupBean>();

        final TemplateGroupBean[] groups = displayTemplate.getTemplateGroups();
        for (TemplateGroupBean group : groups)
        {

            final TemplateNameSpaceBean tnb = group.lookupTemplateNameSpace(getNameSpaceName());

            if ((tnb != null) && (tnb.getTemplates().length > 0))
            {
                nameSpacedGroups.add(group);
            }

        }

        return nameSpacedGroups.toArray(new TemplateGroupBean[nameSpacedGroups.size()]);
    }

    // A template with a default URI gets the shared "default_template_view" value, the same key
    // used by getContentUIViews and getDefaultTemplateViewValue. Otherwise its first view is
    // taken, and with neither, the previous view name is left unchanged.
    private void setDefaultSelectedViewName()
    {
        if (selectedTemplate.getDefaultTemplateUri() != null)
        {
            selectedViewName = "default_template_view";
        }
        else
        {
            if (selectedTemplate.getViews().length > 0)
            {
                selectedViewName = selectedTemplate.getViews()[0].getName();
            }
        }
    }

    @Jpf.Action
    protected Forward choseView(final ViewNameForm form)
        throws Throwable
    {
        // The view name from the form is stored as given, without checking it against the selected
        // template, and the step is enabled.
        enableNextStep();
        selectedViewName = form.getViewName();
        return new Forward(getForwardName());
    }

    @Jpf.Action
    protected Forward choseGroup(final GroupNameForm form)
        throws Throwable
    {
        // Choosing a group resets the template to the first one in that group's name space and the
        // view to that template's default.
        if (displayTemplate != null)
        {
            selectedGroup = displayTemplate.lookupTemplateGroup(form.getGroupName());

            final TemplateNameSpaceBean nameSpace = selectedGroup.lookupTemplateNameSpace(getNameSpaceName());

            selectedTemplate = nameSpace.getTemplates()[0];
            setDefaultSelectedViewName();
        }

        return new Forward(getForwardName());
    }

    @Jpf.Action
    protected Forward choseTemplate(final TemplateNameForm form)
        throws Throwable
    {

        // Without a selected group, only the next step is enabled and the template stays as it
        // was.
        if (selectedGroup != null)
        {
            final TemplateNameSpaceBean nameSpace = selectedGroup.lookupTemplateNameSpace(getNameSpaceName());

            selectedTemplate = nameSpace.lookupTemplate(form.getTemplateName());
            setDefaultSelectedViewName();
        }

        enableNextStep();
        return new Forward(getForwardName());
    }

    // Names of the groups offered to the page, using the same filter and order as
    // getNameSpacedGroups.
    public String[] getContentUIGroups()
    {
        final List<String> groupNames = new ArrayList<String>();
        final TemplateGroupBean[] groups = getNameSpacedGroups();
        for (TemplateGroupBean group : groups)
        {
            groupNames.add(group.getName());
        }
        return groupNames.toArray(new String[groupNames.size()]);
    }

    public Map<String, String> getContentUIViews()
    {
        // LinkedHashMap keeps insertion order. The default display entry therefore comes first,
        // labelled by the ConfigWizard "default.display" message with the template name. The views
        // follow in descriptor order, each keyed and labelled by its own name.
        final Map<String, String> viewNames = new LinkedHashMap<String, String>();

        if (selectedTemplate != null)
        {
            if (selectedTemplate.getDefaultTemplateUri() != null)
            {
                viewNames.put(
                    "default_template_view",
                    this.getMessageResources("ConfigWizard")
                        .getMessage(
                            "default.display",
                            selectedTemplate.getName()));
            }
            final ViewBean[] views = selectedTemplate.getViews();
            for (ViewBean view : views)
            {
                viewNames.put(view.getName(), view.getName());
            }
        }
        return viewNames;
    }

    public List<String> getContentUITemplates()
    {
        // Lists, in name-space order, only templates that have a default URI or at least one view.
        // If the selected group lacks the name space, this getter moves selectedGroup to the first
        // group that has it, so calling it can change the selection.
        final List<String> templateNames = new ArrayList<String>();
        if (selectedGroup != null)
        {
            TemplateNameSpaceBean nameSpace = selectedGroup.lookupTemplateNameSpace(getNameSpaceName());
            if (nameSpace == null)
            {
                for (TemplateGroupBean group : displayTemplate.getTemplateGroups())
                {
                    selectedGroup = group;
                    nameSpace = selectedGroup.lookupTemplateNameSpace(getNameSpaceName());
                    if (nameSpace != null)
                    {
                        break;
                    }
                }
            }
            final TemplateBean[] templates = nameSpace.getTemplates();

            for (TemplateBean template : templates)
            {
                if ((template.getDefaultTemplateUri() != null) || (template.getViews().length != 0))
                {
                    templateNames.add(template.getName());
                }
            }
        }
        return templateNames;
    }

    /**
     * @return the selectedGroup
     */
    public TemplateGroupBean getSelectedGroup()
    {
        return selectedGroup;
    }

    /**
     * @return the name of the selectedGroup
     */
    public String getSelectedGroupName()
    {
        if (selectedGroup == null)
        {
            return null;
        }

        return selectedGroup.getName();
    }

    /**
     * @return the selectedTemplate
     */
    public TemplateBean getSelectedTemplate()
    {
        return selectedTemplate;
    }

    /**
     * @return the name of the selectedTemplate
     */
    public String getSelectedTemplateName()
    {
        if (selectedTemplate == null)
        {
            return null;
        }

        return selectedTemplate.getName();
    }

    /**
     * @return the selected view of the selectedTemplate
     */
    public ViewBean getSelectedView()
    {
        // Returns null when no template or view name is set; otherwise the view comes from the
        // template's lookup by name.
        if (selectedTemplate == null)
        {
            return null;
        }
        if (getSelectedViewName() == null)
        {
            return null;
        }

        return selectedTemplate.lookupView(getSelectedViewName());
    }

    /**
     * @return the selectedViewName
     */
    public String getSelectedViewName()
    {
        return selectedViewName;
    }

    public String getSelectedViewDescription()
    {
        final ViewBean selectedView = getSelectedView();
        if (selectedView == null)
        {
            return null;
        }

        return selectedView.getDescription();
    }

    public String getSelectedViewPreviewIconUri()
    {
        final ViewBean selectedView = getSelectedView();
        if (selectedView == null)
        {
            return null;
        }

        return selectedView.getPreviewIconUri();
    }

    public String getDefaultTemplateViewValue()
    {
        // The value the page uses for the default display choice. It has to match the string set
        // in setDefaultSelectedViewName and used as a key in getContentUIViews.
        return "default_template_view";
    }

    public String getSelectedTemplateDescription()
    {
        if (selectedTemplate == null)
        {
            return null;
        }

        return selectedTemplate.getDescription();
    }

    public String getSelectedTemplatePreviewIconUri()
    {
        if (selectedTemplate == null)
        {
            return null;
        }

        return selectedTemplate.getDefaultTemplatePreviewIconUri();
    }

    // Each of the three action forms reads a single named value through the inherited get and
    // casts it to String.
    public static class GroupNameForm
        extends WizardStepForm
        implements Serializable
    {
        private static final long serialVersionUID = 1L;

        public String getGroupName()
        {
            return (String)get("groupName");
        }

    }

    public static class TemplateNameForm
        extends WizardStepForm
        implements Serializable
    {
        private static final long serialVersionUID = 1L;

        public String getTemplateName()
        {
            return (String)get("templateName");

        }
    }

    public static class ViewNameForm
        extends WizardStepForm
        implements Serializable
    {
        private static final long serialVersionUID = 1L;

        public String getViewName()
        {
            return (String)get("viewName");

        }
    }

    // The descriptor, group and template are transient, so they are null after deserialization
    // while selectedViewName is kept.
    private transient WlpDisplayTemplateBean displayTemplate;
    private transient TemplateGroupBean selectedGroup;
    private transient TemplateBean selectedTemplate;
    private String selectedViewName;
}
