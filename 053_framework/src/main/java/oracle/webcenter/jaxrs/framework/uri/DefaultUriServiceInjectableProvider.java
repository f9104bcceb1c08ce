/*
 * Jersey InjectableProvider that supplies a UriService wherever the RestService annotation
 * requests one. On each getValue it uses the service in the CustomService field when that is set,
 * otherwise the DefaultUriService singleton. Before returning the service, it loads it with the
 * current token manager, servlet request and UriInfo.
 */
package oracle.webcenter.jaxrs.framework.uri;

import com.sun.jersey.core.spi.component.ComponentContext;
import com.sun.jersey.core.spi.component.ComponentScope;
import com.sun.jersey.spi.inject.Injectable;
import com.sun.jersey.spi.inject.InjectableProvider;

import java.lang.reflect.Type;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.UriInfo;
import javax.ws.rs.ext.Provider;

import oracle.webcenter.jaxrs.framework.security.tokenmanager.ITokenManager;
import oracle.webcenter.jaxrs.framework.service.CustomService;
import oracle.webcenter.jaxrs.framework.service.RestService;
import oracle.webcenter.jaxrs.framework.service.TokenService;

/**
 * Injectable UriServiceProvider that injects a reference to the UriService.
 */
@Provider
public class DefaultUriServiceInjectableProvider implements InjectableProvider<RestService, Type> {

    /**
     * When non-null, this service is returned in place of the default singleton.
     */
    @CustomService
    public UriService customUriService;
    @TokenService
    public ITokenManager tokenManager;

    /**
     * Filled by the JAX-RS runtime and copied onto the service on every getValue.
     */
    @Context
    public UriInfo uriInfo;
    @Context
    public HttpServletRequest httpRequest;

    public ComponentScope getScope() {
        // Declares per-request scope to Jersey.
        return ComponentScope.PerRequest;
    }

    @Override
    public Injectable getInjectable(ComponentContext componentContext, RestService restService,
                                    Type type) {
        Injectable injectable = null;
        // Returning null tells Jersey this provider does not supply the type; parameterized and
        // other non-class types are skipped.
        if (!(type instanceof Class))
            return null;

        Class clazz = (Class)type;
        // True when the requested type is UriService or one of its supertypes such as Object. A
        // target typed DefaultUriService gets no injectable.
        if (clazz.isAssignableFrom(UriService.class)) {
            injectable = new Injectable<UriService>() {
                @Override
                public UriService getValue() {
                    UriService service;

                    // The custom service receives the same three values as the default, so its
                    // builders see the same request.
                    if (customUriService != null) {
                        service = customUriService;
                        service.setTokenManager(tokenManager);
                        service.setRequest(httpRequest);
                        service.setUriInfo(uriInfo);
                        return service;
                    }

                    // The same singleton is reused across injections; its fields keep the values
                    // from the most recent one.
                    service = DefaultUriService.getInstance();
                    service.setTokenManager(tokenManager);
                    service.setRequest(httpRequest);
                    service.setUriInfo(uriInfo);
                    return service;
                }
            };
        }
        return injectable;
    }

}
