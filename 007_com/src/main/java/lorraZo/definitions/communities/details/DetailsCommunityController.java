/*
 * Backs the detail pages for one community in the portal admin tools, where each action is a
 * page-flow action method that the framework invokes by name and that forwards either to a JSP or
 * to another action. getResources is the hub: it loads the selected community's definition, its
 * desktop, shell, look and feel, primary book, members and custom properties, publishes them as
 * action outputs, and copies the current values into the form. The update actions derive portal
 * and desktop paths from the selected resource, hand the form to helper classes and then forward
 * back to getResources.do so the page redraws with fresh data. When server-side validation fails,
 * the toggle actions reopen the matching dialog. validateCallbackClass and checkInstantiable check
 * that a callback class name names a loadable, public, concrete class with a public no-argument
 * constructor.
 */
package lorraZo.definitions.communities.details;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.CapabilityBean;
import com.bea.jsptools.portal.CommunityCustomProperty;
import com.bea.jsptools.portal.forms.CommunityDefinitionForm;
import com.bea.jsptools.portal.forms.DesktopDefinitionForm;
import com.bea.jsptools.portal.helpers.CommunityHelper;
import com.bea.jsptools.portal.helpers.DesktopHelper;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.communities.MembershipCapability;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.netuix.application.identifier.CommunityMemberId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.instance.BookInstance;
import com.bea.netuix.application.search.BookSearchCriteria;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portal.tools.portal.DesktopPathProvider;
import com.bea.portal.tools.portal.community.CommunityDefinitionFacade;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.BookInstanceControl;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;
import com.bea.portal.tools.portal.controls.CommunityMemberControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.ShellDefinitionControl;
import com.bea.portal.tools.resource.ResourceFacade;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.UnsupportedResourceTypeException;
import com.bea.portal.tools.util.ThrowableUtilities;
import com.bea.portlet.DesktopURL;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.commons.validator.Field;
import org.apache.commons.validator.GenericValidator;
import org.apache.commons.validator.util.ValidatorUtils;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

import lorraZo.BasePortal;
import lorraZo.definitions.communities.BaseCommunities;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * The page flow declares validation for the community form. registrationPage and errorPage are
 * required and must be 4 to 255 characters, so "a.jsp" (5 characters) passes and "x.j" (3
 * characters) fails the minimum. callbackClass has no required rule, so it may be left empty, but
 * when given it is capped at 255 characters and must also pass the custom rule loaded from the
 * listed customrules.xml.
 */
@ResourceBundlePath(bundlePath="wlp.tools.lorraZo.definitions.communities."+"details.DetailsCommunityController")
@Jpf.Controller(
        messageBundles = {
                @Jpf.MessageBundle(
                        bundlePath = "wlp.tools.lorraZo.definitions.communities.details.DetailsCommunityController")
        }
    ,
    validatableBeans = {
            @Jpf.ValidatableBean(
                    type = CommunityDefinitionForm.class,
                    validatableProperties={
                            @Jpf.ValidatableProperty(
                                    propertyName = "registrationPage",
                                    displayNameKey = "validation.registrationUri.required",
                                    validateRequired = @Jpf.ValidateRequired(
                                    messageKey = "validation.registrationUri"),
                                    validateMinLength = @Jpf.ValidateMinLength(
                                    chars = 4,
                                    messageKey = "validation.registrationUri.minchars"),
                                    validateMaxLength = @Jpf.ValidateMaxLength(
                                    chars = 255,
                                    messageKey = "validation.registrationUri.maxchars")
                            ),
                            @Jpf.ValidatableProperty(
                                    propertyName = "errorPage",
                                    displayNameKey = "validation.errorUri",
                                    validateRequired = @Jpf.ValidateRequired(
                                    messageKey = "validation.errorUri.required"),
                                    validateMinLength = @Jpf.ValidateMinLength(
                                    chars = 4,
                                    messageKey = "validation.errorUri.minchars"),
                                    validateMaxLength = @Jpf.ValidateMaxLength(
                                    chars = 255,
                                    messageKey = "validation.errorUri.maxchars")
                            ),
                            @Jpf.ValidatableProperty(
                                    propertyName = "callbackClass",
                                    displayNameKey = "validation.callbackClass",
                                    validateMaxLength = @Jpf.ValidateMaxLength(
                                    chars = 255,
                                    messageKey = "validation.callbackclass.maxchars"),
                                    validateCustomRules = @Jpf.ValidateCustomRule(
                                    rule = "customRuleCallbackClass",
                                    messageKey = "validation.callbackclass.realclass")
                            )
                    }
            )
    }
        ,customValidatorConfigs =
                { "/lorraZo/definitions/communities/details/customrules.xml" }
)
public class DetailsCommunityController extends BasePortal<CommunityDefinitionForm> {
    private static final long serialVersionUID = 1L;
    // Controls used to read definitions. getResources uses all five: this one for the desktop,
    // then shell, look and feel, book definition and book instance. desktopControl is also passed
    // to the advanced-property and appearance updates.
    private DesktopDefinitionControl desktopControl;
    private ShellDefinitionControl shellBean;
    private LookAndFeelDefinitionControl lafBean;
    private BookDefinitionControl bookBean;
    private BookInstanceControl bookInstanceBean;
    // Used by the read path and by every update action here to load and save the community
    // definition.
    protected CommunityManagerControl communityManagerControl;
    // Supplies the member lists in getResources and the single membership in getMemberDetailsView.
    protected CommunityMemberControl communityMemberControlBean;

    // Request parameter that getMemberDetailsView parses as an int member id.
    public static final String PARAM_MEMBER_ID = "memberId";
    // Marked transient, so it is not written out when the controller is serialized. Nothing in
    // this class assigns it.
    private transient String capabilityFilter;

    // Dialog identifiers passed to the base helper when a dialog must be reopened after
    // server-side validation fails.
    public static final String PROPERTIES_DIALOG = "updateCommunityProperties";
    public static final String ADVANCED_DIALOG = "updateOpt";

    //******************************************//
    //         Property Names                   //
    //******************************************//
    public static final String REGISRATION_URI = "registrationPage";
    // These values must match the form property names used in the validation annotation, because
    // the toggle actions name them to decide which failed fields belong to a dialog.
    public static final String ERROR_URI = "errorPage";
    public static final String CALLBACK_CLASS = "callbackClass";

    //******************************************//
    //  Properties Used for Update Community    //
    //******************************************//
    public static final String[] COMMUNITY_PROPERTIES = {REGISRATION_URI, ERROR_URI};

    // Advanced tab Properties
    public static final String[] ADVANCED_PROPERTIES = {CALLBACK_CLASS};


    // The only forward declared is success to detailsCommunity.jsp, and every action output the
    // JSP reads is declared here with its type. The forward starts as "error" and is replaced with
    // "success" only after all the lookups in the try block have returned. If the tree state is
    // null, or a ToolsException is thrown before that point, the error forward is returned.
    @Override
    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(
                            name = "success", path = "detailsCommunity.jsp",
                            actionOutputs = {
                                    @Jpf.ActionOutput(
                                            name = "desktopDef",
                                            type = DesktopDefinition.class
                                    ),
                                    @Jpf.ActionOutput(
                                            name = "communityDef",
                                            type = CommunityDefinition.class
                                    ),
                                    @Jpf.ActionOutput(
                                            name = "shellDef",
                                            type = ShellDefinition.class
                                    ),
                                    @Jpf.ActionOutput(
                                            name = "lafDef",
                                            type = LookAndFeelDefinition.class
                                    ),
                                    @Jpf.ActionOutput(
                                            name = "bookInstance",
                                            type = BookInstance.class
                                    ),
                                    @Jpf.ActionOutput(
                                            name = "getShellDefinitionResult",
                                            type = Map.class
                                    ),
                                    @Jpf.ActionOutput(
                                            name = "getLafDefinitionResult",
                                            type = Map.class
                                    ),
                                    @Jpf.ActionOutput(
                                            name = "getBookDefinitionResult",
                                            type = Map.class
                                    ),
                                    @Jpf.ActionOutput(
                                            name = "communityLocationAttributeEntries",
                                            type = Set.class
                                    ),
                                    @Jpf.ActionOutput(
                                            name = "bookTaxonomy",
                                            type = String.class
                                    ),
                                    @Jpf.ActionOutput(
                                            name = "membersList",
                                            type = PagedResult.class
                                    ),
                                    @Jpf.ActionOutput(
                                            name = "customPropertyList",
                                            type = PagedResult.class
                                    ),
                                    @Jpf.ActionOutput(
                                            name = "treeOptimization",
                                            type = Boolean.class
                                    ),
                                    @Jpf.ActionOutput(
                                            name = "asyncModeMap",
                                            type = Map.class
                                    ),
                                    @Jpf.ActionOutput(
                                            name = "scrollToWindow",
                                            type = Boolean.class
                                    ),
                                    @Jpf.ActionOutput(
                                            name = "communityUrl",
                                            type = String.class
                                    )
                            }
                    )
            }
    )
    public Forward getResources(CommunityDefinitionForm form) {
        HttpServletRequest request = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();
        TreeStateBean treeState = TreeStateBean.getTreeStateBean(getRequest());
        Forward forward = createActionForward("error");

        // The localized path label is computed before the try block because the catch needs it as
        // the first token of the reported error message.
        String[] tokens = {ToolsFrameworkUtilities.getMessage("communityPathLbl", outerRequest, this.getClass())};

        if (treeState != null) {
            ResourceBundle resourceBundle = ToolsFrameworkUtilities.getResourceBundle(getRequest(), DetailsCommunityController.class);
            try {
                // The second argument of createResourceContext is false here and in every other
                // call in this class.
                ResourceContext context = ResourceContext.createResourceContext(getRequest(), false);

                List<CommunityCustomProperty> propertyList = CommunityHelper.getCustomProperties(communityManagerControl, request);

                // Wraps the property list so the JSP can page it five entries at a time. The
                // community members below also use a page size of 5.
                ListPagedResult<CommunityCustomProperty> customPropertyList = new ListPagedResult<CommunityCustomProperty>(CommunityCustomProperty.class, propertyList, 5);

                CommunityDefinition communityDef = CommunityHelper.getCommunityDefinition(communityManagerControl, request);

                // The community stores only the id of its desktop. The desktop definition in turn
                // holds the ids of the shell, look and feel and book instance loaded next, so
                // these lookups must happen in this order.
                DesktopDefinition desktopDef = desktopControl.getDesktopDefinition(communityDef.getDesktopDefinitionId(), context);

                String portalPath = desktopDef.getDesktopDefinitionId().getPortalPath().getPath();
                String desktopPath = desktopDef.getDesktopDefinitionId().getDesktopPath().getPath();

                ShellDefinition shellDef = shellBean.getShellDefinition(desktopDef.getShellDefinitionId(), context);
                LookAndFeelDefinition lafDef = lafBean.getLookAndFeelDefinition(desktopDef.getLookAndFeelDefinitionId(), context);
                BookInstance bookInstance = bookInstanceBean.getBookInstance(desktopDef.getBookInstanceId(), context);

                // These three lists fill the appearance choices. Each is limited to the current
                // web application and fetched with pageSize, and they are turned into maps by the
                // DesktopHelper calls further down.
                PagedResult shells = shellBean.getShellDefinitions(pageSize, new WebAppSearchCriteria(Utilities.getCurrentWebApp(getSession())), context);
                PagedResult lafs = lafBean.getLookAndFeelDefinitions(pageSize, new WebAppSearchCriteria(Utilities.getCurrentWebApp(getSession())), context);
                BookSearchCriteria criteria = new BookSearchCriteria(Utilities.getCurrentWebApp(getSession()));
                PagedResult books = bookBean.getBookDefinitions(pageSize, criteria, context);

                PagedResult communityMembersList = CommunityHelper.getMembers(5, communityManagerControl, communityMemberControlBean, request);

                forward = createActionForward("success");
                forward.addActionOutput("desktopDef", desktopDef);
                forward.addActionOutput("communityDef", communityDef);
                forward.addActionOutput("shellDef", shellDef);
                forward.addActionOutput("lafDef", lafDef);
                forward.addActionOutput("bookInstance", bookInstance);

                //Build data Map with community location - used to populate the Community Properties tab.
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

                map.put(ToolsFrameworkUtilities.getMessage("communityPathLbl", outerRequest, this.getClass()), desktopPath);

                // The same URL string feeds the map, the communityUrl output and the form, so all
                // three agree.
                DesktopURL url = buildDesktopUrl(Utilities.getCurrentWebApp(getSession()), portalPath, desktopPath);
                map.put(ToolsFrameworkUtilities.getMessage("communityUrlLbl", outerRequest, this.getClass()), url.toString());

                forward.addActionOutput("communityLocationAttributeEntries", map.entrySet());
                forward.addActionOutput("getShellDefinitionResult", DesktopHelper.getShellMap(shells));
                forward.addActionOutput("getLafDefinitionResult", DesktopHelper.getLafMap(lafs));
                forward.addActionOutput("bookTaxonomy", buildPrimaryParentBookTaxonomy());
                forward.addActionOutput("getBookDefinitionResult", DesktopHelper.getBookMap(books));
                forward.addActionOutput("membersList", communityMembersList);
                forward.addActionOutput("customPropertyList", customPropertyList);
                forward.addActionOutput("treeOptimization", desktopDef.isTreeOptimization());
                forward.addActionOutput("asyncModeMap", getAsyncModeMap(resourceBundle));
                forward.addActionOutput("scrollToWindow", desktopDef.isScrollToWindow());
                forward.addActionOutput("communityUrl", url.toString());

                // Seeding the form from the stored definitions makes the edit dialogs open with
                // the current values. The update actions later read these same form fields back.
                form.setCommunityPath(desktopPath);
                form.setCommunityUrl(url.toString());
                form.setRestrictedAccess(communityDef.getCommunityInfo()._public);
                form.setRestrictedMembership(communityDef.getCommunityInfo().publicRegistrationEnabled);
                form.setPersonalPage(communityDef.getCommunityInfo().personalPagesEnabled);
                form.setRegistrationPage(communityDef.getCommunityInfo().registrationPageUri);
                form.setErrorPage(communityDef.getCommunityInfo().errorUri);
                form.setTreeOptimized(desktopDef.isTreeOptimization());
                form.setAsyncMode(desktopDef.getAsyncMode().toString());
                form.setActive(communityDef.getCommunityInfo().active);
                form.setExpirationDate(communityDef.getCommunityInfo().expirationDate);
                form.setTrackVisits(communityDef.getCommunityInfo().accessTrackingEnabled);
                form.setTitle(communityDef.getTitle());
            } catch (ToolsException e) {
                // The logger call turns the exception into a message key. That key is reported
                // against the outer request with the logger's localizer bundle and the path label
                // as its token.
                String key = PortalAdminToolsLogger.readDefinitionToolsException(tokens[0], e);
                Utilities.reportError(outerRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
            }
        }

        return forward;
    }

    // Joins the three taxonomy segments with tab characters and URL-encodes the result. Each tab
    // becomes %09, so the output is "portalTopLevelNode%09library%09Books", which is safe to place
    // in a URL. If encoding throws, the failure is logged and the unencoded string is returned.
    private String buildPrimaryParentBookTaxonomy() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("portalTopLevelNode")
                .append("\t")
                .append("library")
                .append("\t")
                .append("Books");

        String encoded = buffer.toString();

        try {
            encoded = URLEncoder.encode(encoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            PortalAdminToolsLogger.urlEncodingFailed(encoded);
        }

        return encoded;
    }

    // When validation fails, the request goes to togglePropertiesDialog.do so the dialog reopens
    // with its errors. On success it goes back to getResources.do.
    @Jpf.Action(
            validationErrorForward =
            @Jpf.Forward(name = "validationError", path = "togglePropertiesDialog.do"),
            forwards =
            @Jpf.Forward(name = "success", path = "getResources.do")
    )
    public Forward updateCommunityProperties(CommunityDefinitionForm form) {
        // Passing false here requests the tree state bean with a flag that getResources does not
        // pass. The selected taxonomy read from it tells the helper which community to update.
        TreeStateBean treeState = TreeStateBean.getTreeStateBean(getRequest(), false);
        HttpServletRequest outerRequest = getOuterRequest();

        // The locale comes from the form's localization locale id together with the outer request,
        // so localized fields are saved under the locale the user edited.
        Locale locale = getLocale(form.getLocalizationLocaleId(), outerRequest);

        String taxonomy = treeState.getSelectedTaxonomy();

        return CommunityHelper.updateCommunityProperties(taxonomy, form, communityManagerControl, locale, outerRequest);
    }

    // Mirrors updateCommunityProperties for the advanced dialog. The difference is that the target
    // community is located by portal and desktop path taken from the selected resource id instead
    // of by taxonomy.
    @Jpf.Action(
            validationErrorForward =
            @Jpf.Forward(name = "validationError", path = "toggleAdvancedDialog.do"),
            forwards =
            @Jpf.Forward(name = "success", path = "getResources.do")
    )
    public Forward updateAdvProp(CommunityDefinitionForm form) {
        HttpServletRequest outerRequest = getOuterRequest();

        Locale locale = getLocale(form.getLocalizationLocaleId(), outerRequest);

        // The selected resource id is split into its portal path and desktop path. The helper uses
        // the pair to find both the community and its desktop, which is why desktopControl is
        // passed in as well.
        ResourceID resourceID = getSelectedResourceID();
        String portalPath = PortalUtilities.getPortalPath(resourceID).getPath();
        String desktopPath = PortalUtilities.getDesktopPath(resourceID).getPath();

        return CommunityHelper.updateAdvancedProperties(portalPath, desktopPath, form, communityManagerControl, desktopControl, locale, outerRequest);
    }

    /**
     * Updates the status of the selected community from the form.
     */
    @Jpf.Action(
            forwards =
            @Jpf.Forward(name = "success", path = "getResources.do")
    )
    public Forward updateStatus(CommunityDefinitionForm form) {
        // No validation is declared for this action, so the status fields go straight to the
        // helper. As with the other updates, the community is located by the selected resource's
        // portal and desktop paths.
        HttpServletRequest outerRequest = getOuterRequest();

        Locale locale = getLocale(form.getLocalizationLocaleId(), outerRequest);

        ResourceID resourceID = getSelectedResourceID();
        String portalPath = PortalUtilities.getPortalPath(resourceID).getPath();
        String desktopPath = PortalUtilities.getDesktopPath(resourceID).getPath();

        return CommunityHelper.updateStatus(portalPath, desktopPath, form, communityManagerControl, locale, outerRequest);
    }

    // Stays on the current page so the properties dialog can be shown again. It names only
    // REGISRATION_URI and ERROR_URI, the two fields validated in that dialog, and the string the
    // base helper returns is used as the forward name.
    @Jpf.Action(
            forwards =
            @Jpf.Forward(name = "success", navigateTo = Jpf.NavigateTo.currentPage)
    )
    protected Forward togglePropertiesDialog() {
        String[] validatedProperties = {REGISRATION_URI, ERROR_URI};
        String returnValue = toggleDialogForServerSideValidationFailure(PROPERTIES_DIALOG, validatedProperties);

        return createActionForward(returnValue);
    }

    @Jpf.Action(
            forwards =
            @Jpf.Forward(name = "success", navigateTo = Jpf.NavigateTo.currentPage)
    )
    protected Forward toggleAdvancedDialog() {
        String[] validatedProperties = {CALLBACK_CLASS};
        String returnValue = toggleDialogForServerSideValidationFailure(ADVANCED_DIALOG, validatedProperties);

        return createActionForward(returnValue);
    }

    // Follows the validator's pluggable method shape: the bean, the field being checked and the
    // error collection. If the bean is a String it is used directly as the class name; otherwise
    // the field's property is read from the bean. A blank or null name counts as valid. Otherwise
    // the class is loaded with initialize set to false, so its static initializers do not run, and
    // each failure adds a message under the field's key and returns false. For example,
    // "java.util.ArrayList" passes, and "java.lang.Runnable" fails with the instance message.
    public static boolean validateCallbackClass(
            Object bean, Field field, ActionMessages errors) {
        boolean status;
        String classname;
        if (bean != null && !(bean instanceof String)) {
            classname = ValidatorUtils.getValueAsString(bean, field.getProperty());
        } else
            classname = (String) bean;
        if (!GenericValidator.isBlankOrNull(classname)) {
            try {
                // The class is resolved through this controller's class loader, so only classes
                // visible to that loader are accepted. An unknown name yields the classnotfound
                // message.
                Class<?> cls = Class.forName(classname, false, DetailsCommunityController.class.getClassLoader());
                checkInstantiable(cls);
                status = true;
            }
            catch (ClassNotFoundException e) {
                errors.add(field.getKey(), new ActionMessage("validation.callbackclass.classnotfound"));
                status = false;
            }
            catch (InstantiationException e) {
                errors.add(field.getKey(), new ActionMessage("validation.callbackclass.instance"));
                status = false;
            }
            catch (IllegalAccessException e) {
                errors.add(field.getKey(), new ActionMessage("validation.callbackclass.private"));
                status = false;
            }
            catch (ClassCastException e) {
                errors.add(field.getKey(), new ActionMessage("validation.callbackclass.notimplement"));
                status = false;
            }
        } else {
            status = true;
        }
        return status;
    }

    // Checks whether the class could be built with a public no-argument constructor, without
    // actually building one. Interfaces, arrays, primitives, abstract classes and classes with no
    // declared no-argument constructor throw InstantiationException; for example,
    // "java.lang.Integer" fails because it has no no-argument constructor. A class or constructor
    // that is not public throws IllegalAccessException; "java.lang.Math" has a private no-argument
    // constructor and fails that way.
    private static void checkInstantiable(Class<?> cls) throws InstantiationException, IllegalAccessException {
        int mod = cls.getModifiers();
        if (cls.isInterface() || cls.isArray() || cls.isPrimitive() || Modifier.isAbstract(mod)) {
            throw new InstantiationException(cls.getName());
        }
        java.lang.reflect.Constructor<?> ctor;
        try {
            // getDeclaredConstructor also finds non-public constructors. That is why the public
            // test below is separate from the existence test.
            ctor = cls.getDeclaredConstructor();
        } catch (NoSuchMethodException e) {
            throw new InstantiationException(cls.getName());
        }
        if (!Modifier.isPublic(mod) || !Modifier.isPublic(ctor.getModifiers())) {
            throw new IllegalAccessException(cls.getName());
        }
    }

    public String getCapabilityFilter() {
        return capabilityFilter;
    }

    // Builds the view for one member from the memberId request parameter. It returns null when the
    // parameter is absent, when it is not an integer such as "12a", or when a ToolsException is
    // thrown. The community is looked up by path from the tree state, and the membership by member
    // id within that community. primaryAddress is never set here, so it stays null.
    public MemberDetailsView getMemberDetailsView() {
        HttpServletRequest outerRequest = getOuterRequest();
        ResourceContext resourceContext = ResourceContext.createResourceContext(outerRequest, false);
        TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(getRequest(), false);

        String memberIdStr = outerRequest.getParameter(PARAM_MEMBER_ID);
        MemberDetailsView view = null;
        if (memberIdStr != null) {
            try {
                int memberId = Integer.parseInt(memberIdStr);
                CommunityDefinition cDef = BaseCommunities.getCommunityByPath(communityManagerControl,
                        outerRequest, treeStateBean);
                CommunityMembership membership = communityMemberControlBean.getMembership(new CommunityMemberId(memberId),
                        cDef.getCommunityDefinitionId(), resourceContext);
                view = new MemberDetailsView();
                view.setMembership(membership);
            }
            catch (NumberFormatException e) {
                ThrowableUtilities.ignored(e);
            }
            catch (ToolsException e) {
                ThrowableUtilities.ignored(e);
            }
        }

        return view;
    }

    // Serializable holder that the member-details page binds to. It carries the membership and an
    // optional primary address.
    public static class MemberDetailsView implements Serializable {
        private static final long serialVersionUID = 1L;

        private CommunityMembership membership;
        private String primaryAddress;

        public CommunityMembership getMembership() {
            return membership;
        }

        public void setMembership(CommunityMembership membership) {
            this.membership = membership;
        }

        public String getPrimaryAddress() {
            return primaryAddress;
        }

        public void setPrimaryAddress(String primaryAddress) {
            this.primaryAddress = primaryAddress;
        }
    }

    // Each call builds a fresh iterator over every membership capability. Callers therefore cannot
    // share the iterator between loops.
    public L10NCapabilityIterator getCapabilities() {
        Collection<MembershipCapability> memberCapabilities = MembershipCapability.getAllMembershipCapabilities();
        return new L10NCapabilityIterator(memberCapabilities);
    }

    // Counts by walking a new iterator to the end. The cost is linear, and each step also builds a
    // CapabilityBean that is thrown away.
    public int getCapabilityLength() {
        L10NCapabilityIterator capabilities = getCapabilities();
        int i = 0;

        while (capabilities.hasNext()) {
            capabilities.next();
            i++;
        }

        return i;
    }

    // Adapts the raw capability iterator so that each element is returned as a CapabilityBean
    // paired with the capability's canonical name. It is read-only.
    protected final class L10NCapabilityIterator implements Iterator, Serializable {


        private static final long serialVersionUID = 1L;
        private Iterator<MembershipCapability> memberships;

        public L10NCapabilityIterator(Collection<MembershipCapability> memberships) {
            this.memberships = memberships.iterator();
        }

        public boolean hasNext() {
            return memberships.hasNext();
        }

        /**
         * Like the wrapped iterator, this throws once the wrapped elements are used up, so callers
         * must check hasNext first.
         */
        public Object next() {
            MembershipCapability cap = memberships.next();
            String capName = cap.getCanonicalName();

            CapabilityBean bean = new CapabilityBean(cap, capName);

            return bean;
        }

        /**
         * Removal is refused so that the shared capability collection cannot be changed through
         * this view.
         */
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Method to update the community's look and feel, primary book and shell
     *
     * @param form -
     *             The desktop definition ActionForm
     */
    @Jpf.Action(
            forwards =
            @Jpf.Forward(name = "success", path = "getResources.do")
    )
    protected Forward updateAppearance(DesktopDefinitionForm form) {
        // If the tree state is missing, nothing is updated and success is still returned.
        HttpServletRequest outerRequest = getOuterRequest();
        TreeStateBean treeState = TreeStateBean.getTreeStateBean(getRequest());
        ResourceID resourceID = this.getSelectedResourceID();

        String portalPath = PortalUtilities.getPortalPath(resourceID).getPath();

        if (treeState != null) {
            DesktopDefinition def = null;

            try {
                // The selected resource must resolve to a community facade. An unsupported type is
                // printed and left null, which then raises the no-resource ToolsException below.
                // That exception is reported as a read error and sends the user back to the
                // details page.
                ResourceFacade resourceFacade = null;
                try {
                    resourceFacade = (ResourceFacade) getSelectedResource(CommunityDefinitionFacade.class);
                } catch (UnsupportedResourceTypeException e) {
                    e.printStackTrace(System.err);
                }

                if (null == resourceFacade)
                    throw new ToolsException(ToolsFrameworkUtilities.getMessage("no.resource.selected", outerRequest, DetailsCommunityController.class));

                CommunityDefinitionFacade communityDefinitionFacade = (CommunityDefinitionFacade) resourceFacade;

                // The desktop is re-read from the current web application, the portal path and the
                // facade's desktop path, to obtain its localized title for the update error
                // tokens.
                def = desktopControl.getDesktopDefinition(Utilities.getCurrentWebApp(getSession()), new PortalPath(portalPath), communityDefinitionFacade.getDesktopDefinitionId().getDesktopPath(), ResourceContext.createResourceContext(getRequest(), false));
            } catch (ToolsException e) {
                String key = PortalAdminToolsLogger.readDefinitionToolsException(getReadErrorTokens(outerRequest)[0], e);
                ToolsFrameworkUtilities.reportError(outerRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) getReadErrorTokens(outerRequest));
                return createActionForward("success");
            }

            String title = def.getLocalizationResource().getTitle();
            String[] tokens = getUpdateErrorTokens(title, outerRequest);

            // The three updates run in order: look and feel, primary book, then shell. Each
            // receives the same tokens and the selected resource id cast to DesktopPathProvider to
            // find the desktop. Each helper handles its own reporting, so a failure in one does
            // not stop the next from running.
            DesktopHelper.updateLookAndFeel(desktopControl, form, portalPath, treeState, tokens, outerRequest, (DesktopPathProvider) this.getSelectedResourceID());

            DesktopHelper.updatePrimaryBook(desktopControl, form, portalPath, treeState, tokens, outerRequest, (DesktopPathProvider) this.getSelectedResourceID());

            DesktopHelper.updateShell(desktopControl, form, portalPath, treeState, tokens, outerRequest, (DesktopPathProvider) this.getSelectedResourceID());
        }

        return createActionForward("success");
    }



    // Builds the tokens used in update error messages, in the order action label, resource label,
    // then the desktop title.
    private static String[] getUpdateErrorTokens(String title, HttpServletRequest request) {
        String[] tokens = {ToolsFrameworkUtilities.getMessage("updateAction", request, DetailsCommunityController.class), ToolsFrameworkUtilities.getMessage("communityResource", request, DetailsCommunityController.class), title};
        return tokens;
    }

    // Builds the tokens for read errors; the only token is the localized resource label.
    // updateAppearance calls it twice, once for the logger key and once for the report arguments.
    private static String[] getReadErrorTokens(HttpServletRequest request) {
        String[] tokens = {ToolsFrameworkUtilities.getMessage("communityResource", request, DetailsCommunityController.class)};
        return tokens;
    }

    @Jpf.Action(
            forwards =
            @Jpf.Forward(name = "success", path = "getResources.do")
    )
    public Forward begin() {
        return createActionForward("success");
    }
}
