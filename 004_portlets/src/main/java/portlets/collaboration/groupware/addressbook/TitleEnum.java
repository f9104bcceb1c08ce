package portlets.collaboration.groupware.addressbook;

import com.evtavel.collab.CollabEnum;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.resource.ResourceBundleWrapper;

import portlets.collaboration.common.PortletResourceBundle;

/**
 * TitleEnum used by the address book to represent name titles
 */
public class TitleEnum extends CollabEnum implements java.io.Serializable
{
   //
   // Constants
   //
   public static final int VALUE_MR          = 0;
   public static final int VALUE_MRS         = 1;
   public static final int VALUE_MS          = 2;
   public static final int VALUE_MISS        = 3;
   public static final int VALUE_DR          = 4;
   public static final int VALUE_PROF        = 5;
   /**
    * NUM_ELEMENTS must equal the number of VALUE_ constants (0 to 5 here). i() uses it to size the
    * shared set, so adding a title means raising it.
    */
   public static final int NUM_ELEMENTS      = 6;
   /**
    * The sort values 1.0 to 6.0 follow the same order as the int values. The last argument is the
    * internal, non-localized string.
    */
   public static final Title MR   = new Title(TitleEnum.class, PortletResourceBundle.TITLE_MR,   TitleEnum.VALUE_MR,   1.0f, "mr");
   public static final Title MRS  = new Title(TitleEnum.class, PortletResourceBundle.TITLE_MRS,  TitleEnum.VALUE_MRS,  2.0f, "mrs");
   public static final Title MS   = new Title(TitleEnum.class, PortletResourceBundle.TITLE_MS,   TitleEnum.VALUE_MS,   3.0f, "ms"); 
   public static final Title MISS = new Title(TitleEnum.class, PortletResourceBundle.TITLE_MISS, TitleEnum.VALUE_MISS, 4.0f, "miss");
   public static final Title DR   = new Title(TitleEnum.class, PortletResourceBundle.TITLE_DR,   TitleEnum.VALUE_DR,   5.0f, "dr");
   public static final Title PROF = new Title(TitleEnum.class, PortletResourceBundle.TITLE_PROF, TitleEnum.VALUE_PROF, 6.0f, "prof");
   


   //////////////////////////////////////////////////////////////////////////////////
   // Constructors
   //////////////////////////////////////////////////////////////////////////////////

   /**
    * Constructs a new instance of the base collaboration enumeration class.
    * @param elementClass Class of the element being added to the set.
    * @param iNumElements the number of elements to create room for, preventing resizing
    * @param rbWrapper The resource bundle wrapper to resolve elements against. Null allowed.
    */
   protected TitleEnum (Class elementClass, int iNumElements, ResourceBundleWrapper rbWrapper, EnumElement defaultElement, String sInternalName, boolean bMaskable) {
      super(elementClass, iNumElements, rbWrapper, defaultElement, sInternalName, bMaskable);

      // register default elements
      addElement(MR);
      addElement(MRS);
      // MISS is registered before MS, even though MS has the lower int value and sort value.
      addElement(MISS);
      addElement(MS);
      addElement(DR);
      addElement(PROF);
   }

   /**
    * @param iNumElements the number of elements to create room for, preventing resizing
    */
   protected TitleEnum (int iNumElements) {
      // MR is the default element. The set is not maskable, and it resolves display names through
      // the portlet resource bundle.
      this(EnumElement.class, iNumElements, PortletResourceBundle.i(), MR, "title", false);
   }

   /**
    * Returns the shared instance, creating it on first use.
    */
   public static synchronized CollabEnum i () {
      // Because the method is synchronized, concurrent first calls still create only one instance.
      if (null == m_instance) {
         m_instance = new TitleEnum(NUM_ELEMENTS);
      }
      return m_instance;
   }
   //
   // Member Variables
   //
   static private TitleEnum  m_instance;
}
