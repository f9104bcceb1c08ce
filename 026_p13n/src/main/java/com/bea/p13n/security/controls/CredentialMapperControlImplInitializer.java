/*
 * Wires a CredentialMapperControlImpl to its Beehive control context. initServices registers a
 * lifecycle adaptor and assigns the context field, and resetServices clears that field. The
 * adaptor forwards the create event to the control's onCreate, which reads the provider name. The
 * other two lifecycle events are ignored.
 */
package com.bea.p13n.security.controls;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.Serializable;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.beehive.controls.runtime.bean.ImplInitializer;

/**
 * ControlBean initializer for {@link CredentialMapperControlImpl}.
 *
 */
public class CredentialMapperControlImplInitializer extends ImplInitializer {


  public void initServices(ControlBean bean, Object cntrlObj) {
    CredentialMapperControlImpl cntrl = (CredentialMapperControlImpl) cntrlObj;
    super.initServices(bean, cntrl);

    ControlBeanContext context = bean.getControlBeanContext();
    try {
      // A null context throws before any listener is added, so the control is never left
      // half-wired.
      if(context == null)
        throw new ControlException("Contextual service org.apache.beehive.controls.api.context.ControlBeanContext is not available");

      // add event listeners
      context.addLifeCycleListener(new CtrlContextLifeCycleEventAdaptor(cntrl));

      // assign
      cntrl.ctrlContext = context;
    } catch(RuntimeException re) {
      // Runtime exceptions, including the ControlException above, pass through unchanged; only
      // checked exceptions are wrapped.
      throw re;
    } catch(Exception e) {
      throw new ControlException("Contextual service initialization failure", e);
    }
  }

  public void resetServices(ControlBean bean, Object cntrlObj) {
    CredentialMapperControlImpl cntrl = (CredentialMapperControlImpl) cntrlObj;
    super.resetServices(bean, cntrl);

    try {

      // Only the context field is cleared here; the listener added in initServices is not removed.
      cntrl.ctrlContext = null;
    } catch(RuntimeException re) {
      throw re;
    } catch(Exception e) {
      throw new ControlException("Contextual service reset failure", e);
    }
  }

  protected static class CtrlContextLifeCycleEventAdaptor
    implements ControlBeanContext.LifeCycle, Serializable {

    private static final long serialVersionUID = 1L;
    CredentialMapperControlImpl controlImpl;

    CtrlContextLifeCycleEventAdaptor(CredentialMapperControlImpl controlImpl) {
      this.controlImpl = controlImpl;
    }

    /**
     * A missing provider name surfaces here as the ControlException thrown by the control's
     * onCreate.
     */
    public void onCreate() {
      controlImpl.onCreate();
    }

    /**
     * The empty body accepts every property change; no veto is ever raised.
     */
    public void onVetoableChange(PropertyChangeEvent propertyChangeEvent)
      throws PropertyVetoException {

    }

    public void onPropertyChange(PropertyChangeEvent propertyChangeEvent) {
    }
  }
}
