package com.bea.p13n.ad;

import com.bea.content.BinaryValue;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.Value;
import com.bea.content.expression.ExpressionHelper;
import com.bea.p13n.content.internal.RenderableContent;
import com.bea.p13n.content.internal.RenderableContentFactory;
import com.bea.p13n.http.Request;
import com.bea.p13n.i18n.AdLogger;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.StringUtils;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;

/**
 * This class contains common routines for the ad services
 */
public class AdHelper implements AdConstants {

   private static final Debug debug = Debug.getInstance(AdHelper.class);

   /**
    * Invokes getAdContent() on the passed in service object,
    * wrapping any remote exception in an ad content exception
    * and throwing that.
    */
   static public String getAdContent(String query,
         long identifier, String containerName, String containerId,
         String placeholderId, String userId, String servletBase,
         Request request, AdService svc, int width, int height)
         throws AdContentException, javax.ejb.CreateException {

      // Only RemoteException is converted. AdContentException from the service passes through
      // unchanged.
      try {
         return svc.getAdContent(query, identifier, containerName, containerId,
            placeholderId, userId, servletBase, request, width, height);
      }
      catch (RemoteException ex) {
         throw new AdContentException(ex.getMessage(), ex);
      }
   }

   /**
    * Returns the Node specified by the relative path in the path parameter
    * stored in the content repository.
    */
   public static com.bea.content.Node getContent(AdService service, String path) {
      // A null request is passed on to the service as is.
      return getContent( service, path, null );
   }

   /**
    * Returns the Node specified by the relative path in the path parameter
    * stored in the content repository.
    */
   public static com.bea.content.Node getContent(AdService service, String path, com.bea.p13n.http.Request request) {
     try {
        com.bea.content.Node[] nodes = service.getContent(
           ExpressionHelper.getContentPathSearch(path).getExpression(), request
        );

        // Only the first match is returned, even when the search yields several nodes.
        if (nodes.length > 0)
           return nodes[0];
        else
           return null;
     } catch (RemoteException ex) {
         // Each handled failure is logged and reported as null, so null means either no match or
         // an error.
         AdLogger.adContentError( ex.getMessage() );
         return null;
     } catch ( AdContentException ex ) {
         AdLogger.adContentError( ex.getMessage() );
         return null;
     } catch (IllegalArgumentException ex) {
         AdLogger.adContentError( ex.getMessage() );
         return null;
     }
   }

   /**
    * Get the AdService using the default java:comp/env name
    */
   static public AdService getAdService() throws NamingException, javax.ejb.CreateException {
      return getAdService( AdConstants.AD_SERVICE_NAME );
   }

   /**
    * Get the AdService with specified name, falling back to the
    * application's default name if a java:comp/env name is not found
    */
   static public AdService getAdService(String jndiName) throws NamingException, CreateException {
     try {
       AdServiceHome ash = (AdServiceHome) JndiHelper.lookupNarrow(jndiName, AdServiceHome.class);
       return ash.create();
     }
     catch (javax.naming.NameNotFoundException ex) {
       // Only java:comp/env names get a second try under the application-wide default name. Any
       // other name rethrows the original NameNotFoundException.
       if (jndiName.startsWith("java:comp/env")) {
         jndiName = getDefaultAdServiceName();
         if (jndiName != null)  {
           // This needs its own try. An exception thrown inside a catch block is not caught by the
           // sibling catch below, so a RemoteException here would otherwise escape unwrapped.
           try {
             AdServiceHome ash = (AdServiceHome) JndiHelper.lookupNarrow(jndiName, AdServiceHome.class);
             return ash.create();
           } catch (RemoteException ex2) {
             throw (CreateException)new CreateException("Error getting AdService: " + ex2.getMessage()).initCause(ex2);
           }
         }
       }
       // Reached when the name is not a java:comp/env name or no default name could be built. The
       // first lookup's exception is rethrown.
       throw ex;
     } catch (RemoteException ex) {
        // initCause keeps the remote failure reachable as the cause of the CreateException.
        throw (CreateException)new CreateException("Error getting AdService: " + ex.getMessage()).initCause(ex);
     }
   }

    /**
     * Get fully qualified JNDI name to the service based on the name of the
     * application that this JVM is running in and the name of the ejb itself
     * {appName}.{moduleName}.{ejb name} i.e. myapp.BEA_personalization.AdService
     * {@link com.bea.p13n.management.ApplicationHelper} to get the versionedAppName
     * @return the jndi name, or null if it cannot be determined
     */
    static public String getDefaultAdServiceName() {
        // Stays null when the application name cannot be obtained. getAdService then rethrows its
        // original lookup failure.
        String jndiName = null;
        try {
            jndiName =  ApplicationHelper.getVersionedAppName()  + ".BEA_personalization.AdService";
        }catch(Exception e) {
            //  make sure we don't throw an exception here i.e. when people call this they should always
            //  check to see if it returns null.
        }
        return jndiName;
    }


    /**
     * Get fully qualified JNDI name to the service based on the name of the
     * application that this JVM is running in and the name of the ejb itself
     * {appName}.{moduleName}.{ejb name} i.e. myapp.BEA_personalization.AdBucketService
     * {@link com.bea.p13n.management.ApplicationHelper} to get the versionedAppName
     * @return the jndi name, or null if it cannot be determined
     */
    static public String getDefaultAdBucketServiceName() {
        // Same naming scheme as getDefaultAdServiceName, with the AdBucketService bean name.
        String jndiName = null;
        try {
            jndiName =  ApplicationHelper.getVersionedAppName()  + ".BEA_personalization.AdBucketService";
        }catch(Exception e) {
            //  make sure we don't throw an exception here i.e. when people call this they should always
            //  check to see if it returns null.
        }
        return jndiName;
    }


   /**
    * Get the default rendering object
    * @return always null
    */
   public static AdContentProvider getRendering() {
		// Callers must handle the null result themselves.
		return null;
   }

	/**
	 * Get the default event tracker
	 * @return always null
	 */
	public static AdEventTracker getEventTracker() {
		return null;
	}

	/**
	 * Does nothing.
	 */
	public static void raiseDisplayEvent(
		String pageId,
		HttpServletRequest request,
		String containerName,
		String containerId,
		String placeholderId,
		String contentId) {

	}

	/**
	 * Does nothing.
	 */
	public static void raiseClickThruEvent(
		String pageId,
		HttpServletRequest req,
		String containerName,
		String containerId,
		String placeholderId,
		String contentId) {

	}

	/**
	 * Helper method that gets the next random number between 0 and max-1
	 * via java.util.Random
	 * @param max int maximum number returned will be max - 1
	 * @return int random number between 0 and max-1
	 */
	public static int getNextRandom(int max) {
		// A new Random is created on every call. max must be positive or nextInt throws
		// IllegalArgumentException. For example, max 3 yields 0, 1 or 2.
		return (new java.util.Random()).nextInt(max);
	}

	/**
	 * Encodes String path_info using java.net.URLEncoder,
	 * keeping slashes unencoded.
	 */
	public static String pathInfoEncode(String path_info)
	{
		// null passes straight through, so optional path info needs no check by the caller.
		if (path_info == null)
		{
			return null;
		}

		try
		{
			// URLEncoder uses form encoding, so a space becomes '+'. For example, "ads/my
			// file.gif" ends as "ads/my+file.gif" once slashes are restored below.
			path_info = java.net.URLEncoder.encode(path_info, "UTF-8");
		}
		// fall back to the platform default encoding
		catch (java.io.UnsupportedEncodingException enc_not_supported)
		{
			path_info = java.net.URLEncoder.encode(path_info);
		}

		// Slashes are turned back so the result still reads as a path. Both hex cases are handled.
		path_info = StringUtils.replaceGlobal(path_info, "%2F", "/");
		path_info = StringUtils.replaceGlobal(path_info, "%2f", "/");

		return (path_info);
	}


  /**
   * returns the value as an Object of the first property with name <code>propName</code>
   */
  static public Object getPropertyValue(com.bea.content.Node c, String propName) throws com.bea.content.RepositoryException {
    return AdHelper.getPropertyValue(RenderableContentFactory.getRenderableContent(c), propName );
  }

  /**
	 * returns the value as an Object of the first property with name <code>propName</code>
	 */
	static public Object getPropertyValue(RenderableContent c, String propName) throws com.bea.content.RepositoryException {
		// A missing property, an empty value array, or only null entries all yield null.
		Property p = c.getProperty(propName);
		if (p == null)
			return null;

		Value[] vals = p.getValues();

		if (vals == null || vals.length == 0)
			return null;

		// Null Value entries and null payloads are skipped, and the first real value wins.
		for (int i = 0; i < vals.length; i++) {
			if (vals[i] != null) {
				Object o = vals[i].getValue();
				if (o != null)
					return o;
			}
		}
		return null;
	}

  /**
   * returns the value as an String of the first property with name <code>propName</code>
   */
  static public String getPropertyValueString(com.bea.content.Node c, String propName) throws com.bea.content.RepositoryException {
    return AdHelper.getPropertyValueString( RenderableContentFactory.getRenderableContent(c), propName );
  }

  /**
	 * returns the value as a string for the first property with name <code>propName</code>
	 */
	static public String getPropertyValueString(RenderableContent c, String propName) throws com.bea.content.RepositoryException {
		Object o = getPropertyValue(c, propName);

		if (o == null)
			return null;

		// Calendar values are rendered through Date.toString, not Calendar.toString.
		if (o instanceof java.util.Calendar)
			return ((java.util.Calendar)o).getTime().toString();

		return o.toString();
	}

  /**
   * returns the value as an int of the first property with name <code>propName</code>, returning <code>def</code>
   * if <code>c</code> has no such property. Date objects are returned
   * in millis, or as <code>def</code> if the millis do not fit in an int.
   */
  static public int getPropertyAsInt(com.bea.content.Node c, String propName, int def) throws com.bea.content.RepositoryException {
    return AdHelper.getPropertyAsInt( RenderableContentFactory.getRenderableContent(c), propName, def );
  }

  /**
	 * returns the value as an int of the first property with name <code>propName</code>, returning <code>def</code>
	 * if <code>c</code> has no such property. Date objects are returned
	 * in millis, or as <code>def</code> if the millis do not fit in an int.
	 */
	static public int getPropertyAsInt(RenderableContent c, String propName, int def) throws com.bea.content.RepositoryException {
		Object o = getPropertyValue(c, propName);
		if (o != null) {
			// Numbers are narrowed with intValue, so 2.9 becomes 2.
			if (o instanceof Number)
				return ((Number)o).intValue();

			if (o instanceof java.util.Calendar) {
				long millis = ((java.util.Calendar)o).getTime().getTime();
				return millis == (int)millis ? (int)millis : def;
			}

			// Anything else goes through its string form. "42" gives 42, while "4.2" or "abc" fall
			// back to def.
			try {
				return Integer.parseInt(o.toString());
			} catch (NumberFormatException ex) {}
		}
		return def;
	}

  /**
   * Get the primary property for this node,
	 * or first property if not found. We also use
	 * it to get only text properties
   */
  static public Property getPrimaryProperty(com.bea.content.Node c) throws com.bea.content.RepositoryException {
    return AdHelper.getPrimaryProperty( RenderableContentFactory.getRenderableContent(c) );
  }

  /**
	 * Get the primary property for this node,
	 * or first property if not found. We also use
	 * it to get only text properties
	 */
  static public Property getPrimaryProperty(RenderableContent c) throws com.bea.content.RepositoryException {

		// The content's own primary property takes precedence over the scan below.
		Property p = c.getPrimaryProperty();
		if (p != null)
			return p;

		try {
			Property[] props = c.getProperties();
			if (props == null) return null;
  		// A binary property returns at once; otherwise the first string property is kept. [string
  		// A, binary B] gives B, [string A, string C] gives A, and neither type gives null.
  		for (int i = 0; i < props.length; i++) {
  			// type 5: binary property
  			if (props[i].getType() == 5)
  				return props[i];
  			// type 3: string property
  			if (p == null && props[i].getType() == 3)
  				p = props[i];
  		}
		} catch (RepositoryRuntimeException ex) {
			// The unchecked repository exception is rethrown as the checked one this method
			// declares, carrying over the original's cause.
			throw new RepositoryException(ex.getMessage(),ex.getCause());
		}

		return p;
	}

  /**
   * Get the primary content binary value for this node, or first binary value if not found
   */
  static public BinaryValue getPrimaryContentBinaryValue(com.bea.content.Node c) throws com.bea.content.RepositoryException {
    return AdHelper.getPrimaryContentBinaryValue( RenderableContentFactory.getRenderableContent(c) );
  }

	/**
	 * Get the primary content binary value for this node, or first binary value if not found
	 */
	static public BinaryValue getPrimaryContentBinaryValue(RenderableContent c) throws com.bea.content.RepositoryException {
	  // get primary property
	  Property p = getPrimaryProperty(c);
	  // No primary property means no binary value.
	  if (p == null)
	  	return null;

	  // get binary value(s) from this property
		return getBinaryValue(p);
	}

	/**
	 * returns the first binary value for this property, null if none.
	 */
	static public BinaryValue getBinaryValue(Property p) {
		// p must not be null. The first non-null binary payload is returned, skipping empty
		// entries.
		Value[] vals = p.getValues();

		if (vals == null || vals.length == 0)
			return null;

		for (Value val : vals) { // assume just one is good...
			if (val != null) {
				if (val.getBinaryValue() != null)
					return val.getBinaryValue();
			}
		}
		return null;
	}

	/**
	 * get the primary mime type for this node; text/plain for non-binary values
	 */
	static public String getPrimaryMimeType(com.bea.content.Node c) throws com.bea.content.RepositoryException {
    return AdHelper.getPrimaryMimeType( RenderableContentFactory.getRenderableContent(c) );
  }

	/**
	 * get the primary mime type for this node; text/plain for non-binary values
	 */
	static public String getPrimaryMimeType(RenderableContent c) throws com.bea.content.RepositoryException {
		// Null means nothing is renderable, and AdContentProviderBase then renders an empty
		// string.
		Property p = getPrimaryProperty(c);
		if (p == null)
			return null;

		// type 5: binary property
		if (p.getType() != 5) {
			// Any non-binary property that has a value is treated as plain text. A binary property
			// without data gives null.
			return p.getValue() != null ? "text/plain" : null;
		}
		else {
			BinaryValue bv = getBinaryValue(p);
			// The content type is returned as stored and may carry parameters, for example
			// "text/html; charset=UTF-8". The renderer strips those.
			return bv != null ? bv.getContentType() : null;
		}
	}

	/**
	 * get the size of the primary property of this node,
	 * or return a default if it is not defined
	 */
	static public int getPrimaryFileSize(com.bea.content.Node c, int def) throws com.bea.content.RepositoryException {
    return AdHelper.getPrimaryFileSize(RenderableContentFactory.getRenderableContent(c), def);
  }

	/**
	 * get the size of the primary property of this node,
	 * or return a default if it is not defined
	 */
	static public int getPrimaryFileSize(RenderableContent c, int def) throws com.bea.content.RepositoryException {
		Property p = getPrimaryProperty(c);
		if (p == null) return def;

		// type 5: binary property
		if (p.getType() != 5) {
			// For non-binary properties the size is the number of values, not a byte length, so
			// three string values give 3.
			Value[] vals = p.getValues();
			return vals != null && vals.length > 0 ? vals.length : def;
		}
		else {
			BinaryValue bv = getBinaryValue(p);
			// A binary property with no payload gives def.
			return bv != null ? bv.getSize() : def;
		}
	}

	// Special characters definitions
	private static final char SC_ARRAY[] = { '&', '"', '<', '>' };

	// Special characters substitution definitions
	private static final String SC_SUB_ARRAY[] = { "amp;", "quot;", "lt;", "gt;" };

	/**
	 * Escapes &, ", < and > as HTML entities, and null or empty input gives "". For example, "a<b
	 * & c" becomes "a&lt;b &amp; c".
	 */
	public static String toHTML(java.lang.String in) {
		int chIndex, fromIndex;
		if (in == null || in.length() == 0) {
			return "";
		}

		StringBuffer out = new StringBuffer(in);

		// Replace the special characters.
		chIndex = 0;
		fromIndex = 0;

		// '&' must stay first in SC_ARRAY. Later passes insert '&' for the other entities, and
		// those must not be escaped again.
		for (int i = 0; i < SC_ARRAY.length; i++) {
			chIndex = 0;
			fromIndex = 0;

			while (true) {
				chIndex = out.toString().indexOf(SC_ARRAY[i], fromIndex);

				if (chIndex != -1) {
					// Resuming just past the replaced character skips the inserted entity text,
					// which holds no further match for this character.
					fromIndex = chIndex + 1;
					out.setCharAt(chIndex, '&');
					out.insert(chIndex + 1, SC_SUB_ARRAY[i]);
				}
				else {
					break;
				}
			}
		}
		return out.toString();
	}
}
