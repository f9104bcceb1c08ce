package com.evtavel.collab.beacm;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.Sort;
import com.evtavel.collab.beacm.impl.CmCalendarContainerImpl;
import com.evtavel.collab.groupware.IAppointment;
import com.evtavel.collab.groupware.ICalendarContainer;
import com.evtavel.collab.groupware.IGroupwareContainer;
import com.evtavel.collab.spi.ItemClassFactory;

/**
 * Container of Appointment objects.
 *
*/
public interface ICmCalendarContainer extends ICalendarContainer
{
    /**
     * The container class that defines this type of container.
     */
    public static final ContainerClass CLASS =
            ItemClassFactory.createContainerClass("groupware.calendar.container",
                    IGroupwareContainer.CLASS,
                    null,
                    CmCalendarContainerImpl.class,
                    ICmAppointment.CLASS,
                    "container.appointments");

    /**
     * Returns the appointment with the given Content ID.
     *
     * @param sId the id
     * @param dteBegin begin time
     * @param fetchProfile a set of keys to use to populate this object
     * @return the desired Appointment object
     */
    public IAppointment getAppointmentByID(String sId, java.util.Date dteBegin, FetchProfile fetchProfile)
            throws CollaborationException;

    /**
     * Returns the appointments in this container, possibly filtered and sorted by
     * the specified arguments.
     *
     * @param dteBegin a minimum end date for objects to include
     * @param dteEnd a maximum start date for objects to include
     * @param fetchProfile a set of keys to use to populate this object
     * @param sort the sort order
     * @return an array of objects
     */
    public IAppointment[] getAppointments(java.util.Date dteBegin, java.util.Date dteEnd,
                                FetchProfile fetchProfile, Sort sort) throws CollaborationException;

}
