/*
 * Holds one calendar appointment as a GroupwareItem: times as Dates plus hour and minute strings,
 * location, event type, busy status and repeat data. A new appointment starts out BUSY, is marked
 * as holding neither items nor subcontainers, and is typed as an appointment. Several getters turn
 * null into an empty string, and the repeat pattern is created on first access, so readers get
 * non-null values for those fields.
 */
package portlets.collaboration.groupware.calendar;

import com.evtavel.collab.groupware.BusyStatusEnum;

import java.io.Serializable;
import java.util.Date;

import org.apache.struts.upload.FormFile;

import portlets.collaboration.common.ItemType;
import portlets.collaboration.groupware.GroupwareItem;

public class Appointment extends GroupwareItem implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as the string form of a BusyStatusEnum integer value rather than as the enum, so the
	 * default is the decimal text of BUSY's integer.
	 */
	protected String m_sBusyStatus;
	protected int m_iDuration;
	protected Date m_dStartTime;
	protected Date m_dEndTime;
	protected String[] m_sWhenArgs;
	protected String m_sStartHour;
	protected String m_sEndHour;
	protected String m_sStartMinute;
	protected String m_sEndMinute;
	protected String m_sLocation;
	protected String m_sEventType;
	protected boolean m_bAllDayEvent = false;
	protected boolean m_bIsRepeating = false;
	protected String m_sRepeatMessage;
	/**
	 * Transient, so an uploaded file is not serialized with the appointment and reads as null
	 * after deserialization.
	 */
	private transient FormFile m_file;
	protected RepeatPattern m_repeatPattern;
	protected String m_sStartDateString; // see CalendarViewForm.m_sCurrentDateString

	// The following fields are repeat appointment instance specific.
	protected String m_sRepeatUntilString; // repeat RepeatType.REPEATUNTIL
	/**
	 * Identifies which instance of a repeating series this object is; it is 0 unless set.
	 */
	protected int m_iSeriesInstance;

	/**
	 * Creates an appointment with a null ID and the same defaults as the ID constructor.
	 */
	public Appointment() {
		this(null);
	}

	public Appointment(String sID) {
		super(sID);
		// BUSY by default
		m_sBusyStatus = BusyStatusEnum.BUSY.getIntegerValue().toString();
		// These calls run after the superclass constructor, so they override any values the
		// GroupwareItem constructor assigned.
		setHoldsItems(false);
		setHoldsSubcontainers(false);
		setItemType(ItemType.APPOINTMENT);
	}

	public void setDuration(int iDuration) {
		m_iDuration = iDuration;
	}

	public int getDuration() {
		return m_iDuration;
	}

	public void setBusyStatus(String status) {
		m_sBusyStatus = status;
	}

	public String getBusyStatus() {
		return m_sBusyStatus;
	}

	public boolean isAllDayEvent() {
		return m_bAllDayEvent;
	}

	public void setAllDayEvent(boolean bAllDayEvent) {
		m_bAllDayEvent = bAllDayEvent;
	}

	public boolean isRepeating() {
		return m_bIsRepeating;
	}

	public void setRepeating(boolean bIsRepeating) {
		m_bIsRepeating = bIsRepeating;
	}

	public void setRepeatMessage(String sRepeatMessage) {
		m_sRepeatMessage = sRepeatMessage;
	}

	public String getRepeatMessage() {
		// Returns an empty string rather than null, so a missing message can be shown or
		// concatenated directly; getLocation and getEventType follow the same rule.
		return (m_sRepeatMessage == null) ? "" : m_sRepeatMessage;
	}

	public Date getStartTime() {
		return m_dStartTime;
	}

	public void setStartTime(Date dStartTime) {
		m_dStartTime = dStartTime;
	}

	public void setEndTime(Date dEndTime) {
		m_dEndTime = dEndTime;
	}

	public Date getEndTime() {
		return m_dEndTime;
	}

	public String[] getWhenArgs() {
		return m_sWhenArgs;
	}

	public void setWhenArgs(String[] sWhenArgs) {
		m_sWhenArgs = sWhenArgs;
	}

	public String getStartHour() {
		return m_sStartHour;
	}

	public void setStartHour(String sStartHour) {
		m_sStartHour = sStartHour;
	}

	public void setEndHour(String sEndHour) {
		m_sEndHour = sEndHour;
	}

	public String getEndHour() {
		return m_sEndHour;
	}

	public String getStartMinute() {
		return m_sStartMinute;
	}

	public void setStartMinute(String sStartMinute) {
		m_sStartMinute = sStartMinute;
	}

	public void setEndMinute(String sEndMinute) {
		m_sEndMinute = sEndMinute;
	}

	public String getEndMinute() {
		return m_sEndMinute;
	}

	public void setLocation(String sLocation) {
		m_sLocation = sLocation;
	}

	public String getLocation() {
		return (m_sLocation == null) ? "" : m_sLocation;
	}

	public void setEventType(String sEventType) {
		m_sEventType = sEventType;
	}

	public String getEventType() {
		return (m_sEventType == null) ? "" : m_sEventType;
	}

	public void setFile(FormFile file) {
		m_file = file;
	}

	public FormFile getFile() {
		return m_file;
	}

	/**
	 * A null argument is replaced by a new default RepeatPattern, so this setter never stores
	 * null.
	 */
	public void setRepeatPattern(RepeatPattern repeatPattern) {
		// Always make sure that repeatPattern wont be null.
		if (repeatPattern == null) {
			repeatPattern = new RepeatPattern();
		}
		m_repeatPattern = repeatPattern;
	}

	public RepeatPattern getRepeatPattern() {
		// Always make sure that m_repeatPattern wont be null.
		if (m_repeatPattern == null) {
			m_repeatPattern = new RepeatPattern();
		}
		return m_repeatPattern;
	}

	public void setStartDateString(String sStartDateString) {
		m_sStartDateString = sStartDateString;
	}

	public String getStartDateString() {
		return m_sStartDateString;
	}

	public void setRepeatUntilString(String sRepeatUntilString) {
		m_sRepeatUntilString = sRepeatUntilString;
	}

	public String getRepeatUntilString() {
		return m_sRepeatUntilString;
	}

	public void setSeriesInstance(int iSeriesInstance) {
		m_iSeriesInstance = iSeriesInstance;
	}

	public int getSeriesInstance() {
		return m_iSeriesInstance;
	}
}
