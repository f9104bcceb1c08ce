package portlets.collaboration.common.provider;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IAttachment;
import com.evtavel.collab.Key;
import com.evtavel.collab.util.StringUtility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import portlets.collaboration.common.AttachmentInfo;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;

/**
 * This class contains static methods that Providers use to access/modify Collab attributes for Portlet models
 * and/or Portlet Form beans.
 */
public class CollabDelegate
{
	/**
	 * Will return true if current folder is one of the expanded folders
	 * @param sExpandFolderIDs
	 * @param sCurrentFolderID
	 * @return true if the current folder is expanded
	 */
    public static boolean isFolderExpanded(String[] sExpandFolderIDs, String sCurrentFolderID)
    {
    	// Both arguments must be non-null. The match ignores case, so "Inbox" matches "INBOX".
    	int iLength = sExpandFolderIDs.length;
    	for (int x = 0; x < iLength; x++)
    	{
    		if (sCurrentFolderID.equalsIgnoreCase(sExpandFolderIDs[x]))
    		{
    			return true;
    		}
    	}
    	return false;
    }
    
    /**
     * It will return true if the current key is one of the keys in the keys array
     * @param keys
     * @param key
     * @return true if the key is in the array
     */
    public static boolean containsKey(Key[] keys, Key key)
    {
    	for (int x = 0; x < keys.length; x++)
    	{
    		// Every element must be non-null because equals is called on the array entry. Matching
    		// uses Key.equals, not identity.
    		if (keys[x].equals(key))
    		{
    			return true;
    		}
    	}
    	return false;
    }

	/**
	 * Convert Array of Collab IAttachment into converted AttachmentInfo
	 * @param messageID
	 * @param info
	 * @return the converted attachments, or an empty array
	 * @throws CollaborationException
	 */
	public static AttachmentInfo[] convertAttachmentInfoArray(String messageID, IAttachment[] info)
    	throws CollaborationException
    {
        // A null or empty input gives a zero-length array, never null.
        if (null != info && info.length > 0)
        {
            AttachmentInfo[] infoNew = new AttachmentInfo[info.length];
            for (int i = 0; i < info.length; i++)
            {
                // The attachment's position in the source array becomes its index, so the first
                // attachment gets 0.
                infoNew[i] = CollabDelegate.convertAttachmentInfo(messageID, info[i], i);
            }
            return infoNew;
        }
        else
        	return new AttachmentInfo[0];
    }
    
    public static AttachmentInfo convertAttachmentInfo(String messageID, IAttachment info, int i)
    	throws CollaborationException
    {
    	AttachmentInfo infoNew = new AttachmentInfo(messageID, i, info.getName(), info.getSize(), info.getID());
        return infoNew;
    }
    
    public static Date convertStringToDate(String sDate, Locale locale)
    {
        Date date = null;
        // This uses the same LONG date style that convertDateToString writes when no time is
        // shown, so that output parses back here.
        DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, locale);
        // Blank input returns null. A parse failure is only logged, and it also returns null.
        if(!StringUtility.isBlank(sDate))
        {
            try
            {
                date = df.parse(sDate);
            }
            catch (ParseException pe)
            {
            	Log.getLogger().log(pe, PortletLogPrototype.DEV_INFO, new Object[]{"CollabDelegate", "convertStringToDate()"});
            }
        }
        return date;
    }

    public static String convertDateToString(Date date, Locale locale)
    {
    	return convertDateToString(date, locale, false);
    }	

    public static String convertDateToString(Date date, Locale locale, boolean bShowTime)
    {
        String sDate = null;
        // A null date gives a null string.
        if(date != null)
        {
        	DateFormat df = null;
        	if(bShowTime)
        	{
        		// LONG date with MEDIUM time, so the result carries a time of day that
        		// convertStringToDate does not read.
        		df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM, locale);
        	}
        	else
        	{
        		df = DateFormat.getDateInstance(DateFormat.LONG, locale);
        	}
            sDate = df.format(date);
        }
        return sDate;
    }
 
	public static String convertDatePattern(int iDatePattern, Locale locale)
	{
		String sPattern = null;
		if(locale != null)
		{
			// iDatePattern must be a DateFormat style constant such as DateFormat.SHORT or
			// DateFormat.LONG. A null locale returns null.
			DateFormat df = SimpleDateFormat.getDateInstance(iDatePattern, locale);
			// This cast assumes the locale's date format is a SimpleDateFormat, and it throws
			// ClassCastException if not.
			SimpleDateFormat sdf = (SimpleDateFormat)df;
			sPattern = sdf.toPattern();
		} 
		return sPattern;
	}    
}
