package portlets.collaboration.groupware;

import com.evtavel.collab.groupware.ImportanceEnum;

import portlets.collaboration.common.PortletItem;

/**
 * Generic Groupware item, intended to represent different types of items found in a groupware system,
 * such as Mail, Calendar and Addressbook items
 * 
 */
public abstract class GroupwareItem extends PortletItem
{
   /** category names, delimited with ; */
   protected String m_sCategories;
   /** size in bytes of this item */
   protected int m_iSize;
   /** string representation of the importance of this item */
   protected String m_sImportance = ImportanceEnum.MEDIUM.getIntegerValue().toString();
   /** string representation of subject of item */
   protected String m_sSubject;
   /** string representation of importance of item */
   protected String m_sImportanceDisplayName;
   /** string representation of Normalized subject of item */
   protected String m_sNormalizedSubject;
   /** Date pattern to use when displaying date fields */
   private String m_sDatePattern;

   /**
    * The id goes to PortletItem unchanged. Nothing here rejects a null id, and Contact() passes
    * one.
    */
   public GroupwareItem( String id )
   {
      super( id );
   }
   
   /**
    * Standard get method
    * @return the size in bytes of this item
    */
   public int getSize()
   {
      return m_iSize;
   }
   
   /**
    * set method
    * @param iSize size of this item in bytes
    */
   public void setSize( int iSize )
   {
      m_iSize = iSize;
   }

   /**
    * Standard get method
    * @return a ";" separated String containing the category names for this item
    */
   public String getCategories()
   {
      return m_sCategories;
   }
   
   /**
    * Standard set method
    * @param sCategories a ";" separated String containing the category names for this item
    */
   public void setCategories(String sCategories )
   {
      m_sCategories = sCategories;
   }
   
   /**
    * Size of this item in whole kilobytes
    * 
    * @return size in kilobytes, rounded down
    */
   public int getSizeInKilobytes()
   {
      // Integer division truncates, so 1023 bytes gives 0 and 2560 gives 2. The zero test skips
      // only a division whose result would be 0 anyway.
      int sizekb = 0;
      int iBytes = getSize();
      if ( iBytes != 0 )
      {
         sizekb = iBytes / 1024;
      }
      
     return sizekb;
   }
   
   /**
    * Standard get method
    * 
    * @return subject of this item
    */
   public String getSubject()
   {
      return m_sSubject;
   }
   
   /**
    * Get a substring of the subject String
    * @param iLength number of characters to get from beginning of this subject
    * @return a substring of the subject String
    */
   public String getSubject( int iLength )
   {
      // The subject is passed exactly as stored, so it is null whenever setSubject was never
      // called.
      return getString( getSubject(), iLength );
   }
   
   
   /**
    * Standard set method
    * 
    * @param sSubject subject of this item
    */
   public void setSubject( String sSubject )
   {
      m_sSubject = sSubject;
   }
   
   /**
    * Standard get method
    * @return get the Normalzied Subject of this email ( ie subject of original email with RE:s and FWD:s removed )
    */
   public String getNormalizedSubject()
   {
      return m_sNormalizedSubject;
   }
   
   /**
    * Standard set method
    * @param sNormalizedSubject Normalzied Subject of this email ( ie subject of original email with RE:s and FWD:s removed )
    */
   public void setNormalizdSubject( String sNormalizedSubject )
   {
      m_sNormalizedSubject = sNormalizedSubject;
   }
   
   /**
    * Standard get method
    * @return String representation of the importance of this mail
    */
   public String getImportance()
   {
      return m_sImportance;
   }
   
   /**
    * Set importance description
    * @param sImportanceDisplayName Importance description
    */
   public void setImportanceDisplayName( String sImportanceDisplayName )
   {
      // The display name is kept apart from m_sImportance, so setting one never changes the other.
      m_sImportanceDisplayName = sImportanceDisplayName;
   }
   
   /**
    * Standard set method
    * @param sImportance String representation of the importance of this mail
    */
   public void setImportance( String sImportance )
   {
      // Any string is accepted. Until this is called the value is the MEDIUM integer value as a
      // string, not a display name.
      m_sImportance = sImportance;
   }
   
   /**
    * Importance description for this email 
    * @return String description of the importance of this mail ( ie "[High importance]" )
    */
   public String getImportanceDisplayName()
   {
      return m_sImportanceDisplayName;
   }
   
   /**
    * Pattern to use when converting date object to String for display 
    * 
    * @param sDatePattern date pattern to set
    */
   public void setDatePattern( String sDatePattern )
   {
      // The pattern is only stored here, and is null until set.
      m_sDatePattern = sDatePattern;
   }
   
   /**
    * Pattern to use when converting date object to String for display 
    * 
    * @return date pattern 
    */
   public String getDatePattern()
   {
      return m_sDatePattern;
   }
}
