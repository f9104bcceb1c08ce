/*
 * Picks the renderer (an AdRenderableContentProvider) and its Properties for an ad's MIME type,
 * and builds the click-through URL and pop-up window script for an ad.
 * getRenderableContentProvider normalizes the type, checks the providers cache, then tries
 * configured providers for the exact type and for its major type, then the built-in image,
 * Shockwave and text providers, and finally the configured or built-in default. The chosen
 * provider is cached in providers and its Properties in providerProps, which
 * getContentProviderProperties reads. The configuration bean is fetched once by initializeMBeans
 * and shared by the provider lookups and the URI getters, which cache their own results.
 */
package com.bea.p13n.ad;

import com.bea.content.Node;
import com.bea.content.RepositoryException;
import com.bea.p13n.ad.render.DefaultContentProvider;
import com.bea.p13n.ad.render.ImageContentProvider;
import com.bea.p13n.ad.render.ShockwaveContentProvider;
import com.bea.p13n.ad.render.TextContentProvider;
import com.bea.p13n.content.internal.RenderableContent;
import com.bea.p13n.content.internal.RenderableContentFactory;
import com.bea.p13n.util.MimeTypeHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.wpsconfig.AdContentProviderBean;
import com.bea.p13n.wpsconfig.AdServiceBean;
import com.bea.p13n.wpsconfig.WpsConfigHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
* ContentProviders is responsible for encapsulating the ability to 
* grow and manage the support of new content renderers.
*
**/

public class ContentProviders
{

    
    /**
     * Hook up with a logger to write debug messages
     */
    private static final Debug debug =
        Debug.getInstance( ContentProviders.class );

    /**
     * Matched with startsWith against the lowercased type, so the lowercase prefixes are required.
     */
    private static String imageMime = "image/";
    private static String textMime  = "text/";

    /**
     * Unlike the image and text prefixes, this is compared with equals against the whole
     * normalized type.
     */
    private static String shockwaveMime  ="application/x-shockwave-flash";

    /**
     * One shared instance per built-in kind; the same object is returned and cached for every type
     * that maps to it.
     */
    private static final AdRenderableContentProvider 
       imageContentProvider = 	new ImageContentProvider();

    private static final AdRenderableContentProvider shockwaveContentProvider = 	
        new ShockwaveContentProvider();
    private static final AdRenderableContentProvider textContentProvider  = 	
        new TextContentProvider();


   
    private static boolean mBeansInitialized = false;

    /**
     * Stays null if no configuration is available; every lookup then skips configuration and uses
     * built-in providers and the DEF_ URI constants.
     */
    private static AdServiceBean adServiceBean = null;
    
    /**
     * The flag is set even when the bean comes back null, so a missing configuration is not looked
     * up again.
     */
    private static final void initializeMBeans() 
    {
        if (!mBeansInitialized)
        {
            adServiceBean = WpsConfigHelper.getAdService();
            mBeansInitialized = true;          
        }
        
    }
  
    /**
     * Pop-up size used by createNewWindowContent when the ad has no "width" or "height" property.
     */
    private static int DEFAULT_HEIGHT=200;
    private static int DEFAULT_WIDTH=200;

    /**
     * Property names read from the ad content through AdHelper; in getClickTarget, TARGET_URL
     * takes precedence over TARGET_CONTENT.
     */
    public static final String 
        TARGET_URL      = "adTargetUrl";
    public static final String 
        TARGET_CONTENT  = "adTargetContent";

    public static final String 
        ALT_TEXT        = "adAltText";     
    public static final String 
        MAP_NAME        = "adMapName";
    public static final String 
        MAP_TEXT        = "adMap";

    /**
     * Only its presence matters: any value makes the pop-up 38 pixels taller.
     */
    public static final String 
        WIN_CLOSE       = "adWinClose";
    public static final String 
        WIN_TARGET      = "adWinTarget";
    public static final String 
     WIN_TITLE       = "adWinTitle";

    public static final String 
        IMG_BORDER      = "adBorder";
    public static final String 
        ANCHOR_TARGET   = "adClickTarget";

    public static final String 
        USE_XHTML       = "adUseXhtml";

    /**
     * Fallbacks used when the configuration is absent or gives a null or empty URI.
     */
    public static final String
      DEF_AD_CLICK_THRU_URI = "AdClickThru";
    public static final String
      DEF_SHOW_DOC_URI      = "ShowDoc";

    /**
     * Filled on the first call to getAdClickThruURI or getShowDocURI and not refreshed afterwards.
     */
    private static String adClickThruURI = null;
    private static String showDocURI     = null;

    /**
     * Marker stored in providers for a type that resolved to no provider, so a later lookup throws
     * at once.
     */
    private static final Object UNKNOWN_TYPE = new Integer( -1 );
   
    /**
     * Keyed by normalized MIME type (parameters removed, lowercased). Each get and put is
     * synchronized, but the lookup and the later put are separate calls, so concurrent first
     * requests for one type may each build a provider and the last put stays.
     */
    private static Map providers = Collections.synchronizedMap( new HashMap() );
   
    /**
     * Same keys as providers; getContentProviderProperties depends on getRenderableContentProvider
     * having filled it.
     */
    private static Map providerProps =
        Collections.synchronizedMap( new HashMap() );

    public static AdContentProvider getContentProvider( String mimeType )
        throws AdContentException
    {

        return getRenderableContentProvider( mimeType );
    }

    public static AdRenderableContentProvider getRenderableContentProvider( String mimeType )
        throws AdContentException
    {
    	

        // Drops any parameters, e.g. "Text/HTML; charset=UTF-8" becomes "text/html", so every
        // spelling of a type shares one cache entry; a null type throws NullPointerException here.
        int index = mimeType.indexOf( ";" );
		
		if( index >= 0 )
            mimeType = mimeType.substring( 0, index );

        mimeType = mimeType.toLowerCase();

        
        // A cache hit returns without touching the configuration.
        Object o = providers.get( mimeType );
        if( o != null && o.equals( UNKNOWN_TYPE ))
        {
            throw new AdContentException(
                "Unsupported mime type:" + mimeType );
        }
        
        if( o != null )
            return (AdRenderableContentProvider)o;
        else
        {
            AdRenderableContentProvider provider = null;
            
            if (!mBeansInitialized)
                initializeMBeans();
            
            Properties p = null;
            
            if (adServiceBean != null)
            {
                
                // Attempt look up MBean using mime string as key
                AdContentProviderBean bean = adServiceBean.
                    lookupAdContentProvider(mimeType);
                
                // Attempt to create the provider
                
                if (bean != null)
                {   
                    
                    // The configured class is loaded by name and built with its no-argument
                    // constructor; a missing class, a failing constructor or a wrong type is
                    // logged and leaves provider null, so lookup continues.
                    String clName = bean.getProvider();
                    
                    try 
                    {
                        if (debug.ON==true) 
                           debug.out ("Found AdContentProviderMBean for '" +
                                       mimeType +
                                       "'..creating " +
                                       clName);                       
                        
                        provider = ((AdRenderableContentProvider)
                               (Class.forName(clName).newInstance()));
                        // Properties are taken only after the provider was built, so a failed
                        // build caches no configured properties.
                        p = bean.getProperties();                               
                        if (p == null)
                            p = new Properties(); //honor null props
                   }
                   catch (Exception ex)
                   {
                       debug.out( "Unable to create AdContentProvider '" 
                                  + clName +
                                  "' for '" +
                                  mimeType + "':",
                                  ex);                                                 
                   }
                }
                else 
                    debug.out("Unable to find '" + 
                               mimeType + 
                               "' AdContentProviderMBean");
                
                // Attempt look up of MBean using major mime string as key
                
                String major = null;

                // The major-type key from MimeTypeHelper.getMajor is tried only when the exact
                // type gave no provider.
                if ((provider == null) && 
                    ((major = MimeTypeHelper.getMajor(mimeType)) != null))
                {
                    bean = adServiceBean.lookupAdContentProvider(major);

                    if (bean != null)
                    {
                        String clName = bean.getProvider();
                        
                        if (debug.ON) 
                           debug.out ("Found AdContentProviderMBean for '" +
                                      major +
                                      "'..creating " +
                                      clName);                                                      
                        try 
                        {
                           provider = ((AdRenderableContentProvider)
                                         (Class.forName(clName).newInstance()));
                           p = bean.getProperties();                                                            
                           if (p == null)
                               p = new Properties(); //honor null props
                           
                        }
                        catch (Exception ex)
                        {      
                            debug.out( "Unable to create AdRenderableContentProvider '" +
                                        clName +
                                        "' for '" +
                                        major + "':",
                                       ex);                                            
                        }
                    }
                    else 
                        debug.out("Unable to find '" + 
                                   major + 
                                   "' AdContentProviderMBean");                              
                }
            }

            // Built-in mapping by type, paired with empty properties since built-ins have no
            // configuration.
            if (provider == null) 
            {
                provider = getDefaultProvider(mimeType);
                p = new Properties();                                   
            }
            
            // getDefaultProvider() always returns a provider, so types that match nothing still
            // render with the default and share its Properties object.
            if (provider == null)
            {
                provider = getDefaultProvider();      
                p = getDefaultProviderProperties();                   
            }

            // Cached under the normalized type so getContentProviderProperties can find it later.
            if (p != null)
                providerProps.put(mimeType, p); // cache it

            if (provider == null) {
                providers.put(mimeType, UNKNOWN_TYPE); // save unsupported state away
                throw new AdContentException( "Unsupported mime type:" 
                    + mimeType);
            }

            providers.put(mimeType, provider);                               
            
            return provider;
        }
    }

    /**
     * Examples: "image/png" gives the image provider, "application/x-shockwave-flash" the
     * Shockwave provider, "text/plain" the text provider, "video/mpeg" null.
     */
    private static AdRenderableContentProvider getDefaultProvider( String mimeType )
        throws AdContentException
    {
        if( mimeType.startsWith( imageMime))
            return imageContentProvider;
        
        if (mimeType.equals( shockwaveMime))
            return shockwaveContentProvider;

        if( mimeType.startsWith( textMime ))
            return textContentProvider;

        return null;
    }

    /**
     * Built once and shared by every type that falls through to the default.
     */
    private static AdRenderableContentProvider defaultProvider = null;
    private static Properties defaultProviderProperties = null;
    
    /**
     * Uses the configuration entry keyed "default" if it can be built, otherwise a new
     * DefaultContentProvider with empty properties; the result is cached and never null.
     */
    private static AdRenderableContentProvider
        getDefaultProvider()
    {
        if (defaultProvider == null)
        {   
        
            if (!mBeansInitialized)
                initializeMBeans();        
            
            AdRenderableContentProvider provider = null;
            
            Properties p = null;
            
            if (adServiceBean != null)
            {
                AdContentProviderBean bean = adServiceBean.
                    lookupAdContentProvider("default");
                
                if (bean != null)
                {   
                    String clName = bean.getProvider();
                    
                    if (debug.ON) 
                        debug.out("Found AdContentProviderMBean for 'default'..creating " +
                                      clName);                                                
                    try {
                        provider = (AdRenderableContentProvider)
                                         (Class.forName(clName).newInstance());                     
                        p = bean.getProperties();
                        if (p == null)
                            p = new Properties(); // honor null props
                        
                    }
                    catch (Exception ex)
                    {
                        debug.out("Unable to create AdRenderableContentProvider '" +
                                 clName + "' for 'default':",
                                  ex);
                    }
                }
                else 
                    debug.out("Unable to find 'default' AdContentProviderMBean");                                      
            }

            if (provider == null) {
                provider = new DefaultContentProvider();
                p = new Properties();
            }
                
            // Properties are stored before the provider, so once defaultProvider is set its
            // properties are too.
            defaultProviderProperties = p;        
            defaultProvider = provider;      
        }
        
        return defaultProvider;           
    }
    
    /**
     * Builds the default provider first if needed, since that is what sets the properties.
     */
    private static Properties getDefaultProviderProperties()
    {
        if (defaultProviderProperties == null)
            getDefaultProvider();
                      
        return defaultProviderProperties;
    }
    
    public static Properties getContentProviderProperties( String mimeType )
        throws AdContentException
    {
        // Same normalization as getRenderableContentProvider, so both use the same providerProps
        // key.
        int index = mimeType.indexOf( ";" );
		if( index >= 0 )
            mimeType = mimeType.substring( 0, index );
        mimeType = mimeType.toLowerCase();


        Properties p = (Properties)providerProps.get( mimeType );
        if( p != null )
            return p;

        // otherwise, we could be in a situation where
        // getProeprties() is called before getContentprovider().
		// we'll do a "get" on the provider to give it its tryto create a provider,
		// and hence its properties
        try
        {
            // Called only to fill providerProps; an unsupported type's exception is ignored and
            // the second lookup decides.
            getContentProvider( mimeType );
        }
        catch( AdContentException ignore )
        {
        }
        
        // try again
        p = (Properties)providerProps.get( mimeType );
        if( p != null )
            return p;
        

        // A fresh empty object that is not cached, so callers changing it do not affect later
        // calls.
        return new Properties();
    }

    public static String 
	    createNewWindowContent( Node c, 
		                        long id,
                                String target,
                                String servletBase,                                 
		                        int options )
            throws AdContentException
    {
        // Adapts a repository Node to RenderableContent and delegates.
        return createNewWindowContent( RenderableContentFactory.getRenderableContent(c),
                                       id, target, servletBase, options );
    }

	/**
	 * Create a new window code that opens to the "real" ad.
	 */
    public static String 
	    createNewWindowContent(RenderableContent c, 
		                       long id,
							   String target,
                               String servletBase,                                
							   int options )
	    throws AdContentException
    {
		// double check that we are doing the correct target type.
		if( !target.equals( "newwindow" ))
		{
			// Only the "newwindow" target is handled; anything else is logged and rejected.
			String err = "Unsupported Target Type: " + target;
			debug.out( err );
			throw new  AdContentException( err );
		}

		try
		{
			// May be null if the ad has neither target property; the URL then has no name
			// parameter.
			String targetUrl = getClickTarget( c, servletBase );

			boolean close = AdHelper.getPropertyValue( c, WIN_CLOSE ) != null;

			int widthWin = AdHelper.getPropertyAsInt( c, "width",  DEFAULT_WIDTH );
			int heightWin = AdHelper.getPropertyAsInt( c, "height", DEFAULT_HEIGHT );

			// Extra room when WIN_CLOSE is set, e.g. the default 200 becomes 238.
			if( close )
			heightWin+=38;

			StringBuffer content = new StringBuffer();		
			// Builds a script that opens the click-through servlet in a pop-up, e.g. servletBase
			// "/app" and id 7 give
			// "/app/AdClickThru?name=...&identifier=7&contpath=...&type=newwindow".
			content.append( "<script language=\"JavaScript\">window.open('" );
            // With a null servletBase the URL is root-relative, starting "/AdClickThru".
            if (servletBase != null)
                content.append(servletBase);
			content.append( "/" );
            content.append( getAdClickThruURI() );               
			content.append( '?' );

			// Without a target the query starts "?&identifier=", since identifier is always
			// appended with a leading ampersand.
			if( targetUrl != null )
			{
				content.append( "name=" );
				content.append( targetUrl );
			}

			content.append( "&identifier=" );
			content.append( id );
			content.append( "&contpath=" );
			content.append( AdHelper.pathInfoEncode( c.getPath() ) );
			content.append( "&type=" );
			content.append( "newwindow" );

			// bit 2 of the options marks a preview
			if( (options & 2) != 0 )
				content.append( "&preview=true" );
            
			// A fixed window name, so window.open reuses one browser window named AdWindow instead
			// of opening a new one each time.
			content.append( "', 'AdWindow', " );
			content.append( "'height=");
			content.append( heightWin );
			content.append( ",width=");
			content.append( widthWin );
			content.append(",scrollbars=no,resizable=yes');</script>" );

			return content.toString();
		}
		catch( Exception ex )
		{
			// Any failure, including a repository error, becomes an AdContentException carrying
			// only the original message.
			String err = "Unable to render for new window conent:" + ex.getMessage();
			throw new AdContentException( err );
		}


    }

    public static String getClickTarget(Node c, String servletBase )
        throws RepositoryException {
        // Adapts a repository Node to RenderableContent and delegates.
        return getClickTarget( RenderableContentFactory.getRenderableContent(c),
                               servletBase);
    }

    /**
     * Returns the encoded TARGET_URL if set; otherwise builds a ShowDoc URL from TARGET_CONTENT,
     * e.g. servletBase "/app" and content "ads/x" give "/app/ShowDoc/" followed by the encoded
     * "ads/x"; returns null if neither property is set.
     */
    public static String getClickTarget(RenderableContent c, String servletBase )
        throws RepositoryException {        
        String targetUrl = null;
        Object o = AdHelper.getPropertyValue( c, TARGET_URL );
       
        if( o != null )
            targetUrl = AdHelper.pathInfoEncode( o.toString() );
        
        else if (( o = AdHelper.getPropertyValue( c, TARGET_CONTENT )) != null)
        {
            // A null servletBase gives a root-relative URL.
            if (servletBase == null)
                targetUrl = "";
            else
                targetUrl = servletBase;
                
            targetUrl += "/" + ContentProviders.getShowDocURI();
           
            // Adds a slash only when the content path lacks one, so the URI and path are never
            // joined without a separator.
            if( !o.toString().startsWith( "/" ))
                targetUrl += "/";
              
            targetUrl += AdHelper.pathInfoEncode( o.toString() );
        }

        return targetUrl;
    }

    /**
     * Configured click-through URI, or "AdClickThru" when absent or empty; computed once and
     * cached.
     */
    public static String getAdClickThruURI() {
        if (adClickThruURI == null) // cache URI
        {  
            String uri = null;
            
            if (!mBeansInitialized)
                initializeMBeans();

            if (adServiceBean != null)
                uri = adServiceBean.getAdClickThruUri();
                            
            if ((uri == null) || (uri.length() <= 0)) 
                uri = DEF_AD_CLICK_THRU_URI; 
                                   

            adClickThruURI = uri;
        }
        
        return adClickThruURI;
    }

    /**
     * Configured show-document URI, or "ShowDoc" when absent or empty; computed once and cached.
     */
    public static String getShowDocURI() {
        if (showDocURI == null) // cache URI
        {  
            String uri = null;
            
            if (!mBeansInitialized)
                initializeMBeans();

            if (adServiceBean != null)
                uri = adServiceBean.getShowDocUri();
                            
            if ((uri == null) || (uri.length() <= 0)) 
                uri = DEF_SHOW_DOC_URI; 
                                  

            showDocURI = uri;
        }
        
        return showDocURI;
    }
}
