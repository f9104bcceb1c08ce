/*
 * Element type for address kinds; each instance hands a resource key, integer value, float sort
 * value and internal string to EnumElement.
 */
package portlets.collaboration.groupware.addressbook;

import com.evtavel.collab.EnumElement;
import com.evtavel.collab.resource.ResourceBundleWrapper;
import com.evtavel.collab.resource.ResourceKey;

import java.io.Serializable;

import portlets.collaboration.common.PortletResourceBundle;

public class AddressType extends EnumElement implements Serializable
{
   /** generated serial ID */
   private static final long serialVersionUID = 1L;

   /**
    * Package-private and bound to the portlet resource bundle; AddressTypeEnum uses it to build
    * HOME, BUSINESS and NONE.
    */
   AddressType( Class enumClass, ResourceKey rk, int iValue, float fSortValue, String sStr )
   {
      super( enumClass, PortletResourceBundle.i(), rk, iValue, fSortValue, sStr );
   }

   protected AddressType( Class enumClass, ResourceBundleWrapper rb, ResourceKey rk, int iValue, float fSortValue, String sStr )
   {
      super( enumClass, rb, rk, iValue, fSortValue, sStr );
   }
}
