/*
 * Runs the steps of a wizard that adds a remote WSRP producer to a web application. Each step is
 * an Action subclass built around the wizard's form beans, and its run method receives an
 * ActionContext that bundles the three controls with the request, response and servlet context.
 * Data moves from the selection bean, filled by processSelectProducerRequest and
 * SetupSelectProducer, through FindProducers and ViewPortlets into the properties bean by way of
 * SetupProducerProperties. AddProducer then either prepares the register bean for RegisterProducer
 * or adds the portlets at once, and RemoveProducer undoes an add. Apart from AddProducer's flag,
 * the steps keep all their state in the beans they share.
 */
package com.bea.jsptools.portal.helpers.wsrp;

import com.bea.jsptools.portal.forms.ProducerPropertiesBean;
import com.bea.jsptools.portal.forms.RegisterProducerBean;
import com.bea.jsptools.portal.forms.SelectProducerBean;
import com.bea.jsptools.portal.forms.ViewProducerPortletsBean;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.wsrp.config.ProducerInfo;
import com.bea.wsrp.model.IPortletDescription;
import com.bea.wsrp.model.IRegistrationPropertyDescription;
import com.bea.wsrp.model.IServiceDescription;
import com.bea.wsrp.registry.RegistryConfig;
import com.bea.wsrp.registry.entries.PortletEntry;
import com.bea.wsrp.registry.entries.ProducerEntry;
import com.bea.wsrp.registry.find.FindRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The work of the add-producer wizard (AddProducerWizardController), one {@link Action} per step:
 * find a producer (by WSDL URL or in a registry), view its portlets, add it, register it, and
 * add its portlets to the library.
 */
public final class AddProducerHelper
{
    /** Page size of the registry searches. */
    private static final int SEARCH_PAGE_SIZE = 25;

    /** Page size of the portlets shown for a producer. */
    private static final int PORTLET_PAGE_SIZE = 25;

    /** Prefix of the request parameter of a registration property. */
    private static final String REG_PROP_PREFIX = "regProp_";

    /** Characters longer display strings (URLs, descriptions) are cut into. */
    private static final int DISPLAY_LINE_LENGTH = 60;

    /**
     * The constructor is private, so no instance is ever made; the class only holds static helpers
     * and nested step types.
     */
    private AddProducerHelper()
    {
    }

    /**
     * Applies the plain request parameters of the producer selection page to the bean:
     * {@code findMethod}, {@code producerWsdlUrl}, {@code producerSearchString},
     * {@code portletSearchString}, {@code selectedProducer}, {@code selectedRegistry} (one or more)
     * and {@code viewPortletsBeforeAdd}, each when the request has it. A posted page
     * ({@code wzdCmdKey} set) without {@code viewPortletsBeforeAdd} clears that box.
     */
    public static void processSelectProducerRequest(SelectProducerBean bean, HttpServletRequest request)
    {
        // Each parameter is optional. An absent one leaves the bean's current value, so values
        // from earlier requests survive a post that sends only some fields.
        String value = request.getParameter("findMethod");
        if (value != null)
        {
            bean.setFindMethod(value);
        }
        value = request.getParameter("producerWsdlUrl");
        if (value != null)
        {
            bean.setProducerWsdlUrl(value);
        }
        value = request.getParameter("producerSearchString");
        if (value != null)
        {
            bean.setProducerSearchString(value);
        }
        value = request.getParameter("portletSearchString");
        if (value != null)
        {
            bean.setPortletSearchString(value);
        }
        value = request.getParameter("selectedProducer");
        if (value != null)
        {
            bean.setSelectedProducer(value);
        }
        // getParameterValues keeps every value of a multi-select. If the parameter is absent, the
        // previous selection is kept rather than cleared.
        String[] registries = request.getParameterValues("selectedRegistry");
        if (registries != null)
        {
            bean.setSelectedRegistry(registries);
        }
        value = request.getParameter("viewPortletsBeforeAdd");
        if (value != null)
        {
            // A browser sends "on" for a checked box, and "true" is accepted as well. Any other
            // value that is present, for example "yes", sets the box to false.
            bean.setViewPortletsBeforeAdd("true".equalsIgnoreCase(value) || "on".equalsIgnoreCase(value));
        }
        else if (request.getParameter("wzdCmdKey") != null)
        {
            // An unchecked box sends no parameter at all, so a post that carries a wizard command
            // but no box value counts as unchecked. A request without wzdCmdKey leaves the box as
            // it was.
            bean.setViewPortletsBeforeAdd(false);
        }
    }

    /**
     * @param name the name of a registration property
     * @return the name of the request parameter holding its value
     */
    public static String mangleRegPropName(String name)
    {
        // Each character that is not a letter or digit becomes an underscore, so "user.name" gives
        // "regProp_user_name". "a-b" and "a.b" both give "regProp_a_b". A null name gives only the
        // prefix.
        StringBuilder sb = new StringBuilder(REG_PROP_PREFIX);
        if (name != null)
        {
            for (int i = 0; i < name.length(); i++)
            {
                char c = name.charAt(i);
                sb.append(Character.isLetterOrDigit(c) ? c : '_');
            }
        }
        return sb.toString();
    }

    /**
     * Cuts a long display string (a URL, a description) into lines of at most 60 characters.
     *
     * @param s the string; null gives no lines
     * @return the lines
     */
    public static List<String> displayStringToLines(String s)
    {
        List<String> lines = new ArrayList<String>();
        if (s != null)
        {
            // The loop steps by 60 and caps the last slice at the string's length, so a
            // 130-character string gives slices 0-60, 60-120 and 120-130. An empty string gives an
            // empty list.
            for (int i = 0; i < s.length(); i += DISPLAY_LINE_LENGTH)
            {
                lines.add(s.substring(i, Math.min(s.length(), i + DISPLAY_LINE_LENGTH)));
            }
        }
        return lines;
    }

    /**
     * What a wizard step works with: the wizard's controls and the current request.
     */
    public static class ActionContext
    {
        /**
         * All six references are fixed when the context is built, so a context stays tied to the
         * request and response it was created with.
         */
        private final AddProducerControl addProducerControl;
        private final ProducerManagerControl producerManagerControl;
        private final ProducerRegistryControl producerRegistryControl;
        private final HttpServletRequest request;
        private final HttpServletResponse response;
        private final ServletContext servletContext;

        public ActionContext(AddProducerControl addProducerControl,
                             ProducerManagerControl producerManagerControl,
                             ProducerRegistryControl producerRegistryControl,
                             HttpServletRequest request,
                             HttpServletResponse response,
                             ServletContext servletContext)
        {
            this.addProducerControl = addProducerControl;
            this.producerManagerControl = producerManagerControl;
            this.producerRegistryControl = producerRegistryControl;
            this.request = request;
            this.response = response;
            this.servletContext = servletContext;
        }

        public AddProducerControl getAddProducerControl()
        {
            return addProducerControl;
        }

        public ProducerManagerControl getProducerManagerControl()
        {
            return producerManagerControl;
        }

        public ProducerRegistryControl getProducerRegistryControl()
        {
            return producerRegistryControl;
        }

        public HttpServletRequest getRequest()
        {
            return request;
        }

        public HttpServletResponse getResponse()
        {
            return response;
        }

        public ServletContext getServletContext()
        {
            return servletContext;
        }

        /**
         * @return a resource context of the request, response and servlet context
         */
        public ResourceContext getResourceContext()
        {
            // A new ResourceContext is built on every call and never cached, so one step may
            // create several.
            return ResourceContext.createResourceContext(request, response, servletContext, false);
        }

        /**
         * @return the web application the console works on
         */
        public String getWebApp()
        {
            // Passes the request's session to Utilities. The no-argument getSession creates a
            // session when none exists.
            return Utilities.getCurrentWebApp(request.getSession());
        }
    }

    /**
     * One step of the wizard.
     */
    public abstract static class Action
    {
        /**
         * Does the step.
         *
         * @param context the controls and request
         * @return whether the step succeeded (false shows the step again)
         * @throws Exception the step failed
         */
        public abstract boolean run(ActionContext context) throws Exception;
    }

    /**
     * No producer registry is configured, so the wizard can only take a WSDL URL.
     */
    public static class NoWsrpRegistriesFoundException extends Exception
    {
        private static final long serialVersionUID = 1L;

        public NoWsrpRegistriesFoundException()
        {
            super("No producer registries are configured");
        }
    }

    /**
     * Fills the selection page's list of registries.
     */
    public static class SetupSelectProducer extends Action
    {
        private final SelectProducerBean bean;

        public SetupSelectProducer(SelectProducerBean bean)
        {
            this.bean = bean;
        }

        /**
         * @throws NoWsrpRegistriesFoundException no registry is configured (the bean is set up
         *         without registries)
         */
        public boolean run(ActionContext context) throws Exception
        {
            // Each registry's inquiry URL comes from its connect info and is null when that info
            // is missing. The list keeps the map's iteration order, and a null map is treated like
            // an empty one.
            Map<String, RegistryConfig> configs = context.getProducerRegistryControl().getAllRegistries(
                context.getServletContext(), context.getResourceContext());
            List<RegistryEntry> entries = new ArrayList<RegistryEntry>();
            if (configs != null)
            {
                for (RegistryConfig config : configs.values())
                {
                    String url = (config.getConnectInfo() == null) ? null : config.getConnectInfo().getInquiryUrl();
                    entries.add(new RegistryEntry(config.getName(), url));
                }
            }
            bean.setRegistries(entries);
            // needsSetup is cleared and the empty list is stored before the check below, so the
            // bean is already marked as set up when the exception is thrown.
            bean.setNeedsSetup(Boolean.FALSE);
            if (entries.isEmpty())
            {
                throw new NoWsrpRegistriesFoundException();
            }
            return true;
        }
    }

    /**
     * Finds producers the way the selection page asks: the producer at a WSDL URL, or the
     * producers (or the producers of the portlets) whose name matches, in the selected registry.
     */
    public static class FindProducers extends Action
    {
        private final SelectProducerBean bean;

        public FindProducers(SelectProducerBean bean)
        {
            this.bean = bean;
        }

        /**
         * @return false when no registry is selected for a registry search
         * @throws AddProducerControlException the producer or registry failed (cause kept)
         */
        public boolean run(ActionContext context) throws Exception
        {
            List<ProducerSearchResult> results = new ArrayList<ProducerSearchResult>();
            // valueOf runs before the try block, so an unknown method name
            // (IllegalArgumentException) or a null one (NullPointerException) reaches the caller
            // without being wrapped.
            SelectProducerBean.FindMethod method = SelectProducerBean.FindMethod.valueOf(bean.getFindMethod());
            try
            {
                if (method == SelectProducerBean.FindMethod.PRODUCER_WSDL)
                {
                    String wsdlUrl = bean.getProducerWsdlUrl();
                    IServiceDescription description = context.getProducerRegistryControl().getServiceDescription(
                        wsdlUrl, context.getResourceContext());
                    // A WSDL lookup always gives exactly one result, built from the URL and the
                    // service description fetched for it.
                    results.add(new ProducerSearchResult.WsdlProducerSearchResult(wsdlUrl, description, wsdlUrl, null));
                }
                else
                {
                    String registry = bean.getSelectedRegistryString(context.getRequest());
                    if (registry == null)
                    {
                        // When no registry is selected, the step returns false and leaves the
                        // previous search results on the bean.
                        return false;
                    }
                    FindRequest criteria = new FindRequest();
                    if (method == SelectProducerBean.FindMethod.PRODUCER_SEARCH)
                    {
                        criteria.addName(bean.getProducerSearchString());
                        PagedResult<ProducerEntry> found = context.getProducerRegistryControl().findProducers(
                            SEARCH_PAGE_SIZE, criteria, registry, context.getServletContext(),
                            context.getResourceContext());
                        // all() walks every page, so SEARCH_PAGE_SIZE limits only the size of each
                        // fetch, not how many results come back.
                        for (ProducerEntry entry : all(found))
                        {
                            results.add(new ProducerSearchResult.UddiProducerSearchResult(entry));
                        }
                    }
                    else
                    {
                        criteria.addName(bean.getPortletSearchString());
                        PagedResult<PortletEntry> found = context.getProducerRegistryControl().findPortlets(
                            SEARCH_PAGE_SIZE, criteria, registry, context.getServletContext(),
                            context.getResourceContext());
                        for (PortletEntry entry : all(found))
                        {
                            // Portlets without a producer are skipped. Several portlets from one
                            // producer collapse into a single result: contains does a linear check
                            // that uses ProducerSearchResult.equals.
                            if (entry.getProducer() != null)
                            {
                                ProducerSearchResult result = new ProducerSearchResult.UddiProducerSearchResult(
                                    entry.getProducer());
                                if (!results.contains(result))
                                {
                                    results.add(result);
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // Any failure is wrapped with its cause. setSearchResults runs only after the try
                // block, so a failed search leaves the bean's earlier results in place.
                throw new AddProducerControlException(e);
            }
            bean.setSearchResults(results);
            return true;
        }
    }

    /**
     * Shows the portlets of the selected producer, one page at a time.
     */
    public static class ViewPortlets extends Action
    {
        private final ViewProducerPortletsBean viewBean;
        private final SelectProducerBean selectBean;
        private final String cmd;
        private final String prevPageCmd;
        private final String nextPageCmd;

        public ViewPortlets(ViewProducerPortletsBean viewBean, SelectProducerBean selectBean, String cmd,
                            String prevPageCmd, String nextPageCmd)
        {
            this.viewBean = viewBean;
            this.selectBean = selectBean;
            this.cmd = cmd;
            this.prevPageCmd = prevPageCmd;
            this.nextPageCmd = nextPageCmd;
        }

        /**
         * @return false when no producer is selected
         */
        public boolean run(ActionContext context) throws Exception
        {
            ProducerSearchResult producer = selectBean.getSelectedProducerData();
            if (producer == null)
            {
                return false;
            }
            // Portlets are fetched again, and the page reset to 0, only when the selection has
            // changed. Paging commands on the same producer therefore reuse the result already
            // loaded.
            if (!producer.equals(viewBean.getProducer()))
            {
                viewBean.setProducer(producer);
                viewBean.setCurrentPage(Integer.valueOf(0));
                PagedResult<PortletDescription> portlets;
                if (producer instanceof ProducerSearchResult.WsdlProducerSearchResult)
                {
                    // WSDL results already carry their portlets, so they are paged locally.
                    // Registry results are fetched through the add-producer control.
                    portlets = new PagedPortletResult.WsdlPagedPortletResult(
                        ((ProducerSearchResult.WsdlProducerSearchResult) producer).getPortlets(), PORTLET_PAGE_SIZE);
                }
                else
                {
                    portlets = context.getAddProducerControl().getPortletsForProducer(producer, PORTLET_PAGE_SIZE,
                        context.getServletContext(), context.getResourceContext());
                }
                viewBean.setPortletResults(portlets);
            }
            // The page count is the count divided by the page size, rounded up. With 51 portlets
            // and 25 per page that is 2 + 1 = 3 pages (0 to 2), so "next" moves only while page +
            // 1 < 3. "Previous" stops at 0, and any other command leaves the page as it is.
            int page = viewBean.getCurrentPage().intValue();
            if (prevPageCmd.equals(cmd) && page > 0)
            {
                viewBean.setCurrentPage(Integer.valueOf(page - 1));
            }
            else if (nextPageCmd.equals(cmd) && page + 1 < viewBean.getPortletCount().intValue()
                     / viewBean.getPageSize().intValue() + (viewBean.getPortletCount().intValue()
                     % viewBean.getPageSize().intValue() == 0 ? 0 : 1))
            {
                viewBean.setCurrentPage(Integer.valueOf(page + 1));
            }
            return true;
        }
    }

    /**
     * Sets up the producer properties page for the selected producer: its handle (the
     * producer's name to start with), description and whether it takes a registration.
     */
    public static class SetupProducerProperties extends Action
    {
        private final ProducerPropertiesBean propertiesBean;
        private final SelectProducerBean selectBean;

        public SetupProducerProperties(ProducerPropertiesBean propertiesBean, SelectProducerBean selectBean)
        {
            this.propertiesBean = propertiesBean;
            this.selectBean = selectBean;
        }

        /**
         * @return false when no producer is selected
         */
        public boolean run(ActionContext context) throws Exception
        {
            ProducerSearchResult producer = selectBean.getSelectedProducerData();
            if (producer == null)
            {
                return false;
            }
            // The handle and description are reset only when a different producer is selected, so
            // edits made on the properties page survive a return to it.
            if (!producer.equals(propertiesBean.getProducer()))
            {
                propertiesBean.setProducer(producer);
                propertiesBean.setProducerHandle(producer.getName());
                List<String> lines = producer.getDescriptionLines();
                StringBuilder description = new StringBuilder();
                // The description lines are joined with nothing between them. If there are no
                // lines, or all are empty, the description is null.
                for (String line : lines)
                {
                    description.append(line);
                }
                propertiesBean.setDescription(description.length() == 0 ? null : description.toString());
            }
            // Whether the producer needs registration is worked out on every run, even for the
            // same producer. WSDL results carry the answer; for registry results the control is
            // asked, using the producer's WSDL URL.
            boolean requiresRegistration;
            if (producer instanceof ProducerSearchResult.WsdlProducerSearchResult)
            {
                requiresRegistration = ((ProducerSearchResult.WsdlProducerSearchResult) producer).getRequiresRegistration();
            }
            else
            {
                requiresRegistration = context.getAddProducerControl().requiresRegistration(producer.getWsdlUrl(),
                    context.getResourceContext());
            }
            propertiesBean.setRequiresRegistration(Boolean.valueOf(requiresRegistration));
            return true;
        }
    }

    /**
     * Adds the producer the properties page describes. When it takes a registration, the
     * register page is set up with its registration properties; else its portlets are added to
     * the library.
     */
    public static class AddProducer extends Action
    {
        private final ProducerPropertiesBean propertiesBean;
        private final RegisterProducerBean registerBean;
        /**
         * Stays false until run has completed.
         */
        private boolean requiresRegistration;

        public AddProducer(ProducerPropertiesBean propertiesBean, RegisterProducerBean registerBean)
        {
            this.propertiesBean = propertiesBean;
            this.registerBean = registerBean;
        }

        /**
         * @return whether the producer added takes a registration (set by run)
         */
        public boolean getRequiresRegistration()
        {
            return requiresRegistration;
        }

        public boolean run(ActionContext context) throws Exception
        {
            ProducerManagerControl manager = context.getProducerManagerControl();
            String webApp = context.getWebApp();
            // The producer is added before any registration, so it already exists when the
            // register page is shown.
            ProducerInfo producer = manager.addProducer(propertiesBean.getProducer().getWsdlUrl(),
                propertiesBean.getProducerHandle(), propertiesBean.getVendor(), propertiesBean.getDescription(),
                webApp, propertiesBean.getStoreRegistrationProperties().booleanValue(), context.getRequest(),
                context.getResponse(), context.getServletContext());
            // The flag is taken from the ProducerInfo that addProducer returned, not from the
            // properties bean.
            requiresRegistration = producer.getRequiresRegistration();
            if (requiresRegistration)
            {
                // reset clears any earlier register-page state before the new producer and its
                // property descriptions are stored.
                registerBean.reset();
                registerBean.setProducer(producer);
                List<IRegistrationPropertyDescription> descriptions = manager.getPropertyDescriptions(producer, webApp,
                    context.getRequest(), context.getResponse(), context.getServletContext());
                registerBean.setPropertyDescriptions(descriptions);
            }
            else
            {
                addPortlets(context, producer.getProducerHandle());
            }
            return true;
        }
    }

    /**
     * Registers the added producer with the properties of the register page, then adds its
     * portlets to the library.
     */
    public static class RegisterProducer extends Action
    {
        private final RegisterProducerBean bean;

        public RegisterProducer(RegisterProducerBean bean)
        {
            this.bean = bean;
        }

        public boolean run(ActionContext context) throws Exception
        {
            ProducerInfo producer = bean.getProducer();
            // The properties are copied into a new LinkedHashMap, which keeps their iteration
            // order and gives the control a map separate from the bean's.
            context.getProducerManagerControl().registerProducer(producer, context.getWebApp(),
                new LinkedHashMap<String, Object>(bean.getProducerProperties()), context.getRequest(),
                context.getResponse(), context.getServletContext());
            // Portlets are added only after registerProducer returns; if it throws, none are
            // added.
            addPortlets(context, producer.getProducerHandle());
            return true;
        }
    }

    /**
     * Removes the producer the properties page added (going back from, or cancelling, the
     * register page).
     */
    public static class RemoveProducer extends Action
    {
        private final ProducerPropertiesBean bean;

        public RemoveProducer(ProducerPropertiesBean bean)
        {
            this.bean = bean;
        }

        public boolean run(ActionContext context) throws Exception
        {
            // The handle is read from the properties bean at run time, so it must still name the
            // added producer when this step runs.
            context.getProducerManagerControl().removeProducer(bean.getProducerHandle(), context.getWebApp(),
                context.getRequest(), context.getResponse(), context.getServletContext(), true);
            return true;
        }
    }

    /**
     * Adds a library portlet for each portlet the producer offers.
     */
    private static void addPortlets(ActionContext context, String producerHandle) throws Exception
    {
        ProducerManagerControl manager = context.getProducerManagerControl();
        // PORTLET_PAGE_SIZE is passed as the page size, and only the portlets that
        // getOfferedPortlets exposes on the returned result are added.
        ProducerManagerControl.WsrpListPagedResult<ProducerManagerControl.PortletView> offered =
            manager.getOfferedPortlets(PORTLET_PAGE_SIZE, producerHandle, context.getWebApp(), context.getRequest(),
                context.getResponse(), context.getServletContext());
        for (IPortletDescription portlet : offered.getOfferedPortlets())
        {
            // Portlets are added one at a time. An exception stops the loop and leaves the
            // portlets added before it in place.
            manager.addPortlet(producerHandle, portlet, context.getRequest());
        }
    }

    /**
     * @return every item of a paged result, page after page
     */
    private static <T> List<T> all(PagedResult<T> result)
    {
        // A null result is treated as empty and gives the shared immutable empty list.
        if (result == null)
        {
            return Collections.emptyList();
        }
        List<T> items = new ArrayList<T>();
        // Pages are numbered from 0 to getPageCount() - 1, and each page's iterator is drained in
        // order.
        for (int page = 0; page < result.getPageCount(); page++)
        {
            for (Iterator<T> i = result.getPage(page); i.hasNext();)
            {
                items.add(i.next());
            }
        }
        return items;
    }
}
