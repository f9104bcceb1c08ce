/*
 * Wraps a ProducerManagerControl implementation in a Beehive ControlBean, so every WSRP
 * producer-management call passes through the control runtime's interception hooks. These calls
 * add, register, list and remove producers, and list or add their books, pages and portlets. A
 * static initializer looks up each interface method once by reflection and records its parameter
 * names, and getParameterNames hands those names back to the runtime. Each delegating method
 * follows one sequence: box the arguments, get the implementation from ensureControl, call
 * preInvoke, forward the call, then call postInvoke from a finally block with the result or the
 * failure. Checked exceptions the interface declares are rethrown as they are, and any other
 * checked Throwable is wrapped in UndeclaredThrowableException.
 */
package com.bea.jsptools.portal.helpers.wsrp;

import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.wsrp.config.ProducerInfo;
import com.bea.wsrp.config.ProducerRegistrationInfo;
import com.bea.wsrp.consumer.management.book.ProxyBook;
import com.bea.wsrp.consumer.management.book.ProxyBookManagerException;
import com.bea.wsrp.consumer.management.page.ProxyPage;
import com.bea.wsrp.consumer.management.page.ProxyPageManagerException;
import com.bea.wsrp.consumer.management.portlet.ProxyPortletManagerException;
import com.bea.wsrp.consumer.management.producer.ProducerManagerException;
import com.bea.wsrp.consumer.management.producer.RegistrationNotSupportedException;
import com.bea.wsrp.faults.MissingParametersException;
import com.bea.wsrp.faults.OperationFailedException;
import com.bea.wsrp.model.IPortletDescription;
import com.bea.wsrp.model.IRegistrationPropertyDescription;

import java.io.IOException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.portlet.PortletException;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.xmlbeans.XmlException;

/**
 * Extends the Beehive runtime bean and implements the control interface itself, so callers hold
 * this bean rather than the implementation. Each interface method below is a forwarding wrapper
 * around the object that ensureControl returns, with the runtime's preInvoke and postInvoke hooks
 * placed around the forwarded call.
 */
public class ProducerManagerControlBean extends ControlBean implements ProducerManagerControl {
    private static final long serialVersionUID = 1L;

    // Cached methods
    static final Method _removeProducerMethod;
    /**
     * Each Method field holds the interface method with one exact signature, fixed at class load.
     * The same instance is the key into _methodParamMap and is also passed to preInvoke and
     * postInvoke, so all three must stay in step when the interface gains or changes a method.
     */
    static final Method _getBooksMethod;
    static final Method _getPagesMethod;
    static final Method _getPropertyDescriptionsMethod;
    static final Method _getProducersMethod;
    static final Method _getOfferedPagesMethod;
    static final Method _getOfferedPortletsMethod;
    static final Method _addPortletMethod;
    static final Method _getProducerMethod;
    static final Method _getPortletsMethod;
    static final Method _getProducerRegistrationInformationMethod;
    static final Method _getOfferedBooksMethod;
    /**
     * The two addProducer overloads share a name, so they are told apart by the 0 and 1 suffixes
     * here and by their parameter type arrays in the lookup. The 0 form takes six parameters; the
     * 1 form takes nine, adding a boolean flag, the response and the servlet context.
     */
    static final Method _addProducer0Method;
    static final Method _addNavigableMethod;
    static final Method _registerProducerMethod;
    static final Method _addProducer1Method;

    // Parameter Name Maps
    static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();
    static {
        // Runs once when the class loads. Each getMethod call must match a public method of
        // ProducerManagerControl exactly, with primitives written as Integer.TYPE and Boolean.TYPE
        // rather than their wrapper classes. A mismatch raises NoSuchMethodException, which the
        // catch below turns into an initialization failure.
        try {
            _removeProducerMethod =
                    ProducerManagerControl.class.getMethod("removeProducer", new Class[] {
                            String.class, String.class, HttpServletRequest.class,
                            HttpServletResponse.class, ServletContext.class, Boolean.TYPE});
            // The names line up by position with the Class array above, so force is the name of
            // the trailing boolean parameter, and a reordered type array needs a matching
            // reordered name array.
            _methodParamMap.put(_removeProducerMethod, new String[] {"producerHandle", "webApp",
                    "request", "response", "context", "force"});

            _getBooksMethod =
                    ProducerManagerControl.class.getMethod("getBooks", new Class[] {String.class,
                            HttpServletRequest.class, Integer.TYPE});
            _methodParamMap.put(_getBooksMethod, new String[] {"producerHandle", "request",
                    "pageSize"});

            _getPagesMethod =
                    ProducerManagerControl.class.getMethod("getPages", new Class[] {String.class,
                            HttpServletRequest.class, Integer.TYPE});
            _methodParamMap.put(_getPagesMethod, new String[] {"producerHandle", "request",
                    "pageSize"});

            _getPropertyDescriptionsMethod =
                    ProducerManagerControl.class.getMethod("getPropertyDescriptions", new Class[] {
                            ProducerInfo.class, String.class, HttpServletRequest.class,
                            HttpServletResponse.class, ServletContext.class});
            _methodParamMap.put(_getPropertyDescriptionsMethod, new String[] {"producer", "webApp",
                    "request", "response", "context"});

            _getProducersMethod =
                    ProducerManagerControl.class.getMethod("getProducers", new Class[] {
                            HttpServletRequest.class, String.class, Integer.TYPE});
            // Here request comes first and pageSize last, unlike getBooks and getPages, and the
            // name array follows this method's own order rather than a shared one.
            _methodParamMap.put(_getProducersMethod, new String[] {"request", "webApp", "pageSize"});

            _getOfferedPagesMethod =
                    ProducerManagerControl.class.getMethod("getOfferedPages",
                            new Class[] {Integer.TYPE, String.class, String.class,
                                    HttpServletRequest.class, HttpServletResponse.class,
                                    ServletContext.class});
            // The three getOffered lookups share one parameter order, starting with the int page
            // size, and name the second parameter handle rather than producerHandle.
            _methodParamMap.put(_getOfferedPagesMethod, new String[] {"pageSize", "handle", "webApp",
                    "request", "response", "context"});

            _getOfferedPortletsMethod =
                    ProducerManagerControl.class.getMethod("getOfferedPortlets",
                            new Class[] {Integer.TYPE, String.class, String.class,
                                    HttpServletRequest.class, HttpServletResponse.class,
                                    ServletContext.class});
            _methodParamMap.put(_getOfferedPortletsMethod, new String[] {"pageSize", "handle",
                    "webApp", "request", "response", "context"});

            _addPortletMethod =
                    ProducerManagerControl.class.getMethod("addPortlet", new Class[] {String.class,
                            IPortletDescription.class, HttpServletRequest.class});
            _methodParamMap.put(_addPortletMethod, new String[] {"producerHandle", "description",
                    "request"});

            _getProducerMethod =
                    ProducerManagerControl.class.getMethod("getProducer", new Class[] {
                            String.class, String.class});
            _methodParamMap.put(_getProducerMethod, new String[] {"producerHandle", "webApp"});

            _getPortletsMethod =
                    ProducerManagerControl.class.getMethod("getPortlets", new Class[] {
                            String.class, HttpServletRequest.class, Integer.TYPE});
            _methodParamMap.put(_getPortletsMethod, new String[] {"producerHandle", "request",
                    "pageSize"});

            _getProducerRegistrationInformationMethod =
                    ProducerManagerControl.class.getMethod("getProducerRegistrationInformation",
                            new Class[] {String.class, String.class, HttpServletRequest.class,
                                    HttpServletResponse.class, ServletContext.class});
            // This entry spells its servlet parameters httpRequest, httpResponse and
            // servletContext, where the other entries use request, response and context. Anything
            // reading this method's parameters by name sees these spellings.
            _methodParamMap.put(_getProducerRegistrationInformationMethod, new String[] {
                    "producerHandle", "webApp", "httpRequest", "httpResponse", "servletContext"});

            _getOfferedBooksMethod =
                    ProducerManagerControl.class.getMethod("getOfferedBooks", new Class[] {
                            Integer.TYPE, String.class, String.class, HttpServletRequest.class,
                            HttpServletResponse.class, ServletContext.class});
            _methodParamMap.put(_getOfferedBooksMethod, new String[] {"pageSize", "handle", "webApp",
                    "request", "response", "context"});

            _addProducer0Method =
                    ProducerManagerControl.class.getMethod("addProducer", new Class[] {
                            String.class, String.class, String.class, String.class, String.class,
                            HttpServletRequest.class});
            _methodParamMap.put(_addProducer0Method, new String[] {"wsdlUrl", "producerHandle",
                    "vendorName", "description", "webApp", "request"});

            // The parameter type is the raw WsrpListPagedResult class; the generic argument
            // NavigableView is erased and plays no part in the reflective lookup.
            _addNavigableMethod =
                    ProducerManagerControl.class.getMethod("addNavigable", new Class[] {
                            String.class, String.class, ProducerManagerControl.WsrpListPagedResult.class,
                            HttpServletRequest.class});
            _methodParamMap.put(_addNavigableMethod, new String[] {"producerHandle", "handle", "result",
                    "request"});

            _registerProducerMethod =
                    ProducerManagerControl.class.getMethod("registerProducer", new Class[] {
                            ProducerInfo.class, String.class, Map.class, HttpServletRequest.class,
                            HttpServletResponse.class, ServletContext.class});
            _methodParamMap.put(_registerProducerMethod, new String[] {"producer", "webApp",
                    "properties", "request", "response", "context"});

            // Second addProducer overload. Its name array has nine entries to match its nine
            // types, with storeRegistrationProperties at index 5, paired with Boolean.TYPE.
            _addProducer1Method =
                    ProducerManagerControl.class.getMethod("addProducer", new Class[] {
                            String.class, String.class, String.class, String.class, String.class,
                            Boolean.TYPE, HttpServletRequest.class, HttpServletResponse.class,
                            ServletContext.class});
            _methodParamMap.put(_addProducer1Method, new String[] {"wsdlUrl", "producerHandle",
                    "vendorName", "description", "webApp", "storeRegistrationProperties", "request",
                    "response", "context"});

        } catch (NoSuchMethodException nsme) {
            // ExceptionInInitializerError is an Error, so it escapes class initialization. Later
            // attempts to use the class then fail with NoClassDefFoundError instead of producing a
            // half-initialized bean.
            throw new ExceptionInInitializerError(nsme);
        }
    }

    /**
     * Public constructor taking a bean context, id and property map. It fixes
     * ProducerManagerControl as the control interface class given to the runtime.
     */
    public ProducerManagerControlBean(ControlBeanContext context, String id, PropertyMap props) {
        this(context, id, props, ProducerManagerControl.class);
    }

    /**
     * The no-argument form passes null for context, id and properties to the three-argument
     * constructor.
     */
    public ProducerManagerControlBean() {
        this(null, null, null);
    }

    /**
     * Protected so that a subclass can pass its own control interface class in place of
     * ProducerManagerControl.
     */
    protected ProducerManagerControlBean(ControlBeanContext context, String id, PropertyMap props,
            Class controlClass) {
        super(context, id, props, controlClass);
    }

    /**
     * Looks the Method up in the static map. The sixteen interface methods resolved above return
     * their fixed names, and any other method falls back to the ControlBean behaviour. Method
     * equality compares declaring class, name and parameter types, so only Method objects taken
     * from ProducerManagerControl match these keys. Example: _addProducer1Method yields nine
     * names, the sixth being storeRegistrationProperties.
     */
    protected String[] getParameterNames(Method m) {
        if (_methodParamMap.containsKey(m)) {
            return _methodParamMap.get(m);
        } else
            return super.getParameterNames(m);
    }

    /**
     * Void wrapper showing the pattern every wrapper below repeats. The primitive force is boxed
     * because argArray is an Object array handed to both preInvoke and postInvoke.
     */
    public void removeProducer(String producerHandle, String webApp, HttpServletRequest request,
            HttpServletResponse response, ServletContext context, boolean force)
            throws PortletException, ProducerManagerException, ProducerNotAvailableException {
        Object[] argArray = new Object[] {producerHandle, webApp, request, response, context,
                new Boolean(force)};
        Throwable thrown = null;
        // ensureControl is called before the try, so if it fails, neither preInvoke nor postInvoke
        // runs for this call. Once inside the try, a failure in preInvoke itself is still reported
        // to postInvoke.
        ProducerManagerControl target = (ProducerManagerControl) ensureControl();
        try {
            preInvoke(_removeProducerMethod, argArray);
            target.removeProducer(producerHandle, webApp, request, response, context, force);
        } catch (Throwable t) {
            // thrown is set before any rethrow so the finally block can pass the failure to
            // postInvoke. The checks run in order: the unchecked Error and RuntimeException first,
            // then each checked type the method declares. The first match wins, so a subtype must
            // stay above its supertype.
            thrown = t;
            if (t instanceof Error)
                throw (Error) t;
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof PortletException)
                throw (PortletException) t;
            if (t instanceof ProducerManagerException)
                throw (ProducerManagerException) t;
            if (t instanceof ProducerNotAvailableException)
                throw (ProducerNotAvailableException) t;
            // Reached only by a checked Throwable this method does not declare. Wrapping it in
            // UndeclaredThrowableException keeps the throws clause valid and keeps the original as
            // the cause.
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        } finally {
            // A void call has no result, so postInvoke gets null here together with thrown, which
            // is null on success and the caught Throwable on failure.
            Object returnValue = null;
            postInvoke(_removeProducerMethod, argArray, returnValue, thrown);
        }
    }

    /**
     * Example: getBooks(h, req, 20) builds {h, req, Integer 20}, calls preInvoke and forwards the
     * call. On success, postInvoke receives the PagedResult and a null thrown. If the
     * implementation throws ProxyBookManagerException, it is rethrown unchanged, and postInvoke
     * receives null and that exception.
     */
    public PagedResult<ProxyBook> getBooks(String producerHandle, HttpServletRequest request,
            int pageSize) throws ProxyBookManagerException {
        Object[] argArray = new Object[] {producerHandle, request, new Integer(pageSize)};
        Throwable thrown = null;
        ProducerManagerControl target = (ProducerManagerControl) ensureControl();
        PagedResult<ProxyBook> retval = null;
        try {
            preInvoke(_getBooksMethod, argArray);
            retval = target.getBooks(producerHandle, request, pageSize);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error)
                throw (Error) t;
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof ProxyBookManagerException)
                throw (ProxyBookManagerException) t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        } finally {
            // retval is still null when the call failed. postInvoke therefore sees either the
            // result with a null thrown or null with the failure, and the return below is reached
            // only on success.
            Object returnValue = retval;
            postInvoke(_getBooksMethod, argArray, returnValue, thrown);
        }
        return retval;
    }

    /**
     * Same sequence as getBooks, with ProxyPageManagerException as the only checked type passed
     * through unwrapped.
     */
    public PagedResult<ProxyPage> getPages(String producerHandle, HttpServletRequest request,
            int pageSize) throws ProxyPageManagerException {
        Object[] argArray = new Object[] {producerHandle, request, new Integer(pageSize)};
        Throwable thrown = null;
        ProducerManagerControl target = (ProducerManagerControl) ensureControl();
        PagedResult<ProxyPage> retval = null;
        try {
            preInvoke(_getPagesMethod, argArray);
            retval = target.getPages(producerHandle, request, pageSize);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error)
                throw (Error) t;
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof ProxyPageManagerException)
                throw (ProxyPageManagerException) t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        } finally {
            Object returnValue = retval;
            postInvoke(_getPagesMethod, argArray, returnValue, thrown);
        }
        return retval;
    }

    /**
     * Forwards the ProducerInfo and the web objects unchanged. Among checked exceptions, only
     * ProducerManagerException passes through unwrapped.
     */
    public List<IRegistrationPropertyDescription> getPropertyDescriptions(ProducerInfo producer,
            String webApp, HttpServletRequest request, HttpServletResponse response,
            ServletContext context) throws ProducerManagerException {
        Object[] argArray = new Object[] {producer, webApp, request, response, context};
        Throwable thrown = null;
        ProducerManagerControl target = (ProducerManagerControl) ensureControl();
        List<IRegistrationPropertyDescription> retval = null;
        try {
            preInvoke(_getPropertyDescriptionsMethod, argArray);
            retval = target.getPropertyDescriptions(producer, webApp, request, response, context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error)
                throw (Error) t;
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof ProducerManagerException)
                throw (ProducerManagerException) t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        } finally {
            Object returnValue = retval;
            postInvoke(_getPropertyDescriptionsMethod, argArray, returnValue, thrown);
        }
        return retval;
    }

    /**
     * pageSize is boxed as an Integer at index 2 of argArray, matching the last name, pageSize, in
     * this method's map entry.
     */
    public SortableFilterablePagedResult<ProducerInfo> getProducers(HttpServletRequest request,
            String webApp, int pageSize) throws ProducerManagerException {
        Object[] argArray = new Object[] {request, webApp, new Integer(pageSize)};
        Throwable thrown = null;
        ProducerManagerControl target = (ProducerManagerControl) ensureControl();
        SortableFilterablePagedResult<ProducerInfo> retval = null;
        try {
            preInvoke(_getProducersMethod, argArray);
            retval = target.getProducers(request, webApp, pageSize);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error)
                throw (Error) t;
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof ProducerManagerException)
                throw (ProducerManagerException) t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        } finally {
            Object returnValue = retval;
            postInvoke(_getProducersMethod, argArray, returnValue, thrown);
        }
        return retval;
    }

    /**
     * pageSize comes first in both the argument array and the name entry, so index 0 of argArray
     * pairs with the name pageSize.
     */
    public ProducerManagerControl.WsrpListPagedResult<ProducerManagerControl.NavigableView> getOfferedPages(
            int pageSize, String handle, String webApp, HttpServletRequest request,
            HttpServletResponse response, ServletContext context) throws ProducerManagerException {
        Object[] argArray =
                new Object[] {new Integer(pageSize), handle, webApp, request, response, context};
        Throwable thrown = null;
        ProducerManagerControl target = (ProducerManagerControl) ensureControl();
        ProducerManagerControl.WsrpListPagedResult<ProducerManagerControl.NavigableView> retval = null;
        try {
            preInvoke(_getOfferedPagesMethod, argArray);
            retval =
                    target.getOfferedPages(pageSize, handle, webApp, request, response, context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error)
                throw (Error) t;
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof ProducerManagerException)
                throw (ProducerManagerException) t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        } finally {
            Object returnValue = retval;
            postInvoke(_getOfferedPagesMethod, argArray, returnValue, thrown);
        }
        return retval;
    }

    /**
     * The result type is PortletView rather than the NavigableView of getOfferedPages; the hook
     * sequence and exception handling are the same.
     */
    public ProducerManagerControl.WsrpListPagedResult<ProducerManagerControl.PortletView> getOfferedPortlets(
            int pageSize, String handle, String webApp, HttpServletRequest request,
            HttpServletResponse response, ServletContext context) throws ProducerManagerException {
        Object[] argArray =
                new Object[] {new Integer(pageSize), handle, webApp, request, response, context};
        Throwable thrown = null;
        ProducerManagerControl target = (ProducerManagerControl) ensureControl();
        ProducerManagerControl.WsrpListPagedResult<ProducerManagerControl.PortletView> retval = null;
        try {
            preInvoke(_getOfferedPortletsMethod, argArray);
            retval =
                    target.getOfferedPortlets(pageSize, handle, webApp, request, response, context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error)
                throw (Error) t;
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof ProducerManagerException)
                throw (ProducerManagerException) t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        } finally {
            Object returnValue = retval;
            postInvoke(_getOfferedPortletsMethod, argArray, returnValue, thrown);
        }
        return retval;
    }

    /**
     * Void like removeProducer. postInvoke gets a null result whether or not the call succeeded,
     * so only thrown tells success from failure.
     */
    public void addPortlet(String producerHandle, IPortletDescription description,
            HttpServletRequest request) throws ProxyPortletManagerException {
        Object[] argArray = new Object[] {producerHandle, description, request};
        Throwable thrown = null;
        ProducerManagerControl target = (ProducerManagerControl) ensureControl();
        try {
            preInvoke(_addPortletMethod, argArray);
            target.addPortlet(producerHandle, description, request);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error)
                throw (Error) t;
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof ProxyPortletManagerException)
                throw (ProxyPortletManagerException) t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        } finally {
            Object returnValue = null;
            postInvoke(_addPortletMethod, argArray, returnValue, thrown);
        }
    }

    /**
     * The only wrapper with no servlet objects. Its two-entry argument array matches the two names
     * mapped for _getProducerMethod.
     */
    public ProducerInfo getProducer(String producerHandle, String webApp)
            throws ProducerManagerException {
        Object[] argArray = new Object[] {producerHandle, webApp};
        Throwable thrown = null;
        ProducerManagerControl target = (ProducerManagerControl) ensureControl();
        ProducerInfo retval = null;
        try {
            preInvoke(_getProducerMethod, argArray);
            retval = target.getProducer(producerHandle, webApp);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error)
                throw (Error) t;
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof ProducerManagerException)
                throw (ProducerManagerException) t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        } finally {
            Object returnValue = retval;
            postInvoke(_getProducerMethod, argArray, returnValue, thrown);
        }
        return retval;
    }

    /**
     * Declares five checked exception types, each tested after the unchecked ones. A checked
     * exception outside these five, for example an IOException that is not a RemoteException,
     * would be wrapped in UndeclaredThrowableException.
     */
    public PagedResult<PortletDefinition> getPortlets(String producerHandle,
            HttpServletRequest request, int pageSize) throws NamingException, RemoteException,
            CreateException, EntitlementsException, ProxyPortletManagerException {
        Object[] argArray = new Object[] {producerHandle, request, new Integer(pageSize)};
        Throwable thrown = null;
        ProducerManagerControl target = (ProducerManagerControl) ensureControl();
        PagedResult<PortletDefinition> retval = null;
        try {
            preInvoke(_getPortletsMethod, argArray);
            retval = target.getPortlets(producerHandle, request, pageSize);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error)
                throw (Error) t;
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof NamingException)
                throw (NamingException) t;
            if (t instanceof RemoteException)
                throw (RemoteException) t;
            if (t instanceof CreateException)
                throw (CreateException) t;
            if (t instanceof EntitlementsException)
                throw (EntitlementsException) t;
            if (t instanceof ProxyPortletManagerException)
                throw (ProxyPortletManagerException) t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        } finally {
            Object returnValue = retval;
            postInvoke(_getPortletsMethod, argArray, returnValue, thrown);
        }
        return retval;
    }

    /**
     * The argument array follows the parameter order producerHandle, webApp, httpRequest,
     * httpResponse, servletContext, matching the distinct names stored for this method.
     */
    public ProducerRegistrationInfo getProducerRegistrationInformation(String producerHandle,
            String webApp, HttpServletRequest httpRequest, HttpServletResponse httpResponse,
            ServletContext servletContext) throws ProducerManagerException {
        Object[] argArray =
                new Object[] {producerHandle, webApp, httpRequest, httpResponse, servletContext};
        Throwable thrown = null;
        ProducerManagerControl target = (ProducerManagerControl) ensureControl();
        ProducerRegistrationInfo retval = null;
        try {
            preInvoke(_getProducerRegistrationInformationMethod, argArray);
            retval =
                    target.getProducerRegistrationInformation(producerHandle, webApp,
                            httpRequest, httpResponse, servletContext);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error)
                throw (Error) t;
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof ProducerManagerException)
                throw (ProducerManagerException) t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        } finally {
            Object returnValue = retval;
            postInvoke(_getProducerRegistrationInformationMethod, argArray, returnValue, thrown);
        }
        return retval;
    }

    /**
     * Same shape and same NavigableView result type as getOfferedPages. Only the Method passed to
     * preInvoke and postInvoke tells the two calls apart to the runtime.
     */
    public ProducerManagerControl.WsrpListPagedResult<ProducerManagerControl.NavigableView> getOfferedBooks(
            int pageSize, String handle, String webApp, HttpServletRequest request,
            HttpServletResponse response, ServletContext context) throws ProducerManagerException {
        Object[] argArray =
                new Object[] {new Integer(pageSize), handle, webApp, request, response, context};
        Throwable thrown = null;
        ProducerManagerControl target = (ProducerManagerControl) ensureControl();
        ProducerManagerControl.WsrpListPagedResult<ProducerManagerControl.NavigableView> retval = null;
        try {
            preInvoke(_getOfferedBooksMethod, argArray);
            retval = target.getOfferedBooks(pageSize, handle, webApp, request, response, context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error)
                throw (Error) t;
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof ProducerManagerException)
                throw (ProducerManagerException) t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        } finally {
            Object returnValue = retval;
            postInvoke(_getOfferedBooksMethod, argArray, returnValue, thrown);
        }
        return retval;
    }

    /**
     * XmlException is declared from the import and again by its full name (the same XMLBeans
     * class). It is rethrown unwrapped below.
     */
    public ProducerInfo addProducer(String wsdlUrl, String producerHandle, String vendorName,
            String description, String webApp, HttpServletRequest request) throws PortletException,
            ProducerManagerException, XmlException, IOException, org.apache.xmlbeans.XmlException {
        // Six-argument overload keyed on _addProducer0Method. PortletException,
        // ProducerManagerException, the XMLBeans exception and IOException pass through unchanged,
        // and anything else checked is wrapped.
        Object[] argArray =
                new Object[] {wsdlUrl, producerHandle, vendorName, description, webApp, request};
        Throwable thrown = null;
        ProducerManagerControl target = (ProducerManagerControl) ensureControl();
        ProducerInfo retval = null;
        try {
            preInvoke(_addProducer0Method, argArray);
            retval =
                    target.addProducer(wsdlUrl, producerHandle, vendorName, description, webApp,
                            request);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error)
                throw (Error) t;
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof PortletException)
                throw (PortletException) t;
            if (t instanceof ProducerManagerException)
                throw (ProducerManagerException) t;
            if (t instanceof XmlException)
                throw (XmlException) t;
            if (t instanceof IOException)
                throw (IOException) t;
            if (t instanceof org.apache.xmlbeans.XmlException)
                throw (org.apache.xmlbeans.XmlException) t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        } finally {
            Object returnValue = retval;
            postInvoke(_addProducer0Method, argArray, returnValue, thrown);
        }
        return retval;
    }

    /**
     * Receives an existing WsrpListPagedResult and returns nothing. Either
     * ProxyBookManagerException or ProxyPageManagerException is rethrown unchanged.
     */
    public void addNavigable(String producerHandle, String handle,
            ProducerManagerControl.WsrpListPagedResult<ProducerManagerControl.NavigableView> result,
            HttpServletRequest request) throws ProxyBookManagerException,
            ProxyPageManagerException {
        Object[] argArray = new Object[] {producerHandle, handle, result, request};
        Throwable thrown = null;
        ProducerManagerControl target = (ProducerManagerControl) ensureControl();
        try {
            preInvoke(_addNavigableMethod, argArray);
            target.addNavigable(producerHandle, handle, result, request);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error)
                throw (Error) t;
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof ProxyBookManagerException)
                throw (ProxyBookManagerException) t;
            if (t instanceof ProxyPageManagerException)
                throw (ProxyPageManagerException) t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        } finally {
            Object returnValue = null;
            postInvoke(_addNavigableMethod, argArray, returnValue, thrown);
        }
    }

    /**
     * The properties map goes into argArray as the same reference the implementation receives, so
     * preInvoke and postInvoke see that very map object.
     */
    public void registerProducer(ProducerInfo producer, String webApp,
            Map<String, Object> properties, HttpServletRequest request,
            HttpServletResponse response, ServletContext context)
            throws RegistrationNotSupportedException, MissingParametersException,
            OperationFailedException, ProducerManagerException, PortletException {
        Object[] argArray =
                new Object[] {producer, webApp, properties, request, response, context};
        Throwable thrown = null;
        ProducerManagerControl target = (ProducerManagerControl) ensureControl();
        try {
            preInvoke(_registerProducerMethod, argArray);
            target.registerProducer(producer, webApp, properties, request, response, context);
        } catch (Throwable t) {
            // Five checked types are tested in declared order before wrapping. If the order is
            // changed, keep any subclass check above its superclass.
            thrown = t;
            if (t instanceof Error)
                throw (Error) t;
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof RegistrationNotSupportedException)
                throw (RegistrationNotSupportedException) t;
            if (t instanceof MissingParametersException)
                throw (MissingParametersException) t;
            if (t instanceof OperationFailedException)
                throw (OperationFailedException) t;
            if (t instanceof ProducerManagerException)
                throw (ProducerManagerException) t;
            if (t instanceof PortletException)
                throw (PortletException) t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        } finally {
            Object returnValue = null;
            postInvoke(_registerProducerMethod, argArray, returnValue, thrown);
        }
    }

    /**
     * Nine-argument overload. storeRegistrationProperties is boxed as a Boolean at index 5 of
     * argArray, and postInvoke receives the created ProducerInfo, or null on failure.
     */
    public ProducerInfo addProducer(String wsdlUrl, String producerHandle, String vendorName,
            String description, String webApp, boolean storeRegistrationProperties,
            HttpServletRequest request, HttpServletResponse response, ServletContext context)
            throws PortletException, ProducerManagerException, XmlException, IOException,
            org.apache.xmlbeans.XmlException {
        Object[] argArray =
                new Object[] {wsdlUrl, producerHandle, vendorName, description, webApp,
                        new Boolean(storeRegistrationProperties), request, response, context};
        Throwable thrown = null;
        ProducerManagerControl target = (ProducerManagerControl) ensureControl();
        ProducerInfo retval = null;
        try {
            preInvoke(_addProducer1Method, argArray);
            retval =
                    target.addProducer(wsdlUrl, producerHandle, vendorName, description, webApp,
                            storeRegistrationProperties, request, response, context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error)
                throw (Error) t;
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof PortletException)
                throw (PortletException) t;
            if (t instanceof ProducerManagerException)
                throw (ProducerManagerException) t;
            if (t instanceof XmlException)
                throw (XmlException) t;
            if (t instanceof IOException)
                throw (IOException) t;
            if (t instanceof org.apache.xmlbeans.XmlException)
                throw (org.apache.xmlbeans.XmlException) t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        } finally {
            Object returnValue = retval;
            postInvoke(_addProducer1Method, argArray, returnValue, thrown);
        }
        return retval;
    }

    /**
     * Property Definition for ControlImplementation
     */
    public static final PropertyKey ControlImplementationKey = new PropertyKey(
            BaseProperties.class, "controlImplementation");

    /**
     * Set the name of the class implementing this control.
     */
    public synchronized void setControlImplementation(java.lang.String value) {
        // Stores the class name under ControlImplementationKey, the key bound to the
        // controlImplementation property of BaseProperties, through the ControlBean property
        // mechanism.
        setControlProperty(ControlImplementationKey, value);
    }

    /**
     * Get the name of the class implementing this control.
     */
    public String getControlImplementation() {
        // Reads the same key back and casts it to String, which relies on the value having been
        // stored as a String, as the setter above does.
        return (String) getControlProperty(ControlImplementationKey);
    }

    /**
     * Static, so one map is shared by every instance of this bean class. ConcurrentHashMap allows
     * it to be read and filled from several threads at once.
     */
    private static ConcurrentHashMap annotCache = new ConcurrentHashMap();

    /**
     * Hands the runtime the shared annotCache rather than a per-instance map, so each bean of this
     * class works from the same property cache.
     */
    protected Map getPropertyMapCache() {
        return annotCache;
    }
}
