/*
 * Lets Jersey inject an ITokenManager wherever the TokenService annotation marks a field or
 * parameter. For each injection point whose declared type is a class, the provider returns an
 * Injectable whose getValue validates the annotation's tokenName through TokenWebXmlConfig, using
 * the injected ResourceConfig, and looks up the manager by the validated name.
 */
package oracle.webcenter.jaxrs.framework.security.tokenmanager;

import com.sun.jersey.api.core.ResourceConfig;
import com.sun.jersey.core.spi.component.ComponentContext;
import com.sun.jersey.core.spi.component.ComponentScope;
import com.sun.jersey.spi.inject.Injectable;
import com.sun.jersey.spi.inject.InjectableProvider;

import java.lang.reflect.Type;

import javax.ws.rs.core.Context;
import javax.ws.rs.ext.Provider;

import oracle.webcenter.jaxrs.framework.service.TokenService;

@Provider
public class TokenServiceInjectableProvider implements InjectableProvider<TokenService, Type>
{
    @Context
    ResourceConfig resourceConfig;
    
    @Override
    public ComponentScope getScope() {
        return ComponentScope.Singleton;
    }

    @Override
    public Injectable getInjectable(ComponentContext ic, final TokenService tokenService, Type type) {
        Injectable injectable = null;
        
        // Returning null tells Jersey this provider does not handle the point, as happens for
        // generic types.
        if (!(type instanceof Class))
            return null;

        Class c = (Class)type;
        // Matches when the target type is ITokenManager or one of its supertypes; otherwise null
        // is returned.
        if (c.isAssignableFrom(ITokenManager.class)) {
                        
            injectable = new Injectable<ITokenManager>() {
                public ITokenManager getValue() {
                    
                    // Resolve the validated token name for this service
                    String tokenName = getValidatedTokenName(tokenService);
                    // A name that fails validation injects null instead of a manager.
                    return tokenName != null ? TokenManagerService.getTokenManager(tokenName) : null;
                }
            };
            
        }
        return injectable;
    }
    
    private String getValidatedTokenName(TokenService tokenService) {
        return TokenWebXmlConfig.getInstance(resourceConfig).getValidatedTokenName(tokenService.tokenName());
    }
}
