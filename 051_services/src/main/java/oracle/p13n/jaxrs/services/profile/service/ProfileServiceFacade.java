package oracle.p13n.jaxrs.services.profile.service;

import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyMapKey;
import com.bea.p13n.property.PropertySet;
import com.bea.p13n.property.PropertySetManager;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.rmi.RemoteException;
import java.security.Principal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.xml.datatype.XMLGregorianCalendar;

import oracle.p13n.jaxrs.services.profile.model.MProperties;
import oracle.p13n.jaxrs.services.profile.model.MProperty;
import oracle.p13n.jaxrs.services.profile.model.MPropertySets;
import oracle.p13n.jaxrs.services.profile.model.MPropertyValue;
import oracle.webcenter.jaxrs.framework.exception.ConflictException;
import oracle.webcenter.jaxrs.framework.exception.InternalServerErrorException;
import oracle.webcenter.jaxrs.framework.exception.NotFoundException;
import oracle.webcenter.jaxrs.framework.exception.UnprocessableEntityException;

/**
 * ProfileServiceFacade provides static helpers for reading and updating the
 * profile properties of the authenticated user
 */
public abstract class ProfileServiceFacade {
    /**
     * Strings must include milliseconds and a numeric offset such as +0100 to parse. Strings that
     * fail to parse stay Strings in convertToTimestamp.
     */
    private static String DATE_FORMAT_STR_ISO8601 = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    /**
     * Obtains the names for the available property sets from the given 
     * PropertySetManager ejb
     * 
     * @param psManager
     * @return the MPropertySets
     */
    public static MPropertySets getMPropertySets(HttpServletRequest request, PropertySetManager psManager) {        
        try {
            // Names defined for the "USER" scope come first. Sets that exist only on the current
            // profile are merged in next.
            String[] names = psManager.getPropertySetNames("USER");
            // The merge goes through a HashSet, so duplicates collapse and the returned order is
            // arbitrary.
            names = addDynamicPropertySetNames(request, names);
            MPropertySets mPropertySets = new MPropertySets(new ArrayList());
            for (String name : names)
                mPropertySets.addPropertySet(name);
        
            return mPropertySets;
        } catch (RemoteException e) {
            throw new InternalServerErrorException(e.getMessage());
        }
    }

    /**
     * Obtains the com.bea.p13n ProfileWrapper for this authenticated user
     * 
     * return null if no user has been authenticated via container-based authentication
     * @param request
     * @return ProfileWrapper (or null)
     */
    public static ProfileWrapper getProfileWrapper(HttpServletRequest request) {
        // Only a container-authenticated principal is recognised. Without one, the method returns
        // null.
        Principal principal = request.getUserPrincipal();
        if (principal != null) {
            String userName = principal.getName();
            try {
                return ProfileFactory.getProfile(userName, null);
            } catch (RemoteException e) {
                throw new InternalServerErrorException(e.getMessage());
            } catch (ProfileNotFoundException e) {
                throw new NotFoundException(e.getMessage());
            }
        }
        return null;
    }
    
    /**
     * Obtains the com.bea.p13n PropertySet for the user scope for given name
     * 
     * @param psManager
     * @return PropertySet (or null, if not found)
     */
    public static PropertySet getPropertySet(PropertySetManager psManager, String propertySetName) {        
        try {
            return psManager.getPropertySet("USER", propertySetName);
        } catch (RemoteException e) {
            throw new InternalServerErrorException(e.getMessage());
        }
    }
    
    /**
     * Checks whether the given property set holds any values for the given profile
     * 
     * Throws a NotFoundException (HTTP status code 404) if the profile is 
     * not found.
     * 
     * @param request
     * @param propertySetName
     * @return
     */
    public static boolean exists(HttpServletRequest request, String propertySetName) {
        ProfileWrapper profileWrapper = getProfileWrapper(request);
        
        try {
            // A null cache and an empty cache both count as "no values".
            EntityPropertyCache  cache = profileWrapper.getProperties(propertySetName);
            return (cache != null && !cache.isEmpty());
        } catch (RemoteException e) {
            throw new InternalServerErrorException(e.getMessage());
        } catch (ProfileNotFoundException e) {
            throw new NotFoundException(e.getMessage());
        }
    }
   
    /**
     * Obtains the existence of the given property within the given property set name for the given profile
     *
     * This method uses com.bea.p13n.usermgmt.profile.ProfileWrapper.getProperty(String, String)
     * to perform the work. If that returns null, the property definition in the
     * property set is checked as well.
     *  
     * @param psManager
     * @param request
     * @param propertySetName
     * @param propertyName
     * @return
     */
    public static boolean exists(PropertySetManager psManager, HttpServletRequest request, String propertySetName, String propertyName) {
        ProfileWrapper profileWrapper = getProfileWrapper(request);

        try {
            // Evaluation short-circuits: a set value answers true without consulting psManager.
            // Otherwise the property definition is checked, so a property that is defined but
            // unset still counts as existing.
            return (null != profileWrapper.getProperty(propertySetName, propertyName) || 
                            exists(psManager,propertySetName, propertyName));
        } catch (RemoteException e) {
            throw new InternalServerErrorException(e.getMessage());
        } catch (ProfileNotFoundException e) {
            throw new NotFoundException(e.getMessage());
        }
    }
    
    /**
     * Extra efforts to ascertain the existence of the given property in the given 
     * property set
     * 
     * This method compensates for the fact that null is returned by
     * com.bea.p13n.usermgmt.profile.ProfileWrapper.getProperty(String propsetName, 
     * String propName) both for unset values and for properties without a definition
     * 
     * @param psManager
     * @param propertySetName
     * @param propertyName
     * @return
     * @throws RemoteException
     */
    private static boolean exists(PropertySetManager psManager, String propertySetName, String propertyName) throws RemoteException {        
        PropertySet propertySet = getPropertySet(psManager, propertySetName);
        // An unknown property set name yields false rather than an exception.
        return (propertySet != null && null != propertySet.getPropertyDefinition(propertyName));
    }
    
    /**
     * Obtains the MProperties for the given propertySetName
     * 
     * Uses the EntityPropertyCache.getMap() to obtain the backing map here.
     * 
     * @param request
     * @param propertySetName
     * @return
     */
    public static MProperties getProperties(HttpServletRequest request, String propertySetName) {
        ProfileWrapper profileWrapper = getProfileWrapper(request);

        try {
            // A null backing map becomes an empty MProperties in toMProperties.
            EntityPropertyCache cache = profileWrapper.getProperties(propertySetName);
            return toMProperties(propertySetName, cache != null ? cache.getMap() : null);
        } catch (RemoteException e) {
            throw new InternalServerErrorException(e.getMessage());
        } catch (ProfileNotFoundException e) {
            throw new NotFoundException(e.getMessage());
        }        
    }
    
    /**
     * Obtains the MProperty for the property [propertyName] within [propertySetName]
     * 
     * Under the hood, the method uses getProperty against the profile wrapper.
     * A defined property without a value is returned with a null value.
     * 
     * Throws a NotFoundException (HTTP status 404) if the property is neither set
     * nor defined
     * 
     * @param psManager
     * @param request
     * @param propertySetName
     * @param propertyName
     * @return the MProperty
     */
    
    public static MProperty getProperty(PropertySetManager psManager, HttpServletRequest request, String propertySetName, String propertyName) {
        ProfileWrapper profileWrapper = getProfileWrapper(request);

        try {
            MProperty property = null;
            // When a property exists, a null value from getProperty means it is defined but unset.
            // That case is still returned, with a null value.
            if (exists(psManager, request, propertySetName, propertyName)) {
                property = toMProperty(propertySetName, propertyName, 
                                   profileWrapper.getProperty(propertySetName, propertyName));
                
                if (property == null) { //defined but unset property
                    property = new MProperty(propertySetName, propertyName, null);
                }
            }
            if (property == null)
                throw new NotFoundException("The property [" + propertyName + "] is not set or not found in the propertyset [" + propertySetName + "]");

            return property;
        } catch (RemoteException e) {
            throw new InternalServerErrorException(e.getMessage());
        } catch (ProfileNotFoundException e) {
            throw new NotFoundException(e.getMessage());
        }        
    }

    /**
     * Create the given property 
     * @param psManager
     * @param request
     * @param property
     * @return MProperty
     */
    public static MProperty createProperty(PropertySetManager psManager, HttpServletRequest request, MProperty property) {            

        // Existence includes definitions, so creating a property that is defined but unset also
        // yields a ConflictException.
        if (exists(psManager, request, property.getPropertySetName(), property.getPropertyName())) {
            throw new ConflictException("The property with name [" + property.getPropertyName() + "] already exists");
        }

        MProperty newProperty = setProperty(request, property);
        // This may be a first access to the profile so cleanup a fake property if still present
        ProfileWrapper profileWrapper = getProfileWrapper(request);
        try {
            // The marker is checked only after setProperty has stored the real value. The property
            // set therefore already holds a real entry when the marker is dropped.
            if (profileWrapper.getProperty(newProperty.getPropertySetName(), "oracle.p13n.userprofile.NULL") != null) {
                profileWrapper.removeProperty(newProperty.getPropertySetName(), "oracle.p13n.userprofile.NULL");
            }
            return newProperty;
        } catch (RemoteException e) {
            throw new InternalServerErrorException(e.getMessage());
        } catch (ProfileNotFoundException e) {
            throw new NotFoundException(e.getMessage());
        }        
    }
    
    /**
     * Sets the given property
     * 
     * @param request
     * @param property
     * @return MProperty
     */
    public static MProperty setProperty(HttpServletRequest request, MProperty property) {
        ProfileWrapper profileWrapper = getProfileWrapper(request);
        Object val = null;
        MPropertyValue value = property.getPropertyValue();
        try {                
            // The list is rewritten in place: XMLGregorianCalendar values and parseable date
            // strings become Timestamps. A multi-valued property stores this whole list. A null
            // list stores null.
            val  = convertToTimestamp(value.getValues());
            // A single-valued property rejects two or more entries with a 422 response. One entry
            // is stored alone, unwrapped from its list.
            if (!value.isMultiValue()) {
                if (value.getValues() != null && value.getValues().size() > 1) {
                    throw new PropertyValidationException("The single value property is trying to put multiple values");
                }
                if (value.getValues() != null) {
                    val = value.getValues().isEmpty() ? null : value.getValues().get(0);
                }
            }
            profileWrapper.setProperty(property.getPropertySetName(), property.getPropertyName(), val);
        }
        catch (PropertyValidationException e) {
           throw new UnprocessableEntityException(e.getMessage()); 
        }
        catch (RemoteException e) {
            throw new InternalServerErrorException(e.getMessage());
        } catch (ProfileNotFoundException e) {
            throw new NotFoundException(e.getMessage());
        }
        // Returns the caller's property, whose value list now holds any converted Timestamps.
        return property;
    }
    
    /**
     * Removes the given property
     * 
     * @param request
     * @param propertySetName
     * @param propertyName 
     */
    public static void removeProperty(HttpServletRequest request, String propertySetName, String propertyName) {
        ProfileWrapper profileWrapper = getProfileWrapper(request);

        try  {
            profileWrapper.removeProperty(propertySetName, propertyName);
        } catch (RemoteException e) {
            throw new InternalServerErrorException(e.getMessage());
        } catch (ProfileNotFoundException e) {
            throw new NotFoundException(e.getMessage());
        } 
    }

    /**
     * 
     * Unlike the typical case where propset names and prop names are known, here, they are
     * embedded in the key for the given property map
     * @param properties
     * @return MProperties
     */
    private static MProperties toMProperties(String propertySetName, Map<PropertyMapKey, Object> properties)  {
        if (properties == null)
            return new MProperties(propertySetName, new ArrayList<MProperty>(0));

        List<MProperty> convertedProps = new ArrayList<MProperty>(properties.size());

        // The values of the EntityPropertyCache backing map are copied
        // into local structures in this obj 
        for (Map.Entry<PropertyMapKey, Object> entry : properties.entrySet()) {
            // The marker property is hidden from clients, so a set holding only the marker comes
            // back as an empty list.
            if (!"oracle.p13n.userprofile.NULL".equals(entry.getKey().getPropertyName())) {
                MProperty p = toMProperty(entry.getKey(), entry.getValue());
                convertedProps.add(p);
            }
        }
        return new MProperties(propertySetName, convertedProps); 
    }

    /**
     * Converts value to MProperty
     * @param propertySetName
     * @param propertyName
     * @param value
     * @return MProperty
     */
    private static MProperty toMProperty(String propertySetName, String propertyName, Object value)  {
        if (value != null)
            return new MProperty(propertySetName, propertyName, toMPropertyValue(value));
        
        return null;
    }

    /**
     * Converts value to MProperty with the help of PropertyMapKey
     * @param key
     * @param value
     * @return MProperty
     */
    private static MProperty toMProperty(PropertyMapKey key, Object value)  {
        return toMProperty(key.getPropertySetName(), key.getPropertyName(), value);
    }


    /**
     * toMPropertyValue
     * @param value
     * @return value as MPropertyValue
     */
    private static MPropertyValue toMPropertyValue(Object value) {
        if (value == null)
            return null;
        // Only ArrayList is treated as multi-valued. Any other object, including other List types,
        // is wrapped as a single value.
        if (value instanceof ArrayList)
            return new MPropertyValue(true, (List)value);
        List values = new ArrayList(2);
        values.add(value);
        return new MPropertyValue(values);        
    }
    
    /**
     * Converts a well-defined List of XMLGregorianCalendar or String Objects to a List 
     * of Timestamp Objects 
     *   
     * @param values 
     * @return List of converted Objects
     */
    public static List convertToTimestamp(List values) {

        if (values != null) {
            // Elements are replaced by index, so the list passed in must support set(). Elements
            // of other types pass through unchanged.
            for (int i = 0; i < values.size(); i++) {
                Object o = values.get(i);
                if (o instanceof XMLGregorianCalendar) {
                    XMLGregorianCalendar oldValue = (XMLGregorianCalendar)o;
                    Calendar cal = oldValue.toGregorianCalendar();
                    Date d = cal.getTime();
                    Timestamp newValue = new Timestamp(d.getTime());
                    values.set(i, newValue);
                } else if (o instanceof String) {
                     try {
                         // A new formatter is built per element because SimpleDateFormat is not
                         // thread-safe and must not be shared. parse(String) ignores trailing text
                         // after a valid date prefix.
                         SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_STR_ISO8601);
                         // Any parse failure leaves the original String in place.
                         Date d = dateFormat.parse((String)o);
                         Timestamp newValue = new Timestamp(d.getTime());
                         values.set(i, newValue);
                     } catch (Exception e) {
                         //not a date so no conversion
                     }
                }
            }
        }
        return values;
    }
    
    private static String[] addDynamicPropertySetNames(HttpServletRequest request, String[] propertySetNames) {
        ProfileWrapper profileWrapper = getProfileWrapper(request);
        
        try {
            // The no-argument form covers every property set on the profile, not just one named
            // set.
            EntityPropertyCache  propertyCache = profileWrapper.getProperties();
            if (propertyCache != null) {
                HashSet<String> store = new HashSet<String>();
                store.addAll(Arrays.asList(propertySetNames));
                
                Map properties = propertyCache.getMap();
                Set keys = properties.keySet();
                for (Object key : keys) {
                  PropertyMapKey propertyMapKey = (PropertyMapKey)key;
                  // Keys without a property set name are skipped.
                  if (propertyMapKey.getPropertySetName() != null)
                      store.add(propertyMapKey.getPropertySetName());
                }
                propertySetNames = store.toArray(new String[store.size()]);
            }
            return propertySetNames;
        } catch (RemoteException e) {
            throw new InternalServerErrorException(e.getMessage());
        } catch (ProfileNotFoundException e) {
            throw new NotFoundException(e.getMessage());
        }
    }
}
