package com.evtavel.collab.groupware.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.ItemOperation;
import com.evtavel.collab.groupware.DefaultContainerClass;
import com.evtavel.collab.groupware.DefaultRootContainerClass;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.impl.SessionImpl;
import com.evtavel.collab.spi.ProviderImpl;
import com.evtavel.collab.spi.SupportedSchema;

import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

/**
 * A session implementation of {@link IGroupwareSession} for groupware connections.
 */
public class GroupwareSessionImpl extends SessionImpl implements IGroupwareSession
{

    /**
     * Operation ids are the session mask ORed with a small ordinal, e.g. 0x0300D000 | 0x01 =
     * 0x0300D001. The ordinal must stay unique within this mask and fit in the low 12 bits.
     */
    public static final int OPID_GET_DEFAULT_CONTAINER = IGroupwareKeyIds.GROUPWARE_SESSION_MASK|0x01;
    public static final int OPID_GET_ROOT_CONTAINER    = IGroupwareKeyIds.GROUPWARE_SESSION_MASK|0x02;

    /**
     * Get Default Container Operation
     */
    public static final ItemOperation  OP_GET_DEFAULT_CONTAINER = new ItemOperation(GroupwareSessionImpl.OPID_GET_DEFAULT_CONTAINER,
                                                                                    new Class[] {DefaultContainerClass.class,
                                                                                                 FetchProfile.class},
                                                                                    "OP_GET_DEFAULT_CONTAINER");

    /**
     * Get Root Container Operation
     */
    public static final ItemOperation  OP_GET_ROOT_CONTAINER    = new ItemOperation(GroupwareSessionImpl.OPID_GET_ROOT_CONTAINER,
                                                                                    new Class[] {DefaultRootContainerClass.class,
                                                                                                 FetchProfile.class},
                                                                                    "OP_GET_ROOT_CONTAINER");

    /**
     * Protocol Property that represents the default timezone for the session
     */
    public static final String TIMEZONE_OPTION_ID = "evtavel.timezone";

    /**
     * Creates a Session
     * 
     * @param provider
     *            a implementation of a Collaboration Provider that will
     *            associated with this session.
     * @param schema
     *            the schema that the session should support
     * @param secProps
     *            Key/Value protocol properties for the session
     * @exception CollaborationException
     */
    public GroupwareSessionImpl(ProviderImpl provider,
                                SupportedSchema schema,
                                Map secProps) throws CollaborationException
    {
        super(provider, schema, secProps);
    }

    /* (non-Javadoc)
     * @see com.evtavel.collab.groupware.IGroupwareSession#getDefaultContainer(com.evtavel.collab.groupware.DefaultContainerClass)
     */
    public IContainer getDefaultContainer(DefaultContainerClass defaultContainerClass) throws CollaborationException
    {
        // Uses a fetch profile that asks only for the minimum container keys.
        return(getDefaultContainer(defaultContainerClass, new FetchProfile(IContainer.MINIMUM_CONTAINER_KEYS)));
    }

    /* (non-Javadoc)
     * @see com.evtavel.collab.groupware.IGroupwareSession#getDefaultContainer(com.evtavel.collab.groupware.DefaultContainerClass, com.evtavel.collab.FetchProfile)
     */
    public IContainer getDefaultContainer(DefaultContainerClass defaultContainerClass, FetchProfile fetchProfile) throws CollaborationException
    {
        // Checks the session state before anything is sent to the stub. Every container and
        // timezone accessor here makes the same check first.
        insureMinimumState(STATE_INITIALIZED);

        // The operation runs against the default root container. The cast assumes it is a
        // RootContainerImpl; any other type fails with ClassCastException.
        RootContainerImpl container = (RootContainerImpl)this.getDefaultRootContainer(); //Need to pick up the default root container
        // The argument order must match the OP_GET_DEFAULT_CONTAINER signature:
        // DefaultContainerClass first, then FetchProfile.
        return((IContainer)m_providerContext.getStub().executeOperation(container, 
                                                                        GroupwareSessionImpl.OP_GET_DEFAULT_CONTAINER, 
                                                                        new Object[] {defaultContainerClass, fetchProfile}));
    }

    /* (non-Javadoc)
     * @see com.evtavel.collab.groupware.IGroupwareSession#getRootContainer(com.evtavel.collab.groupware.DefaultRootContainerClass)
     */
    public IRootContainer getRootContainer(DefaultRootContainerClass defaultRootContainerClass) throws CollaborationException
    {
        // Uses a fetch profile that asks only for the minimum root container keys.
        return(getRootContainer(defaultRootContainerClass, new FetchProfile(IRootContainer.MINIMUM_ROOT_CONTAINER_KEYS)));
    }
    /* (non-Javadoc)
     * @see com.evtavel.collab.groupware.IGroupwareSession#getRootContainer(com.evtavel.collab.groupware.DefaultRootContainerClass, com.evtavel.collab.FetchProfile)
     */
    public IRootContainer getRootContainer(DefaultRootContainerClass defaultRootContainerClass, FetchProfile fetchProfile) throws CollaborationException {
        insureMinimumState(STATE_INITIALIZED);
        // Unlike getDefaultContainer, this operation runs with a null target item. The arguments
        // follow the OP_GET_ROOT_CONTAINER signature order.
        return((IRootContainer)m_providerContext.getStub().executeOperation(null, 
                                                                            GroupwareSessionImpl.OP_GET_ROOT_CONTAINER, 
                                                                            new Object[] {defaultRootContainerClass, fetchProfile}));
    }

    /**
     * Sets the timezone, which is used for translating and converting times. 
     * 
     * @param tz
     * @throws CollaborationException
     */
    public void setTimeZone(TimeZone tz) throws CollaborationException
    {
        insureMinimumState(STATE_INITIALIZED);
        // Only the zone ID string is stored, so getTimeZone rebuilds a new TimeZone from it. A
        // null tz fails with NullPointerException before any option is set.
        setOption(TIMEZONE_OPTION_ID, tz.getID());
    }

    /**
     * Returns the timezone, which is used for translating and converting
     * times.
     * 
     * @return the timezone set, or null if not set
     * @throws CollaborationException
     */
    public TimeZone getTimeZone() throws CollaborationException 
    {
        // Passes false, so the result is null when no timezone option has been set.
        return getTimeZone(false);
    }
        
    /**
     * Returns the timezone, which is used for translating and converting
     * times.
     * 
     * @param bDefaultIfNull
     *            when true the system timezone will be returned if there is
     *            no timezone set
     * @return the timezone set, or the system timezone if not set and
     *         bDefaultIfNull is true, or null if not set and
     *         bDefaultIfNull is false
     * @throws CollaborationException
     */
    public TimeZone getTimeZone(boolean bDefaultIfNull)
        throws CollaborationException {
        insureMinimumState(STATE_INITIALIZED);
        // The option is read back as a String. Any other type stored under this key fails the
        // cast.
        String sTimeZoneId = (String) getOption(TIMEZONE_OPTION_ID);
        return getTimeZone(sTimeZoneId, bDefaultIfNull);
    }

    /**
     * Uses sTimeZoneId to generate the TimeZone. 
     * 
     * @param sTimeZoneId
     * @param bDefaultIfNull
     *            when true the system timezone will be returned if there is
     *            no timezone set
     * @return the timezone set, or the system timezone if not set and
     *         bDefaultIfNull is true, or null if not set and
     *         bDefaultIfNull is false
     * @throws CollaborationException
     */
    public static TimeZone getTimeZone(String sTimeZoneId, 
                                       boolean bDefaultIfNull)
        throws CollaborationException
    {
        TimeZone timezoneReturned;
        if (null == sTimeZoneId) {
            if (bDefaultIfNull) {
                timezoneReturned = TimeZone.getDefault();
            } else {
                timezoneReturned = null;
            }
        } else {
            // TimeZone.getTimeZone never returns null; an unrecognised ID yields GMT. A non-null
            // ID therefore always gives a zone, even if it is not the intended one.
            timezoneReturned = TimeZone.getTimeZone(sTimeZoneId);
        }
        return timezoneReturned;
    }
    
    /**
     * Gets a Calendar object representing the current date and time using
     * the currently set timezone, or the local machine timezone, and the
     * currently set locale. 
     * 
     * @return the Calendar object created
     * @throws CollaborationException
     */
    public Calendar getCalendar() throws CollaborationException
    {
        // Passes true, so the calendar always has a zone, falling back to the system default when
        // none is set.
        return Calendar.getInstance(getTimeZone(true),getLocale());
    }

}
