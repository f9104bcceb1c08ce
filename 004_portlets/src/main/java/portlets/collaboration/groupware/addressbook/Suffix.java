/*
 * Element type for contact name suffixes, built like AddressType and PhoneType: values go to
 * EnumElement with a chosen resource bundle.
 */
package portlets.collaboration.groupware.addressbook;

import com.evtavel.collab.EnumElement;
import com.evtavel.collab.resource.ResourceBundleWrapper;
import com.evtavel.collab.resource.ResourceKey;

import java.io.Serializable;

import portlets.collaboration.common.PortletResourceBundle;

/**
 * Enum declaration of Contact suffixes 
 * 
 */
public class Suffix extends EnumElement implements Serializable
{
   /**
    * Package-private and fixed to the portlet resource bundle; the protected form lets subclasses
    * supply another bundle.
    */
   Suffix( Class enumClass, ResourceKey rk, int iValue, float fSortValue, String sStr )
   {
      super( enumClass, PortletResourceBundle.i(), rk, iValue, fSortValue, sStr );
   }

   protected Suffix( Class enumClass, ResourceBundleWrapper rb, ResourceKey rk, int iValue, float fSortValue, String sStr )
   {
      super( enumClass, rb, rk, iValue, fSortValue, sStr );
   }
}
