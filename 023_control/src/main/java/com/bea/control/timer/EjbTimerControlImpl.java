/*
 * Supplies the four scheduling hooks of the base timer control by forwarding each one to a local
 * timer-service bean reached through JNDI. The bean's home is looked up lazily under its
 * interface's class name, through an InitialContext built from the JNDI entries in TimerSettings,
 * and both the context and the bean are cached in transient fields, so they are acquired again
 * after deserialization. The transactional choice made when a timer is scheduled is kept so that
 * cancelling uses the matching service call. Every failure is logged and rethrown as a
 * ControlException carrying a localized message.
 */
package com.bea.control.timer;

import com.bea.control.TimerControl;
import com.bea.control.timer.ejb.TimerServiceLocal;
import com.bea.control.timer.ejb.TimerServiceLocalHome;
import com.bea.wlw.util.internal.ControlResources;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.ControlImplementation;
import org.apache.beehive.controls.api.context.ControlHandle;

/**
 * Implements the timer control using an EJB timer service.
 */
@ControlImplementation
public class EjbTimerControlImpl extends TimerControlImpl 
    implements TimerControl, Serializable
{
    private static final long serialVersionUID = -7948136694703639910L;

    protected String scheduleTimer(ControlHandle handle, Date expiration, 
    long interval, boolean coalesce, boolean transactional, Serializable data)
    throws ControlException {
        // A schedule with neither a first firing date nor a repeat interval is rejected before the
        // bean is contacted.
        if(expiration == null && interval == 0) {
            String msg = ControlResources.getString(
                "timer_control_ejbimpl_no_setting"
                );
            _logger.warn(msg);
            throw new ControlException(msg);
        }

        String timerId = null;
        // Recorded before scheduling so that cancelTimer later picks the matching cancel variant;
        // the flag is updated even if the create call below then fails.
        _isTransactional = transactional;
        try  {
            if(transactional) {
                timerId = getTimerService().createTimerTransactional(
                    handle, expiration, interval, coalesce, data
                    );
            }
            else { 
                timerId = getTimerService().createTimer(
                    handle, expiration, interval, coalesce, data
                    );
            }
        }
        catch(Exception e)  {
            // Any exception here is wrapped, including a NamingException or CreateException raised
            // while the bean is first obtained.
            String msg = ControlResources.getString(
                "timer_control_ejbimpl_sched_fail"
                );
            _logger.error(msg);
            throw new ControlException(msg, e);
        }
        return timerId;
    }

    protected void cancelTimer(String timerId) throws ControlException {
        try  {
            // Uses the flag from the latest scheduleTimer call on this instance; the field is not
            // transient, so the choice survives serialization.
            if(_isTransactional) {
                getTimerService().cancelTimerTransactional(timerId);
            }
            else {
                getTimerService().cancelTimer(timerId);
            }
        }
        catch(Exception e)  {
            String msg = ControlResources.getString(
                "timer_control_ejbimpl_cancel_fail"
                );
            _logger.error(msg);
            throw new ControlException(msg, e);
        }
    }

    /**
     * The base class's isRunning relies on this, and a false result makes it drop its stored timer
     * id.
     */
    protected boolean isCurrentlyRunning(String timerId) { 
        try  {
            return getTimerService().isRunning(timerId);
        }
        catch(Exception e)  {
            String msg = ControlResources.getString(
                "timer_control_ejbimpl_checkrunning_fail"
                );
            _logger.error(msg);
            throw new ControlException(msg, e);
        }
    }

    protected long getNextScheduledTimeout(String timerId) {
        try  {
            return getTimerService().getNextTimeout(timerId);
        }
        catch(Exception e)  {
            String msg = ControlResources.getString(
                "timer_control_ejbimpl_getnexttimeout_fail"
                );
            _logger.error(msg);
            throw new ControlException(msg, e);
        }
    }

   /**
    * Only non-empty factory and URL settings are put into the environment; when both are empty,
    * the environment is empty and InitialContext uses its default JNDI configuration. Once built,
    * the context is reused, so changed JNDI settings take effect only after this transient field
    * is reset, for example by deserialization.
    */
   protected InitialContext getInitialContext() {
        if(_initialContext == null) {
            Hashtable<String, String> env = new Hashtable<String, String>();
            TimerSettings props = _context.getControlPropertySet(
                TimerSettings.class
            );
            
           if(props.jndiContextFactory() != null 
           && props.jndiContextFactory().length() != 0)  {
                env.put(
                    "java.naming.factory.initial", 
                    props.jndiContextFactory()
                    );
            }
            if(props.jndiProviderURL() != null 
            && props.jndiProviderURL().length() != 0)  { 
                env.put("java.naming.provider.url", props.jndiProviderURL());
            }
            try  {
                _initialContext = new InitialContext(env);
            }
            catch(NamingException e) {
                String msg = ControlResources.getString(
                    "timer_control_ejbimpl_init_ctx_fail"
                    );
                _logger.error(msg);
                throw new ControlException(msg, e);
            }
        }
        return _initialContext;
    }

    /**
     * A null resourceClass skips the type check. The mismatch ControlException is not a
     * NamingException, so it escapes the catch below with its own message.
     */
    protected Object getResource(String resourceName, Class resourceClass)
    throws ControlException  {
        try  {
            InitialContext cntxt =  getInitialContext();
            Object resource = cntxt.lookup(resourceName);
            if(resourceClass != null && !resourceClass.isInstance(resource)) {
                String msg = ControlResources.getString(
                    "timer_control_ejbimpl_resource_mismatch",
                    resourceName,
                    resourceClass.getName()
                    );
                _logger.error(msg);
                throw new ControlException(msg);
            }
            return resource;
        }
        catch(NamingException e)  {
            String msg = ControlResources.getString(
                "timer_control_ejbimpl_naming_ex", resourceName
                );
            _logger.error(msg);
            throw new ControlException(msg, e);
        }
    }

    /**
     * The bean is created once per instance and then reused; a CreateException thrown here reaches
     * the callers above, which wrap it.
     */
    private TimerServiceLocal getTimerService() 
    throws ControlException, CreateException {
        if(_timerBean == null) {
		    TimerServiceLocalHome home = (TimerServiceLocalHome)
			   getResource(
			       TimerServiceLocalHome.class.getName(),
			       TimerServiceLocalHome.class
                );
		    _timerBean = home.create();
        }

	    return _timerBean;
    }

   private transient InitialContext _initialContext;
  
   private boolean _isTransactional;

   private transient TimerServiceLocal _timerBean;
}
