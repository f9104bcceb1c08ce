/*
 * Form bean that carries calendar view state for a page: the selected view code, today's date, the
 * displayed date with its previous and next dates, an item ID, and the fields that pick out one
 * instance of a repeating appointment. All members are plain accessors with no checks.
 */
package portlets.collaboration.groupware.calendar;

import java.io.Serializable;
import java.util.Date;

import portlets.collaboration.common.Form;

public class CalendarViewForm extends Form implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The value -1 means no view has been set yet; a real view code arrives only through
	 * setCalendarView.
	 */
	protected int m_iCalendarView = -1; // invalid CalendarView
	protected Date m_dTodayDate;
	protected Date m_dCurrentDate;
	protected Date m_dPreviousDate;
	protected Date m_dNextDate;
	protected String m_sID;
    protected String m_sCurrentDateString; // see Appointment.m_sStartDateString

	// The following fields are repeat appointment instance specific.
	protected int m_iSeriesInstance = 0;
	/**
	 * Empty-string defaults mean getAction and getInstanceDate return non-null text on a fresh
	 * form, and the series instance starts at 0.
	 */
	protected String m_sAction = "";
	protected String m_sInstanceDate = "";

	public void setCalendarView(int iCalendarView) {
		m_iCalendarView = iCalendarView;
	}

	public int getCalendarView() {
		return m_iCalendarView;
	}

    public void setTodayDate(Date dTodayDate) {
        m_dTodayDate = dTodayDate;
    }

    public Date getTodayDate() {
        return m_dTodayDate;
    }

	public void setCurrentDate(Date dCurrentDate) {
		m_dCurrentDate = dCurrentDate;
	}

	public Date getCurrentDate() {
		return m_dCurrentDate;
	}

	public void setPreviousDate(Date dPreviousDate) {
		m_dPreviousDate = dPreviousDate;
	}

	public Date getPreviousDate() {
		return m_dPreviousDate;
	}

	public void setNextDate(Date dNextDate) {
		m_dNextDate = dNextDate;
	}

	public Date getNextDate() {
		return m_dNextDate;
	}

	public void setID(String sID) {
		m_sID = sID;
	}

	public String getID() {
		return m_sID;
	}

	public void setCurrentDateString(String sCurrentDateString) {
		m_sCurrentDateString = sCurrentDateString;
	}

	public String getCurrentDateString() {
		return m_sCurrentDateString;
	}

	public void setSeriesInstance(int iSeriesInstance) {
		m_iSeriesInstance = iSeriesInstance;
	}

	public int getSeriesInstance() {
		return m_iSeriesInstance;
	}

	public void setAction(String sAction) {
		m_sAction = sAction;
	}

	public String getAction() {
		return m_sAction;
	}

	public void setInstanceDate(String sInstanceDate) {
		m_sInstanceDate = sInstanceDate;
	}

	public String getInstanceDate() {
		return m_sInstanceDate;
	}

} // CalendarViewForm
