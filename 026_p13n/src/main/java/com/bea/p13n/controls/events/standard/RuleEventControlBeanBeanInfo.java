/*
 * Gives JavaBeans introspection data for RuleEventControlBean: one bean descriptor, one method
 * descriptor for dispatch, one property descriptor for controlImplementation and an empty event
 * set array. Each getter allocates an array sized for exactly the entries its init method writes,
 * starting at index 0, and wraps any IntrospectionException in ControlException. The static block
 * holds its own copy of the dispatch Method and its parameter names, separate from the one in the
 * bean class.
 */
package com.bea.p13n.controls.events.standard;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate;
import org.apache.beehive.controls.runtime.bean.ControlBeanInfo;

public class RuleEventControlBeanBeanInfo extends ControlBeanInfo {
  
  static final Method _dispatchMethod;
  /**
   * One entry, keyed by the interface's dispatch Method; initMethodDescriptors reads the names
   * from here.
   */
  static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();
  static {
    try {
      // getMethod finds only public methods with this exact signature; if none exists, class
      // initialization fails with ExceptionInInitializerError.
      _dispatchMethod = com.bea.p13n.controls.events.standard.RuleEventControl.class.getMethod("dispatch", 
                                                                                                             HttpServletRequest.class, 
                                                                                                             java.lang.String.class, 
                                                                                                             java.lang.String.class);
      _methodParamMap.put(_dispatchMethod, new String[]{"request", "rulesetName", "ruleName"});
    } catch (NoSuchMethodException e) {
      throw new ExceptionInInitializerError(e);
    }
  }
  
    public RuleEventControlBeanBeanInfo() {
        // The no-argument form describes RuleEventControlBean itself.
        super( com.bea.p13n.controls.events.standard.RuleEventControlBean.class );
    }

    /**
     * Protected, so a subclass can pass its own bean class to the superclass.
     */
    protected RuleEventControlBeanBeanInfo( Class cls ) {
        super( cls );
    }

    @Override
  public BeanDescriptor getBeanDescriptor() {
      // The descriptor always names RuleEventControlBean, whatever class was passed to the
      // constructor.
      BeanDescriptor bd = new BeanDescriptor( com.bea.p13n.controls.events.standard.RuleEventControlBean.class );
      bd.setName("RuleEventControlBean");
      bd.setDisplayName("RuleEventControlBean");
      // Stored under the attribute key that java.beans encoders read to find a per-class
      // persistence delegate.
      bd.setValue("persistenceDelegate", new BeanPersistenceDelegate());
      return bd;
    }

  protected void initMethodDescriptors( MethodDescriptor[] mds, int p ) throws IntrospectionException {
    // Builds one ParameterDescriptor per stored name, each with the same name and display name;
    // the three names give three descriptors.
    String[] paramNames = _methodParamMap.get(_dispatchMethod);
    ParameterDescriptor[] pds = new ParameterDescriptor[paramNames.length];
    for (int i = 0; i < paramNames.length; ++i) {
      pds[i] = new ParameterDescriptor();
      pds[i].setName(paramNames[i]);
      pds[i].setDisplayName(paramNames[i]);
    }
    MethodDescriptor md = new MethodDescriptor( _dispatchMethod, pds);
    // Fills exactly one slot at index p, so the caller's array needs room for p + 1 entries.
    mds[p++] = md;
  }
  
    @Override public MethodDescriptor[] getMethodDescriptors() {
        // Size 1 matches the single descriptor written at index 0.
        MethodDescriptor[] mds = new MethodDescriptor[1];
        try { initMethodDescriptors(mds, 0); } 
        catch ( IntrospectionException e ) { throw new ControlException("Unable to create MethodDescriptor",e); }
        return mds;
    }

  protected void initPropertyDescriptors( PropertyDescriptor[] pds, int p ) throws IntrospectionException {
    PropertyDescriptor pd;
    // The PropertyDescriptor constructor throws IntrospectionException if the named getter or
    // setter cannot be found on the bean class.
    pd = new PropertyDescriptor( "controlImplementation", com.bea.p13n.controls.events.standard.RuleEventControlBean.class, "getControlImplementation", "setControlImplementation");
    pds[p++] = pd;
  }
  
    @Override public PropertyDescriptor[] getPropertyDescriptors() {
        PropertyDescriptor[] pds = new PropertyDescriptor[1];
        try { initPropertyDescriptors(pds, 0); } 
        catch ( IntrospectionException e ) { throw new ControlException("Unable to create PropertyDescriptor",e); }
        return pds;
    }

  /**
   * Empty, because the control declares no event sets.
   */
  protected void initEventSetDescriptors( EventSetDescriptor[] esds, int p) throws IntrospectionException {
  }
  
    @Override public EventSetDescriptor[] getEventSetDescriptors() {
        // A zero-length array; the empty init call writes nothing into it.
        EventSetDescriptor[] esds = new EventSetDescriptor[0];
        try { initEventSetDescriptors(esds, 0); } 
        catch ( IntrospectionException e ) { throw new ControlException("Unable to create EventSetDescriptor",e); }
        return esds;
    }
}
