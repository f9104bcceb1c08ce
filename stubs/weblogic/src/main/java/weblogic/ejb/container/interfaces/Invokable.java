// Stand-in for the application server's API weblogic.ejb.container.interfaces.Invokable.
package weblogic.ejb.container.interfaces;

/**
 * A generated EJB object: it calls the bean method chosen by an index, and rethrows an exception
 * only when it is one the business method declares.
 */
public interface Invokable {

    Object __WL_invoke(Object bean, Object[] args, int methodIndex) throws Throwable;

    void __WL_handleException(int methodIndex, Throwable e) throws Throwable;
}
