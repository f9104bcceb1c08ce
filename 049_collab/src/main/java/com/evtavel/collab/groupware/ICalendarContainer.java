package com.evtavel.collab.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.groupware.impl.CalendarContainerImpl;
import com.evtavel.collab.spi.ItemClassFactory;

/**
 * A calendar folder holding appointments.
 */
public interface ICalendarContainer extends IGroupwareContainer {

    /** The container class of calendar folders. */
    ContainerClass CLASS = ItemClassFactory.createContainerClass("groupware.calendar_container",
            IGroupwareContainer.CLASS,
            Key.EMPTY_KEY_ARRAY,
            CalendarContainerImpl.class,
            IAppointment.CLASS,
            null);

    /**
     * Return the appointments of the folder.
     */
    IAppointment[] getAppointments()
            throws CollaborationException;

    /**
     * Return the appointments matching the query profile.
     */
    IAppointment[] getAppointments(QueryProfile queryProfile)
            throws CollaborationException;

    /**
     * Return one page of the appointments matching the query profile.
     */
    IAppointmentList getAppointments(QueryProfile queryProfile, int iPageSize, int iPage)
            throws CollaborationException;
}
