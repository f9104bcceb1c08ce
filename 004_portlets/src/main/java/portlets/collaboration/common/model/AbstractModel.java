package portlets.collaboration.common.model;

import java.io.Serializable;
import java.util.TimeZone;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.PortletItem;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.common.security.AccessControlList;
import portlets.collaboration.common.util.CalendarUtility;

/**
 * The base class for all models. All models contain the Accounts, preferences,
 * and capabilities.
 */
public abstract class AbstractModel implements Serializable
{
   private ProviderCapabilities  m_capabilities    = null;
   private GeneralPreferences    m_groupwarePrefs   = null;
   private Accounts              m_accounts        = null;
   private AccessControlList     m_accessControlList;
   /**
    * The title starts as an empty string and setTitle rejects null, so getTitle never returns
    * null.
    */
   private String                m_sTitle          = new String();
   /**
    * The actual title has no default and no null check, so it may be null.
    */
   private String                m_sActualTitle;
   /**
    * The arrays start empty, and setTitleArgs and setTitleCrumbTrailKeys reject null, so their
    * getters never return null.
    */
   private String[]              m_titleArgs       = new String[ 0 ];
   private String[]              m_titleCrumbTrailKeys = new String[ 0 ];
   /**
    * setAccoutnsTabsArray accepts null, so this array can be null after a set.
    */
   private String [][]           m_accountTabsArray        = new String[ 0 ][ 0 ];
   private boolean               m_bIsRichTextEditingAvailable = false;

   /**
    * Protected so subclasses can set the flag directly; getInCommunity still requires listener
    * support as well.
    */
   protected boolean             m_bInCommunity;
   
  
   /**
    * Constructor for AbstractModel
    */
   protected AbstractModel( ProviderCapabilities capabilities, 
                            GeneralPreferences groupwarePrefs, 
                            Accounts accounts )
   {
      // References are stored without null checks. ErrorModel passes null capabilities and
      // accounts, and DialogModel passes null accounts, so members that dereference these fail on
      // such models.
      m_groupwarePrefs=groupwarePrefs;
      m_capabilities = capabilities;
      m_accounts = accounts;
   }
 
   
   /******************************************************************************************
    * GENERAL GETTERS
    *****************************************************************************************/

   /**
    * Get whether the User is currently in a community
    * 
    * @return true if in a community, false otherwise
    */
   public boolean getInCommunity()
   {
      // Needs non-null accounts with a non-null listener; otherwise this throws
      // NullPointerException.
      boolean supportsCommunity = m_accounts.getListener().isCommunityListener();
      // Both conditions must hold; setInCommunity(true) alone does not make this true when the
      // listener is not a community listener.
      boolean retVal = m_bInCommunity && supportsCommunity;
      
      return( retVal );
   }

   /**
    * Set whether the User is currently in a community or not
    * 
    * @param bInCommunity true to indicated the user is in a community, false otherwise
    */
   public void setInCommunity( boolean bInCommunity )
   {
      m_bInCommunity = bInCommunity;
   }

   /**
    * Get the ProviderCapabilities object
    * 
    * @return the ProviderCapabilities object
    */
   public ProviderCapabilities getProviderCapabilities()
   {
      return m_capabilities;
   }

   /**
    * Get the Accounts object
    * 
    * @return the Accounts object
    */
   public Accounts getAccounts()
   {
      return m_accounts;
   }

   /**
    * Set the title string
    * 
    * @param title
    *           the title of the portlet
    */
   public void setTitle( final String title )
   {
      // Rejecting null keeps the empty-string default guarantee of getTitle.
      if ( title == null )
      {
         throw new IllegalArgumentException( "'title' may not be null" );
      }

      m_sTitle = title;
   }


   /**
    * Get the title string
    * 
    * @return the title of the portlet
    */
   public String getTitle()
   {
      return m_sTitle;
   }

   /**
    * Set the title args string array
    * 
    * @param titleArgs array of title arguments
    */
   public void setTitleArgs( final String [] titleArgs )
   {
      if ( titleArgs == null )
      {
         throw new IllegalArgumentException( "'title args' may not be null" );
      }

      // The caller's array is stored without copying, so later changes to it show through
      // getTitleArgs.
      m_titleArgs = titleArgs;
   }


   /**
    * Get the title args string array
    * 
    * @return array of title arguments
    */
   public String [] getTitleArgs()
   {
      return m_titleArgs;
   }

   /**
    * Set the title crumb trail keys string array
    * 
    * @param crumbTrailKeys array of crumb trail keys
    */
   public void setTitleCrumbTrailKeys( final String [] crumbTrailKeys )
   {
      if ( crumbTrailKeys == null )
      {
         throw new IllegalArgumentException( "'title crumb trail keys' may not be null" );
      }

      // The caller's array is stored without copying, the same as the title args.
      m_titleCrumbTrailKeys = crumbTrailKeys;
   }


   /**
    * Get the title crumb trail keys string array
    * 
    * @return array of crumb trail keys
    */
   public String [] getTitleCrumbTrailKeys()
   {
      return m_titleCrumbTrailKeys;
   }

   /**
    * Set the account tabs string array
    * 
    * @param accountTabsArray the account tabs array
    */
   public void setAccoutnsTabsArray( String [][] accountTabsArray )
   {
      // Unlike the other array setters, null is accepted and stored.
      m_accountTabsArray = accountTabsArray;
   }


   /**
    * Get the account tabs string array
    * 
    * @return the account tabs array
    */
   public String[][] getAccoutnsTabsArray()
   {
      return m_accountTabsArray;
   }

   /**
    * Set the actual page title string
    * 
    * @param actualTitle the actual page title
    */
   public void setActualTitle( final String actualTitle )
   {
      m_sActualTitle = actualTitle;
   }


   /**
    * Get the actual page title string
    * 
    * @return the actual page title
    */
   public String getActualTitle()
   {
      return m_sActualTitle;
   }


   /**
    * Get the GroupwarePrefs object
    * 
    * @return the GeneralPreferences object
    */
   public GeneralPreferences getGroupwarePreferences()
   {
      return m_groupwarePrefs;
   }

   /**
    * Get the array of TimeZones
    * 
    * @return the TimeZone array
    */
   public TimeZone[] getTimeZones()
   {
      TimeZone[] timeZones = CalendarUtility.getCommonTimeZones();

      // A null from the utility becomes an empty array so callers can iterate without a null
      // check.
      if ( timeZones == null )
      {
         return new TimeZone[ 0 ];
      }
      else
      {
         return timeZones;
      }
   }
   
   public AccessControlList getAccessControlList()
   {
      return m_accessControlList;
   }
   
   public void setAccessControlList( AccessControlList controlList )
   {
      m_accessControlList = controlList;
   }

   public boolean isRichTextEditingAvailable()
   {
      return m_bIsRichTextEditingAvailable;
   }

   public void setIsRichTextEditingAvailable( boolean bRichTextEditingAvailable )
   {
      m_bIsRichTextEditingAvailable = bRichTextEditingAvailable;
   }

   /**
    * get the Instance Label
    * 
    * @return the instance label
    */
   public String getInstanceLabel()
   {
      // Requires non-null groupware preferences; a model built with null preferences throws here.
      return m_groupwarePrefs.getInstanceLabel();
   }
   
   /** Get the Content Type HTML
    * 
    * @return the HTML content type
    */
   public String getContentTypeHTML()
   {
      return( PortletItem.getContentTypeHTML() );
   }
   
   /** Get the Content Type PLAIN
    * 
    * @return the plain text content type
    */
   public String getContentTypePLAIN()
   {
      return( PortletItem.getContentTypePLAIN() );
   }
}
