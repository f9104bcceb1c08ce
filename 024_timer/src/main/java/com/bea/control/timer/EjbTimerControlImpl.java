/*
 * Schedules, cancels and queries timers by delegating to a local timer-service EJB found through
 * JNDI, acting as the concrete backend for the abstract timer control. Each operation goes through
 * getTimerService. On first use it builds an InitialContext from the TimerSettings factory and
 * provider URL, looks up the local home under its class name, checks the home's type, and creates
 * the bean. The context and the bean are then cached in transient fields. The mode chosen at
 * scheduling time is remembered so that cancelling uses the matching variant. Failures are logged
 * and rethrown as ControlException with a resource-bundle message.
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

@ControlImplementation
public class EjbTimerControlImpl extends TimerControlImpl implements TimerControl, Serializable {

    private static final long serialVersionUID = -7948136694703639910L;

    @Override
    protected String scheduleTimer(ControlHandle handle, Date expiration, long interval,
            boolean coalesce, boolean transactional, Serializable data) throws ControlException {
        // With neither an expiration nor a repeat interval there is nothing to fire, so scheduling
        // is refused before any lookup happens.
        if (expiration == null && interval == 0) {
            final String message = ControlResources.getString("timer_control_ejbimpl_no_setting");
            _logger.warn(message);
            throw new ControlException(message);
        }

        // Recorded before the service call so cancelTimer later picks the matching cancel variant;
        // it is set even if the creation below fails.
        _isTransactional = transactional;
        try {
            if (transactional) {
                return getTimerService().createTimerTransactional(handle, expiration, interval,
                        coalesce, data);
            }
            return getTimerService()
                    .createTimer(handle, expiration, interval, coalesce, data);
        } catch (Exception e) {
            final String message = ControlResources.getString("timer_control_ejbimpl_sched_fail");
            _logger.error(message);
            throw new ControlException(message, e);
        }
    }

    @Override
    protected void cancelTimer(String controlId) throws ControlException {
        try {
            // The variant follows the most recent schedule, so a timer created transactionally is
            // also cancelled transactionally.
            if (_isTransactional) {
                getTimerService().cancelTimerTransactional(controlId);
            } else {
                getTimerService().cancelTimer(controlId);
            }
            return;
        } catch (Exception e) {
            final String message = ControlResources.getString("timer_control_ejbimpl_cancel_fail");
            _logger.error(message);
            throw new ControlException(message, e);
        }
    }

    @Override
    protected boolean isCurrentlyRunning(String timerId) {
        try {
            // Declares no checked exception, so lookup or service failures surface as the
            // unchecked ControlException.
            return getTimerService().isRunning(timerId);
        } catch (Exception e) {
            final String message = ControlResources.getString("timer_control_ejbimpl_checkrunning_fail");
            _logger.error(message);
            throw new ControlException(message, e);
        }
    }

    @Override
    protected long getNextScheduledTimeout(String timerId) {
        try {
            return getTimerService().getNextTimeout(timerId);
        } catch (Exception e) {
            final String message = ControlResources.getString("timer_control_ejbimpl_getnexttimeout_fail");
            _logger.error(message);
            throw new ControlException(message, e);
        }
    }

    /**
     * Built once and cached. Environment entries are added only for non-empty settings, so empty
     * settings leave InitialContext to its standard defaults such as system properties or
     * jndi.properties.
     */
    protected InitialContext getInitialContext() {
        if (_initialContext == null) {
            Hashtable<String, String> env = new Hashtable<String, String>();
            TimerSettings props = (TimerSettings) _context
                    .getControlPropertySet(TimerSettings.class);
            if (props.jndiContextFactory() != null
                    && props.jndiContextFactory().length() != 0) {
                env.put("java.naming.factory.initial", props.jndiContextFactory());
            }
            if (props.jndiProviderURL() != null && props.jndiProviderURL().length() != 0) {
                env.put("java.naming.provider.url", props.jndiProviderURL());
            }

            try {
                _initialContext = new InitialContext(env);
            } catch (NamingException e) {
                final String message = ControlResources
                        .getString("timer_control_ejbimpl_init_ctx_fail");
                _logger.error(message);
                throw new ControlException(message, e);
            }
        }
        return _initialContext;
    }

    /**
     * A non-null resourceClass rejects bound objects of any other type, while null accepts
     * whatever is bound. The mismatch ControlException is not a NamingException, so it passes the
     * catch below unwrapped.
     */
    protected Object getResource(String resource, Class resourceClass) throws ControlException {
        try {
            InitialContext cntxt = getInitialContext();
            Object resourceObject = cntxt.lookup(resource);

            if (resourceClass != null && !resourceClass.isInstance(resourceObject)) {
                final String message = ControlResources.getString("timer_control_ejbimpl_resource_mismatch",
                        new Object[]{resource, resourceClass.getName()});
                _logger.error(message);
                throw new ControlException(message);
            }
            return resourceObject;
        } catch (NamingException e) {
            final String message = ControlResources.getString("timer_control_ejbimpl_naming_ex",
                    new Object[]{resource});
            _logger.error(message);
            throw new ControlException(message, e);
        }
    }

    /**
     * The home is bound under the fully qualified name of TimerServiceLocalHome. Because the
     * cached bean field is transient, a deserialized control looks up the home and creates a new
     * bean on its next call.
     */
    private TimerServiceLocal getTimerService() throws ControlException, CreateException {
        if (_timerBean == null) {
            final String lookupHome = TimerServiceLocalHome.class.getName();
            final TimerServiceLocalHome home = (TimerServiceLocalHome) getResource(lookupHome, TimerServiceLocalHome.class);
            _timerBean = home.create();
        }
        return _timerBean;
    }

    private transient InitialContext _initialContext;
    /**
     * Unlike the cached context and bean, this flag is serialized with the control, so the cancel
     * mode survives serialization.
     */
    private boolean _isTransactional;
    private transient TimerServiceLocal _timerBean;
}
