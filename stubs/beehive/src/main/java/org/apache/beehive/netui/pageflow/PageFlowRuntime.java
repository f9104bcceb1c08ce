// Stand-in for the request processing of the page-flow framework (runs the actions behind PageFlowActionServlet).
package org.apache.beehive.netui.pageflow;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.config.impl.ModuleConfigImpl;
import org.apache.struts.upload.FormFile;
import org.apache.struts.upload.MultipartRequestHandler;
import org.apache.struts.util.MessageResources;

import weblogic.servlet.security.ServletAuthentication;

/**
 * Runs one request of the page-flow servlet.
 * <p>
 * URLs: /a/b/CController.jpf runs the begin action of controller a.b.CController;
 * /a/b/x.do runs action x of the @Jpf.Controller class of package a.b. One controller of each
 * class is kept per session (session attribute "_netui:pageFlow:" + class name), made anew (unless
 * long-lived) when another flow forwards to its .jpf; a nested flow
 * (nested = true) is made anew each time it is entered, the flow it was entered from is pushed on
 * the session's nesting stack, and a returnAction forward pops it and runs the named action of it
 * (a request to an action of the flow on top of the stack pops it too: the nested flow is left).
 * <p>
 * An action: login check (loginRequired), beforeAction, form bean (the declared parameter type;
 * the flow field named by useFormBean; a form passed by the previous action's Forward), request
 * parameters bound to it (names "x.y", "x[0]", "{actionForm.x}", "{pageFlow.x}"; an action
 * without a form bean still gets the "{pageFlow.x}" ones), validation
 * (Validatable, ActionForm.validate, @Jpf.ValidatableProperty rules), the action method (or
 * simple action), afterAction; exceptions go to the best matching @Jpf.Catch (action, then
 * controller classes). The returned Forward is looked up by name (action forwards, exception
 * handler forwards, controller forwards up the class hierarchy) and followed: returnAction,
 * action, path (".do" action, ".jpf" flow, else a view; relative paths are relative to the
 * controller's folder), navigateTo (previousPage, in an action a nested flow returned to, is the
 * caller's current page); an undeclared "_auto" forward shows the current page again.
 * Views get request attributes "actionForm" (form bean), "pageFlow" (controller), "pageInput"
 * (map of action outputs) and each action output by name; errors are ActionMessages under
 * org.apache.struts.Globals.ERROR_KEY.
 */
final class PageFlowRuntime {

    static final String FLOW_ATTR_PREFIX = "_netui:pageFlow:";
    static final String NESTING_STACK_ATTR = "_netui:nestingStack";
    static final String LAST_FLOW_ATTR = "_netui:lastPageFlow";
    static final String PAGE_FLOW_ATTR = "pageFlow";
    static final String ACTION_FORM_ATTR = "actionForm";
    static final String PAGE_INPUT_ATTR = "pageInput";
    private static final String MULTIPART_FILES_ATTR = "_netui:multipartFiles";
    private static final String MULTIPART_HANDLER_ATTR = "_netui:multipartHandler";
    private static final String BEGIN = "begin";
    /** The forward name that shows the flow's current page again (as the portal renders a portlet). */
    private static final String AUTO_FORWARD = "_auto";
    private static final int MAX_DEPTH = 25;

    private static final Map<String, Object> MODULE_CONTROLLERS = new ConcurrentHashMap<String, Object>();
    private static final Map<String, ActionInfo> ACTIONS = new ConcurrentHashMap<String, ActionInfo>();
    private static final Object NONE = new Object();

    private final ServletContext servletContext;
    private HttpServletRequest request;
    private final HttpServletResponse response;
    private int depth;
    /** Whether this request returned from a nested flow (its previous page is the caller's page). */
    private boolean returningFromNesting;

    PageFlowRuntime(ServletContext servletContext, HttpServletRequest request, HttpServletResponse response) {
        this.servletContext = servletContext;
        this.request = request;
        this.response = response;
    }

    // ====================================================================== entry

    /** Runs the request of a .do or .jpf URL. */
    void process() throws IOException, ServletException {
        String path = (String) request.getAttribute("javax.servlet.include.servlet_path");
        String pathInfo;
        if (path != null) {
            pathInfo = (String) request.getAttribute("javax.servlet.include.path_info");
        } else {
            path = request.getServletPath();
            pathInfo = request.getPathInfo();
        }
        if (pathInfo != null) {
            path = path + pathInfo;
        }
        if (path == null || path.length() == 0) {
            path = request.getRequestURI().substring(request.getContextPath().length());
        }
        if (path.endsWith(".jpf")) {
            Class c = controllerForJpf(path);
            if (c == null) {
                response.sendError(HttpServletResponse.SC_NOT_FOUND, "No page flow " + path);
                return;
            }
            parseMultipart(c);
            runAction(obtain(c, null, true), BEGIN, null, true);
        } else {
            int slash = path.lastIndexOf('/');
            String action = path.substring(slash + 1);
            int dot = action.lastIndexOf('.');
            if (dot > 0) {
                action = action.substring(0, dot);
            }
            Class c = controllerForModule(path.substring(0, slash));
            if (c == null) {
                response.sendError(HttpServletResponse.SC_NOT_FOUND, "No page flow for " + path);
                return;
            }
            parseMultipart(c);
            runAction(obtain(c, null, false), action, null, true);
        }
    }

    // ====================================================================== controllers

    /** The folder of a controller class: "/a/b" for a.b.C, "" for the default package. */
    static String modulePath(Class c) {
        String name = c.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : "/" + name.substring(0, dot).replace('.', '/');
    }

    /** The controller class of /a/b/CController.jpf, or null. */
    static Class controllerForJpf(String path) {
        String name = path.substring(path.startsWith("/") ? 1 : 0, path.length() - ".jpf".length()).replace('/', '.');
        try {
            Class c = Class.forName(name, true, loader());
            return isController(c) ? c : null;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (LinkageError e) {
            return null;
        }
    }

    private static boolean isController(Class c) {
        return PageFlowController.class.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers())
            && c.isAnnotationPresent(Jpf.Controller.class);
    }

    private static ClassLoader loader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : PageFlowRuntime.class.getClassLoader();
    }

    /** The (non-abstract) @Jpf.Controller class of the package of a folder, or null. */
    static Class controllerForModule(String modulePath) {
        Object found = MODULE_CONTROLLERS.get(modulePath);
        if (found == null) {
            found = findController(modulePath);
            MODULE_CONTROLLERS.put(modulePath, found == null ? NONE : found);
        }
        return found == NONE ? null : (Class) found;
    }

    /**
     * Finds the controller by scanning the package folder's class files, in directories and jars,
     * and takes the alphabetically first concrete controller; Beehive instead maps a folder to its
     * controller through the Struts module configuration that its annotation processing generates.
     */
    private static Class findController(String modulePath) {
        String dir = modulePath.startsWith("/") ? modulePath.substring(1) : modulePath;
        String pkg = dir.replace('/', '.');
        List<String> names = new ArrayList<String>();
        try {
            for (Enumeration<URL> e = loader().getResources(dir); e.hasMoreElements();) {
                listClasses(e.nextElement(), dir, names);
            }
        } catch (IOException e) {
            return null;
        }
        Collections.sort(names);
        for (String simple : names) {
            try {
                Class c = Class.forName(pkg.length() == 0 ? simple : pkg + "." + simple, false, loader());
                if (isController(c)) {
                    return c;
                }
            } catch (Throwable t) {
                // a class of the package that cannot be loaded is no controller
            }
        }
        return null;
    }

    private static void listClasses(URL url, String dir, List<String> names) throws IOException {
        if ("file".equals(url.getProtocol())) {
            File[] files = new File(URLDecoder.decode(url.getPath(), "UTF-8")).listFiles();
            if (files != null) {
                for (File f : files) {
                    addClassName(f.getName(), names);
                }
            }
        } else if ("jar".equals(url.getProtocol())) {
            URLConnection con = url.openConnection();
            if (con instanceof JarURLConnection) {
                JarFile jar = ((JarURLConnection) con).getJarFile();
                String prefix = dir.length() == 0 ? "" : dir + "/";
                for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements();) {
                    String n = en.nextElement().getName();
                    if (n.startsWith(prefix) && n.indexOf('/', prefix.length()) < 0) {
                        addClassName(n.substring(prefix.length()), names);
                    }
                }
            }
        }
    }

    private static void addClassName(String file, List<String> names) {
        if (file.endsWith(".class") && file.indexOf('$') < 0) {
            names.add(file.substring(0, file.length() - ".class".length()));
        }
    }

    /** Whether the controller, or a base controller it inherits its settings from, is nested. */
    private static boolean isNested(Class c) {
        for (Class k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            Jpf.Controller jc = (Jpf.Controller) k.getAnnotation(Jpf.Controller.class);
            if (jc != null && jc.nested()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The session's controller of a class, made when there is none. Entering a nested flow makes
     * it anew and pushes the flow it is entered from.
     */
    PageFlowController obtain(Class c, PageFlowController from, boolean entering) throws ServletException {
        HttpSession session = request.getSession(true);
        String attr = FLOW_ATTR_PREFIX + c.getName();
        PageFlowController pfc = (PageFlowController) session.getAttribute(attr);
        List<String> stack = nestingStack(session);
        if (from == null && !entering && !stack.isEmpty() && stack.get(stack.size() - 1).equals(c.getName())) {
            // a request to the flow that the current nested flow returns to: that nested flow is left
            PageFlowController left = lastFlow(session);
            if (left != null && left.getClass() != c && isNested(left.getClass())) {
                session.removeAttribute(FLOW_ATTR_PREFIX + left.getClass().getName());
            }
            stack.remove(stack.size() - 1);
            session.setAttribute(NESTING_STACK_ATTR, stack);
        }
        if (isNested(c) && (entering || pfc == null)) {
            if (from == null) {
                from = lastFlow(session);
            }
            if (from != null && from.getClass() != c) {
                pushNesting(session, from.getClass().getName());
            }
            if (pfc != null) {
                session.removeAttribute(attr);
                pfc = null;
            }
        } else if (entering && from != null && from.getClass() != c && pfc != null
            && !((Jpf.Controller) c.getAnnotation(Jpf.Controller.class)).longLived()) {
            // the framework keeps one current flow: a flow that was left starts afresh when a forward enters it
            session.removeAttribute(attr);
            pfc = null;
        }
        // Each controller class has its own session attribute, so flows visited earlier stay in
        // the session, and a flow that was left is made anew only when a forward enters it; a
        // direct .do request still reaches its old instance. Beehive keeps a single current flow
        // per session, besides long-lived and nested ones, and drops the previous flow as soon as
        // another is entered.
        if (pfc == null) {
            pfc = create(c);
            session.setAttribute(attr, pfc);
        }
        return pfc;
    }

    private PageFlowController create(Class c) throws ServletException {
        PageFlowController pfc;
        try {
            Constructor ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            pfc = (PageFlowController) ctor.newInstance();
        } catch (InvocationTargetException e) {
            throw new PageFlowException("Unable to create page flow " + c.getName(), null, e.getTargetException());
        } catch (Exception e) {
            throw new PageFlowException("Unable to create page flow " + c.getName(), null, e);
        }
        pfc.reinitialize(request, response, servletContext);
        ClientInitializer.initializeClient(pfc.getControlContainer(), pfc);
        try {
            pfc.onCreate();
        } catch (Exception e) {
            throw new PageFlowException("onCreate", pfc, e);
        }
        return pfc;
    }

    static PageFlowController lastFlow(HttpSession session) {
        String name = (String) session.getAttribute(LAST_FLOW_ATTR);
        return name == null ? null : (PageFlowController) session.getAttribute(FLOW_ATTR_PREFIX + name);
    }

    @SuppressWarnings("unchecked")
    private static List<String> nestingStack(HttpSession session) {
        List<String> stack = (List<String>) session.getAttribute(NESTING_STACK_ATTR);
        return stack == null ? new ArrayList<String>() : stack;
    }

    private static void pushNesting(HttpSession session, String className) {
        List<String> stack = nestingStack(session);
        if (stack.isEmpty() || !stack.get(stack.size() - 1).equals(className)) {
            stack.add(className);
        }
        session.setAttribute(NESTING_STACK_ATTR, stack);
    }

    /** The flow that the current nested flow returns to, or null. */
    static PageFlowController nestingFlow(HttpSession session) {
        List<String> stack = nestingStack(session);
        if (stack.isEmpty()) {
            return null;
        }
        return (PageFlowController) session.getAttribute(FLOW_ATTR_PREFIX + stack.get(stack.size() - 1));
    }

    // ====================================================================== actions

    /** An action of a controller class: a method, or a simple action. */
    private static final class ActionInfo {
        Method method;
        List<Jpf.Action> annotations = new ArrayList<Jpf.Action>();
        Jpf.SimpleAction simple;
        Class simpleDeclarer;

        Jpf.Action primary() {
            return annotations.isEmpty() ? null : annotations.get(0);
        }
    }

    private static ActionInfo findAction(Class c, String name) {
        String key = c.getName() + "#" + name;
        ActionInfo info = ACTIONS.get(key);
        if (info == null) {
            info = lookupAction(c, name);
            if (info == null) {
                return null;
            }
            ACTIONS.put(key, info);
        }
        return info;
    }

    private static ActionInfo lookupAction(Class c, String name) {
        ActionInfo info = null;
        for (Class k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Method m : k.getDeclaredMethods()) {
                if (!m.getName().equals(name) || m.getParameterTypes().length > 1 || m.isBridge()
                    || !Forward.class.isAssignableFrom(m.getReturnType())) {
                    continue;
                }
                if (info != null && !sameParameters(info.method, m)) {
                    continue;
                }
                Jpf.Action a = m.getAnnotation(Jpf.Action.class);
                if (info == null) {
                    if (a == null && m.isAnnotationPresent(Jpf.ExceptionHandler.class)) {
                        continue;
                    }
                    info = new ActionInfo();
                    info.method = m;
                    m.setAccessible(true);
                }
                if (a != null) {
                    info.annotations.add(a);
                }
            }
        }
        if (info != null && !info.annotations.isEmpty()) {
            return info;
        }
        for (Class k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            Jpf.Controller jc = (Jpf.Controller) k.getAnnotation(Jpf.Controller.class);
            if (jc == null) {
                continue;
            }
            for (Jpf.SimpleAction sa : jc.simpleActions()) {
                if (sa.name().equals(name)) {
                    ActionInfo si = new ActionInfo();
                    si.simple = sa;
                    si.simpleDeclarer = k;
                    return si;
                }
            }
        }
        return null;
    }

    private static boolean sameParameters(Method a, Method b) {
        return java.util.Arrays.equals(a.getParameterTypes(), b.getParameterTypes());
    }

    /** What an action (or its exception handler) led to. */
    private static final class Outcome {
        Forward forward;
        List<ForwardSource> sources = new ArrayList<ForwardSource>();
        Dest direct;
        Object form;
    }

    /** Declared forwards, with the class whose folder their relative paths are in. */
    private static final class ForwardSource {
        final Jpf.Forward[] forwards;
        final Class declarer;

        ForwardSource(Jpf.Forward[] forwards, Class declarer) {
            this.forwards = forwards;
            this.declarer = declarer;
        }
    }

    /** A destination: a declared forward, a catch path or a validation error forward. */
    private static final class Dest {
        String path = "";
        String action = "";
        String returnAction = "";
        Jpf.NavigateTo navigateTo = Jpf.NavigateTo.currentPage;
        boolean redirect;
        String outputFormBean = "";
        Class outputFormBeanType = Object.class;
        Class declarer;

        static Dest of(Jpf.Forward f, Class declarer) {
            Dest d = new Dest();
            d.path = f.path();
            d.action = f.action();
            d.returnAction = f.returnAction();
            d.navigateTo = f.navigateTo();
            d.redirect = f.redirect();
            d.outputFormBean = f.outputFormBean();
            d.outputFormBeanType = f.outputFormBeanType();
            d.declarer = declarer;
            return d;
        }
    }

    /**
     * Runs an action of a controller and follows where it leads.
     *
     * @param passedForm a form bean passed by the previous action, or null
     * @param bind whether the request parameters are bound to a new form bean
     */
    void runAction(PageFlowController pfc, String actionName, Object passedForm, boolean bind)
        throws IOException, ServletException {
        if (++depth > MAX_DEPTH) {
            throw new PageFlowException("Too many forwards, last to action " + actionName, pfc);
        }
        synchronized (pfc) {
            pfc.reinitialize(request, response, servletContext);
            request.setAttribute(PAGE_FLOW_ATTR, pfc);
            request.getSession(true).setAttribute(LAST_FLOW_ATTR, pfc.getClass().getName());
            ActionInfo info = findAction(pfc.getClass(), actionName);
            if (info == null && depth == 1) {
                response.sendError(HttpServletResponse.SC_NOT_FOUND,
                    "No action " + actionName + " in page flow " + pfc.getClass().getName());
                return;
            }
            Outcome outcome;
            Object form = passedForm;
            try {
                if (info == null) {
                    throw new PageFlowException("No action " + actionName + " in page flow " + pfc.getClass().getName());
                }
                checkLogin(pfc, actionName);
                pfc.beforeAction();
                form = prepareForm(pfc, info, actionName, passedForm, bind);
                pfc.previousActionName = pfc.currentActionName;
                pfc.previousActionForm = pfc.currentActionForm;
                pfc.currentActionName = actionName;
                pfc.currentActionForm = form;
                outcome = validate(pfc, info, actionName, form);
                if (outcome == null) {
                    outcome = new Outcome();
                    outcome.form = form;
                    if (info.simple != null) {
                        // Only the simple action's path and action are used, and redirect stays
                        // off, so a simple action with neither path nor action shows the current
                        // page again; Beehive also honours a simple action's navigateTo,
                        // returnAction, redirect and conditional forwards.
                        Dest d = new Dest();
                        d.path = info.simple.path();
                        d.action = info.simple.action();
                        d.declarer = info.simpleDeclarer;
                        outcome.direct = d;
                    } else {
                        Object[] args = info.method.getParameterTypes().length == 0 ? new Object[0] : new Object[] {form};
                        outcome.forward = (Forward) info.method.invoke(pfc, args);
                        for (Jpf.Action a : info.annotations) {
                            outcome.sources.add(new ForwardSource(a.forwards(), info.method.getDeclaringClass()));
                        }
                        addControllerForwards(pfc.getClass(), outcome.sources);
                    }
                }
                pfc.afterAction();
            } catch (Throwable t) {
                outcome = handleException(pfc, info, actionName, unwrap(t), form);
            }
            follow(pfc, outcome);
        }
    }

    private static Throwable unwrap(Throwable t) {
        while (t instanceof InvocationTargetException && ((InvocationTargetException) t).getTargetException() != null) {
            t = ((InvocationTargetException) t).getTargetException();
        }
        return t;
    }

    private static void addControllerForwards(Class c, List<ForwardSource> sources) {
        for (Class k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            Jpf.Controller jc = (Jpf.Controller) k.getAnnotation(Jpf.Controller.class);
            if (jc != null) {
                sources.add(new ForwardSource(jc.forwards(), k));
            }
        }
    }

    private void checkLogin(PageFlowController pfc, String actionName) throws NotLoggedInException {
        boolean required = false;
        for (Class k = pfc.getClass(); k != null && !required; k = k.getSuperclass()) {
            Jpf.Controller jc = (Jpf.Controller) k.getAnnotation(Jpf.Controller.class);
            required = jc != null && jc.loginRequired();
        }
        // This check always raises NotLoggedInException; Beehive raises its LoginExpiredException
        // subclass when the session had a logged-in user before, which never happens here.
        if (required && request.getUserPrincipal() == null && ServletAuthentication.getSubject(request) == null) {
            throw new NotLoggedInException(actionName, pfc);
        }
    }

    // ====================================================================== form beans

    private Object prepareForm(PageFlowController pfc, ActionInfo info, String actionName, Object passedForm,
        boolean bind) throws Exception {
        if (info.method == null || info.method.getParameterTypes().length == 0) {
            if (bind) {
                // an action without a form bean still gets the {pageFlow.x} parameters
                bindRequest(pfc, null, actionName);
            }
            return passedForm;
        }
        Class type = info.method.getParameterTypes()[0];
        Jpf.Action a = info.primary();
        Field flowField = null;
        Object form = null;
        if (a != null && a.useFormBean().length() > 0) {
            flowField = findField(pfc.getClass(), a.useFormBean());
            if (flowField != null) {
                form = flowField.get(pfc);
            }
        }
        if (passedForm != null && type.isInstance(passedForm)) {
            form = passedForm;
            bind = false;
        } else if (form == null || !type.isInstance(form)) {
            form = newInstance(type, pfc);
        }
        if (flowField != null && form != null && flowField.getType().isInstance(form)) {
            flowField.set(pfc, form);
        }
        if (bind && form != null) {
            bindRequest(pfc, form, actionName);
        }
        return form;
    }

    private static Field findField(Class c, String name) {
        for (Class k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /** A new form bean of a type (an inner class gets the controller as its outer instance). */
    private static Object newInstance(Class type, Object outer) throws Exception {
        if (type.isInterface() || Modifier.isAbstract(type.getModifiers()) || type.isPrimitive()) {
            return null;
        }
        try {
            if (type.getEnclosingClass() != null && !Modifier.isStatic(type.getModifiers())
                && type.getEnclosingClass().isInstance(outer)) {
                Constructor c = type.getDeclaredConstructor(type.getEnclosingClass());
                c.setAccessible(true);
                return c.newInstance(outer);
            }
            Constructor c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static ActionMapping mapping(String actionName, Object form) {
        ActionMapping m = new ActionMapping();
        m.setPath("/" + actionName);
        m.setName(form == null ? null : form.getClass().getName());
        m.setScope("request");
        return m;
    }

    /** Binds the request parameters (and uploaded files) to a form bean. */
    private void bindRequest(PageFlowController pfc, Object form, String actionName) {
        if (form instanceof ActionForm) {
            ((ActionForm) form).reset(mapping(actionName, form), request);
            MultipartRequestHandler handler = (MultipartRequestHandler) request.getAttribute(MULTIPART_HANDLER_ATTR);
            if (handler != null) {
                ((ActionForm) form).setMultipartRequestHandler(handler);
            }
        }
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        for (Enumeration e = request.getParameterNames(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            values.put(name, request.getParameterValues(name));
        }
        @SuppressWarnings("unchecked")
        Map<String, FormFile> files = (Map<String, FormFile>) request.getAttribute(MULTIPART_FILES_ATTR);
        if (files != null) {
            values.putAll(files);
        }
        for (Map.Entry<String, Object> e : values.entrySet()) {
            String name = e.getKey();
            Object target = form;
            if (name.startsWith("{") && name.endsWith("}")) {
                String expr = name.substring(1, name.length() - 1);
                if (expr.startsWith("actionForm.")) {
                    name = expr.substring("actionForm.".length());
                    if (form instanceof Map && name.indexOf('.') < 0 && name.indexOf('[') < 0) {
                        // a form bean that is a map gets the value under the name (one value as a String)
                        Object v = e.getValue();
                        @SuppressWarnings("unchecked")
                        Map<Object, Object> map = (Map<Object, Object>) form;
                        map.put(name, v instanceof String[] && ((String[]) v).length == 1 ? ((String[]) v)[0] : v);
                        continue;
                    }
                } else if (expr.startsWith("pageFlow.")) {
                    name = expr.substring("pageFlow.".length());
                    target = pfc;
                } else {
                    continue;
                }
            }
            if (target != null) {
                setProperty(target, name, e.getValue());
            }
        }
    }

    private static void setProperty(Object bean, String name, Object value) {
        try {
            if (value instanceof FormFile) {
                if (PropertyUtils.isWriteable(bean, name)) {
                    PropertyUtils.setProperty(bean, name, value);
                }
                return;
            }
            if (name.indexOf('.') < 0 && name.indexOf('[') < 0 && name.indexOf('(') < 0
                && !PropertyUtils.isWriteable(bean, name)) {
                return;
            }
            BeanUtils.setProperty(bean, name, value);
        } catch (Exception ex) {
            // a parameter that names no writable property of the bean is not bound
        } catch (LinkageError ex) {
            // same
        }
    }

    /**
     * Parses a multipart request once: its fields become parameters, its files FormFiles. When the
     * controller (or a base controller) names a struts merge file whose {@code <controller>}
     * element names a {@code multipartClass}, that Struts multipart request handler reads the
     * request and is set on the action's form bean (ActionForm.getMultipartRequestHandler).
     */
    private void parseMultipart(Class controller) throws ServletException {
        String type = request.getContentType();
        if (type == null || !type.toLowerCase().startsWith("multipart/form-data")
            || request.getAttribute(MULTIPART_FILES_ATTR) != null) {
            return;
        }
        String handlerClass = multipartClass(controller);
        if (handlerClass != null) {
            try {
                MultipartRequestHandler handler =
                    (MultipartRequestHandler) Class.forName(handlerClass, true, loader()).newInstance();
                if (request.getAttribute(Globals.MODULE_KEY) == null) {
                    request.setAttribute(Globals.MODULE_KEY, new ModuleConfigImpl(""));
                }
                handler.handleRequest(request);
                Map<String, String[]> params = new LinkedHashMap<String, String[]>();
                for (Object o : handler.getTextElements().entrySet()) {
                    Map.Entry e = (Map.Entry) o;
                    Object v = e.getValue();
                    params.put((String) e.getKey(), v instanceof String[] ? (String[]) v : new String[] {String.valueOf(v)});
                }
                Map<String, FormFile> files = new LinkedHashMap<String, FormFile>();
                for (Object o : handler.getFileElements().entrySet()) {
                    Map.Entry e = (Map.Entry) o;
                    files.put((String) e.getKey(), (FormFile) e.getValue());
                }
                request = new ParamRequest(request, params);
                request.setAttribute(MULTIPART_FILES_ATTR, files);
                request.setAttribute(MULTIPART_HANDLER_ATTR, handler);
                return;
            } catch (ServletException e) {
                throw e;
            } catch (Exception e) {
                throw new ServletException("Unable to read the uploaded data with " + handlerClass, e);
            }
        }
        try {
            ServletFileUpload upload = new ServletFileUpload(new DiskFileItemFactory());
            List<FileItem> items = upload.parseRequest(request);
            Map<String, List<String>> fields = new LinkedHashMap<String, List<String>>();
            Map<String, FormFile> files = new LinkedHashMap<String, FormFile>();
            String encoding = request.getCharacterEncoding() == null ? "ISO-8859-1" : request.getCharacterEncoding();
            for (FileItem item : items) {
                if (item.isFormField()) {
                    List<String> l = fields.get(item.getFieldName());
                    if (l == null) {
                        l = new ArrayList<String>();
                        fields.put(item.getFieldName(), l);
                    }
                    l.add(item.getString(encoding));
                } else {
                    files.put(item.getFieldName(), new UploadedFile(item));
                }
            }
            Map<String, String[]> params = new LinkedHashMap<String, String[]>();
            for (Map.Entry<String, List<String>> e : fields.entrySet()) {
                params.put(e.getKey(), e.getValue().toArray(new String[e.getValue().size()]));
            }
            request = new ParamRequest(request, params);
            request.setAttribute(MULTIPART_FILES_ATTR, files);
        } catch (Exception e) {
            throw new ServletException("Unable to read the uploaded data", e);
        }
    }

    /**
     * After an action that renders nothing itself (a null forward), shows the page of the desktop
     * (/portal.portal) that the action asked for through the request's portlet backing context
     * (setupPageChangeEvent), if any.
     */
    private void showChangedPage() throws IOException {
        PortletBackingContext pbc = PortletBackingContext.getPortletBackingContext(request);
        String page = pbc == null ? null : pbc.getPageChangeEvent();
        if (page != null && !response.isCommitted()) {
            response.sendRedirect(response.encodeRedirectURL(request.getContextPath() + "/portal.portal?_pageLabel="
                + java.net.URLEncoder.encode(page, "UTF-8")));
        }
    }

    /** The multipartClass of the struts merge file of a controller (or its base controllers), or null. */
    private String multipartClass(Class controller) {
        for (Class k = controller; k != null && k != Object.class; k = k.getSuperclass()) {
            Jpf.Controller jc = (Jpf.Controller) k.getAnnotation(Jpf.Controller.class);
            if (jc == null || jc.strutsMerge().length() == 0) {
                continue;
            }
            java.io.InputStream in = servletContext.getResourceAsStream(jc.strutsMerge());
            if (in == null) {
                continue;
            }
            try {
                javax.xml.parsers.DocumentBuilderFactory f = javax.xml.parsers.DocumentBuilderFactory.newInstance();
                f.setValidating(false);
                f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                org.w3c.dom.NodeList l = f.newDocumentBuilder().parse(in).getElementsByTagName("controller");
                for (int i = 0; i < l.getLength(); i++) {
                    String name = ((org.w3c.dom.Element) l.item(i)).getAttribute("multipartClass");
                    if (name.length() > 0) {
                        return name;
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read " + jc.strutsMerge(), e);
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    // closing a resource of the web application
                }
            }
        }
        return null;
    }

    /** An uploaded file as the FormFile of a form bean. */
    private static final class UploadedFile implements FormFile, java.io.Serializable {
        private static final long serialVersionUID = 1L;

        private final transient FileItem item;
        private String contentType;
        private String fileName;
        private int fileSize;

        UploadedFile(FileItem item) {
            this.item = item;
            this.contentType = item.getContentType();
            String n = item.getName();
            if (n != null) {
                n = n.substring(Math.max(n.lastIndexOf('/'), n.lastIndexOf('\\')) + 1);
            }
            this.fileName = n;
            this.fileSize = (int) item.getSize();
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public int getFileSize() {
            return fileSize;
        }

        public void setFileSize(int fileSize) {
            this.fileSize = fileSize;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public byte[] getFileData() {
            return item.get();
        }

        public java.io.InputStream getInputStream() throws IOException {
            return item.getInputStream();
        }

        public void destroy() {
            item.delete();
        }
    }

    /** A request with parameters of its own (merged before the wrapped request's). */
    static final class ParamRequest extends HttpServletRequestWrapper {
        private final Map<String, String[]> params;

        ParamRequest(HttpServletRequest request, Map<String, String[]> extra) {
            super(request);
            params = new LinkedHashMap<String, String[]>(extra);
            for (Enumeration e = request.getParameterNames(); e.hasMoreElements();) {
                String n = (String) e.nextElement();
                if (!params.containsKey(n)) {
                    params.put(n, request.getParameterValues(n));
                }
            }
        }

        public String getParameter(String name) {
            String[] v = params.get(name);
            return v == null || v.length == 0 ? null : v[0];
        }

        public String[] getParameterValues(String name) {
            return params.get(name);
        }

        public Enumeration getParameterNames() {
            return Collections.enumeration(params.keySet());
        }

        public Map getParameterMap() {
            return Collections.unmodifiableMap(params);
        }
    }

    /** Uses the parameters of a query string (after '?') in the rest of the request. */
    private void addQueryParameters(String query) {
        if (query == null || query.length() == 0) {
            return;
        }
        Map<String, List<String>> parsed = new LinkedHashMap<String, List<String>>();
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String n = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                List<String> l = parsed.get(n);
                if (l == null) {
                    l = new ArrayList<String>();
                    parsed.put(n, l);
                }
                l.add(v);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        Map<String, String[]> params = new LinkedHashMap<String, String[]>();
        for (Map.Entry<String, List<String>> e : parsed.entrySet()) {
            params.put(e.getKey(), e.getValue().toArray(new String[e.getValue().size()]));
        }
        request = new ParamRequest(request, params);
    }

    // ====================================================================== validation

    /**
     * Validates a form bean; when it has errors, saves them and returns where the action goes
     * instead (its validationErrorForward, else the current page).
     */
    private Outcome validate(PageFlowController pfc, ActionInfo info, String actionName, Object form) {
        Jpf.Action a = info.primary();
        if (form == null) {
            return null;
        }
        ActionMessages errors = new ActionErrors();
        ActionMapping mapping = mapping(actionName, form);
        // an action validates when it asks to or names where a validation failure goes
        boolean validates = a != null && (a.doValidation() || a.validationErrorForward().name().length() > 0);
        if (validates) {
            if (form instanceof Validatable) {
                ((Validatable) form).validate(mapping, request, errors);
            } else if (form instanceof ActionForm) {
                ActionErrors e = ((ActionForm) form).validate(mapping, request);
                if (e != null) {
                    errors.add(e);
                }
            }
        }
        List<Jpf.ValidatableProperty> rules = new ArrayList<Jpf.ValidatableProperty>();
        if (a != null) {
            rules.addAll(java.util.Arrays.asList(a.validatableProperties()));
        }
        // the rules of the controller and the form bean apply to actions that validate
        for (Class k = pfc.getClass(); validates && k != null && k != Object.class; k = k.getSuperclass()) {
            Jpf.Controller jc = (Jpf.Controller) k.getAnnotation(Jpf.Controller.class);
            if (jc == null) {
                continue;
            }
            for (Jpf.ValidatableBean vb : jc.validatableBeans()) {
                if (vb.type().isInstance(form)) {
                    rules.addAll(java.util.Arrays.asList(vb.validatableProperties()));
                }
            }
        }
        for (Method m : validates ? form.getClass().getMethods() : new Method[0]) {
            Jpf.ValidatableProperty vp = m.getAnnotation(Jpf.ValidatableProperty.class);
            if (vp != null) {
                rules.add(vp);
            }
        }
        if (!rules.isEmpty()) {
            MessageResources bundle = pfc.getMessageResources();
            for (Jpf.ValidatableProperty vp : rules) {
                applyRules(vp, form, errors, bundle);
            }
        }
        if (errors.isEmpty()) {
            return null;
        }
        ActionMessages saved = (ActionMessages) request.getAttribute(Globals.ERROR_KEY);
        if (saved != null) {
            saved.add(errors);
        } else {
            request.setAttribute(Globals.ERROR_KEY, errors);
        }
        Outcome o = new Outcome();
        o.form = form;
        if (a != null && a.validationErrorForward().name().length() > 0) {
            o.direct = Dest.of(a.validationErrorForward(), info.method.getDeclaringClass());
        } else {
            o.direct = new Dest();
            o.direct.declarer = pfc.getClass();
        }
        return o;
    }

    private void applyRules(Jpf.ValidatableProperty vp, Object form, ActionMessages errors, MessageResources bundle) {
        // Only the required, minimum length, maximum length and mask rules are checked; Beehive's
        // other ValidatableProperty rules (range, email, date, credit card, type, validWhen,
        // custom rules) have no effect here, and nothing goes through the Struts Validator.
        String name = vp.propertyName();
        Object value;
        try {
            value = PropertyUtils.getProperty(form, name);
        } catch (Exception e) {
            return;
        }
        String s = value == null ? "" : String.valueOf(value);
        String display = name;
        if (vp.displayNameKey().length() > 0 && bundle != null) {
            String text = bundle.getMessage(request.getLocale(), vp.displayNameKey());
            if (text != null) {
                display = text;
            }
        }
        if (vp.validateRequired().enabled() && s.trim().length() == 0) {
            errors.add(name, new ActionMessage(vp.validateRequired().messageKey(), new Object[] {display}));
            return;
        }
        int min = vp.validateMinLength().chars();
        if (min >= 0 && s.length() > 0 && s.length() < min) {
            errors.add(name, new ActionMessage(vp.validateMinLength().messageKey(), new Object[] {display, min}));
        }
        int max = vp.validateMaxLength().chars();
        if (max >= 0 && s.length() > max) {
            errors.add(name, new ActionMessage(vp.validateMaxLength().messageKey(), new Object[] {display, max}));
        }
        String regex = vp.validateMask().regex();
        if (regex.length() > 0 && s.length() > 0 && !s.matches(regex)) {
            errors.add(name, new ActionMessage(vp.validateMask().messageKey(), new Object[] {display}));
        }
    }

    // ====================================================================== exceptions

    private Outcome handleException(PageFlowController pfc, ActionInfo info, String actionName, Throwable t,
        Object form) throws IOException, ServletException {
        Jpf.Catch best = null;
        Class bestDeclarer = null;
        if (info != null) {
            for (Jpf.Action a : info.annotations) {
                Jpf.Catch c = bestCatch(a.catches(), t, best);
                if (c != best) {
                    best = c;
                    bestDeclarer = info.method.getDeclaringClass();
                }
            }
        }
        if (best == null) {
            for (Class k = pfc.getClass(); k != null && k != Object.class; k = k.getSuperclass()) {
                Jpf.Controller jc = (Jpf.Controller) k.getAnnotation(Jpf.Controller.class);
                if (jc == null) {
                    continue;
                }
                Jpf.Catch c = bestCatch(jc.catches(), t, best);
                if (c != best) {
                    best = c;
                    bestDeclarer = k;
                }
            }
        }
        if (best == null) {
            rethrow(t, actionName, pfc);
        }
        request.setAttribute(Globals.EXCEPTION_KEY, t);
        Outcome o = new Outcome();
        o.form = form;
        if (best.method().length() > 0) {
            Method handler = findHandler(pfc.getClass(), best.method(), t);
            if (handler == null) {
                throw new PageFlowException(actionName, pfc,
                    new NoSuchMethodException("Exception handler " + best.method() + " for " + t));
            }
            // A handler with fewer than four parameters is accepted here and gets the leading
            // values of exception, action name, message and form; Beehive's exception handlers
            // take exactly these four.
            Object[] all = {t, actionName, t.getMessage(), form};
            Object[] args = new Object[handler.getParameterTypes().length];
            System.arraycopy(all, 0, args, 0, args.length);
            try {
                o.forward = (Forward) handler.invoke(pfc, args);
            } catch (InvocationTargetException e) {
                rethrow(e.getTargetException(), actionName, pfc);
            } catch (IllegalAccessException e) {
                rethrow(e, actionName, pfc);
            }
            Jpf.ExceptionHandler eh = handler.getAnnotation(Jpf.ExceptionHandler.class);
            if (eh != null) {
                o.sources.add(new ForwardSource(eh.forwards(), handler.getDeclaringClass()));
            }
            addControllerForwards(pfc.getClass(), o.sources);
        } else {
            Dest d = new Dest();
            d.path = best.path();
            d.declarer = bestDeclarer;
            o.direct = d;
        }
        return o;
    }

    /** The catch of the most specific type matching the exception; the current best when none is more specific. */
    private static Jpf.Catch bestCatch(Jpf.Catch[] catches, Throwable t, Jpf.Catch best) {
        for (Jpf.Catch c : catches) {
            if (!c.type().isInstance(t)) {
                continue;
            }
            if (best == null || best.type().isAssignableFrom(c.type()) && best.type() != c.type()) {
                best = c;
            }
        }
        return best;
    }

    private static Method findHandler(Class c, String name, Throwable t) {
        Method fallback = null;
        for (Class k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Method m : k.getDeclaredMethods()) {
                if (!m.getName().equals(name) || m.getParameterTypes().length > 4) {
                    continue;
                }
                Class[] p = m.getParameterTypes();
                if (p.length > 0 && !p[0].isInstance(t)) {
                    continue;
                }
                m.setAccessible(true);
                if (p.length == 4) {
                    return m;
                }
                if (fallback == null) {
                    fallback = m;
                }
            }
        }
        return fallback;
    }

    private static void rethrow(Throwable t, String actionName, PageFlowController pfc) throws IOException, ServletException {
        if (t instanceof ServletException) {
            throw (ServletException) t;
        }
        if (t instanceof IOException) {
            throw (IOException) t;
        }
        if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
        }
        if (t instanceof Error) {
            throw (Error) t;
        }
        throw new PageFlowException(actionName, pfc, t);
    }

    // ====================================================================== forwards

    private void follow(PageFlowController pfc, Outcome outcome) throws IOException, ServletException {
        Forward fwd = outcome.forward;
        Dest dest = outcome.direct;
        if (dest == null) {
            if (fwd == null) {
                showChangedPage();
                return;
            }
            if (fwd.getURI() != null) {
                goUri(fwd);
                return;
            }
            dest = findDest(outcome.sources, fwd.getName());
            if (dest == null && AUTO_FORWARD.equals(fwd.getName()) && fwd.getPath() == null) {
                // "_auto": the flow's current page is shown again, with its own form
                navigate(pfc, Jpf.NavigateTo.currentPage, null, fwd.getActionOutputs());
                return;
            }
            if (dest == null && fwd.getPath() == null && fwd.getName() != null
                && findAction(pfc.getClass(), fwd.getName()) != null) {
                // a forward named after an action of the flow, none being declared under that name,
                // runs the action
                dest = new Dest();
                dest.action = fwd.getName();
                dest.declarer = pfc.getClass();
            }
            if (dest == null) {
                if (fwd.getPath() == null) {
                    throw new PageFlowException("No forward named '" + fwd.getName() + "' in page flow "
                        + pfc.getClass().getName());
                }
                dest = new Dest();
                dest.declarer = pfc.getClass();
            }
            if (fwd.getPath() != null) {
                dest.path = fwd.getPath();
                dest.action = "";
                dest.returnAction = "";
            }
            if (fwd.isRedirectSet()) {
                dest.redirect = fwd.isRedirect();
            }
        }
        Object outForm = fwd == null ? null : fwd.getFirstOutputForm();
        // a declared outputFormBean (a field of the flow) is the form passed on, whatever the Forward carries
        if (dest.outputFormBean.length() > 0) {
            Field f = findField(pfc.getClass(), dest.outputFormBean);
            if (f != null) {
                try {
                    outForm = f.get(pfc);
                } catch (IllegalAccessException e) {
                    outForm = null;
                }
            }
        }
        Map<String, Object> outputs = fwd == null ? Collections.<String, Object>emptyMap() : fwd.getActionOutputs();
        String query = fwd == null ? null : fwd.getQueryString();
        if (dest.returnAction.length() > 0) {
            if (outForm == null && dest.outputFormBeanType != Object.class) {
                try {
                    outForm = newInstance(dest.outputFormBeanType, pfc);
                } catch (Exception e) {
                    outForm = null;
                }
            }
            doReturn(pfc, dest.returnAction, outForm);
        } else if (dest.action.length() > 0) {
            runAction(pfc, dest.action, outForm, outForm == null);
        } else if (dest.path.length() > 0) {
            goPath(pfc, dest, outForm, outForm != null ? outForm : outcome.form, outputs, query);
        } else {
            navigate(pfc, dest.navigateTo, outForm != null ? outForm : outcome.form, outputs);
        }
    }

    private static Dest findDest(List<ForwardSource> sources, String name) {
        if (name == null) {
            return null;
        }
        for (ForwardSource s : sources) {
            for (Jpf.Forward f : s.forwards) {
                if (f.name().equals(name)) {
                    return Dest.of(f, s.declarer);
                }
            }
        }
        return null;
    }

    private void goPath(PageFlowController pfc, Dest dest, Object passForm, Object viewForm, Map<String, Object> outputs,
        String query) throws IOException, ServletException {
        String path = dest.path;
        int q = path.indexOf('?');
        String base = q < 0 ? path : path.substring(0, q);
        String inlineQuery = q < 0 ? null : path.substring(q + 1);
        if (query != null && query.startsWith("?")) {
            query = query.substring(1);
        }
        String fullQuery = join(inlineQuery, query);
        String suffix = fullQuery == null ? "" : "?" + fullQuery;
        if (base.indexOf(':') > 0 && base.indexOf(':') < base.indexOf('/')) {
            response.sendRedirect(base + suffix);
            return;
        }
        if (base.endsWith(".do") || base.endsWith(".jpf")) {
            String abs = base.startsWith("/") ? base : modulePath(pfc.getClass()) + "/" + base;
            if (dest.redirect) {
                redirect(abs + suffix);
                return;
            }
            addQueryParameters(fullQuery);
            if (base.endsWith(".jpf")) {
                Class c = controllerForJpf(abs);
                if (c == null) {
                    throw new PageFlowException("No page flow " + abs);
                }
                runAction(obtain(c, pfc, true), BEGIN, passForm, passForm == null);
            } else {
                int slash = abs.lastIndexOf('/');
                String module = abs.substring(0, slash);
                String action = abs.substring(slash + 1, abs.length() - ".do".length());
                PageFlowController target = pfc;
                if (!module.equals(modulePath(pfc.getClass()))) {
                    Class c = controllerForModule(module);
                    if (c == null) {
                        throw new PageFlowException("No page flow for " + abs);
                    }
                    target = obtain(c, pfc, false);
                }
                runAction(target, action, passForm, passForm == null);
            }
            return;
        }
        String abs = resolveView(pfc, dest.declarer, base);
        pfc.previousPage = pfc.currentPage;
        pfc.currentPage = new PreviousPageInfo(abs + suffix, viewForm);
        expose(pfc, viewForm, outputs);
        if (dest.redirect) {
            redirect(abs + suffix);
        } else {
            dispatch(abs + suffix);
        }
    }

    private static String join(String a, String b) {
        if (a == null || a.length() == 0) {
            return b == null || b.length() == 0 ? null : b;
        }
        return b == null || b.length() == 0 ? a : a + "&" + b;
    }

    /** The web-app path of a view path given relative to a controller's (or its base class's) folder. */
    private String resolveView(PageFlowController pfc, Class declarer, String path) {
        if (path.startsWith("/")) {
            return path;
        }
        String own = modulePath(pfc.getClass()) + "/" + path;
        if (declarer == null || declarer == pfc.getClass()) {
            return own;
        }
        String declared = modulePath(declarer) + "/" + path;
        if (declared.equals(own)) {
            return own;
        }
        boolean inherit = false;
        for (Class k = pfc.getClass(); k != null && k != declarer && !inherit; k = k.getSuperclass()) {
            Jpf.Controller jc = (Jpf.Controller) k.getAnnotation(Jpf.Controller.class);
            inherit = jc != null && jc.inheritLocalPaths();
        }
        String first = inherit ? declared : own;
        String second = inherit ? own : declared;
        return exists(first) || !exists(second) ? first : second;
    }

    private boolean exists(String path) {
        try {
            return servletContext != null && servletContext.getResource(path) != null;
        } catch (java.net.MalformedURLException e) {
            return false;
        }
    }

    private void navigate(PageFlowController pfc, Jpf.NavigateTo to, Object form, Map<String, Object> outputs)
        throws IOException, ServletException {
        if (to == Jpf.NavigateTo.previousAction) {
            if (pfc.previousActionName == null) {
                throw new PageFlowException("No previous action in page flow " + pfc.getClass().getName());
            }
            Object previousForm = pfc.previousActionForm;
            runAction(pfc, pfc.previousActionName, previousForm, previousForm == null);
            return;
        }
        // after a nested flow returns, the page before the nested flow's pages is the caller's own
        boolean previous = to == Jpf.NavigateTo.previousPage && !returningFromNesting;
        PreviousPageInfo page = previous ? pfc.previousPage : pfc.currentPage;
        if (page == null) {
            throw new PageFlowException("No " + to + " to go to in page flow " + pfc.getClass().getName());
        }
        if (previous) {
            pfc.previousPage = pfc.currentPage;
            pfc.currentPage = page;
        }
        expose(pfc, form != null ? form : page.getForm(), outputs);
        dispatch(page.getPath());
    }

    private void doReturn(PageFlowController nested, String returnAction, Object form)
        throws IOException, ServletException {
        HttpSession session = request.getSession(true);
        List<String> stack = nestingStack(session);
        if (stack.isEmpty()) {
            throw new PageFlowException("No page flow to return to from " + nested.getClass().getName());
        }
        String callerName = stack.remove(stack.size() - 1);
        session.setAttribute(NESTING_STACK_ATTR, stack);
        PageFlowController caller = (PageFlowController) session.getAttribute(FLOW_ATTR_PREFIX + callerName);
        if (caller == null) {
            try {
                caller = obtain(Class.forName(callerName, true, loader()), null, false);
            } catch (ClassNotFoundException e) {
                throw new PageFlowException("No page flow " + callerName);
            }
        }
        session.removeAttribute(FLOW_ATTR_PREFIX + nested.getClass().getName());
        returningFromNesting = true;
        runAction(caller, returnAction, form, false);
    }

    private void goUri(Forward fwd) throws IOException, ServletException {
        URI uri = fwd.getURI();
        String s = uri.toString();
        if (uri.isAbsolute()) {
            response.sendRedirect(s);
        } else if (fwd.isRedirect()) {
            String ctx = request.getContextPath();
            if (s.startsWith("/") && !(ctx.length() > 0 && s.startsWith(ctx + "/"))) {
                s = ctx + s;
            }
            response.sendRedirect(response.encodeRedirectURL(s));
        } else {
            dispatch(s);
        }
    }

    private void redirect(String webAppPath) throws IOException {
        response.sendRedirect(response.encodeRedirectURL(request.getContextPath() + webAppPath));
    }

    /** Makes the form bean, controller and action outputs available to the view. */
    private void expose(PageFlowController pfc, Object form, Map<String, Object> outputs) {
        request.setAttribute(PAGE_FLOW_ATTR, pfc);
        if (form != null) {
            request.setAttribute(ACTION_FORM_ATTR, form);
        }
        Map<String, Object> pageInput = new HashMap<String, Object>(outputs);
        request.setAttribute(PAGE_INPUT_ATTR, pageInput);
        for (Iterator<Map.Entry<String, Object>> it = outputs.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, Object> e = it.next();
            request.setAttribute(e.getKey(), e.getValue());
        }
    }

    private void dispatch(String webAppPath) throws IOException, ServletException {
        RequestDispatcher rd = request.getRequestDispatcher(webAppPath);
        if (rd == null) {
            throw new PageFlowException("No view " + webAppPath);
        }
        if (request.getAttribute("javax.servlet.include.request_uri") != null || response.isCommitted()) {
            rd.include(request, response);
        } else {
            rd.forward(request, response);
        }
    }
}
