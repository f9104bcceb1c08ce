package portlets.collaboration.groupware.model.calendar;

import java.io.Serializable;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.AttachmentInfo;
import portlets.collaboration.common.model.AbstractModel;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.groupware.pref.CalendarPreferences;

/**
 * Calendar base model: calendar preferences, fixed form values for event options, attachments, and
 * page flags.
 */
public class CalendarModel extends AbstractModel implements Serializable
{
	static final long serialVersionUID = 1L;

	/**
	 * Calendar specific preferences for the current user.
	 */
	private CalendarPreferences m_calendarPrefs;

	/**
	 * Browser configured values for displaying All Day Event.
	 */
	private String m_sAllDayEvent = "true";

	/**
	 * Browser configured values for displaying Time slot Based Event.
	 */
	private String m_sTimeSlotEvent = "false";

	/**
	 * Browser configured values for displaying Month By Day.
	 */
	private int m_iMonthByDay = 1;

	/**
	 * Browser configured values for displaying Month By Date.
	 */
	private int m_iMonthByDate = 2;

	/**
	 * Browser configured value for repeat end on.
	 */
	protected String m_sRepeatEndOn = "1";

	/**
	 * Browser configured value for repeat end After
	 */
	protected String m_sRepeatEndAfter = "0";

	/**
	 * Browser configured value for No repeatable Event
	 */
	private int m_iNoRepeat = -1;

	/**
	 * Object type to set and get multiple Attachments.
	 */
	public AttachmentInfo m_attachmentInfoArray[];
	/**
	 * flag to indicate wether or not show attachment tab
	 */
	private boolean m_bShowAttachmentTab;

	/**
	 * Constructor for the CalendarModel.
	 */
	public CalendarModel(ProviderCapabilities providerCapabilities,
			GeneralPreferences groupwarePrefs,
			CalendarPreferences calendarPrefs, Accounts accounts)
	{
		super(providerCapabilities, groupwarePrefs, accounts);
		// Null is not rejected, so getCalendarPreferences may return null.
		m_calendarPrefs = calendarPrefs;
	}

	/**
	 * Returns Calendar specific preferences for the current user.
	 *
	 * @return Calendar preferences.
	 */
	public CalendarPreferences getCalendarPreferences()
	{
		return m_calendarPrefs;
	}

	/**
	 * To get event which is allday event
	 *
	 * @return allday event
	 */
	public String getAllDayEvent()
	{
		return m_sAllDayEvent;
	}

	/**
	 * To get event which is time slot based event
	 *
	 * @return time slot event
	 */
	public String getTimeSlotEvent()
	{
		return m_sTimeSlotEvent;
	}

	/**
	 * To get calendar which is by day type
	 *
	 * @return by day
	 */
	public int getMonthByDay()
	{
		return m_iMonthByDay;
	}

	/**
	 * To get calendar which is by date type
	 *
	 * @return by date
	 */
	public int getMonthByDate()
	{
		return m_iMonthByDate;
	}

	/**
	 * To get repeat end on
	 *
	 * @return return repeat end on
	 */
	public String getRepeatEndOn()
	{
		return m_sRepeatEndOn;
	}

	/**
	 * To get repeat end after
	 *
	 * @return return repeat end after
	 */
	public String getRepeatEndAfter()
	{
		return m_sRepeatEndAfter;
	}

	/**
	 * To get no repeat event
	 *
	 * @return return no repeat event
	 */
	public int getNoRepeat()
	{
		return m_iNoRepeat;
	}

	/**
	 * To get the attachment array , to check number of attachments to a event.
	 *
	 * @return AttachmentArray
	 */
	public AttachmentInfo[] getAttachmentInfoArray()
	{
		return m_attachmentInfoArray;
	}

	/**
	 * @param attachmentInfoArray
	 *            the m_attachmentInfoArray to set
	 */
	public void setAttachmentInfoArray(AttachmentInfo[] attachmentInfoArray)
	{
		m_attachmentInfoArray = attachmentInfoArray;
	}

	/**
	 * @return the showAttachmentTab
	 */
	public boolean isShowAttachmentTab()
	{
		return m_bShowAttachmentTab;
	}

	/**
	 * @param showAttachmentTab
	 *            the showAttachmentTab to set
	 */
	public void setShowAttachmentTab(boolean showAttachmentTab)
	{
		this.m_bShowAttachmentTab = showAttachmentTab;
	}

	/**
	 * Returns a string concatenated with ';' after each element of the array
	 * Used to convert the categories array in a displayable string format.
	 *
	 * @param strings array to be concatenated.
	 * @return A concatenated string.
	 */
	public static String getConcatenatedString(String[] strings)
	{
		// Null or empty input gives "". Otherwise elements are joined with ';' only between them,
		// e.g. {"work","home"} gives "work;home". Null elements appear as "null".
		if (strings == null)
		{
			return "";
		}

		int iLength = strings.length;
		if (iLength == 0)
		{
			return "";
		}

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < iLength; i++)
		{
			sb.append(strings[i]);
			if (i != (iLength - 1))
			{
				sb.append(";");
			}
		}

		return sb.toString();
	}

	public boolean isEditPage() {
		return m_bEditPage;
	}

	public void setEditPage(boolean editPage) {
		this.m_bEditPage = editPage;
	}

	/**
	 * Public; false until setEditPage(true).
	 */
	public boolean m_bEditPage;
}
