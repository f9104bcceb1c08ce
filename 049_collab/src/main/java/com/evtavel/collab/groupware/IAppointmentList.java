package com.evtavel.collab.groupware;

import com.evtavel.collab.IItemList;

/**
 IAppointmentList is used to select and/or access an enumeration of
 <code>IAppointment</code>s from an
 {@link IGroupwareRootContainer IGroupwareRootContainer}.

 @see IGroupwareRootContainer
 */
public interface IAppointmentList extends IItemList
{
   /**
    Get the {@link IAppointment <code>IAppointment</code>s} associated with this list.
    */
   public IAppointment[] getAppointments();
}
