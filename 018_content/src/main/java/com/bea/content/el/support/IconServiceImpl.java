package com.bea.content.el.support;

import com.bea.content.icon.DefaultIconService;
import com.bea.content.icon.IIconService;
import com.bea.p13n.url.GenericURL;
import com.bea.p13n.util.debug.Debug;
import com.bea.wlp.services.Services;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Wrapper around <code>IIconService</code> for use with the Expression Language.  The purpose
 * of the service is to provide URLs for icons used to represent Nodes or 
 * properties.<p>
 *
 * If no service is found (i.e. there is no implementation of the <code>IIconService</code> 
 * registered with the services), then <code>DefaultIconService</code> is used.
 */
public class IconServiceImpl {
	
	private static final Debug debug = Debug.getInstance(IIconService.class);

	/**
	 * Shared by every instance and chosen once, when the class loads; a service registered later
	 * is not picked up.
	 */
	private static IIconService iconService = null;

	private HttpServletRequest request;
	private HttpServletResponse response;
	private NodeWrapperImpl nodeWrapper;
	private PropertyWrapperImpl propertyWrapper;
	
	static {
		
		// Use the registered service if there is one; otherwise fall back
		// to the default implementation.
		
		iconService  = Services.getService(IIconService.class);
		
		// After this fallback the field is never null, so the null checks in the icon getters
		// always pass.
		if (null == iconService) {
			iconService = new DefaultIconService();
		}

	}

	/**
	 * Exactly one of nodeWrapper or propertyWrapper is non-null; the icon getters try the node
	 * first.
	 */
	IconServiceImpl(HttpServletRequest request, HttpServletResponse response, NodeWrapperImpl nodeWrapper) {
		
		debug.here();
		
		this.request = request;
		this.response = response;
		this.nodeWrapper = nodeWrapper;
		this.propertyWrapper = null;
		
	}
	
	/**
	 * Constructor.
	 * 
	 * @param request Servlet request needed to prepare full URL path.
	 * @param response Servlet response needed to prepare full URL path.
	 * @param propertyWrapper The property associated with the icon.
	 */
	IconServiceImpl(HttpServletRequest request, HttpServletResponse response, PropertyWrapperImpl propertyWrapper) {
		
		debug.here();
		
		this.request = request;
		this.response = response;
		this.nodeWrapper = null;
		this.propertyWrapper = propertyWrapper;
		
	}
	
	/**
	 * Returns the URL pointing to the small icon.  Can return null.
	 * 
	 * @return URL to small icon.
	 */
	public String getSmallIcon() {
		
		String rv = null;
		
		debug.here();
		
		if (null != iconService) {
			
			String path = null;
			
			// With neither wrapper set, path stays null and the method returns null.
			if (null != nodeWrapper) {
				
				path = iconService.getSmallIcon(nodeWrapper.getAsNode());
				
				if (debug.ON) {
					debug.out("Implementation of IIconService:"+iconService.getClass().getName());
					debug.out("Called getSmallIcon(Node)...");
					debug.out("Return from service: "+path);
				}
			
			} else if (null != propertyWrapper) {
				
				path = iconService.getSmallIcon(propertyWrapper.getAsProperty());
				
				if (debug.ON) {
					debug.out("Implementation of IIconService:"+iconService.getClass().getName());
					debug.out("Called getSmallIcon(Property)...");
					debug.out("Return from service: "+path);
				}
			}
			
			// A null path from the service gives a null URL, never an empty string.
			rv = getImageUrl(path);
			
		}
		
		return rv;
		
	}
	
	/**
	 * Return the URL pointing to the large icon.  Can return null.
	 * 
	 * @return URL to large icon.
	 */
	public String getLargeIcon() {
		
		String rv = null;
		
		if (null != iconService) {

			String path = null;

			if (null != nodeWrapper) {

				path = iconService.getLargeIcon(nodeWrapper.getAsNode());

				if (debug.ON) {
					debug.out("Implementation of IIconService:"+iconService.getClass().getName());
					debug.out("Called getLargeIcon(Node)...");
					debug.out("Return from service: "+path);
				}

			} else if (null != propertyWrapper) {

				path = iconService.getLargeIcon(propertyWrapper.getAsProperty());

				if (debug.ON) {
					debug.out("Implementation of IIconService:"+iconService.getClass().getName());
					debug.out("Called getLargeIcon(Property)...");
					debug.out("Return from service: "+path);
				}
			}
			
			rv = getImageUrl(path);
			
		}
		
		return rv;

		
	}
	
	/**
	 * Returns the small icon URL.
	 */
	public String toString() {
		
		// EL turns this object into a string through toString(), so ${node.icon} renders the small
		// icon URL. The result may be null.
		String rv = getSmallIcon();
		
		if (debug.ON) {
			debug.here();
			debug.out("toString called. Returning getSmallIcon()..." + rv);
		}
		
		return rv;
		
	}
	
	/**
	 * Returns the full URL to the associated path.
	 * 
	 * @param path URL path to file.
	 * @return Full URL to file.
	 */
	private String getImageUrl(String path) {

		String rv = null;
		
		if (null != path) {
			// Each call builds a new URL from the request and response passed to the constructor,
			// so the result reflects that request.
			GenericURL url = GenericURL.createGenericURL(request, response);
			url.setContextualPath(path);
			rv = url.toString();
		}
		
		return rv;
		
	}


	
}
