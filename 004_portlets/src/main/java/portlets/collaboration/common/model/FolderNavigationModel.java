package portlets.collaboration.common.model;

import java.io.Serializable;
import java.util.Locale;

import portlets.collaboration.common.FolderNavigation;

/**
 * This class contains the FolderNavigation object; it is used
 * to abstract management of the folder hierarchical tree view
 */
public class FolderNavigationModel implements Serializable 
{
   /**
    * A fixed serialVersionUID keeps serialized instances readable while the class stays
    * compatible.
    */
   private static final long serialVersionUID = 1L;
   /**
    * Session attribute names; readers and writers of the session must use these exact strings.
    */
   public static final String FOLDER_NAVIGATION_SESSION_ATTRIBUTE = "collaboration.folder_navigation";
   public static final String FOLDER_EXPANED_IDS_SESSION_ATTRIBUTE = "collaboration.folder_expanded_ids";
   
   
   /**
    * Stored as given and may be null; the setter also accepts null.
    */
   private FolderNavigation m_folderNavigation = null;
   /**
    * Defaults to Locale.US until setLocale is called; setLocale accepts null.
    */
   private Locale m_locale = Locale.US;
   /**
    * Stays null until setImageURL is called.
    */
   private String m_sImageURL = null;

   
   /**
    * FolderNavigationModel constructor
    * @param folderNavigation FolderNavigation object for this model
    */
   public FolderNavigationModel( FolderNavigation folderNavigation )
   {
      m_folderNavigation = folderNavigation;
   }


   /**
    * Get the FolderNavigation object
    * @return the FolderNavigation object
    */
   public FolderNavigation getFolderNavigation()
   {
      return m_folderNavigation;
   }


   /**
    * Set the FolderNavigation object
    * @param folderNavigation the FolderNavigation object to set
    */
   public void setFolderNavigation( FolderNavigation folderNavigation )
   {
      m_folderNavigation = folderNavigation;
   }


   /**
    * Get the Locale object for this model
    * 
    * @return the locale object
    */
   public Locale getLocale()
   {
      return m_locale;
   }

 
   /**
    * Set the Locale object for this model
    * 
    * @param locale
    *           the locale object
    */
   public void setLocale( Locale locale )
   {
      m_locale = locale;
   }

    /**
    * Setter for the ImageURL for the folder
    * 
    * @param sImageURL  The String of the ImageURL to set
    */
   public void setImageURL( String sImageURL )
   {
      m_sImageURL = sImageURL;
   }

   
   /**
    * Getter for the ImageURL for the folder
    * 
    * @return The String of the ImageURL to return
    */
   public String getImageURL()
   {
      return m_sImageURL;
   }

}
