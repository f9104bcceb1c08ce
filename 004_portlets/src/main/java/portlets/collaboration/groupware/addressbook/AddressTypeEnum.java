/*
 * Builds the address type enumeration: three AddressType constants are static fields, and a lazily
 * created singleton registers them with a CollabEnum whose default element is BUSINESS.
 * AddressInfo starts with NONE, and Contact tags its addresses HOME or BUSINESS.
 */
package portlets.collaboration.groupware.addressbook;

import com.evtavel.collab.CollabEnum;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.resource.ResourceBundleWrapper;

import java.io.Serializable;

import portlets.collaboration.common.PortletResourceBundle;

public class AddressTypeEnum extends CollabEnum implements Serializable
{
   /** generated serial ID */
   private static final long serialVersionUID = 1L;
   /**
    *  value for the HOME address type
    */
   public static final int VALUE_HOME = 0;
   /**
    *  value for the BUSINESS address type
    */
   public static final int VALUE_BUSINESS = 1;
   /**
    *  value for no defined address type
    */
   public static final int VALUE_NONE = 2;

   /**
    * number of elements
    */
   public static final int NUM_ELEMENTS = 3;

   /**
    * HOME address type
    */
   public static final AddressType HOME =
   new AddressType( AddressTypeEnum.class, PortletResourceBundle.ADDRESSTYPE_HOME, VALUE_HOME, 1.0f, "home" );

   /**
    * BUSINESS address type
    */
   public static final AddressType BUSINESS =
   new AddressType( AddressTypeEnum.class, PortletResourceBundle.ADDRESSTYPE_BUSINESS, VALUE_BUSINESS, 2.0f, "business" );

   /**
    * No address type; its sort value 3.0 is the largest of the three.
    */
   public static final AddressType NONE =
   new AddressType( AddressTypeEnum.class, PortletResourceBundle.ADDRESSTYPE_NONE, VALUE_NONE, 3.0f,"none" );

   /**
    * Created on the first call to i() and then reused.
    */
   private static AddressTypeEnum s_instance;

   protected AddressTypeEnum( Class elementClass, int iNumElements,
                              ResourceBundleWrapper rbWrapper, EnumElement defaultElement, String sInternalName, boolean bMaskable )
   {
      super( elementClass, iNumElements, rbWrapper, defaultElement, sInternalName, bMaskable );
      // Added after the superclass constructor runs, in value order 0, 1, 2; NUM_ELEMENTS is 3,
      // the count added here.
      addElement( HOME );
      addElement( BUSINESS );
      addElement( NONE );
   }

   protected AddressTypeEnum( int iNumElements )
   {
      // Default element is BUSINESS, unlike AddressInfo, whose field starts as NONE.
      this( EnumElement.class, iNumElements, PortletResourceBundle.i(), BUSINESS, "addresstype", false );
   }

   /**
    * Synchronized so concurrent first calls build one instance; the return type is CollabEnum.
    */
   public static synchronized CollabEnum i()
   {
      if( null == s_instance )
      {
         s_instance = new AddressTypeEnum( NUM_ELEMENTS );
      }
      return s_instance;
   }

}
