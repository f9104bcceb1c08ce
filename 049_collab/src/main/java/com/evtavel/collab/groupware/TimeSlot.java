package com.evtavel.collab.groupware;

import java.util.Date;

/**
 * The TimeSlot class represents a period in time, with an associated busy status.
 * 
 * @see com.evtavel.collab.groupware.BusyStatus
 */
public class TimeSlot {
  private Date m_startTime;
  private Date m_endTime;
  protected BusyStatus m_status;

  /**
   * The dates and status are stored as given. No check is made that start precedes end, and the
   * Date objects stay shared with the caller.
   */
  public TimeSlot(java.util.Date startTime, java.util.Date endTime, BusyStatus status) {
    m_startTime = startTime;
    m_endTime = endTime;
    m_status = status;
  }

  public java.util.Date getStartTime() {
    return m_startTime;
  }
  
  public java.util.Date getEndTime() {
    return m_endTime;
  }
  
  public BusyStatus getBusyStatus() {
    return m_status;
  }
  
}
