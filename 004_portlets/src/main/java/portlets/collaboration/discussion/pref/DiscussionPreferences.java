package portlets.collaboration.discussion.pref;

import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.util.StringUtility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.pref.PreferenceKey;

/**
 * Discussion preferences backed by the single key PREFERENCE_DISCUSSION_ITEMS_PER_PAGE, read
 * through the user's profile.
 */
public class
DiscussionPreferences
    extends GeneralPreferences
    implements Serializable
{
	static final long	serialVersionUID			= 1L ;

	private static final int  NUMBER_OF_ITEMS_PER_PAGE_10	= 10 ;
	private static final int  NUMBER_OF_ITEMS_PER_PAGE_25	= 25 ;
	private static final int  NUMBER_OF_ITEMS_PER_PAGE_50	= 50 ;

	public static final int	  DEFAULT_NUMBER_OF_ITEMS_PER_PAGE	= NUMBER_OF_ITEMS_PER_PAGE_10 ;

	/**
	 * Must stay sorted ascending, because getNumberOfItemsPerPage tests membership with
	 * Arrays.binarySearch, which is undefined on unsorted arrays.
	 */
	public static final int[] NUMBER_OF_ITEMS_PER_PAGE_CHOICES =
		new int[]
		{
			NUMBER_OF_ITEMS_PER_PAGE_10,
			NUMBER_OF_ITEMS_PER_PAGE_25,
			NUMBER_OF_ITEMS_PER_PAGE_50,
		} ;

	private static final PreferenceKey[]  ALL_PREFS			= { PreferenceKey.PREFERENCE_DISCUSSION_ITEMS_PER_PAGE} ;

	public
	DiscussionPreferences(
		ProfileWrapper  userProfileWrapper,
		String          sInstanceLabel
		)
		throws
		PortletException
	{
		super(userProfileWrapper, ALL_PREFS, sInstanceLabel) ;
	}

	/**
	* <code>getNumItemsPerPageChoicesArray</code> Returns Numeric NUMBER_OF_ITEMS_PER_PAGE_CHOICE Array
	* @return         int[]
	*/
	public int[]
	getNumItemsPerPageChoicesArray()
	{
		// This is the shared static array itself, so callers must not write into it or every
		// instance sees the change.
		return( NUMBER_OF_ITEMS_PER_PAGE_CHOICES ) ;
	}

	/**
	* <code>getNumberOfItemsPerPage</code> Returns _Validated_ Current Default Items Per Page
	* @return         int
	*/
	public int
	getNumberOfItemsPerPage()
	{
		// Always returns one of the choices. A blank value gives 10, a stored 30 is logged and
		// read as 10, and a non-numeric value throws NumberFormatException, which is caught below
		// and also gives 10.
		try
		{
			int iNum = DEFAULT_NUMBER_OF_ITEMS_PER_PAGE ;

			String            sNum        = getPreference( PreferenceKey.PREFERENCE_DISCUSSION_ITEMS_PER_PAGE) ;

			// Further down, binarySearch returns a negative result when the number is not one of
			// the choices.
			if( StringUtility.isBlank( sNum))
				iNum = DEFAULT_NUMBER_OF_ITEMS_PER_PAGE ;
			else
				iNum = Integer.parseInt( sNum) ;

			// this should never happen but if it does reset to the default
			if( 0 > Arrays.binarySearch( getNumItemsPerPageChoicesArray(), iNum))
			{
				Log.getLogger().log( PortletLogPrototype.DISCUSSION_PREFERENCES_GET_NUMBER_OF_ITEMS_PER_PAGE_LOG) ;
				iNum = DEFAULT_NUMBER_OF_ITEMS_PER_PAGE ;
			}

			return( iNum) ;
		}
		catch( Exception e)
		{
			Log.getLogger().log( e, PortletLogPrototype.DISCUSSION_PREFERENCES_GET_NUMBER_OF_ITEMS_PER_PAGE_LOG) ;

			return( DEFAULT_NUMBER_OF_ITEMS_PER_PAGE) ;
		}
	}

	/**
	 * <code>getDefaultOfItemsPerPage</code> Returns Default Items Per Page
	 * @return         int
	 */
	public int
	getDefaultOfItemsPerPage()
	{
		return DEFAULT_NUMBER_OF_ITEMS_PER_PAGE;
	}

	/**
	* <code>setNumberOfItemsPerPage</code> Set the preference of '# Threads Per Page' that will be used
	* as the default number of threads or topics listed per flat view
	* @param  iNum  int
	*/
	public void
	setNumberOfItemsPerPage(
			int iNum
	)
	{
		// Only zero and negative values are rejected here. A positive value outside the choices is
		// stored but read back as the default.
		if( iNum <= 0)
			throw( new IllegalArgumentException( "'number of discussion items per page' must be greater than zero")) ;

		setPreference( PreferenceKey.PREFERENCE_DISCUSSION_ITEMS_PER_PAGE, iNum) ;
	}

	/**
	 * <code>getDateString</code> Given a Date instance, return a String that has been formatted with the user's timezone and locale
	 * @param  messageDate  Date
	 * @param  timeZone  TimeZone
	 * @param  locale  Locale
	 * @return         String
	 */
	public static String
	getDateString(
			Date      messageDate
			, TimeZone  timeZone
			, Locale    locale
	)
	{
		java.text.DateFormat  messageDateFormat ;
		Calendar              cal ;

		// A null date formats as the empty string.
		if( messageDate == null)
			return( "") ;

		// Uses the FULL date style with the SHORT time style, in the given locale.
		messageDateFormat = java.text.DateFormat.getDateTimeInstance( java.text.DateFormat.FULL, java.text.DateFormat.SHORT, locale) ;
		messageDateFormat.setTimeZone( timeZone) ;

		// The calendar yields the same instant. The zone that is shown comes from the formatter's
		// setTimeZone above.
		cal = Calendar.getInstance( timeZone) ;
		cal.setTime( messageDate) ;

		return( messageDateFormat.format( cal.getTime())) ;
	}

	/**
	 * Reply settings. The no-argument constructor selects RULE_FULL_INCLUDE, and setIncludeRule
	 * stores any int without checking it against the two rules.
	 */
	public static class
	Replying
	implements Serializable
	{
		private int   m_iIncludeRule ;

		public static final int RULE_DONT_INCLUDE	= 0 ;

		public static final int RULE_FULL_INCLUDE	= 1 ;

		public
		Replying(
				int  iIncludeRule
		)
		{
			m_iIncludeRule = iIncludeRule ;
		}

		public
		Replying()
		{
			this(RULE_FULL_INCLUDE) ;
		}

		public int
		getIncludeRule()
		{
			return( m_iIncludeRule) ;
		}

		public void
		setIncludeRule(
				int  iIncludeRule
		)
		{
			m_iIncludeRule = iIncludeRule ;
		}
	}

	/**
	 * Mail or message signature. setText keeps the text non-null and at most SIGNATURE_MAX_LENGTH
	 * characters.
	 */
	public static class
	Signature
	implements Serializable
	{
		private String  m_sText = new String() ;
		private boolean m_bAddToMessage = false ;

		public static final int SIGNATURE_MAX_LENGTH = 250 ;

		public
		Signature()
		{
		}

		public boolean
		getAddToMessage()
		{
			return( m_bAddToMessage) ;
		}

		public void
		setAddToMessage(
				boolean bAddToMessage
		)
		{
			m_bAddToMessage = bAddToMessage ;
		}

		public String
		getText()
		{
			return( m_sText) ;
		}

		/**
		 * Returns three leading <br> tags, then each line with spaces turned into &nbsp; and < and
		 * > escaped, each line followed by <br>. For example, "a b" becomes
		 * "<br><br><br>a&nbsp;b<br>". Ampersands and quotes pass through unchanged.
		 */
		public String
		getTextHtml()
		{
			String sText = getText() ;

			if( sText == null)
				sText = "" ;

			try
			{
				StringWriter writer = new StringWriter() ;

				BufferedReader reader = new BufferedReader( new StringReader( sText)) ;

				String sLine = null ;

				writer.write( "<br>") ;
				writer.write( "<br>") ;
				writer.write( "<br>") ;

				// readLine splits on \n, \r or \r\n and drops the terminators.
				while( null != (sLine = reader.readLine()))
				{
					StringBuffer buf = new StringBuffer() ;

					for( int i = 0; i < sLine.length(); i++)
					{
						String str = sLine.substring( i, i + 1) ;

						if( str.equalsIgnoreCase( " "))
							str = "&nbsp;" ;
						else if( str.equalsIgnoreCase( "<"))
							str = "&lt;" ;
						else if( str.equalsIgnoreCase( ">"))
							str = "&gt;" ;

						buf.append( str) ;
					}

					sLine = buf.toString() ;

					writer.write( sLine) ;
					writer.write( "<br>") ;
				}

				reader.close() ;

				sText = writer.toString() ;
			}
			catch( IOException io)
			{
				// On failure the plain text is returned unconverted.
				Log.getLogger().log(io, PortletLogPrototype.DEV_DEBUG, "unable to convert message/mail signature to html") ;
			}

			return( sText) ;
		}

		public void
		setText(
				String  sText
		)
		{
			if( sText == null)
				sText = "" ;

			// Longer input is cut, not rejected. A 300-character text keeps its first 250
			// characters.
			if( sText.length() > SIGNATURE_MAX_LENGTH)
				sText = sText.substring( 0, SIGNATURE_MAX_LENGTH) ;

			m_sText = sText ;
		}
	}
}
