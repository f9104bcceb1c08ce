package com.bea.control;

import com.bea.control.annotations.TransactionAttribute;
import com.bea.control.annotations.TransactionAttributeType;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Date;

import org.apache.beehive.controls.api.bean.ControlInterface;
import org.apache.beehive.controls.api.events.EventSet;
import org.apache.beehive.controls.api.packaging.FeatureInfo;
import org.apache.beehive.controls.api.properties.PropertySet;

/**
 * This schedules a POJO callback to a ControlEventListener class with a
 * specified timeout and optional interval.
 */
@ControlInterface (
        defaultBinding="com.bea.control.timer.EjbTimerControlImpl"
    )
public interface TimerControl {

    /**
    * Restarts the timer.
    */
    public void restart();

    /**
    * Start the timer using the last timeout/interval specified.
    */
    public void start();

    /**
    * Stop and remove the timer
    */
    public void stop();

    /**
    * Sets the timer's alarm date time.
    * @param timeout The date/time at which the timer will fire.
    */
    public void setTimeoutAt(Date timeout);

    /**
    * Get the timer's next alarm date time.
    */
    public Date getTimeoutAt();

    /**
    * Sets the callback payload data.
    * @param data The payload data.
    */
    public void setPayload(Serializable data);

    /**
    * Gets the callback payload.
    */
    public Serializable getPayload();

    /**
    * Check for the timer runtime state.
    */
    public boolean isRunning();

    /** 
    * Return the number of seconds until the next timeout.
    */
    public long getTimeout();

    /**
     * Specifies the initial timeout in seconds. This value is ignored if 
     * {@link #setTimeoutAt(Date)} is used.
     *
     * @param seconds The timeout in seconds.
     */
    public void setTimeout(long seconds);

    /**
     * Specifies the initial timeout as defined by a duration String. 
     * This value is ignored if {@link #setTimeoutAt(Date)} is used.
     *
     * @param duration The timeout in terms of a duration, 
     * e.g. "5 s", "10 ms", "1 h 10 m".
     */
    public void setTimeout(String duration);

    /**
     * Specifies the re-occuring interval in seconds.
     *
     * @param seconds The interval in seconds.
     */
    public void setRepeatsEvery(long seconds);

    /**
     * Specifies the re-occuring interval String.
     *
     * @param duration The interval as a duration, 
     * e.g. "5 s", "10 ms", "1 h 10 m".
     */
    public void setRepeatsEvery(String duration);

    /**
     * Returns the interval of the timer. 
     *
     * @return a period duration, e.g. "P10S", "P45M", "P1H".
     */
    public String getRepeatsEvery();

    /**
     * Sets the timer's fixed delay behavior. If set to true, the timer will
     * coalesce the next timeout. That is, timer firings can fix period 
     * boundaries. If set to false, the timer is a fixed rate task.
     *
     * @param coalesceEvents true if fixed delay otherwise fixed rate.
     */
    public void setCoalesceEvents(boolean coalesceEvents);

    /**
     * Returns the timer's fixed delay setting.
     */
    public boolean getCoalesceEvents();
    
    /**
     * Defines the timer settings by means of a PropertySet.
     */
    @PropertySet(
        prefix="TimerSetting",
        externalConfig=false
    )
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.FIELD})
    public @interface TimerSettings {

        /**
         * @return the initial timeout as a duration.
         */
        @FeatureInfo(shortDescription="initial timeout as duration, e.g. 5 s")
        String timeout() default "0 s";

        /**
         * @return the initial timeout in seconds.
         */
        @FeatureInfo(shortDescription="initial timeout in seconds.")
        long timeoutSeconds() default 0;

        /**
         * @return the re-occuring interval as a duration.
         */
        @FeatureInfo(shortDescription="re-occuring interval as duration, e.g. 5 s")
        String repeatsEvery() default "0 s";

        /**
         * @return the re-occuring interval in seconds
         */
        @FeatureInfo(shortDescription="re-occuring interval in seconds")
        long repeatsEverySeconds() default 0;

        /**
         * Sets the timer's fixed delay behavior. If set to true, the timer will
         * coalesce the next timeout. That is, timer firings can fix period 
         * boundaries. If set to false, the timer is a fixed rate task.
         *
         * @return true if fixed delay otherwise fixed rate.
         */
        @FeatureInfo(shortDescription="True if fixed delay else fixed interval")
        boolean coalesceEvents() default true;

        /**
         * @return if timer operations participate in transactions.
         */
        @FeatureInfo(shortDescription="True if timer operations participate in transactions")
        boolean transactional() default true;

        /**
         * @return the JNDI context factory to use for the TimerServiceLocalHome lookup.
         */
        @FeatureInfo(shortDescription="JNDI context factory")
        String jndiContextFactory() default "";

        /**
         * @return the JNDI provider URL to use for the TimerServiceLocalHome lookup.
         */
        @FeatureInfo(shortDescription="JNDI provider URL")
        String jndiProviderURL() default "";
    }

    /**
    * Callback event to signal a timeout.
    */
    @EventSet(unicast=true)
    interface Callback {

        /**
        * Event generated when timer expires
        * @param timerId The timer Id associated with this event
        * @param data The payload data associated with this event
        */
        @TransactionAttribute(TransactionAttributeType.REQUIRED)
        public void onTimeout(long timerId, Serializable data);
    }
}
