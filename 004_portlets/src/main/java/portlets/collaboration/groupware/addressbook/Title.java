package portlets.collaboration.groupware.addressbook;

import com.evtavel.collab.EnumElement;
import com.evtavel.collab.resource.ResourceBundleWrapper;
import com.evtavel.collab.resource.ResourceKey;

import portlets.collaboration.common.PortletResourceBundle;

/**
 * One element type serves both TitleEnum and SuffixEnum. enumClass records which set an element
 * belongs to.
 */
public class Title extends EnumElement implements java.io.Serializable
{

   /**
    * Constructs a new title instance.
    * @param sStr the internal string version (non-localized).
    */
   Title(Class enumClass, ResourceKey rk, int iValue, float fSortValue, String sStr) {
      // This package-private form always resolves against the portlet resource bundle. Use the
      // protected constructor to supply a different bundle.
      super(enumClass, PortletResourceBundle.i(), rk, iValue, fSortValue, sStr);
   }

   /**
    * Constructs a new title instance.
    * @param sStr the internal string version (non-localized).
    */
   protected Title(Class enumClass, ResourceBundleWrapper rb, ResourceKey rk, int iValue, float fSortValue, String sStr) {
      super(enumClass, rb, rk, iValue, fSortValue, sStr);
   }
}
