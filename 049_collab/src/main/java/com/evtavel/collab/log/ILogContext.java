package com.evtavel.collab.log;

import java.io.Serializable;
import java.util.Locale;

/**
 * The <b>ILogContext</b> interface specifies the set of <code>Locale</code> objects
 * used to provide what are essentially <i>views</i> on the logging system.  Each
 * logging message may produce several different kinds of output based on the Locale
 * provided by it's ILogContext implementation.
 * <p>
 * This interface has three types of output, the "user", "programmer", and admnistrator views.
 * The programmer view is setup for the programmers of the system who understand the code's
 * abstractions and ways of doing things.  The admin view is for messages produced by the system
 * with which the sysadmins can do something about.  And the user view is for messages which can be seen
 * by (typically) end users whom are not computer professionals or programmers, but rather
 * simply using the system.
 * The default ILogContext provides access to the Locale.getDefault() Locale for each view.
 *
 */
public interface ILogContext {
    /**
     * The default system log context.  Programmers never have to create their own context
     * if they'd rather just stick with the defaults.
     */
    public static final ILogContext DEFAULT_CONTEXT = new DefaultLogContext();
    /**
     * Locale to be used for front-end user output.
     *
     * @return User Locale
     */
    public Locale getUserLocale();
    /**
     * Locale to be used for front-end programmer output.
     *
     * @return Programmer Locale
     */
    public Locale getProgrammerLocale();
    /**
     * Locale to be used for front-end server administrator output.
     *
     * @return Administrator Locale
     */
    public Locale getAdminLocale();
    /**
     * Returns the application context, this maps to a sub-application
     * within an overall application
     *
     * @return application context
     */
    public String getApplicationContext();
    
    /**
     * DefaultLogContext provides a standard Collab context to the logging system.
     * This means that each of the levels of the context logging output (User, Admin,
     * and Programmer) use the default Locale provided by the platform's Virtual Machine.
     */
    static class DefaultLogContext implements ILogContext, Serializable {
        /**
         * User locale is the default locale
         */
        public Locale getUserLocale(){
            // Locale.getDefault() is read on every call rather than cached, so a later change to
            // the JVM default locale affects all three views at once.
            return Locale.getDefault();
        }    
        /**
         * Programmer locale is the default locale
         */            
        public Locale getProgrammerLocale(){        
            // Same JVM default as the user view, so the programmer and user views only differ when
            // a custom ILogContext is supplied.
            return Locale.getDefault();
        }
        /**
         * Administrator locale is the default locale
         */    
        public Locale getAdminLocale(){
            // The admin view also uses the current JVM default locale, read again on each call.
            return Locale.getDefault();
        }
        /**
         * Application context in this case is null
         */
        public String getApplicationContext(){
            // Callers of getApplicationContext() must accept null, since the default context never
            // names a sub-application.
            return null;
        }
    }     
}
