// Stand-in for the application server's API weblogic.ejb.container.internal.SessionLocalMethodInvoker.
package weblogic.ejb.container.internal;

import weblogic.ejb.container.interfaces.Invokable;

/** Runs a business method of a generated local EJB object on a bean instance. */
public final class SessionLocalMethodInvoker {

    private SessionLocalMethodInvoker() {
    }

    /**
     * @param eo the generated local EJB object
     * @param md the method's descriptor
     * @param args the arguments, boxed
     * @param index the index __WL_invoke and __WL_handleException switch on
     * @param method the bean method's qualified name
     * @param unused not used
     * @return the result, boxed
     */
    public static Object invoke(Invokable eo, MethodDescriptor md, Object[] args, int index,
            String method, Object unused) {
        StatelessContainer container = ((StatelessEJBLocalObject) eo).container;
        try {
            return container.run(md, method.substring(method.lastIndexOf('.') + 1),
                call(eo, args, index), false);
        } catch (Throwable t) {
            throw StatelessContainer.<RuntimeException>sneakyThrow(t);
        }
    }

    /** The call through the generated object's index dispatch and exception rules. */
    static StatelessContainer.BeanCall call(final Invokable eo, final Object[] args, final int index) {
        return new StatelessContainer.BeanCall() {
            public Object call(Object bean) throws Throwable {
                return eo.__WL_invoke(bean, args, index);
            }

            public boolean isApplicationException(Throwable t) {
                try {
                    eo.__WL_handleException(index, t);
                    return false;
                } catch (Throwable rethrown) {
                    return rethrown == t;
                }
            }
        };
    }
}
