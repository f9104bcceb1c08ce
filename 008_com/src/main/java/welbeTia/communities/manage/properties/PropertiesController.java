/*
 * Provides community properties data for management pages. getDesktopDefinition resolves the
 * current community's desktop definition through the desktop control. getCommunityInfoView wraps
 * the community's info and its community URL in a serializable view object. Both start from
 * getCommunityDefinition, inherited from ManageController. The desktop control field is shared
 * with subclasses such as the appearance controller, which uses it for both lookups and updates.
 */
package welbeTia.communities.manage.properties;

import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.application.communities.CommunityInfo;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.servlets.manager.communities.CommunityContext;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portlet.GenericURL;
import com.bea.welbetia.Utilities;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Locale;

import welbeTia.communities.manage.ManageController;

public class PropertiesController extends ManageController {
	
    private static final long serialVersionUID = 1L;
	/**
	 * Debug channel for this class; getCommunityInfoView dumps the community info only while it is
	 * switched on.
	 */
	public final static Debug DEBUG = Debug.getInstance(PropertiesController.class);

	static final String PAGE_PROPERTIES = "properties.jsp";	
	
	/**
	 * Desktop definition control shared with subclasses; getDesktopDefinition reads through it,
	 * and the appearance subclass also writes shell and look and feel changes through it.
	 */
	protected DesktopDefinitionControl desktopControl;    

    public DesktopDefinition getDesktopDefinition()
    {   	
    	// Request attribute checked before loading, so a definition placed under this key earlier
    	// in the same request is returned without calling the control; this method only reads the
    	// attribute and never stores under it.
    	String key = "PropertiesController.getDesktopDefinition";
    	     	    	    	    	    
    	DesktopDefinition def = (DesktopDefinition)getRequest().getAttribute(key);
    	
       	if (def == null)       
        {              	        	
        	
            CommunityDefinition definition = getCommunityDefinition();
        	
            DesktopDefinitionId did = definition.getDesktopDefinitionId();
            // The read-mode visitor flag is derived from the request and passed along with it into
            // the control call.
            ResourceContext ctx = ResourceContext.createResourceContext(getRequest(), Utilities.isVisitorModeForRead(getRequest()));
            
            try
            {
            	def = this.desktopControl.getDesktopDefinition(did.getWebAppName(), did.getPortalPath(), did.getDesktopPath(),  ctx);
            }
            catch (ToolsException e)
            {
            	// A failed lookup is only printed; def stays null, so the caller receives null
            	// rather than an exception.
            	e.printStackTrace();
            }
        }
                
        return def;
    }
    
    protected CommunityInfoView getCommunityInfoView()
    	throws RemoteException
    {
    	// get the community definition
    	
    	CommunityDefinition cdef = getCommunityDefinition();
    	    	
    	// get the community info
    	
        CommunityInfo info = cdef.getCommunityInfo();

        // get the community url

        GenericURL url = CommunityContext.getCommunityURL(getRequest(), getResponse(), cdef.getCommunityURI());
        
        // The preferred locale is resolved only when debugging is on, so the normal path does no
        // locale work.
        if (DEBUG.isOn()) 
        {
            Locale locale = ToolsFrameworkUtilities.getPreferredLocale(this.getClass(), getRequest());
            Utilities.printDebugCommunityInfo(info, locale);
        }
        
        // create the view object
        
        return new CommunityInfoView(info, url);
    }
    
    //
	// CommunityInfoView
	//
    
    public static class CommunityInfoView	
    	implements Serializable
    {
	    private static final long serialVersionUID = 1L;
	
		private CommunityInfo info;
		private String url;
		
		/**
		 * The URL is turned into a String at construction, so the view holds no GenericURL. A null
		 * URL is rejected, but a null info is accepted and then makes every info-backed getter
		 * throw a NullPointerException.
		 */
		public CommunityInfoView(CommunityInfo info, GenericURL url)
		{
			this.info = info;
			
			if (url == null)
			{
				throw new IllegalArgumentException("url cannot be null");
			}
			
			this.url = url.toString();
		}
		
		/**
		 * Returns the string form of the info's desktop path; the other info accessors read
		 * CommunityInfo's public fields directly, so they show any later change made to the same
		 * info object.
		 */
		public String getDesktopPath()
		{
			return this.info.desktopPath.getPath();
		}
		
		public CommunityInfo getInfo() 
    	{
			return this.info;
		}
		
		public void setInfo(CommunityInfo info) 
		{
			this.info = info;
		}		
	
		public String getUrl() 
		{
			return this.url;
		}
		
		public void setUrl(String url) 
		{
			this.url = url;
		}
		
		public boolean isPublic()
		{
			return this.info._public;
		}
    	
		public boolean isPublicRegistrationEnabled() 
		{
			return this.info.publicRegistrationEnabled;
		}
		
		public boolean isPersonalPagesEnabled()
		{
			return this.info.personalPagesEnabled;
		}
					
		public String getRegistrationPageUri()
		{
			return this.info.registrationPageUri;
		}
				
		public boolean isActive()
		{
			return this.info.active;
		}
				
		public String getErrorUri()
		{
			return this.info.errorUri;
		}
		
		public Date getExpirationDate()
		{
			return this.info.expirationDate;
		}
    }
}
