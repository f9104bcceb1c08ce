package com.evtavel.collab.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.ISession;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * A groupware session.
 */
public interface IGroupwareSession extends ISession {

    /**
     * Get a "default" folder.
     * @param defaultContainerClass The default container class.
     */
    IContainer getDefaultContainer(final DefaultContainerClass defaultContainerClass)
            throws CollaborationException;


    /**
     * Return the defined default container.
     * @param defaultContainerClass The default container class.
     * @param defaultContainerFetchProfile The fetch profile to use
     */
    IContainer getDefaultContainer(DefaultContainerClass defaultContainerClass, FetchProfile defaultContainerFetchProfile)
            throws CollaborationException;

    /**
     * Get a "default" root folder.
     * @param rootContainerClass The default root container class.
     */
    IRootContainer getRootContainer(final DefaultRootContainerClass rootContainerClass)
            throws CollaborationException;


    /**
     * Return the defined default root container.
     * @param rootContainerClass The default root container class.
     * @param rootContainerFetchProfile The fetch profile to use
     */
    IRootContainer getRootContainer(DefaultRootContainerClass rootContainerClass, FetchProfile rootContainerFetchProfile)
            throws CollaborationException;



    ///////////////////////////////
    // Calendar things
    //////////////////////

    /**
     * Set the default time zone.
     * @param timeZone The TimeZone to be used.
     */
    void setTimeZone(final TimeZone timeZone)
            throws CollaborationException;


    /**
     * Get the default time zone.
     */
    TimeZone getTimeZone()
            throws CollaborationException;


    /**
     * Get the default time zone.
     * @param bUseDefault Use the system time zone as the default TZ if not fetched
     */
    public TimeZone getTimeZone(boolean bUseDefault)
            throws CollaborationException;

    /**
     * Get a Calendar as defined by the Session.
     */
    public Calendar getCalendar()
            throws CollaborationException;
}
