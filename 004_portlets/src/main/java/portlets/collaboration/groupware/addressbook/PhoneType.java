/*
 * Element type for phone kinds; both constructors forward a resource key, value, sort value and
 * internal string to EnumElement.
 */
package portlets.collaboration.groupware.addressbook;

import com.evtavel.collab.EnumElement;
import com.evtavel.collab.resource.ResourceBundleWrapper;
import com.evtavel.collab.resource.ResourceKey;

import java.io.Serializable;

import portlets.collaboration.common.PortletResourceBundle;

public class PhoneType extends EnumElement implements Serializable
{
   /**
    * Package-private; PhoneTypeEnum builds its six constants with it against the portlet bundle.
    */
   PhoneType( Class enumClass, ResourceKey rk, int iValue, float fSortValue, String sStr )
   {
      super( enumClass, PortletResourceBundle.i(), rk, iValue, fSortValue, sStr );
   }

   protected PhoneType( Class enumClass, ResourceBundleWrapper rb, ResourceKey rk, int iValue, float fSortValue, String sStr )
   {
      super( enumClass, rb, rk, iValue, fSortValue, sStr );
   }
}
