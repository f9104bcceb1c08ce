/*
 * One callback serves every hook point. The IdcFilterType says which point is running, and args
 * carries that point's objects, whose number and kinds depend on the type.
 */
package oracle.stellent.ridc.filter;

import oracle.stellent.ridc.IdcClientException;

/**
 * A hook run by the library at the points named by {@link IdcFilterType}, with the objects of that
 * point (client, context, binder, ...). The clients run every filter declared as a service
 * (a classpath resource META-INF/services/oracle.stellent.ridc.filter.IIdcFilter naming the
 * classes) with {@link IdcFilterType#beforeServiceRequest} before each service request.
 */
public interface IIdcFilter {

    void doFilter(IdcFilterType filterType, Object... args) throws IdcClientException;
}
