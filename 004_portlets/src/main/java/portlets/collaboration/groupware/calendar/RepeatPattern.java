/*
 * Holds the settings of one repeating event as plain values: a provider name, the repeat type, how
 * and when the repetition ends, and the interval. Each field is set and read through its own
 * accessor pair, and nothing checks ranges or ties the fields to one another, so any consistency
 * between them rests with the callers.
 */
package portlets.collaboration.groupware.calendar;

import java.io.Serializable;
import java.util.Date;

public class RepeatPattern implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	protected String m_sProviderName;
	
	//members for repeat pattern
	protected int    m_iRepeatType;      //the repeat type is repeat daily, weekly, monthly, yearly
	
	protected int    m_iRepeatEndType;
	
	protected int	 m_iRepeatEndAfterValue;
	
	protected int    m_iRepeatEndAfterType;
	
	protected Date   m_repeatEndOnValue; //the end date of repeat
	
	protected int    m_iRepeatInterval;	
	
	
	/**
	 * A new object leaves every int field at 0 and the end date and provider name at null until a
	 * setter runs.
	 */
	public RepeatPattern() {
	}
	
	/**
	* Set/Get provider for this event
	*/
	public void setProviderName(String sProviderName)
	{
		m_sProviderName = sProviderName;
	}
	
	public String getProviderName()
	{
		return m_sProviderName;
	}
	
	
	public void setRepeatType(int iRepeatType)  {
		m_iRepeatType = iRepeatType;
	}
	
	public int getRepeatType()  
	{
		return m_iRepeatType;
	}
	
	public void setRepeatEndType(int iRepeatEndType)
	{
		m_iRepeatEndType = iRepeatEndType;
	}
	
	public int getRepeatEndType()
	{
		return m_iRepeatEndType;
	}
	
	public void setRepeatEndAfterValue(int iRepeatEndAfterValue)
	{
		m_iRepeatEndAfterValue = iRepeatEndAfterValue;
	}
	
	public int getRepeatEndAfterValue()
	{
		return m_iRepeatEndAfterValue;
	}
	
	public void setRepeatEndAfterType(int iRepeatEndAfterType)
	{
		m_iRepeatEndAfterType = iRepeatEndAfterType;
	}
	
	public int getRepeatEndAfterType()
	{
		return m_iRepeatEndAfterType;
	}
	
	/**
	 * Stores the Date reference itself, so later changes to the caller's Date object show here,
	 * and getRepeatEndOnValue hands out that same object.
	 */
	public void setRepeatEndOnValue(Date repeatEndOnValue) {
		m_repeatEndOnValue = repeatEndOnValue;
	}
	
	
	public Date getRepeatEndOnValue() {
		return m_repeatEndOnValue;
	}	
	
	public void setRepeatInterval(int iRepeatInterval) {
		m_iRepeatInterval = iRepeatInterval;
	}
	
	public int getRepeatInterval() {
		return m_iRepeatInterval;
	}	
	
}
