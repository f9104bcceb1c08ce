/*
 * Adds groupware accessors to a messaging item: subject, HTML body, importance, created and
 * modified dates, size and categories. Each is read through getValueInternalObject or
 * getValueInternalInt and written through setProperty under a key constant. Two regular
 * expressions are compiled once in the static block and shared by every instance. The subject
 * pattern splits leading prefixes from the rest for getSubjectPrefix and getNormalizedSubject, and
 * the body pattern lets getBodyHtml return only the text inside the BODY element. main runs the
 * body pattern over sample strings and prints what it extracts.
 */
package com.evtavel.collab.groupware.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.groupware.IEmbeddedImageListener;
import com.evtavel.collab.groupware.IGroupwareItem;
import com.evtavel.collab.groupware.Importance;
import com.evtavel.collab.impl.ItemImpl;
import com.evtavel.collab.impl.RootContainerImpl;
import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import com.evtavel.collab.messaging.IMessagingItem;
import com.evtavel.collab.messaging.impl.MessagingItemImpl;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.util.StringUtility;

import java.util.Date;

/**
 * Implementation of IGroupwareItem
 *
 * @see com.evtavel.collab.groupware.IGroupwareItem
 */
public class GroupwareItemImpl extends MessagingItemImpl
    implements IGroupwareItem
{
    
    // For subjects with leading prefixes such as RE: or FW:
    private final static String SUBJECT_REGEXP = "((?:[A-Z]{2,3}: *)*)(.*)";
    /**
     * Group 1 is a run of prefixes, each two or three capital letters, a colon and any spaces;
     * group 2 is the rest. For RE: FW: Lunch, group 1 is RE: FW: and group 2 is Lunch. The pattern
     * is case-sensitive, so Re: Lunch gives an empty group 1 and keeps Re: in group 2.
     */
    private final static Pattern SUBJECT_PATTERN;
    
    /**
     * Compiled case-insensitive and single-line, so body tags in any case match and dot spans
     * newlines; the greedy group runs from the first opening BODY tag to the last closing one.
     */
    private final static String BODY_REGEXP = "<BODY[^>]*>(.*)</BODY>";
    private final static Pattern BODY_PATTERN;

    static 
    {
        // A temporary is needed because a static final field may be assigned only once, which
        // rules out assigning it in both the try and the catch. A pattern that fails to compile
        // leaves its field null.
        Pattern temp;
        Perl5Compiler compiler = new Perl5Compiler();
        try
        {
            temp = compiler.compile(SUBJECT_REGEXP, Perl5Compiler.READ_ONLY_MASK);
        }
        catch (MalformedPatternException mpe)
        {
            // A compiler error; will not happen at run-time.
            temp = null;
        }
        SUBJECT_PATTERN = temp;
        
        try
        {
            temp = compiler.compile(BODY_REGEXP,
                Perl5Compiler.CASE_INSENSITIVE_MASK 
                | Perl5Compiler.SINGLELINE_MASK 
                | Perl5Compiler.READ_ONLY_MASK);
        }
        catch (MalformedPatternException mpe)
        {
            // A compiler error; will not happen at run-time.
            temp = null;
        }
        BODY_PATTERN = temp;
    }
    	
    /**
     * Wraps an existing item by passing it to the messaging superclass.
     */
    public GroupwareItemImpl(final ItemImpl item)
        throws CollaborationException
    {
        super(item);
    }	
	
	public GroupwareItemImpl(final Context context, final RootContainerImpl root, final ItemClass itemClass)
		throws CollaborationException
	{
        super(context, root, itemClass);
	}

	/**
	 *
	 * @see com.evtavel.collab.groupware.IGroupwareItem#setSubject
	 */
	public void setSubject(String sSubject) throws CollaborationException
	{
		setProperty(IGroupwareItem.SUBJECT, sSubject);
	}

	/**
	 *
	 * @see com.evtavel.collab.groupware.IGroupwareItem#getSubject
	 */
	public String getSubject() throws CollaborationException
	{
        return (String)getValueInternalObject(IGroupwareItem.SUBJECT);
	}
	
	/**
	 *
	 * @see com.evtavel.collab.groupware.IGroupwareItem#setBodyHtml
	 */
	public void setBodyHtml(String sHtmlBody) throws CollaborationException
	{
		setProperty(IMessagingItem.BODY_HTML, sHtmlBody);
	}
	
	/**
	 *
	 * @see com.evtavel.collab.groupware.IGroupwareItem#getImportance
	 */
	public Importance getImportance() throws CollaborationException
	{
        return (Importance)getValueInternalObject(IGroupwareItem.IMPORTANCE);
	}

	/**
	 *
	 * @see com.evtavel.collab.groupware.IGroupwareItem#setImportance
	 */
	public void setImportance(Importance importance) throws CollaborationException
	{
        setProperty(IGroupwareItem.IMPORTANCE, importance);
	}

	/**
	 *
	 * @see com.evtavel.collab.groupware.IGroupwareItem#getDateLastModified
	 */
	public Date getDateLastModified() throws CollaborationException
	{
        return (Date)getValueInternalObject(IGroupwareItem.DATE_LAST_MODIFIED);
	}

	/**
	 *
	 * @see com.evtavel.collab.groupware.IGroupwareItem#getDateCreated
	 */
	public Date getDateCreated() throws CollaborationException
	{
        return (Date)getValueInternalObject(IGroupwareItem.DATE_CREATED);
	}

	/**
	 *
	 * @see com.evtavel.collab.groupware.IGroupwareItem#getSize
	 */
	public int getSize() throws CollaborationException
	{
        return getValueInternalInt(IGroupwareItem.SIZE);
	}

	/**
	 *
	 * @see com.evtavel.collab.groupware.IGroupwareItem#setCategories
	 */
	public void setCategories(String[] sCategories) throws CollaborationException
	{
        setProperty(IGroupwareItem.CATEGORIES, sCategories);
	}
	
	/**
	 *
	 * @see com.evtavel.collab.groupware.IGroupwareItem#getCategories
	 */
	public String[] getCategories() throws CollaborationException
	{
        return (String[])getValueInternalObject(IGroupwareItem.CATEGORIES);
	}
	
	
	/**
     *
     * @see IMessagingItem#getBodyHtml
     */
    public String getBodyHtml() throws CollaborationException
    {
		// Returns the whole stored HTML without body extraction.
		return getBodyHtml(false, null);
    }



    /**
     *
     * @see IGroupwareItem#getBodyHtml
     */
    public String getBodyHtml(final boolean bBodyOnly, final IEmbeddedImageListener listener)
    	throws CollaborationException
    {
	    // Get the HTML from the underlying messaging item.
	    String sHtml = (String) getValueInternalObject(IMessagingItem.BODY_HTML);
		
		// Extraction happens only when requested and HTML is stored; a null body is returned as
		// null.
		if(bBodyOnly && null != sHtml)
		{
			// Possibly break apart the html to just the body
			Perl5Matcher matcher = new Perl5Matcher();

			 // contains searches anywhere in the string; when no BODY element is found the full
			 // HTML is returned unchanged. Example: <html><body>hi</body></html> yields hi.
			 if(matcher.contains(sHtml,BODY_PATTERN))
			 {
				MatchResult match = matcher.getMatch();
				sHtml = match.group(1);
			 }
		}
		return sHtml;
	}
    
    /**
     *
     * @see IGroupwareItem#getSubjectPrefix
     */
    public String getSubjectPrefix() throws CollaborationException
    {
        String sSubject = getSubject();
        String sPrefix = null;

        if (null == sSubject)
        {
            return null;
        }

        // Parse the prefix from the subject.
        Perl5Matcher matcher = new Perl5Matcher();
        // matches must cover the whole subject, and dot does not match a newline here, so a
        // subject containing a line break fails and yields a null prefix.
        if (matcher.matches(sSubject, SUBJECT_PATTERN))
        {
            MatchResult match = matcher.getMatch();
            // A subject without prefixes still matches, giving an empty string rather than null:
            // Lunch returns an empty prefix.
            sPrefix = match.group(1);
        }
        else
        {
            sPrefix = null;
        }
        
        return sPrefix;
    }

    /**
     *
     * @see IGroupwareItem#getNormalizedSubject
     */
    public String getNormalizedSubject() throws CollaborationException
    {
        String sSubject = getSubject();
        String sNormalizedSubject;
        
        if (sSubject == null)
        {
            return null;
        }

        // Strip the prefix from the subject.
        Perl5Matcher matcher = new Perl5Matcher();
        // Same whole-string match as getSubjectPrefix; group 2 drops the prefixes, so RE: Lunch
        // becomes Lunch.
        if (matcher.matches(sSubject, SUBJECT_PATTERN))
        {
            MatchResult match = matcher.getMatch();
            sNormalizedSubject = match.group(2);
        }
        else
        {
            // Reached for subjects containing a newline; they are returned unchanged.
            sNormalizedSubject = sSubject;
        }
        
        return sNormalizedSubject;
    }

    /**
     *
     * @see IGroupwareItem#getSubject
     */
    public String getSubject(final int iMaxLength, final String sPostFix)
        throws CollaborationException
    {
        String sSubject = getSubject();
        
        // A null subject is passed to prettyTruncate as is.
        return StringUtility.prettyTruncate(sSubject, sPostFix, iMaxLength);
    }


	/***************************************************************************
	 * Debug display
	 **************************************************************************/
	public static void main(String[] args)
	{
	    // The samples cover lowercase tags, a body spread over several lines and the same markup
	    // on one line, exercising both compile flags.
	    String[] sOrigs =
	    {
	    	"<html><body>this is the body</body></html>",
		      "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n"
		    + "<HTML><HEAD>\n"
		    + "<META http-equiv=Content-Type content=\"text/html; charset=us-ascii\">\n"
		    + "<META content=\"MSHTML 6.00.2800.1479\" name=GENERATOR></HEAD>\n"
		    + "<BODY>\n"
		    + "<DIV><FONT face=Arial size=2><IMG \n"
		    + "src=\"cid:973224714@01032005-25B0\"></FONT></DIV></BODY></HTML>\n",
			 "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">"
		   + "<HTML><HEAD><META http-equiv=Content-Type content=\"text/html; charset=us-ascii\"><META"
		   + " content=\"MSHTML 6.00.2800.1479\" name=GENERATOR></HEAD><BODY><DIV><FONT"
		   + " face=Arial size=2><IMG src=\"cid:973224714@01032005-25B0\"></FONT></DIV></BODY></HTML>"
	    };

	    // One matcher is reused; getMatch reflects the most recent successful contains call.
	    Perl5Matcher matcher = new Perl5Matcher();

	    for (int i = 0; i < sOrigs.length; i++)
	    {
	        if (matcher.contains(sOrigs[i], BODY_PATTERN))
	        {
	            System.out.println("BODY_PATTERN matched " + sOrigs[i]);
	            System.out.println("  body is " + matcher.getMatch().group(1));
	        }
	        else
	        {
	            System.out.println("BODY_PATTERN did not match " + sOrigs[i]);
	        }
	    }
	}
}
