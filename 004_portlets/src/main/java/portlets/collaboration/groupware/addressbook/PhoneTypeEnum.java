package portlets.collaboration.groupware.addressbook;

import com.evtavel.collab.CollabEnum;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.resource.ResourceBundleWrapper;

import java.io.Serializable;

import portlets.collaboration.common.PortletResourceBundle;

public class PhoneTypeEnum extends CollabEnum implements Serializable
{
   /** value for the BUSINESS phone type */
   public static final int VALUE_BUSINESS = 0;
   /** value for the BUSINESS_FAX phone type */
   public static final int VALUE_BUSINESS_FAX = 1;
   /** value for the BUSINESS_PAGER phone type */
   public static final int VALUE_BUSINESS_PAGER = 2;
   /** value for the HOME phone type */
   public static final int VALUE_HOME = 3;
   /** value for the HOME_FAX phone type */
   public static final int VALUE_HOME_FAX = 4;
   /** value for the MOBILE phone type */
   public static final int VALUE_MOBILE = 5;
   /** number of possible phone types*/
   public static final int NUM_ELEMENTS = 6;
   /** BUSINESS phone type */
   public static final PhoneType BUSINESS =
      new PhoneType( PhoneTypeEnum.class, PortletResourceBundle.PHONETYPE_BUSINESS, VALUE_BUSINESS, 1.0f, "business" );
   /** BUSINESS_FAX phone type */
   public static final PhoneType BUSINESS_FAX =
      new PhoneType( PhoneTypeEnum.class, PortletResourceBundle.PHONETYPE_BUSINESS_FAX, VALUE_BUSINESS_FAX, 2.0f, "business_fax" );
   /** BUSINESS_PAGER phone type */
   public static final PhoneType BUSINESS_PAGER =
      new PhoneType( PhoneTypeEnum.class, PortletResourceBundle.PHONETYPE_BUSINESS_PAGER, VALUE_BUSINESS_PAGER, 3.0f, "business_pager" );
   /** HOME phone type */
   public static final PhoneType HOME =
      new PhoneType( PhoneTypeEnum.class, PortletResourceBundle.PHONETYPE_HOME, VALUE_HOME, 4.0f, "home" );
   /** HOME_FAX phone type */
   public static final PhoneType HOME_FAX =
      new PhoneType( PhoneTypeEnum.class, PortletResourceBundle.PHONETYPE_HOME_FAX, VALUE_HOME_FAX, 5.0f, "home_fax" );
   /** MOBILE phone type */
   public static final PhoneType MOBILE =
      new PhoneType( PhoneTypeEnum.class, PortletResourceBundle.PHONETYPE_MOBILE, VALUE_MOBILE, 6.0f, "mobile");

   /** singleton instance reference */
   private static PhoneTypeEnum s_instance;
   
   /**
    * Elements are added in VALUE_ order from 0 to 5, and each sort value is its value plus one.
    * NUM_ELEMENTS must stay equal to the count added, which is 6.
    */
   protected PhoneTypeEnum( Class elementClass, int iNumElements,
                           ResourceBundleWrapper rbWrapper,
                           EnumElement defaultElement,
                           String sInternalName, boolean bMaskable )
   {
      super( elementClass, iNumElements, rbWrapper, defaultElement, sInternalName, bMaskable );
      
      addElement( BUSINESS );
      addElement( BUSINESS_FAX );
      addElement( BUSINESS_PAGER );
      addElement( HOME );
      addElement( HOME_FAX );
      addElement( MOBILE );
   }
  
   protected PhoneTypeEnum( int iNumElements )
   {
     // The default element is BUSINESS, which matches the PhoneInfo field default.
     this( EnumElement.class, iNumElements, PortletResourceBundle.i(), BUSINESS, "phonetype", false );
   }
  
  // Singleton accessor method
  public static synchronized CollabEnum i()
  {
     // Synchronized so that concurrent first callers share one instance. The element constants are
     // initialised before this can run.
     if( null == s_instance )
     {
        s_instance = new PhoneTypeEnum( NUM_ELEMENTS );
     }
     return s_instance;
  }
}
