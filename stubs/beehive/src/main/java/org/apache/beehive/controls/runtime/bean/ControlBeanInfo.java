// Stand-in for the controls framework runtime class org.apache.beehive.controls.runtime.bean.ControlBeanInfo.
package org.apache.beehive.controls.runtime.bean;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Base of the generated XxxBeanBeanInfo classes. The generated classes fill the descriptor
 * arrays; this base adds no entries of its own.
 */
public class ControlBeanInfo extends SimpleBeanInfo {
    private final Class beanClass;

    protected ControlBeanInfo(Class beanClass) {
        this.beanClass = beanClass;
    }

    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(beanClass);
    }

    protected void initMethodDescriptors(MethodDescriptor[] methods, int index) throws IntrospectionException {
    }

    protected void initPropertyDescriptors(PropertyDescriptor[] properties, int index) throws IntrospectionException {
    }

    protected void initEventSetDescriptors(EventSetDescriptor[] eventSets, int index) throws IntrospectionException {
    }
}
