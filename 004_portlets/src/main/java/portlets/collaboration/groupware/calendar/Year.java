package portlets.collaboration.groupware.calendar;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

// This represents the data belonging to each year 
// needed to generate one year view.
public class Year implements Serializable
{
	private static final long serialVersionUID = 1L;
	
    // The year corresponding to this date will be displayed.
	protected Date m_dCurrentDate;
	
	// The year corresponding to this date will be displayed.
	protected Date m_dPreviousDate;
	
	// The year corresponding to this date will be displayed.
	protected Date m_dNextDate;
	
	// The months of the year organized by row
	protected List m_rows;
	
	public Year()
	{
	}
	
	public void setCurrentDate(Date dCurrentDate)
	{
		m_dCurrentDate = dCurrentDate;
	}
	
	public Date getCurrentDate()
	{
		return m_dCurrentDate;
	}	
	
	public void setPreviousDate(Date dPreviousDate)
	{
		m_dPreviousDate = dPreviousDate;
	}
	
	public Date getPreviousDate()
	{
		return m_dPreviousDate;
	}	
	
	public void setNextDate(Date dNextDate)
	{
		m_dNextDate = dNextDate;
	}
	
	public Date getNextDate()
	{
		return m_dNextDate;
	}
	
	/**
	 * Stores the caller's list itself, so later changes to that list show up in this year.
	 */
	public void setRows(List rows)
	{
		m_rows = rows;
	}
	
	public List getRows()
	{
		return m_rows;
	}
	
	/**
	 * Static nested, so a Row serializes without pulling in an enclosing Year. Each row holds its
	 * own list of months.
	 */
	public static class Row implements Serializable
	{
		protected List m_monthsOfYear;
		
		public void setMonthsOfYear(List monthsOfYear)
		{
			m_monthsOfYear = monthsOfYear;
		}
		
		public List getMonthsOfYear()
		{
			return m_monthsOfYear;
		}	
	
		public Row()
		{
		}
		
	}
}
