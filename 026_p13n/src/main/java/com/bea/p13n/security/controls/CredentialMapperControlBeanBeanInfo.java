/*
 * Describes CredentialMapperControlBean to JavaBeans introspection: a bean descriptor, four method
 * descriptors with named parameters, two read/write properties and no event sets. Its static block
 * repeats the bean's reflective lookup and name table, so the two files must change together when
 * the interface changes. Each public getter allocates an array of a fixed size, then a protected
 * init method fills it from a given index onward.
 */
package com.bea.p13n.security.controls;

import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;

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

public class CredentialMapperControlBeanBeanInfo extends ControlBeanInfo {

    static final Method _getMappedPasswordMethod;
    static final Method _clearMappingMethod;
    static final Method _setMappingMethod;
    static final Method _getMappedUsernameMethod;

    /**
     * Holds the same name lists as the bean's own table for the same methods, so introspection and
     * the runtime report matching parameter names.
     */
    static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();

    static {
    	try {
    		_getMappedPasswordMethod = CredentialMapperControl.class.getMethod("getMappedPassword", new Class[] { P13nResource.class, String.class, P13nContextHandler.class });
    		_methodParamMap.put(_getMappedPasswordMethod, new String[] { "resource", "alias", "contextHandler"});
    		_clearMappingMethod = CredentialMapperControl.class.getMethod("clearMapping", new Class[] { P13nResource.class, String.class });
    		_methodParamMap.put(_clearMappingMethod, new String[] { "resource", "alias"});
    		_setMappingMethod = CredentialMapperControl.class.getMethod("setMapping", new Class[] { P13nResource.class, String.class, String.class, String.class });
    		_methodParamMap.put(_setMappingMethod, new String[] { "resource", "alias", "username", "password"});
    		_getMappedUsernameMethod = CredentialMapperControl.class.getMethod("getMappedUsername", new Class[] { P13nResource.class, String.class });
    		_methodParamMap.put(_getMappedUsernameMethod, new String[] { "resource", "alias"});
        } catch (NoSuchMethodException ex) {
	    throw new ExceptionInInitializerError(ex);
	}
    }

    public CredentialMapperControlBeanBeanInfo() {
	this(CredentialMapperControlBean.class);
    }

    protected CredentialMapperControlBeanBeanInfo(Class clazz) {
	super(clazz);
    }

    public BeanDescriptor getBeanDescriptor() {
	BeanDescriptor ret = new BeanDescriptor(CredentialMapperControlBean.class);
	ret.setName("CredentialMapperControlBean");
	ret.setDisplayName("CredentialMapperControlBean");
	// XMLEncoder reads the persistenceDelegate attribute of a BeanDescriptor to choose how
	// instances of the bean are encoded.
	ret.setValue("persistenceDelegate", new BeanPersistenceDelegate());
	return ret;
    }

    /**
     * Writes four descriptors into pList starting at index and advances index once per method;
     * starting from 0, getMappedPassword lands in slot 0 and getMappedUsername in slot 3, so pList
     * needs room for index + 4 entries.
     */
    protected void initMethodDescriptors(MethodDescriptor[] pList, int index) throws IntrospectionException {
        String names[];
        MethodDescriptor mλ;
        ParameterDescriptor[] pdλ;

    	// Each name becomes both the name and the display name of one ParameterDescriptor; for
    	// this method those are resource, alias and contextHandler.
    	names = _methodParamMap.get(_getMappedPasswordMethod);
    	pdλ = new ParameterDescriptor[names.length];
    	for (int i = 0; i < names.length; i++) {
    		pdλ[i] = new ParameterDescriptor();
    		pdλ[i].setName(names[i]);
    		pdλ[i].setDisplayName(names[i]);
    	}
	// A parameter array shorter or longer than the method's parameter count would mismatch the
	// signature, which is why the table lengths must follow the interface.
	mλ = new MethodDescriptor(_getMappedPasswordMethod, pdλ);
        pList[index++] = mλ;

    	names = _methodParamMap.get(_clearMappingMethod);
    	pdλ = new ParameterDescriptor[names.length];
    	for (int i = 0; i < names.length; i++) {
    		pdλ[i] = new ParameterDescriptor();
    		pdλ[i].setName(names[i]);
    		pdλ[i].setDisplayName(names[i]);
    	}
	mλ = new MethodDescriptor(_clearMappingMethod, pdλ);
        pList[index++] = mλ;

    	names = _methodParamMap.get(_setMappingMethod);
    	pdλ = new ParameterDescriptor[names.length];
    	for (int i = 0; i < names.length; i++) {
    		pdλ[i] = new ParameterDescriptor();
    		pdλ[i].setName(names[i]);
    		pdλ[i].setDisplayName(names[i]);
    	}
	mλ = new MethodDescriptor(_setMappingMethod, pdλ);
        pList[index++] = mλ;

    	names = _methodParamMap.get(_getMappedUsernameMethod);
    	pdλ = new ParameterDescriptor[names.length];
    	for (int i = 0; i < names.length; i++) {
    		pdλ[i] = new ParameterDescriptor();
    		pdλ[i].setName(names[i]);
    		pdλ[i].setDisplayName(names[i]);
    	}
	mλ = new MethodDescriptor(_getMappedUsernameMethod, pdλ);
        pList[index++] = mλ;
    }

    public MethodDescriptor[] getMethodDescriptors() {
        // Size 4 matches the four slots initMethodDescriptors fills; adding a control method means
        // changing both.
        MethodDescriptor[] mΩ = new MethodDescriptor[4];
        try {
            initMethodDescriptors(mΩ, 0);
            return mΩ;
        } catch(IntrospectionException iex) {
            // The checked IntrospectionException is turned into an unchecked ControlException
            // because this override cannot declare it.
            throw new ControlException("Unable to create MethodDescriptor", iex);
        }
    }


    protected void initPropertyDescriptors(PropertyDescriptor[] pList, int index) throws IntrospectionException {
        PropertyDescriptor pλ;
        // PropertyDescriptor looks up the named getter and setter on the bean class and throws
        // IntrospectionException if either is missing or their types disagree.
        pλ = new PropertyDescriptor("controlImplementation", CredentialMapperControlBean.class, "getControlImplementation", "setControlImplementation");
        pList[index++] = pλ;
        pλ = new PropertyDescriptor("cmProvider", CredentialMapperControlBean.class, "getCmProvider", "setCmProvider");
        pList[index++] = pλ;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        // Size 2 matches the two descriptors initPropertyDescriptors writes.
        PropertyDescriptor[] pΩ = new PropertyDescriptor[2];
        try {
            initPropertyDescriptors(pΩ, 0);
            return pΩ;
        } catch(IntrospectionException iex) {
            throw new ControlException("Unable to create PropertyDescriptor", iex);
        }
    }

    protected void initEventSetDescriptors(EventSetDescriptor[] pList, int index) throws IntrospectionException {
    }

    public EventSetDescriptor[] getEventSetDescriptors() {
        // Zero length because initEventSetDescriptors writes nothing, so the starting index passed
        // to it is never used.
        EventSetDescriptor[] eΩ = new EventSetDescriptor[0];
        try {
            initEventSetDescriptors(eΩ, 0);
            return eΩ;
        } catch(IntrospectionException iex) {
            throw new ControlException("Unable to create EventSetDescriptor", iex);
        }
    }

}
