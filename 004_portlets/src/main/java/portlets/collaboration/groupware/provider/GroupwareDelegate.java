/*
 * Static helpers that copy properties from a collaboration-library groupware item into the
 * portlet's GroupwareItem form object, and that convert categories and importance between library
 * objects and strings. convertGroupwareItem is the main path and uses the category and importance
 * converters for those fields. Subclasses such as MailDelegate call it before copying their own
 * fields. Categories travel as one semicolon-separated string and importance as the string form of
 * its integer value, with medium importance as the fallback in each direction.
 */
package portlets.collaboration.groupware.provider;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IAttachment;
import com.evtavel.collab.IAttachmentSupport;
import com.evtavel.collab.IItem;
import com.evtavel.collab.Key;
import com.evtavel.collab.PropertyMissingException;
import com.evtavel.collab.groupware.IGroupwareItem;
import com.evtavel.collab.groupware.Importance;
import com.evtavel.collab.groupware.ImportanceEnum;
import com.evtavel.collab.util.StringUtility;

import java.util.Locale;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.AttachmentInfo;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.provider.CollabDelegate;
import portlets.collaboration.groupware.GroupwareItem;

public class GroupwareDelegate extends CollabDelegate {
    
    /**
     * Basic item keys for generic groupware items. The array holds neither attachment key, so
     * passing it as the keys argument never reaches the attachment-array branch of
     * convertGroupwareItem.
     */
    public static final Key[] DEFAULT_GROUPWARE_ITEM_KEYS = { IItem.ID,
                                                              IItem.PARENT_ID,
                                                              IGroupwareItem.CATEGORIES,
                                                              IGroupwareItem.IMPORTANCE,
                                                              IGroupwareItem.SUBJECT,
                                                              IGroupwareItem.SIZE };
    
    /**
     * Fills the passed form object in place and returns that same object. Each scalar field is
     * copied only when the source item holds its key, so fields the item lacks keep whatever the
     * form already had. The keys argument matters only for the attachment array.
     */
    protected static GroupwareItem convertGroupwareItem(GroupwareItem portletGroupwareItem,
                                                        IGroupwareItem groupwareItem,
                                                        HttpServletRequest request,
                                                        Key[] keys,
                                                        Locale locale)
                                                        throws CollaborationException
    {
        if (groupwareItem.containsKey(IItem.ID))
            portletGroupwareItem.setID(groupwareItem.getID());
        
        if (groupwareItem.containsKey(IItem.PARENT_ID))
            portletGroupwareItem.setParentID(groupwareItem.getParentID());
        
        if (groupwareItem.containsKey(IGroupwareItem.CATEGORIES))
            portletGroupwareItem.setCategories(convertCategoriesToString(groupwareItem.getCategories()));
        
        if (groupwareItem.containsKey(IGroupwareItem.IMPORTANCE))
        {
            // Importance fills two fields: the integer code as a string and its display name in
            // the given locale. Both fall back to MEDIUM when the importance is null.
            portletGroupwareItem.setImportance(convertImportanceToString(groupwareItem.getImportance()));
            portletGroupwareItem.setImportanceDisplayName(convertImportanceDisplayName(groupwareItem.getImportance(),
                                                                                       locale));
        }
        
        if (groupwareItem.containsKey(IGroupwareItem.SUBJECT))
            portletGroupwareItem.setSubject(groupwareItem.getSubject());
        
        // A size that is listed but cannot be read is logged at developer-info level and stored as
        // 0, so the rest of the conversion still runs.
        if (groupwareItem.containsKey(IGroupwareItem.SIZE))
        {
            int iSize = 0;
			try
            {
			    iSize = groupwareItem.getSize();
			} catch (PropertyMissingException pme) {
				Log.getLogger().log(pme,
								    PortletLogPrototype.DEV_INFO,
								    new Object[]{"GroupwareDelegate",
								    			 "convertGroupwareItem()"});
			}
            portletGroupwareItem.setSize(iSize);
        }
        
        // The attachment flag is read only from items that implement IAttachmentSupport. A
        // PropertyMissingException there leaves the flag false.
        if (groupwareItem.containsKey(IAttachmentSupport.HAS_ATTACHMENT) &&
            groupwareItem != null && groupwareItem instanceof IAttachmentSupport)
        {
            IAttachmentSupport attachmentSupport = (IAttachmentSupport)groupwareItem;
            
            boolean bHasAttachment = false;
            
            try
            {
                bHasAttachment = attachmentSupport.hasAttachment();
            }
            catch (PropertyMissingException boo)
            {
                // a missing property counts as no attachment
            }
            
            portletGroupwareItem.setHasAttachment(bHasAttachment);
        }
        
        // Unlike the fields above, the attachment array depends on whether the caller asked for
        // ATTACHMENTS in keys, not on what the item reports. The count comes from the fetched
        // array's length, and the info array is built from the item ID and that array.
        if (containsKey(keys,IAttachmentSupport.ATTACHMENTS)){
            IAttachment[] attachments =
                ((IAttachmentSupport) groupwareItem).getAttachments();
            portletGroupwareItem.setAttachmentCount(attachments.length);
            AttachmentInfo[] attachmentInfo = new AttachmentInfo[0];
            if (groupwareItem instanceof IAttachmentSupport) {
                attachmentInfo =
                    convertAttachmentInfoArray(groupwareItem.getID(),
                                               attachments);
            }
            portletGroupwareItem.setAttachmentInfoArray(attachmentInfo);
            
        }
        
        return portletGroupwareItem;
    }
    
    /**
     * Splits on ';' only and keeps surrounding spaces, so "Work; Home" gives ["Work", " Home"].
     * Blank input gives an empty array rather than null.
     */
    public static String[] convertCategoriesToStringArray(String sCategories)
    {
        String[] categories = new String[0];
        
        if (!StringUtility.isBlank(sCategories))
        {
            StringTokenizer sTok = new StringTokenizer(sCategories,";");
            
            int iCategorySize = sTok.countTokens();
            
            categories = new String[iCategorySize];
            
            for (int i=0; i<iCategorySize; i++)
            {
                categories[i] = sTok.nextToken();
            }
        }
        
        return categories;
    }
    
    /**
     * Joins non-blank entries with "; " and skips blank ones, so {"Work", "", "Home"} gives "Work;
     * Home". A null or empty array gives "".
     */
    public static String convertCategoriesToString(String[] categories)
    {
        String sCategories = "";
        
        if (categories != null && categories.length > 0)
        {
            for (int i=0; i<categories.length; i++)
            {
                if (!StringUtility.isBlank(categories[i]))
                {
                    if (sCategories == "")
                        sCategories = categories[i];
                    else
                        sCategories += "; "
                                       + categories[i];
                }
            }
        }
        
        return sCategories;
    }
    
    /**
     * Blank input maps to MEDIUM. Any other input must be an integer, because Integer.parseInt
     * throws NumberFormatException otherwise, and that integer is looked up as an ImportanceEnum
     * element. This is the reverse of convertImportanceToString.
     */
    public static Importance convertImportance(String sImportance)
    {
        Importance importance = ImportanceEnum.MEDIUM;
        
        if (!StringUtility.isBlank(sImportance))
        {
            importance = (Importance) ImportanceEnum.i().getElement(Integer.parseInt(sImportance));
        }
        
        return importance;
    }
    
    /**
     * A null importance is written as MEDIUM's integer value, which matches the fallback in
     * convertImportance.
     */
    public static String convertImportanceToString(Importance importance)
    {
        String sImportance = ImportanceEnum.MEDIUM.getIntegerValue().toString();
        
        if (importance != null)
            sImportance = importance.getIntegerValue().toString();
        
        return sImportance;
    }
    
    /**
     * A null locale falls back to the JVM default locale. A null importance gives MEDIUM's display
     * name in that locale.
     */
    public static String convertImportanceDisplayName(Importance importance,
                                                      Locale locale)
    {
        if (locale == null)
            locale = Locale.getDefault();
        
        String sImportance = ImportanceEnum.MEDIUM.getDisplayName(locale);
        
        if (importance != null)
            sImportance = importance.getDisplayName(locale);
        
        return sImportance;
    }
}

// EOF
