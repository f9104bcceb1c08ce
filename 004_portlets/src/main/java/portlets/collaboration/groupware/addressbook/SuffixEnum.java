package portlets.collaboration.groupware.addressbook;

import com.evtavel.collab.CollabEnum;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.resource.ResourceBundleWrapper;

import portlets.collaboration.common.PortletResourceBundle;

/**
 * SuffixEnum used by the address book to represent name suffixes
 */
public class SuffixEnum extends CollabEnum implements java.io.Serializable
{
   //
   // Constants
   //
   public static final int VALUE_I            = 0;
   public static final int VALUE_II           = 1;
   public static final int VALUE_III          = 2;
   public static final int VALUE_JR           = 3;
   public static final int VALUE_SR           = 4;
   /**
    * NUM_ELEMENTS must equal the number of VALUE_ constants (0 to 4 here). i() uses it to size the
    * shared set, so adding a suffix means raising it.
    */
   public static final int NUM_ELEMENTS       = 5;
   /**
    * The sort values 1.0 to 5.0 follow the same order as the int values. The last argument is the
    * internal, non-localized string.
    */
   public static final Title I   = new Title(SuffixEnum.class, PortletResourceBundle.SUFFIX_I,  SuffixEnum.VALUE_I,  1.0f, "i");
   public static final Title II  = new Title(SuffixEnum.class, PortletResourceBundle.SUFFIX_II, SuffixEnum.VALUE_II, 2.0f, "ii");
   public static final Title III = new Title(SuffixEnum.class, PortletResourceBundle.SUFFIX_III,SuffixEnum.VALUE_III,3.0f, "iii"); 
   public static final Title JR  = new Title(SuffixEnum.class, PortletResourceBundle.SUFFIX_JR, SuffixEnum.VALUE_JR, 4.0f, "jr");
   public static final Title SR  = new Title(SuffixEnum.class, PortletResourceBundle.SUFFIX_SR, SuffixEnum.VALUE_SR, 5.0f, "sr");
   


   //////////////////////////////////////////////////////////////////////////////////
   // Constructors
   //////////////////////////////////////////////////////////////////////////////////

   /**
    * Constructs a new instance of the base collaboration enumeration class.
    * @param elementClass Class of the element being added to the set.
    * @param iNumElements the number of elements to create room for, preventing resizing
    * @param rbWrapper The resource bundle wrapper to resolve elements against. Null allowed.
    */
   protected SuffixEnum (Class elementClass, int iNumElements, ResourceBundleWrapper rbWrapper, EnumElement defaultElement, String sInternalName, boolean bMaskable) {
      // The Title constants are static finals, so they already exist when the constructor
      // registers them below.
      super(elementClass, iNumElements, rbWrapper, defaultElement, sInternalName, bMaskable);

      // register default elements
      addElement(I);
      addElement(II);
      addElement(III);
      addElement(JR);
      addElement(SR);
   }

   /**
    * @param iNumElements the number of elements to create room for, preventing resizing
    */
   protected SuffixEnum (int iNumElements) {
      this(EnumElement.class, iNumElements, PortletResourceBundle.i(), I, "suffix", false);
   }

   /**
    * Returns the shared instance, creating it on first use.
    */
   public static synchronized CollabEnum i () {
      // Because the method is synchronized, concurrent first calls still create only one instance.
      if (null == m_instance) {
         m_instance = new SuffixEnum(NUM_ELEMENTS);
      }
      return m_instance;
   }
   //
   // Member Variables
   //
   static private SuffixEnum  m_instance;
}
