// Stand-in for the application server's stateless session bean container (pool, transactions, homes).
package weblogic.ejb.container.internal;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.ejb.SessionContext;
import javax.ejb.Timer;
import javax.ejb.TimerService;
import javax.ejb.TransactionRequiredLocalException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.Status;
import javax.transaction.TransactionRequiredException;

import weblogic.ejb.container.timer.TimerImpl;
import weblogic.ejbgen.LocalMethod;
import weblogic.transaction.internal.TransactionManagerImpl;

/**
 * Runs one stateless session bean. It makes bean instances (setSessionContext, then ejbCreate)
 * and keeps idle ones in a pool; each call takes an instance, runs in the transaction its
 * attribute asks for, and gives the instance back unless the call failed with a system
 * exception. Application exceptions reach the caller unchanged; system exceptions reach a remote
 * caller as RemoteException and a local one as EJBException.
 *
 * <p>With a generated home class the generated home, EJB objects and (when present) the generated
 * bean subclass are used; the bean is wrapped in a proxy of the generated bean interface when it
 * does not implement it. Without one, the home is a dynamic proxy of the home interface whose
 * create methods give proxies of the business interface calling the bean's same-named methods.
 */
public final class StatelessContainer {

    public static final String REQUIRED = "Required";
    public static final String REQUIRES_NEW = "RequiresNew";
    public static final String SUPPORTS = "Supports";
    public static final String NOT_SUPPORTED = "NotSupported";
    public static final String MANDATORY = "Mandatory";
    public static final String NEVER = "Never";
    /** The bean manages its own transactions: a caller's transaction is suspended. */
    public static final String BEAN = "Bean";

    private static final int MAX_IDLE = 16;

    /** A call of one bean method. */
    interface BeanCall {
        Object call(Object bean) throws Throwable;

        /** Whether the exception is one the business method declares (an application exception). */
        boolean isApplicationException(Throwable t);
    }

    private final String name;
    private final Properties settings;
    private final List<String> jndiNames;
    private final ClassLoader loader;
    private final Deque<Object> pool = new ArrayDeque<Object>();
    private final Map<Method, Method> beanMethods = new ConcurrentHashMap<Method, Method>();

    private Class<?> instanceClass;
    private Class<?> intfClass;
    private Class<?> homeInterface;
    private Class<?> businessInterface;
    private boolean local;
    private Object home;
    private volatile boolean undeployed;
    private TimerServiceImpl timerService;

    /**
     * @param name the bean's name in ejb.properties
     * @param settings its settings without the name prefix: home, bean, homeImpl, tx, tx.METHOD
     * @param jndiNames the names the home is bound at (the first one is used by handles)
     */
    public StatelessContainer(String name, Properties settings, List<String> jndiNames,
            ClassLoader loader) {
        this.name = name;
        this.settings = settings;
        this.jndiNames = jndiNames;
        this.loader = loader;
    }

    /** Makes the home; the caller binds it. */
    public Object deploy() throws Exception {
        String homeImpl = settings.getProperty("homeImpl");
        String bean = settings.getProperty("bean");
        if (homeImpl != null && homeImpl.trim().length() > 0) {
            Class<?> homeClass = load(homeImpl.trim());
            String prefix = homeClass.getName().replaceFirst("(Local)?HomeImpl$", "");
            intfClass = tryLoad(prefix + "Intf");
            Class<?> impl = tryLoad(prefix + "Impl");
            Class<?> beanClass = bean != null ? load(bean.trim()) : impl;
            if (beanClass == null) {
                throw new ClassNotFoundException("No bean class for " + name);
            }
            instanceClass = impl != null && beanClass.isAssignableFrom(impl) ? impl : beanClass;
            local = StatelessEJBLocalHome.class.isAssignableFrom(homeClass);
            Object h = homeClass.newInstance();
            Class<?> objectClass;
            if (local) {
                ((StatelessEJBLocalHome) h).container = this;
                objectClass = ((StatelessEJBLocalHome) h).objectClass;
            } else {
                ((StatelessEJBHome) h).container = this;
                objectClass = ((StatelessEJBHome) h).objectClass;
            }
            fillDescriptors(homeClass, h);
            fillDescriptors(objectClass, null);
            for (Class<?> c : homeClass.getInterfaces()) {
                if (EJBHome.class.isAssignableFrom(c) || EJBLocalHome.class.isAssignableFrom(c)) {
                    homeInterface = c;
                }
            }
            for (Class<?> c : objectClass.getInterfaces()) {
                if ((EJBObject.class.isAssignableFrom(c) || EJBLocalObject.class.isAssignableFrom(c))
                        && !c.getName().startsWith("weblogic.")) {
                    businessInterface = c;
                }
            }
            home = h;
        } else {
            homeInterface = load(settings.getProperty("home").trim());
            instanceClass = load(bean.trim());
            local = EJBLocalHome.class.isAssignableFrom(homeInterface);
            for (Method m : homeInterface.getMethods()) {
                if (m.getName().startsWith("create")) {
                    businessInterface = m.getReturnType();
                }
            }
            home = Proxy.newProxyInstance(loader, new Class<?>[] {homeInterface}, new GenericHome());
        }
        return home;
    }

    private Class<?> load(String className) throws ClassNotFoundException {
        return Class.forName(className, true, loader);
    }

    private Class<?> tryLoad(String className) {
        try {
            return Class.forName(className, false, loader);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Gives each unset MethodDescriptor field the method's name and transaction attribute. */
    private void fillDescriptors(Class<?> c, Object target) throws IllegalAccessException {
        for (Field f : c.getFields()) {
            if (f.getType() != MethodDescriptor.class) {
                continue;
            }
            boolean isStatic = Modifier.isStatic(f.getModifiers());
            if (isStatic != (target == null) || f.get(target) != null) {
                continue;
            }
            String method = f.getName().replaceFirst("^md_(eo_)?", "");
            int cut = method.indexOf('_');
            if (cut > 0) {
                method = method.substring(0, cut);
            }
            f.set(target, new MethodDescriptor(method, transactionAttribute(method)));
        }
    }

    /** The transaction attribute of a method: setting tx.METHOD, else tx, else Required. */
    String transactionAttribute(String method) {
        return transactionAttribute(method, null);
    }

    /**
     * The transaction attribute of a method: setting tx.METHOD, else the bean method's
     * {@code @LocalMethod} attribute, else setting tx, else Required.
     */
    String transactionAttribute(String method, Method beanMethod) {
        String attr = settings.getProperty("tx." + method);
        if (attr == null && beanMethod != null) {
            LocalMethod annotation = beanMethod.getAnnotation(LocalMethod.class);
            if (annotation != null) {
                attr = annotation.transactionAttribute().attribute();
            }
        }
        if (attr == null) {
            attr = settings.getProperty("tx", REQUIRED);
        }
        return attr.trim();
    }

    public String getName() {
        return name;
    }

    public Object getHome() {
        return home;
    }

    boolean isLocal() {
        return local;
    }

    boolean usesBeanManagedTx() {
        return BEAN.equalsIgnoreCase(settings.getProperty("tx", REQUIRED).trim());
    }

    /** Takes the bean out of service: idle instances are dropped and later calls fail. */
    void undeploy() {
        undeployed = true;
        synchronized (pool) {
            pool.clear();
        }
    }

    // ---------------------------------------------------------------- instances

    /** Makes sure one bean instance can be made: a create() fails when it cannot. */
    void warm() throws CreateException {
        synchronized (pool) {
            if (!pool.isEmpty()) {
                return;
            }
        }
        release(newInstance());
    }

    private Object take() throws CreateException {
        synchronized (pool) {
            if (!pool.isEmpty()) {
                return pool.pop();
            }
        }
        return newInstance();
    }

    private void release(Object bean) {
        synchronized (pool) {
            if (pool.size() < MAX_IDLE) {
                pool.push(bean);
            }
        }
    }

    private Object newInstance() throws CreateException {
        Object instance;
        try {
            instance = instanceClass.newInstance();
        } catch (Exception e) {
            throw (CreateException) new CreateException("Cannot instantiate " + instanceClass.getName()
                + ": " + e).initCause(e);
        }
        Object bean = instance;
        if (intfClass != null && !intfClass.isInstance(instance)) {
            bean = Proxy.newProxyInstance(loader, new Class<?>[] {intfClass}, new BeanDelegate(instance));
        }
        try {
            callLifecycle(instance, "setSessionContext", new Class<?>[] {SessionContext.class},
                new Object[] {new SessionContextImpl(this)});
            callLifecycle(instance, "ejbCreate", new Class<?>[0], new Object[0]);
        } catch (CreateException e) {
            throw e;
        } catch (Throwable t) {
            throw (CreateException) new CreateException("Cannot create " + name + " bean: " + t)
                .initCause(t);
        }
        return bean;
    }

    private static void callLifecycle(Object instance, String method, Class<?>[] types, Object[] args)
            throws Throwable {
        Method m = findMethod(instance.getClass(), method, types);
        if (m == null) {
            return;
        }
        try {
            m.invoke(instance, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** A method of the class or its superclasses with that name and parameter types, or null. */
    static Method findMethod(Class<?> c, String method, Class<?>[] types) {
        try {
            return c.getMethod(method, types);
        } catch (NoSuchMethodException e) {
            for (Class<?> k = c; k != null; k = k.getSuperclass()) {
                try {
                    Method m = k.getDeclaredMethod(method, types);
                    m.setAccessible(true);
                    return m;
                } catch (NoSuchMethodException ignore) {
                    // look further up
                }
            }
            return null;
        }
    }

    /** The bean method behind an interface method. */
    private Method beanMethod(Method m, Class<?> beanClass) {
        Method target = beanMethods.get(m);
        if (target == null) {
            target = findMethod(beanClass, m.getName(), m.getParameterTypes());
            if (target == null) {
                throw new AbstractMethodError(beanClass.getName() + " has no method " + m);
            }
            beanMethods.put(m, target);
        }
        return target;
    }

    // ---------------------------------------------------------------- timers

    synchronized TimerService getTimerService() {
        if (timerService == null) {
            timerService = new TimerServiceImpl(this);
        }
        return timerService;
    }

    /** Calls the bean's ejbTimeout(Timer) for an expired timer. */
    void timeout(final TimerImpl timer) throws Throwable {
        Method target = findMethod(instanceClass, "ejbTimeout", new Class<?>[] {Timer.class});
        if (target == null) {
            throw new IllegalStateException(instanceClass.getName() + " has no ejbTimeout(Timer)");
        }
        final Method timeoutMethod = target;
        run(new MethodDescriptor("ejbTimeout", transactionAttribute("ejbTimeout", target)), "ejbTimeout",
            new BeanCall() {
                public Object call(Object bean) throws Throwable {
                    if (Proxy.isProxyClass(bean.getClass())
                            && Proxy.getInvocationHandler(bean) instanceof BeanDelegate) {
                        bean = ((BeanDelegate) Proxy.getInvocationHandler(bean)).instance;
                    }
                    try {
                        return timeoutMethod.invoke(bean, timer);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }

                public boolean isApplicationException(Throwable t) {
                    return false;
                }
            }, false);
    }

    // ---------------------------------------------------------------- calls

    /** Runs one call on a pooled bean instance in the transaction its attribute asks for. */
    Object run(MethodDescriptor md, String methodName, BeanCall call, boolean remote)
            throws Throwable {
        String attr = md != null ? md.getTransactionAttribute() : transactionAttribute(methodName);
        if (undeployed) {
            String msg = name + " is undeployed";
            throw remote ? new RemoteException(msg) : new EJBException(msg);
        }
        TransactionManagerImpl tm = TransactionManagerImpl.getInstance();
        boolean inCallerTx = tm.getTransaction() != null;
        if (MANDATORY.equalsIgnoreCase(attr) && !inCallerTx) {
            String msg = name + "." + methodName + " needs a transaction";
            throw remote ? new TransactionRequiredException(msg) : new TransactionRequiredLocalException(msg);
        }
        if (NEVER.equalsIgnoreCase(attr) && inCallerTx) {
            String msg = name + "." + methodName + " must not run in a transaction";
            throw remote ? new RemoteException(msg) : new EJBException(msg);
        }
        javax.transaction.Transaction suspended = null;
        if (REQUIRES_NEW.equalsIgnoreCase(attr) || NOT_SUPPORTED.equalsIgnoreCase(attr)
                || BEAN.equalsIgnoreCase(attr)) {
            suspended = tm.suspend();
        }
        boolean began = false;
        if (REQUIRES_NEW.equalsIgnoreCase(attr) || (REQUIRED.equalsIgnoreCase(attr) && !inCallerTx)) {
            tm.begin();
            began = true;
        }
        Object bean = null;
        Object result = null;
        Throwable failure = null;
        boolean application = false;
        try {
            bean = take();
            result = call.call(bean);
        } catch (Throwable t) {
            failure = t;
            application = bean != null && call.isApplicationException(t);
        }
        boolean system = failure != null && !application;
        if (bean != null && !system) {
            release(bean);
        }
        try {
            if (began) {
                if (system || tm.getStatus() == Status.STATUS_MARKED_ROLLBACK) {
                    tm.rollback();
                } else {
                    tm.commit();
                }
            } else if (BEAN.equalsIgnoreCase(attr) && tm.getTransaction() != null) {
                // The instance has already gone back to the pool above, so it stays in service,
                // whereas the EJB contract has the container discard a stateless instance that
                // returns with its transaction open; the client still gets the rollback as a
                // system exception.
                tm.rollback();
                throw new IllegalStateException(name + "." + methodName
                    + " returned with its transaction still open: rolled back");
            } else if (system && tm.getTransaction() != null) {
                // Here the call ran in the caller's transaction; the EJB contract then has the
                // container throw TransactionRolledbackException to a remote client and
                // TransactionRolledbackLocalException to a local one, but this stub throws the
                // plain RemoteException or EJBException built below.
                tm.setRollbackOnly();
            }
        } catch (Throwable t) {
            if (failure == null) {
                failure = t;
                system = true;
            }
        } finally {
            if (suspended != null) {
                tm.forceResume(suspended);
            }
        }
        if (failure == null) {
            return result;
        }
        if (!system) {
            throw failure;
        }
        String msg = "EJB exception in " + name + "." + methodName + ": " + failure;
        if (remote) {
            if (failure instanceof RemoteException) {
                throw failure;
            }
            throw new RemoteException(msg, failure);
        }
        if (failure instanceof EJBException || failure instanceof Error) {
            throw failure;
        }
        throw new EJBException(msg, (Exception) failure);
    }

    /** Throws a checked exception without declaring it (for the generated invokers). */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    // ---------------------------------------------------------------- objects and handles

    /** A new EJB object of this bean for a remote client. */
    EJBObject newEJBObject() {
        if (local) {
            throw new IllegalStateException(name + " has no remote view");
        }
        if (home instanceof StatelessEJBHome) {
            return ((StatelessEJBHome) home).newObject();
        }
        return (EJBObject) newBusinessProxy();
    }

    /** A new EJB object of this bean for a local client. */
    EJBLocalObject newEJBLocalObject() {
        if (!local) {
            throw new IllegalStateException(name + " has no local view");
        }
        if (home instanceof StatelessEJBLocalHome) {
            return ((StatelessEJBLocalHome) home).newObject();
        }
        return (EJBLocalObject) newBusinessProxy();
    }

    private Object newBusinessProxy() {
        return Proxy.newProxyInstance(loader, new Class<?>[] {businessInterface}, new BusinessObject());
    }

    Handle newHandle() {
        return new JndiHandle(firstJndiName());
    }

    HomeHandle newHomeHandle() {
        return new JndiHandle(firstJndiName());
    }

    EJBMetaData newMetaData() {
        return new MetaData((EJBHome) home, homeInterface, businessInterface);
    }

    private String firstJndiName() {
        return jndiNames.isEmpty() ? null : jndiNames.get(0);
    }

    public String toString() {
        return "StatelessContainer[" + name + "]";
    }

    /** Calls the bean's same-named methods for the generated bean interface. */
    private static final class BeanDelegate implements InvocationHandler {
        private final Object instance;

        BeanDelegate(Object instance) {
            this.instance = instance;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Method target = findMethod(instance.getClass(), method.getName(), method.getParameterTypes());
            if (target == null) {
                String n = method.getName();
                if (n.startsWith("ejb") || n.equals("setSessionContext") || n.equals("unsetSessionContext")) {
                    return null;
                }
                throw new AbstractMethodError(instance.getClass().getName() + " has no method " + method);
            }
            try {
                return target.invoke(instance, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }

    /** The home of a bean without generated classes. */
    private final class GenericHome implements InvocationHandler {
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String n = method.getName();
            if (method.getDeclaringClass() == Object.class) {
                return objectMethod(proxy, method, args, "Home");
            }
            if (n.startsWith("create")) {
                warm();
                return newBusinessProxy();
            }
            if (n.equals("remove")) {
                if (args != null && args.length == 1 && args[0] instanceof Handle) {
                    return null;
                }
                throw new RemoveException("Session beans have no primary key");
            }
            if (n.equals("getEJBMetaData")) {
                return newMetaData();
            }
            if (n.equals("getHomeHandle")) {
                return newHomeHandle();
            }
            throw new UnsupportedOperationException(name + " home has no method " + method);
        }
    }

    private Object objectMethod(Object proxy, Method method, Object[] args, String what) {
        String n = method.getName();
        if (n.equals("equals")) {
            return Boolean.valueOf(proxy == args[0]);
        }
        if (n.equals("hashCode")) {
            return Integer.valueOf(System.identityHashCode(proxy));
        }
        return name + what + "@" + Integer.toHexString(System.identityHashCode(proxy));
    }

    /** An EJB object of a bean without generated classes. */
    private final class BusinessObject implements InvocationHandler {
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Class<?> declaring = method.getDeclaringClass();
            String n = method.getName();
            if (declaring == Object.class) {
                return objectMethod(proxy, method, args, "Object");
            }
            if (declaring == EJBObject.class || declaring == EJBLocalObject.class) {
                if (n.equals("getEJBHome") || n.equals("getEJBLocalHome")) {
                    return home;
                }
                if (n.equals("getHandle")) {
                    return newHandle();
                }
                if (n.equals("getPrimaryKey")) {
                    String msg = "Session beans have no primary key";
                    throw local ? new EJBException(msg) : new RemoteException(msg);
                }
                if (n.equals("remove")) {
                    return null;
                }
                if (n.equals("isIdentical")) {
                    Object other = args[0];
                    return Boolean.valueOf(other != null && Proxy.isProxyClass(other.getClass())
                        && Proxy.getInvocationHandler(other) instanceof BusinessObject
                        && ((BusinessObject) Proxy.getInvocationHandler(other)).container() == StatelessContainer.this);
                }
            }
            final Method interfaceMethod = method;
            final Object[] arguments = args;
            final Method target = beanMethod(interfaceMethod, instanceClass);
            return run(new MethodDescriptor(n, transactionAttribute(n, target)), n, new BeanCall() {
                public Object call(Object bean) throws Throwable {
                    try {
                        return target.invoke(bean, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }

                public boolean isApplicationException(Throwable t) {
                    // Only the annotation's presence is read, not its rollback element, so a
                    // container-started transaction still commits after such an exception unless
                    // the bean marked it, whereas an EJB container rolls it back when rollback is
                    // true.
                    if (t.getClass().isAnnotationPresent(javax.ejb.ApplicationException.class)) {
                        return true;
                    }
                    if (!(t instanceof Exception) || t instanceof RuntimeException
                            || t instanceof RemoteException) {
                        return false;
                    }
                    for (Class<?> declared : interfaceMethod.getExceptionTypes()) {
                        if (declared.isInstance(t)) {
                            return true;
                        }
                    }
                    return false;
                }
            }, !local);
        }

        StatelessContainer container() {
            return StatelessContainer.this;
        }
    }

    /** A handle that finds the home again by its JNDI name. */
    private static final class JndiHandle implements Handle, HomeHandle, Serializable {
        private static final long serialVersionUID = 1L;
        private final String jndiName;

        JndiHandle(String jndiName) {
            this.jndiName = jndiName;
        }

        public EJBHome getEJBHome() throws RemoteException {
            try {
                return (EJBHome) new InitialContext().lookup(jndiName);
            } catch (NamingException e) {
                throw new RemoteException("Cannot find home " + jndiName, e);
            }
        }

        public EJBObject getEJBObject() throws RemoteException {
            EJBHome h = getEJBHome();
            try {
                return (EJBObject) h.getClass().getMethod("create").invoke(h);
            } catch (InvocationTargetException e) {
                throw new RemoteException("Cannot create from " + jndiName, e.getCause());
            } catch (Exception e) {
                throw new RemoteException("Cannot create from " + jndiName, e);
            }
        }
    }

    /** The meta data of a stateless session bean. */
    private static final class MetaData implements EJBMetaData, Serializable {
        private static final long serialVersionUID = 1L;
        private final transient EJBHome home;
        private final Class<?> homeClass;
        private final Class<?> remoteClass;

        MetaData(EJBHome home, Class<?> homeClass, Class<?> remoteClass) {
            this.home = home;
            this.homeClass = homeClass;
            this.remoteClass = remoteClass;
        }

        public EJBHome getEJBHome() {
            return home;
        }

        public Class getHomeInterfaceClass() {
            return homeClass;
        }

        public Class getRemoteInterfaceClass() {
            return remoteClass;
        }

        public Class getPrimaryKeyClass() {
            throw new EJBException("Session beans have no primary key");
        }

        public boolean isSession() {
            return true;
        }

        public boolean isStatelessSession() {
            return true;
        }
    }
}
