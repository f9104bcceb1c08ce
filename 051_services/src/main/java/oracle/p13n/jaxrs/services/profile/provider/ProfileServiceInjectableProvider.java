/*
 * Supplies a PropertySetManager to Jersey wherever a member marked @ProfileService asks for a type
 * it can be assigned to. Jersey calls getInjectable per injection point, and each returned
 * Injectable calls back into this provider when its value is needed. The manager is found through
 * a JNDI home and created on first use, then cached in psManager for later calls on this instance.
 */
package oracle.p13n.jaxrs.services.profile.provider;

import com.bea.p13n.property.PropertySetManager;
import com.bea.p13n.property.PropertySetManagerHome;
import com.bea.p13n.util.JndiHelper;
import com.sun.jersey.core.spi.component.ComponentContext;
import com.sun.jersey.core.spi.component.ComponentScope;
import com.sun.jersey.spi.inject.Injectable;
import com.sun.jersey.spi.inject.InjectableProvider;

import java.lang.reflect.Type;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.ext.Provider;

import oracle.p13n.jaxrs.services.profile.service.ProfileService;

@Provider
public class ProfileServiceInjectableProvider 
            implements InjectableProvider<ProfileService, Type> {

    private final static String PROPERTY_SET_MANAGER = "java:comp/env/ejb/PropertySetManager";
    private PropertySetManager psManager;
    
    public ProfileServiceInjectableProvider() {}
    
    public ComponentScope getScope() {
        return ComponentScope.Singleton;
    }

    @SuppressWarnings("rawtypes")
    public  Injectable getInjectable(ComponentContext componentContext, ProfileService profileService, Type type) {
        Injectable injectable = null;
        // Parameterized or other non-Class types get null, so this provider offers nothing for
        // them.
        if(!(type instanceof Class)){
            return null;
        }else{
            Class c = (Class) type;
            // Matches when the requested type is PropertySetManager or a supertype, such as
            // Object; a subtype of PropertySetManager gets null.
            if(c.isAssignableFrom(PropertySetManager.class)){
                injectable = new Injectable<PropertySetManager>() {
                    public PropertySetManager getValue() {
                        // The JNDI lookup is deferred until Jersey asks for the value, not done
                        // when the injection point is resolved.
                        return getPropertySetManager();
                    }
                };
            }
        }
        return injectable;
    }

    /**
     * Returns a PropertySetManager instance or throws WebApplicationException (HTTP 500)
     * if PropertySetManager is unavailable
     */
    private PropertySetManager getPropertySetManager(){
        // If lookup or create fails, psManager stays null, so the next call tries again.
        if(psManager == null) {
            try {
                PropertySetManagerHome home = (PropertySetManagerHome)JndiHelper.lookupNarrow(PROPERTY_SET_MANAGER, PropertySetManagerHome.class);
                psManager = home.create();
            } catch (CreateException e) {
                throw new WebApplicationException(e);
            } catch (NamingException e) {
                throw new WebApplicationException(e);
            } catch (RemoteException e) {
                throw new WebApplicationException(e);
            }
        }
        return psManager;
    }
}
