/*
 * Declares the four portlet capabilities (create, edit, delete, view) with values 0 to 3 and sort
 * values 1 to 4. It also declares a lazily created singleton enum that registers them. The
 * singleton uses VIEW as its default element, "capability" as its internal name and is not
 * maskable.
 */
package portlets.collaboration.common.security;

import com.evtavel.collab.CollabEnum;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.resource.ResourceBundleWrapper;

import java.io.Serializable;

import portlets.collaboration.common.PortletResourceBundle;

public class CapabilityEnum extends CollabEnum implements Serializable
{
    public static final int VALUE_CREATE    = 0;
    public static final int VALUE_EDIT      = 1;
    public static final int VALUE_DELETE    = 2;
    public static final int VALUE_VIEW      = 3;
    
    /**
     * Matches the four addElement calls in the constructor; keep both in step when adding a
     * capability.
     */
    public static final int NUM_ELEMENTS    = 4;
    
    // create an instance of each capability
    public static final Capability CREATE   = new Capability(CapabilityEnum.class,
											   PortletResourceBundle.CAPABILITY_CREATE,
											   VALUE_CREATE, 
											   1.0f,
											   "create" );
    
    public static final Capability EDIT     = new Capability(CapabilityEnum.class,
											   PortletResourceBundle.CAPABILITY_EDIT,
											   VALUE_EDIT, 
											   2.0f,
											   "edit" );
    
    public static final Capability DELETE   = new Capability(CapabilityEnum.class,
											   PortletResourceBundle.CAPABILITY_DELETE,
											   VALUE_DELETE,
											   3.0f,
											   "delete" );
    
    public static final Capability VIEW     = new Capability(CapabilityEnum.class,
											   PortletResourceBundle.CAPABILITY_VIEW,
											   VALUE_VIEW, 
											   4.0f,
											   "view" );
    
    
    private static CapabilityEnum s_instance;
    
	protected CapabilityEnum(Class elementClass, int iNumElements, ResourceBundleWrapper rbWrapper,
		EnumElement defaultElement, String sInternalName, boolean bMaskable)
	{
		super(elementClass, iNumElements, rbWrapper, defaultElement, sInternalName, bMaskable);
		
		// The elements are registered in value order, 0 to 3.
		addElement(CREATE);
		addElement(EDIT);
		addElement(DELETE);
		addElement(VIEW);
	}

	protected CapabilityEnum(int iNumElements)
	{
		this(EnumElement.class, 
			iNumElements,
			PortletResourceBundle.i(),
			VIEW,
			"capability",
			false);
	}

    /**
     * Creates the instance on the first call only; synchronization stops two threads from each
     * building one.
     */
    public static synchronized CollabEnum i()
    {
        if (null == s_instance)
            s_instance = new CapabilityEnum(NUM_ELEMENTS);

        return s_instance;
    }

}
