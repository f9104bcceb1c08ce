/*
 * Describes the EntityPropertyManagerBean control to JavaBeans introspection. A static initializer
 * resolves eleven methods of the EntityPropertyManager interface by reflection and stores each
 * method's parameter names in a shared map. initMethodDescriptors later reads that map to build
 * one MethodDescriptor per method, with named parameters, writing them in a fixed order into an
 * array that getMethodDescriptors sizes to match. The bean gets one property,
 * controlImplementation, and no event sets. Every getter builds fresh arrays and rethrows
 * IntrospectionException as the unchecked ControlException.
 */
package com.bea.p13n.controls.ejb.property;

import com.bea.p13n.property.PropertyLocator;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate;
import org.apache.beehive.controls.runtime.bean.ControlBeanInfo;

/**
 * Overrides the descriptor getters of ControlBeanInfo so that tools see explicit names instead of
 * reflected defaults.
 */
public class EntityPropertyManagerBeanBeanInfo
        extends ControlBeanInfo {
    /**
     * java.beans.Introspector creates BeanInfo classes through a public no-argument constructor,
     * so this constructor must stay public and take no parameters.
     */
    public EntityPropertyManagerBeanBeanInfo() {
        super ( EntityPropertyManagerBean.class );
}


    /**
     * Lets a subclass pass its own bean class up to ControlBeanInfo while keeping the descriptor
     * logic here.
     */
    protected EntityPropertyManagerBeanBeanInfo ( Class beanClass ) {
        super ( beanClass );
    }


    /**
     * Each call returns a new descriptor whose name and display name are the same literal.
     */
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor theDescriptor = new BeanDescriptor ( EntityPropertyManagerBean.class );
        theDescriptor.setName ( "EntityPropertyManagerBean" );
        theDescriptor.setDisplayName ( "EntityPropertyManagerBean" );
        // java.beans encoders such as XMLEncoder read the "persistenceDelegate" attribute of a
        // bean descriptor to choose how instances are written, so the key must be spelled exactly
        // like this.
        theDescriptor.setValue( "persistenceDelegate", new BeanPersistenceDelegate() );
        return ( theDescriptor );
    }



    /**
     * Each handle is resolved once from the EntityPropertyManager interface, not from the bean
     * class. It serves both as the key into _methodParamMap and as the method that its descriptor
     * describes.
     */
    static final Method _getDynamicPropertiesMethod;
    static final Method _createUniqueIdMethod;
    static final Method _getUniqueIdMethod;
    static final Method _setPropertyMethod;
    static final Method _removePropertyMethod;
    static final Method _getPropertyLocatorMethod;
    static final Method _getPropertyMethod;
    static final Method _removeEntityMethod;
    static final Method _getPropertiesMethod;
    static final Method _getEntityNamesMethod;
    static final Method _removePropertiesMethod;


    /**
     * Maps each method handle to its parameter names in declaration order. Method equality depends
     * on the declaring class, the name and the parameter types, so the handles stored below find
     * their entries again.
     */
    static HashMap<Method,String[]> _methodParamMap = new HashMap<Method,String[]>();


    static {
        // getMethod finds public methods, inherited ones included, but the name and every
        // parameter type must match the interface exactly, otherwise NoSuchMethodException is
        // thrown.
        try {
          _getDynamicPropertiesMethod = EntityPropertyManager.class.getMethod("getDynamicProperties",PropertyLocator.class,String.class );
// Names follow the order of the parameter types given to getMethod. For example, setProperty below
// has four types and four names, locator, propertySet, propertyName and value.
_methodParamMap.put(_getDynamicPropertiesMethod,new String[] { "locator", "pkString",});
          _createUniqueIdMethod = EntityPropertyManager.class.getMethod("createUniqueId",String.class,String.class );
_methodParamMap.put(_createUniqueIdMethod,new String[] { "jndiHomeName", "pkString",});
          _getUniqueIdMethod = EntityPropertyManager.class.getMethod("getUniqueId",String.class,String.class );
_methodParamMap.put(_getUniqueIdMethod,new String[] { "homeName", "pkString",});
          _setPropertyMethod = EntityPropertyManager.class.getMethod("setProperty",PropertyLocator.class,String.class,String.class,Object.class );
_methodParamMap.put(_setPropertyMethod,new String[] { "locator", "propertySet", "propertyName", "value",});
          _removePropertyMethod = EntityPropertyManager.class.getMethod("removeProperty",PropertyLocator.class,String.class,String.class );
_methodParamMap.put(_removePropertyMethod,new String[] { "locator", "propertySet", "propertyName",});
          // The parameter is a primitive long, so the lookup uses long.class; Long.class would not
          // match and would fail class initialization.
          _getPropertyLocatorMethod = EntityPropertyManager.class.getMethod("getPropertyLocator",long.class );
_methodParamMap.put(_getPropertyLocatorMethod,new String[] { "anEntityId",});
          _getPropertyMethod = EntityPropertyManager.class.getMethod("getProperty",PropertyLocator.class,String.class,String.class );
_methodParamMap.put(_getPropertyMethod,new String[] { "locator", "propertySet", "propertyName",});
          _removeEntityMethod = EntityPropertyManager.class.getMethod("removeEntity",PropertyLocator.class );
_methodParamMap.put(_removeEntityMethod,new String[] { "locator",});
          _getPropertiesMethod = EntityPropertyManager.class.getMethod("getProperties",PropertyLocator.class );
_methodParamMap.put(_getPropertiesMethod,new String[] { "locator",});
          _getEntityNamesMethod = EntityPropertyManager.class.getMethod("getEntityNames",String.class );
_methodParamMap.put(_getEntityNamesMethod,new String[] { "anEntityId",});
          _removePropertiesMethod = EntityPropertyManager.class.getMethod("removeProperties",PropertyLocator.class );
_methodParamMap.put(_removePropertiesMethod,new String[] { "locator",});
        } catch ( NoSuchMethodException e ) {
            // Wrapping the exception makes class loading fail. Any later use of the class then
            // raises NoClassDefFoundError instead of running with null handles.
            throw new ExceptionInInitializerError ( e );
        }
    }


    /**
     * Fills eleven consecutive slots starting at idx, one per block below, so the caller must
     * supply at least idx + 11 slots or an ArrayIndexOutOfBoundsException results. The order of
     * the blocks is the order of the output. idx is a local copy, so the caller's value does not
     * change.
     */
    protected void initMethodDescriptors( MethodDescriptor[] methodDescriptors, int idx ) throws IntrospectionException {
        // __getDynamicProperties
        {
            // A handle with no map entry would yield null here, and reading its length would throw
            // NullPointerException. For that reason every handle is added to the map in the static
            // block.
            String[] param_names = _methodParamMap.get ( _getDynamicPropertiesMethod );
            ParameterDescriptor[] _getDynamicPropertiesMethodParamDescriptors = new ParameterDescriptor[ param_names.length ];
            // Each parameter gets its declared name as both name and display name, for example
            // "locator" and then "pkString" for getDynamicProperties.
            for ( int i = 0; i < param_names.length; i++ ) {
                _getDynamicPropertiesMethodParamDescriptors[ i ] = new ParameterDescriptor();
                _getDynamicPropertiesMethodParamDescriptors[ i ].setName ( param_names[ i ] );
                _getDynamicPropertiesMethodParamDescriptors[ i ].setDisplayName ( param_names[ i ] );
            }
            MethodDescriptor _getDynamicPropertiesDescriptor = new MethodDescriptor ( _getDynamicPropertiesMethod, _getDynamicPropertiesMethodParamDescriptors );
            // Post-increment stores at the current slot and then advances. Starting from 0, this
            // descriptor lands in slot 0 and the next block writes slot 1.
            methodDescriptors[idx++] = _getDynamicPropertiesDescriptor;
        }
        // __createUniqueId
        {
            String[] param_names = _methodParamMap.get ( _createUniqueIdMethod );
            ParameterDescriptor[] _createUniqueIdMethodParamDescriptors = new ParameterDescriptor[ param_names.length ];
            for ( int i = 0; i < param_names.length; i++ ) {
                _createUniqueIdMethodParamDescriptors[ i ] = new ParameterDescriptor();
                _createUniqueIdMethodParamDescriptors[ i ].setName ( param_names[ i ] );
                _createUniqueIdMethodParamDescriptors[ i ].setDisplayName ( param_names[ i ] );
            }
            MethodDescriptor _createUniqueIdDescriptor = new MethodDescriptor ( _createUniqueIdMethod, _createUniqueIdMethodParamDescriptors );
            methodDescriptors[idx++] = _createUniqueIdDescriptor;
        }
        // __getUniqueId
        {
            String[] param_names = _methodParamMap.get ( _getUniqueIdMethod );
            ParameterDescriptor[] _getUniqueIdMethodParamDescriptors = new ParameterDescriptor[ param_names.length ];
            for ( int i = 0; i < param_names.length; i++ ) {
                _getUniqueIdMethodParamDescriptors[ i ] = new ParameterDescriptor();
                _getUniqueIdMethodParamDescriptors[ i ].setName ( param_names[ i ] );
                _getUniqueIdMethodParamDescriptors[ i ].setDisplayName ( param_names[ i ] );
            }
            MethodDescriptor _getUniqueIdDescriptor = new MethodDescriptor ( _getUniqueIdMethod, _getUniqueIdMethodParamDescriptors );
            methodDescriptors[idx++] = _getUniqueIdDescriptor;
        }
        // __setProperty
        {
            // setProperty is the only method here with four parameters, so its descriptor array
            // has four entries.
            String[] param_names = _methodParamMap.get ( _setPropertyMethod );
            ParameterDescriptor[] _setPropertyMethodParamDescriptors = new ParameterDescriptor[ param_names.length ];
            for ( int i = 0; i < param_names.length; i++ ) {
                _setPropertyMethodParamDescriptors[ i ] = new ParameterDescriptor();
                _setPropertyMethodParamDescriptors[ i ].setName ( param_names[ i ] );
                _setPropertyMethodParamDescriptors[ i ].setDisplayName ( param_names[ i ] );
            }
            MethodDescriptor _setPropertyDescriptor = new MethodDescriptor ( _setPropertyMethod, _setPropertyMethodParamDescriptors );
            methodDescriptors[idx++] = _setPropertyDescriptor;
        }
        // __removeProperty
        {
            String[] param_names = _methodParamMap.get ( _removePropertyMethod );
            ParameterDescriptor[] _removePropertyMethodParamDescriptors = new ParameterDescriptor[ param_names.length ];
            for ( int i = 0; i < param_names.length; i++ ) {
                _removePropertyMethodParamDescriptors[ i ] = new ParameterDescriptor();
                _removePropertyMethodParamDescriptors[ i ].setName ( param_names[ i ] );
                _removePropertyMethodParamDescriptors[ i ].setDisplayName ( param_names[ i ] );
            }
            MethodDescriptor _removePropertyDescriptor = new MethodDescriptor ( _removePropertyMethod, _removePropertyMethodParamDescriptors );
            methodDescriptors[idx++] = _removePropertyDescriptor;
        }
        // __getPropertyLocator
        {
            // The single parameter named here corresponds to the primitive long resolved in the
            // static block.
            String[] param_names = _methodParamMap.get ( _getPropertyLocatorMethod );
            ParameterDescriptor[] _getPropertyLocatorMethodParamDescriptors = new ParameterDescriptor[ param_names.length ];
            for ( int i = 0; i < param_names.length; i++ ) {
                _getPropertyLocatorMethodParamDescriptors[ i ] = new ParameterDescriptor();
                _getPropertyLocatorMethodParamDescriptors[ i ].setName ( param_names[ i ] );
                _getPropertyLocatorMethodParamDescriptors[ i ].setDisplayName ( param_names[ i ] );
            }
            MethodDescriptor _getPropertyLocatorDescriptor = new MethodDescriptor ( _getPropertyLocatorMethod, _getPropertyLocatorMethodParamDescriptors );
            methodDescriptors[idx++] = _getPropertyLocatorDescriptor;
        }
        // __getProperty
        {
            String[] param_names = _methodParamMap.get ( _getPropertyMethod );
            ParameterDescriptor[] _getPropertyMethodParamDescriptors = new ParameterDescriptor[ param_names.length ];
            for ( int i = 0; i < param_names.length; i++ ) {
                _getPropertyMethodParamDescriptors[ i ] = new ParameterDescriptor();
                _getPropertyMethodParamDescriptors[ i ].setName ( param_names[ i ] );
                _getPropertyMethodParamDescriptors[ i ].setDisplayName ( param_names[ i ] );
            }
            MethodDescriptor _getPropertyDescriptor = new MethodDescriptor ( _getPropertyMethod, _getPropertyMethodParamDescriptors );
            methodDescriptors[idx++] = _getPropertyDescriptor;
        }
        // __removeEntity
        {
            String[] param_names = _methodParamMap.get ( _removeEntityMethod );
            ParameterDescriptor[] _removeEntityMethodParamDescriptors = new ParameterDescriptor[ param_names.length ];
            for ( int i = 0; i < param_names.length; i++ ) {
                _removeEntityMethodParamDescriptors[ i ] = new ParameterDescriptor();
                _removeEntityMethodParamDescriptors[ i ].setName ( param_names[ i ] );
                _removeEntityMethodParamDescriptors[ i ].setDisplayName ( param_names[ i ] );
            }
            MethodDescriptor _removeEntityDescriptor = new MethodDescriptor ( _removeEntityMethod, _removeEntityMethodParamDescriptors );
            methodDescriptors[idx++] = _removeEntityDescriptor;
        }
        // __getProperties
        {
            String[] param_names = _methodParamMap.get ( _getPropertiesMethod );
            ParameterDescriptor[] _getPropertiesMethodParamDescriptors = new ParameterDescriptor[ param_names.length ];
            for ( int i = 0; i < param_names.length; i++ ) {
                _getPropertiesMethodParamDescriptors[ i ] = new ParameterDescriptor();
                _getPropertiesMethodParamDescriptors[ i ].setName ( param_names[ i ] );
                _getPropertiesMethodParamDescriptors[ i ].setDisplayName ( param_names[ i ] );
            }
            MethodDescriptor _getPropertiesDescriptor = new MethodDescriptor ( _getPropertiesMethod, _getPropertiesMethodParamDescriptors );
            methodDescriptors[idx++] = _getPropertiesDescriptor;
        }
        // __getEntityNames
        {
            String[] param_names = _methodParamMap.get ( _getEntityNamesMethod );
            ParameterDescriptor[] _getEntityNamesMethodParamDescriptors = new ParameterDescriptor[ param_names.length ];
            for ( int i = 0; i < param_names.length; i++ ) {
                _getEntityNamesMethodParamDescriptors[ i ] = new ParameterDescriptor();
                _getEntityNamesMethodParamDescriptors[ i ].setName ( param_names[ i ] );
                _getEntityNamesMethodParamDescriptors[ i ].setDisplayName ( param_names[ i ] );
            }
            MethodDescriptor _getEntityNamesDescriptor = new MethodDescriptor ( _getEntityNamesMethod, _getEntityNamesMethodParamDescriptors );
            methodDescriptors[idx++] = _getEntityNamesDescriptor;
        }
        // __removeProperties
        {
            String[] param_names = _methodParamMap.get ( _removePropertiesMethod );
            ParameterDescriptor[] _removePropertiesMethodParamDescriptors = new ParameterDescriptor[ param_names.length ];
            for ( int i = 0; i < param_names.length; i++ ) {
                _removePropertiesMethodParamDescriptors[ i ] = new ParameterDescriptor();
                _removePropertiesMethodParamDescriptors[ i ].setName ( param_names[ i ] );
                _removePropertiesMethodParamDescriptors[ i ].setDisplayName ( param_names[ i ] );
            }
            MethodDescriptor _removePropertiesDescriptor = new MethodDescriptor ( _removePropertiesMethod, _removePropertiesMethodParamDescriptors );
            // The last block writes slot idx + 10, which is 10 when getMethodDescriptors starts at
            // 0, and so fills the array exactly.
            methodDescriptors[idx++] = _removePropertiesDescriptor;
        }
    }


    public MethodDescriptor[] getMethodDescriptors() {
        // Must equal the number of blocks in initMethodDescriptors. Adding a method means adding a
        // handle, a map entry, a block and one to this count.
        final int length = 11;
        MethodDescriptor[] theMethodDescriptors = new MethodDescriptor[length];
        try {
            initMethodDescriptors ( theMethodDescriptors, 0 );        }
        catch ( IntrospectionException e ) {
            // BeanInfo.getMethodDescriptors declares no checked exceptions, so the checked
            // IntrospectionException is rethrown as the unchecked ControlException, keeping the
            // cause.
            throw new ControlException ( "Unable to create MethodDescriptor", e );
        }
        return theMethodDescriptors;    }



    /**
     * This PropertyDescriptor constructor looks up the named getter and setter on
     * EntityPropertyManagerBean. It throws IntrospectionException if either is missing or if their
     * types do not agree.
     */
    protected void initPropertyDescriptors( PropertyDescriptor[] propDescriptors, int idx ) throws IntrospectionException {
        PropertyDescriptor theDescriptor;
        theDescriptor = new PropertyDescriptor ( "controlImplementation", EntityPropertyManagerBean.class, "getControlImplementation", "setControlImplementation" );
        propDescriptors[idx++] = theDescriptor;
    }


    public PropertyDescriptor[] getPropertyDescriptors() {
        // Matches the single descriptor that initPropertyDescriptors writes at slot 0.
        final int length = 1;
        PropertyDescriptor[] thePropertyDescriptors = new PropertyDescriptor[length];
        try {
            initPropertyDescriptors ( thePropertyDescriptors, 0 );
        }
        catch ( IntrospectionException e ) {
            throw new ControlException ( "Unable to create PropertyDescriptor", e );
        }
        return thePropertyDescriptors;
    }



    /**
     * Writes nothing, because the bean exposes no event sets.
     */
    protected void initEventSetDescriptors( EventSetDescriptor[] eventSetDescriptors, int idx ) throws IntrospectionException {
    }


    public EventSetDescriptor[] getEventSetDescriptors() {
        // Returning an empty array instead of null matters. Under the BeanInfo contract, null asks
        // the introspector to find event sets by reflection, while an empty array states that
        // there are none.
        final int length = 0;
        EventSetDescriptor[] theEventSetDescriptors = new EventSetDescriptor[length];
        try {
            initEventSetDescriptors ( theEventSetDescriptors, 0 );
        }
        catch ( IntrospectionException e ) {
            throw new ControlException ( "Unable to create EventSetDescriptor", e );
        }
        return theEventSetDescriptors;
    }
 }
