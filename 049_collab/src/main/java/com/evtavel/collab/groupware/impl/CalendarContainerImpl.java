package com.evtavel.collab.groupware.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IItemList;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.groupware.IAppointment;
import com.evtavel.collab.groupware.IAppointmentList;
import com.evtavel.collab.groupware.ICalendarContainer;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.spi.Context;

/** 
 * The CalendarContainerImpl gives access to the appointments of a calendar
 * container.
 *
 */ 

public class CalendarContainerImpl extends GroupwareContainerImpl implements ICalendarContainer {

  /**
   * Empty Constructor for the CalendarContainerImpl.
   */  
  public CalendarContainerImpl()
    throws CollaborationException {
    // Context, root and type are not set by this constructor.
    super();
  }

  /**
   * Constructor for the CalendarContainerImpl.
   */  
  public CalendarContainerImpl(Context context, RootContainerImpl root, ContainerClass type)
      throws CollaborationException {
    super(context, root, type); 
  }

  
  /**
   * Gets all appointments known to this Container.
   *
   * @return  an array of IAppointments.
   * @exception  com.evtavel.collab.CollaborationException  if the appointments
   *      cannot be retrieved
   */
   public IAppointment[] getAppointments()
         throws CollaborationException {
    // Every getAppointments variant passes IAppointment.CLASS to buildProfile, so all queries are
    // built the same way. Here no caller profile is given.
    QueryProfile profile = buildProfile(null, IAppointment.CLASS);
    return buildAppointments(profile);
  }



  /**
   * Gets the IAppointments of the Container that match the specified QueryProfile.
   *
   * @param  queryProfile                                    The query profile.
   * @return                                                 an array of IAppointments.
   * 
   * @exception  com.evtavel.collab.CollaborationException  if the appointments
   *      cannot be retrieved
   */
  public IAppointment[] getAppointments(QueryProfile queryProfile)
         throws CollaborationException {
    QueryProfile profile = buildProfile(queryProfile, IAppointment.CLASS);
    return buildAppointments(profile);
  }

  /**
   * Gets the IAppointments of the Container that are returned
   * by the QueryProfile.
   *
   * @param  queryProfile is the QueryProfile 
   * @param  iPageSize is the maximum number of items to return
   * @param  iPage is the page of the recordset desired
   * @return an IAppointmentList that represents the query, including
   * information about the paging.
   * 
   * @exception  com.evtavel.collab.CollaborationException  if the appointments
   *      cannot be retrieved
   */ 
  public IAppointmentList getAppointments(QueryProfile queryProfile, int iPageSize, int iPage)
         throws CollaborationException {
    QueryProfile profile = buildProfile(queryProfile, IAppointment.CLASS);
    IItemList itemList = getItems(profile, iPageSize, iPage);
    IItem[] items = itemList.getItems();
    AppointmentImpl[] appointments = new AppointmentImpl[items.length];
    // The array copy throws ArrayStoreException if any item is not an AppointmentImpl.
    System.arraycopy(items, 0, appointments, 0, items.length);
    // The paging values are passed through unchanged from the item list.
    AppointmentListImpl appointmentList = new AppointmentListImpl(appointments , 
                                                         itemList.getPage(),
                                                         itemList.getPageCount(),
                                                         itemList.getTotalItemCount(),
                                                         itemList.getItemStartIndex());
    return appointmentList;  
  }
	
  /**
   * Method buildAppointments.
   * @param profile
   * @return IAppointment[]
   */
  protected IAppointment[] buildAppointments(QueryProfile profile)
      throws CollaborationException {
    IItem[] items = getItems(profile);
    IAppointment[] appointments = new IAppointment[items.length];
    // Each element is type-checked on copy, so an item not implementing IAppointment throws
    // ArrayStoreException. No matching items gives an empty array.
    System.arraycopy(items, 0, appointments, 0, items.length);
    return appointments;    
  }

}
