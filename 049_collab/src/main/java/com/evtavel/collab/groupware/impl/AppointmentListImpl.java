package com.evtavel.collab.groupware.impl;

import com.evtavel.collab.groupware.IAppointment;
import com.evtavel.collab.groupware.IAppointmentList;
import com.evtavel.collab.impl.ItemListImpl;

/**
 * Holds one page of appointments. The array and its paging figures go to ItemListImpl, and a typed
 * copy reference is kept for getAppointments.
 */
public class AppointmentListImpl extends ItemListImpl implements IAppointmentList {
  private IAppointment[] m_appointment = null;

  public AppointmentListImpl(AppointmentImpl[] appointment,
                        int iPage,
                        int iPageCount,
                        int iTotalItems,
                        int iItemStartIndex) {
    super(appointment, iPage, iPageCount, iTotalItems, iItemStartIndex);  
    m_appointment = appointment;
  }
  
  /* (non-Javadoc)
   * @see com.evtavel.collab.groupware.IAppointmentList#getAppointments()
   */
  public IAppointment[] getAppointments() {
    // This branch is taken only after a null constructor argument. It copies the inherited m_items
    // once and caches the result.
    if (m_appointment == null) {
      m_appointment = new IAppointment[m_items.length];
      System.arraycopy(m_items, 0, m_appointment, 0, m_items.length);
    }
    return m_appointment;
  }

}
