package com.bea.p13n.taglib.i18n;

import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.jsp.JspPage;
import javax.servlet.jsp.PageContext;

/**
 * A properties bundle for a JSP page, plus a static cache of resolved bundles. The cache is keyed
 * by page, base name and locale parts. Cached instances of this class can expire; see isExpired.
 */
public class JspMessageBundle extends java.util.PropertyResourceBundle {
  
  /** This class inherits from the PropertyResourceBundle class.
   *  It locates properties files for a jsp and caches the resulting bundles.
   * 
   */
  
  static private final Debug debug = Debug.getInstance(JspMessageBundle.class);

  static private final String HTTP_SEPARATOR = "/";
  /**
   * Shared by all pages and threads. Entries are never removed, only replaced when a lookup loads
   * the bundle again.
   */
  static private java.util.concurrent.ConcurrentHashMap bundleCache = new java.util.concurrent.ConcurrentHashMap();

  static private final String TIMEOUT_PROPERTY = "i18n.bundle.reload.seconds";
  /**
   * A negative value means a cached bundle never expires. The context init parameter named by
   * TIMEOUT_PROPERTY overrides it for each bundle loaded.
   */
  static private final int DEFAULT_TIMEOUT = -1; // timeout in seconds
  /**
   * the base name for all resource bundle searching
   */

  protected String baseBundleName = null;

  /**
   *  the path of the properties file
   * 
   */

  private String bundlePath = null;

  /**
   *  the locale used to resolve this bundle
   * 
   */

  private java.util.Locale bundleLocale = null;

  private long timeStamp;
  private int timeout;

  /**
   * Constructor for this subclass of PropertyResourceBundle
   *
   *  @param in
   *      the inputStream we provide as a basis for constructing the bundle
   *  @param bundlePath
   *      the path of the file we are constructing a bundle from
   *  @param theLocale
   * 	  the locale used to resolve this bundle
   */

  public JspMessageBundle (InputStream in, String bundlePath, Locale theLocale) throws IOException {
    // PropertyResourceBundle reads the whole stream here, so the caller may close it right after.
    super (in);
    this.bundlePath = bundlePath;
    this.bundleLocale = theLocale;
    this.timeout = DEFAULT_TIMEOUT;
    // Load time; expiry is measured from here.
    this.timeStamp = System.currentTimeMillis();
  }

  public boolean isExpired() {
    // Expired only when timeout is zero or more and more than timeout seconds have passed. For
    // example, with timeout 30 it expires once more than 30000 ms have passed. With timeout 0 it
    // expires on any later millisecond.
    boolean isExpired=( (this.timeout >= 0) && 
         ( (System.currentTimeMillis() - this.timeStamp) > (this.timeout * 1000) ) );
    debug.out("Checking expired. expired=", isExpired);
    return isExpired;
  }

  /**
   * This method searches a given language, country, variant and base bundle
   * name to construct a resource bundle file name in the format of
   * "basebundle_language_country_variant.properties".  It searches the
   * directory of the jsp and then the repository root to find the properties
   * file.  The I18nListResourceBundle may use a user provided charset to turn
   * the raw bytes of a property file into strings which the JspMessageBundle
   * cannot do.
   *
   * @param pageContext
   * 	The page context
   * @param baseBundleName
   * 	The base resource bundle name
   * @param language
   * 	Language to search for
   * @param country
   * 	Country to search for
   * @param variant
   * 	Variant to search for
   * @return the resource bundle corresponding to a given language, country,
   * 	variant and base bundle name if found
   * @exception MissingResourceException
   *            If the resource bundle cannot be found, this methd throws a
   *            MissingResourceException exception.
   */
  public static ResourceBundle getBundle(PageContext pageContext,
      String baseBundleName, String language, String country, String variant)
        throws MissingResourceException {
    // Same lookup with no explicit charset.
    return getBundle(pageContext, baseBundleName, language, country, variant, null);
  }

  /**
   * This method searches a given language, country, variant and base bundle
   * name to construct a resource bundle file name in the format of
   * "basebundlename_language_country_variant.properties".  It searches the
   * directory of the jsp and then the repository root to find properties
   * files.  The I18nListResourceBundle may use a user-provided charset to turn
   * the raw bytes of a property file into strings which the JspMessageBundle
   * cannot do.
   *
   * @param pageContext
   * 	The page context
   * @param baseBundleName
   * 	The base resource bundle name
   * @param language
   * 	Language to search for
   * @param country
   * 	Country to search for
   * @param variant
   * 	Variant to search for
   * @param propCharset
   * 	The java name of the encoding of the properties file
   * @return the resource bundle corresponding to a given language, country,
   * 	variant and base bundle name if found
   * @exception MissingResourceException
   *            If the resource bundle cannot be found, this methd throws a
   *            MissingResourceException exception.
   */
  public static ResourceBundle getBundle(PageContext pageContext,
      String baseBundleName, String language, String country, String variant,
      String propCharset)
        throws MissingResourceException {

    // get the real file name of the jsp
    // uri = /bla/bla/bla/bla/foo.jsp

    String uri = getRealURI(pageContext);
    String path = null;
    // repositoryPath is the root of the
    // jsp's repository; it defaults to the context root

    String repositoryPath = null;

    // the first part of the bundle name is the file name of the jsp
    // that's included.  It requires the user to set the bundleName
    // attribute if the properties are stored in a file with another name.

    // valid baseBundleName will look like:
    // /bla/bla/bla/bla/foo
    // foo

    if (baseBundleName == null || baseBundleName.length() < 1) {
	// With no bundle name, the page's directory and file name without extension are used. For
	// example, /a/b/foo.jsp gives path /a/b/ and name foo. A URI without '/' leaves path null.
	int idx = uri.lastIndexOf(HTTP_SEPARATOR);
	int dotIdx = uri.lastIndexOf(".");
	if (idx != -1){
	  path = uri.substring(0, idx+1);
	  if (dotIdx != -1)
	    baseBundleName = uri.substring(idx+1, dotIdx);
	  else
	    baseBundleName = uri.substring(idx+1, uri.length());
	}
    } else if (baseBundleName.startsWith(HTTP_SEPARATOR)) {
	// An absolute name is split into its own directory and file name. For example, /msg/app gives
	// path /msg/ and name app.
	int idx = baseBundleName.lastIndexOf(HTTP_SEPARATOR);
	path = baseBundleName.substring(0, idx+1);
	baseBundleName = baseBundleName.substring(idx+1);
    } else {
       // A relative name is looked up in the page's directory. Any '/' inside it stays part of the
       // name.
       int idx = uri.lastIndexOf(HTTP_SEPARATOR);
       path = uri.substring(0, idx+1);
    }
    // repositoryPath is never assigned before this point, so it is always "/", the context root.
    if ((repositoryPath == null) || (repositoryPath.trim().length() == 0))
      repositoryPath = HTTP_SEPARATOR;
    else if (!repositoryPath.endsWith(HTTP_SEPARATOR))
      repositoryPath += HTTP_SEPARATOR;

    if (debug.ON) {
      debug.out("baseBundleName", baseBundleName);
      debug.out("path", path);
      debug.out("repositoryPath", repositoryPath);
    }

    ResourceBundle bundle = null;

    // The key holds the page URI, the derived directory and file name and the locale strings as
    // passed, nulls included. An I18nListResourceBundle in the cache is never returned, so those
    // bundles are read from the file on every call.
    bundle = findInCache(uri, path + baseBundleName, language, country, variant);

    // only unexpired JspMessageBundles are served from the cache
    if ( (bundle != null) && (bundle instanceof JspMessageBundle) && !((JspMessageBundle) bundle).isExpired() )
       return bundle;


    // Collects every path tried, space separated, for the exception message.
    StringBuffer exceptionDetails = new StringBuffer();
    bundle = findBundle(pageContext,
			baseBundleName, path, repositoryPath, language, country, variant, propCharset, exceptionDetails);

    if (bundle == null) {
      // could not find the bundle, so throw the exception
      String message = "Cannot find properties file in these locations: " + exceptionDetails;
      // The resource key is the directory plus base name; the class name is left null.
      throw new MissingResourceException(message, path+baseBundleName, null);
    }

    // cache the bundle

    addToCache(uri, path + baseBundleName, language, country, variant, bundle);

    return bundle;
  }

  /**
   * Search the cache for a message bundle
   *
   * @param uri
   *    the real uri of the jsp, eg: /foo/bar.jsp
   * @param baseBundleName
   *    the base bundle name
   * @param language
   *    the language to use
   * @param country
   *    the country for locale
   * @param variant
   *    the variant for locale
   *
   * @return resource bundle object from the cache.  null if it doesnt exist.
   */

  protected static ResourceBundle findInCache(String uri, String baseBundleName,
			      String language, String country, String variant) {
    // A fresh key for each lookup. Its fields must be filled the same way as in addToCache, or
    // lookups miss.
    MessageBundleKey key = new MessageBundleKey();
    key.uri = uri;
    key.baseBundleName = baseBundleName;
    key.language = language;
    key.country = country;
    key.variant = variant;
    debug.out(" key = ", key);
    return (ResourceBundle) bundleCache.get(key);
  }

  /**
   * Add an entry to the cache
   *
   * @param uri
   *    the real uri of the jsp, eg: /foo/bar.jsp
   * @param baseBundleName
   *    the base bundle name
   * @param language
   *    the language to use
   * @param country
   *    the country for locale
   * @param variant
   *    the variant for locale
   * @param bundle
   *    the resource bundle to cache.
   */

  protected static void addToCache(String uri, String baseBundleName,
		       String language, String country, String variant, 
		       ResourceBundle bundle) {
    // Null bundles are not cached, so a missing file is searched for again on the next call.
    if (bundle == null) return;

    MessageBundleKey key = new MessageBundleKey();
    key.uri = uri;
    key.baseBundleName = baseBundleName;
    key.language = language;
    key.country = country;
    key.variant = variant;

    debug.out("key = ", key);

    // Replaces any earlier entry for the same key, including an expired one.
    bundleCache.put(key, bundle);
  }

  /**
   * This method searches a given language, country, variant and base bundle
   * name to construct a resource bundle file name in the format of
   * "basebundlename_language_country_variant.properties".  At each level it
   * searches the directory of the jsp and then the repository root to find
   * properties files.  The I18nListResourceBundle may use a user-provided charset
   * to turn the raw bytes of a property file into strings which the
   * JspMessageBundle cannot do.
   *
   * @param pageContext
   * 	The page context
   * @param baseBundleName
   * 	The base resource bundle name
   * @param path
   * 	The directory of the jsp file
   * @param repositoryPath
   * 	The root of the repository
   * @param language
   * 	Language to search for
   * @param country
   * 	Country to search for
   * @param variant
   * 	Variant to search for
   * @param propCharset
   * 	The java name of the encoding of the properties file
   * @param exceptionDetails
   * 	A cummulative list of properties files searched to find the bundle
   * @return the resource bundle corresponding to a given language, country,
   * 	variant and base bundle name.  Return a null if the resource bundle is
   *    not found.
   */
  private static ResourceBundle findBundle(PageContext pageContext,
      String baseBundleName, String path, String repositoryPath,
      String language, String country, String variant, String propCharset, StringBuffer exceptionDetails) {

    if (debug.ON)
      debug.out(baseBundleName+", "+path+", "+repositoryPath+", "+language+", "+country+", "+variant+","+propCharset);

    ServletContext servletContext = pageContext.getServletContext();

    //should different, but blank language/country/variant match?
    //for example: bundle_fi_firstname_secondname.prop ==> bundle_fi_fi_fi.prop?
    //or should it just match lang_country_variant then lang_country then lang ?

    Locale locale = null;
    StringBuffer buf = null;
    InputStream testStream = null;

    URL testBundle = null;

    boolean found = false;
    ResourceBundle msgBundle = null;

    // Search order, where the first hit wins and each level tries the page directory, then the
    // context root: name_lang_country_variant, name_lang_country, name_lang, then name. A blank
    // language skips to name, and a blank country skips to name_lang. For example, foo with fr, CA
    // and x first tries /a/foo_fr_CA_x.properties, then /foo_fr_CA_x.properties.
    try {

    //search the directory structure's different levels
    //then try the same algorithm under the repositories

    if( (language != null) && (language.trim().length() > 0) ) {
      //first look for language_country_variant

      if( (country != null) && (country.trim().length() > 0) ) {
	if( (variant != null) && (variant.trim().length() > 0) ) {
	  //look for bundlename_language_country_variant.properties in
	  //the servlet context, under the jsp's virtual context

	  buf = new StringBuffer(path);
	  buf.append(baseBundleName);
	  buf.append("_").append(language);
	  buf.append("_").append(country);
	  buf.append("_").append(variant);
	  buf.append(".properties");

	  testBundle = servletContext.getResource(buf.toString());
	  if (testBundle != null) {
	    found = true;
	    // locale records the level that matched, not the one requested. It becomes the bundle's
	    // getLocale value.
	    locale = new java.util.Locale(language, country, variant);
	  } else {
	    exceptionDetails.append(buf);
	    exceptionDetails.append(" ");
	  }

	  if (!found) {
	    //look for bundlename_language_country_variant.properties in
	    //the servlet context, under the context root

	    buf = new StringBuffer(repositoryPath);
	    buf.append(baseBundleName);
	    buf.append("_").append(language);
	    buf.append("_").append(country);
	    buf.append("_").append(variant);
	    buf.append(".properties");

	    testBundle = servletContext.getResource(buf.toString());
	    if (testBundle != null) {
	      found = true;
	      locale = new java.util.Locale(language, country, variant);
	    } else {
	      exceptionDetails.append(buf);
	      exceptionDetails.append(" ");
	    }
	  }
	}

	// Also reached when the variant is blank, since found starts false.
	if (!found) {
	  //if we coudl not locate the locale-entry with variant,
	  //then was variant empty ?  or reached this point due to not finding
	  //any locale-entry with it?
	  //now try to find locale-entry without a variant
	  //look for bundlename_language_country.properties in
	  //the servlet context, under the jsp's virtual context

	  buf = new StringBuffer(path);
	  buf.append(baseBundleName);
	  buf.append("_").append(language);
	  buf.append("_").append(country);
	  buf.append(".properties");

	  testBundle = servletContext.getResource(buf.toString());
	  if (testBundle != null) {
	    found = true;
	    locale = new java.util.Locale(language, country, "");
	  } else {
	    exceptionDetails.append(buf);
	    exceptionDetails.append(" ");
	  }
	}

	if (!found) {
	  //previous two searches failed, 
	  //now search for
	  //look for bundlename_language_country.properties in
	  //the servlet context, under the context root

	  buf = new StringBuffer(repositoryPath);
	  buf.append(baseBundleName);
	  buf.append("_").append(language);
	  buf.append("_").append(country);
	  buf.append(".properties");

	  testBundle = servletContext.getResource(buf.toString());
	  if (testBundle != null) {
	    found = true;
	    locale = new java.util.Locale(language, country, "");
	  } else {
	    exceptionDetails.append(buf);
	    exceptionDetails.append(" ");
	  }
	}
      }

      //first try to find locale-entry with neither country or variant
      //look for bundlename_language.properties in
      //the servlet context, under the jsp's virtual context

      if (!found) {
	buf = new StringBuffer(path);
	buf.append(baseBundleName);
	buf.append("_").append(language);
	buf.append(".properties");

	testBundle = servletContext.getResource(buf.toString());
	if (testBundle != null) {
	  found = true;
	  locale = new java.util.Locale(language, "", "");
	} else {
	  exceptionDetails.append(buf);
	  exceptionDetails.append(" ");
	}
      }

      //try to find locale-entry with neither country or variant
      //look for bundlename_language.properties in
      //the servlet context, under the context root

      if (!found) {
	buf = new StringBuffer(repositoryPath);
	buf.append(baseBundleName);
	buf.append("_").append(language);
	buf.append(".properties");

	testBundle = servletContext.getResource(buf.toString());
	if (testBundle != null) {
	  found = true;
	  locale = new java.util.Locale(language, "", "");
	} else {
	  exceptionDetails.append(buf);
	  exceptionDetails.append(" ");
	}
      }

    }

    if (!found) {
      //look for bundlename.properties in
      //the servlet context, under the jsp's virtual context

      buf = new StringBuffer(path);
      buf.append(baseBundleName);
      buf.append(".properties");

      testBundle = servletContext.getResource(buf.toString());
      if (testBundle != null) {
	found = true;
	// Only the base file matched, so the bundle gets the root locale.
	locale = new java.util.Locale("", "", "");
      } else {
	exceptionDetails.append(buf);
	exceptionDetails.append(" ");
      }
    }

    if (!found) {
      //look for bundlename.properties in
      //the servlet context, under the context root

      buf = new StringBuffer(repositoryPath);
      buf.append(baseBundleName);
      buf.append(".properties");

      testBundle = servletContext.getResource(buf.toString());
      if (testBundle != null) {
	found = true;
	locale = new java.util.Locale("", "", "");
      } else {
	exceptionDetails.append(buf);
	exceptionDetails.append(" ");
      }
    }

    if (found) {
        debug.out("found properties file: ", buf);
	try {
	  // If properties files with other character encodings are allowed
	  // and there isn't a user-defined character encoding, determine the
	  // charset that we must use to read in the properties files.
	  if ((LocalizeTag.allowEncodedPropFiles) && (propCharset == null))
	    propCharset = weblogic.utils.CharsetMap.getJavaFromLocale(locale);
	  // The charset-decoding bundle is used only when a charset is known, whether given or
	  // derived. Otherwise PropertyResourceBundle's own decoding applies.
	  testStream = testBundle.openStream();
	  if (propCharset != null) {
	    msgBundle = new I18nListResourceBundle(propCharset, testStream, testBundle.toString(), locale);
	  } else {
	    msgBundle = new JspMessageBundle(testStream, testBundle.toString(), locale);
	    // The timeout is set only on a JspMessageBundle, and the value is trimmed, so " 60 " gives
	    // 60 seconds. A missing, blank or non-numeric value keeps -1, so the bundle never expires.
	    String timeStr = pageContext.getServletContext().getInitParameter(TIMEOUT_PROPERTY);

	    if((timeStr != null) && (timeStr.trim().length() != 0)) {
		try { 
		   ((JspMessageBundle)msgBundle).timeout = Integer.parseInt(timeStr.trim());
		} catch (NumberFormatException e) {
		    debug.out("Bad integer formatting for "+TIMEOUT_PROPERTY+":",timeStr); 
		}
            }
	  }
          return msgBundle;
	} catch (java.io.IOException ioe) { 
	  // After an I/O failure, the method returns null, which the caller reports as a missing file.
	  debug.out("exception creating message bundle ", ioe);
        }
      } else {
	  debug.out("could not find properties file!");
      } // end if we found appropriate properties file
    } catch (Exception e) {
	//bury exceptions, servlet context::getResource returns exception if resource
	//is malformed (e.g. doesn't start with a '/' 
	debug.out("exception creating message bundle ", e);
    } finally {
	// Closes the stream only for a JspMessageBundle, which has already read it. An
	// I18nListResourceBundle still needs its stream until getContents reads and closes it.
	if ((testStream != null) && (msgBundle instanceof JspMessageBundle)) {
	    try {testStream.close();}catch (java.io.IOException ex) {debug.out("exception closing inputstream",ex);}
	}
    }
    return null;	
}

  /**
   *
   * @return The locale used to resolve this bundle
   */
  public Locale getLocale() {
    return this.bundleLocale;
  }

  /**
   * Get the real URI of the jsp
   * The pageContext.getPage returns a JspPage.  This object has the ServletConfig.
   * The servlet name can be accessed through the servlet config.  The functionality
   * of the servlet name is to give the uri of how the jsp/servlet was set up in the
   * including/calling jsp or servlet.
   *
   * @param pageContext
   *    the page context object
   *
   * @return the real URI of the jsp/servlet
   */
  protected static String getRealURI(PageContext pageContext) {
    // The servlet name from the page's config serves as the page URI. Default bundle paths are
    // derived from its directory part.
    return ((JspPage)pageContext.getPage()).getServletConfig().getServletName();
  }

  /**
   * Wierd sub-class scoping workarounds so that other peers of
   * mine can access parent.
   *
   * @param parent
   * 	A resource bundle whose parent is to be set
   */
  void setParentBundle(java.util.ResourceBundle parent) {
    // Exposes the protected setParent to classes in this package.
    super.setParent(parent);
  }

  /**
   * @param another
   * 	A resource bundle
   * @return If bundlePath of this resource bundle equals the bundle path of
   * 		another resource bundle then return true else false
   */
  public boolean equals(Object another) {
    // Bundles are equal by file path alone; locale and timeout are ignored.
    if ((another == null) || !(another instanceof JspMessageBundle))
      return false;
    else {
      return this.bundlePath.equals(((JspMessageBundle)another).bundlePath);
    }
  }

  /**
   * @return Return the hash code of the object
   */
  public int hashCode() {
    return this.bundlePath.hashCode();
  }

  /**
   * Cache key. Any field may be null, and a null field matches only null.
   */
  protected static class MessageBundleKey {
    String uri;
    String baseBundleName;
    String language;
    String country;
    String variant;
    public boolean equals(Object obj) {
        if ((obj == null) || !(obj instanceof MessageBundleKey))
          return false;
        MessageBundleKey other = (MessageBundleKey) obj;
        // These checks reject a null field paired with a non-null one. The equals calls below
        // cover the reverse case.
        if ((uri == null) && (other.uri != null))
          return false;
        if ((baseBundleName == null) && (other.baseBundleName != null))
          return false;
        if ((language == null) && (other.language != null))
          return false;
        if ((country == null) && (other.country != null))
          return false;
        if ((variant == null) && (other.variant != null))
          return false;
        if ((uri != null) && (!uri.equals(other.uri)))
            return false;
        if ((baseBundleName != null) && (!baseBundleName.equals(other.baseBundleName)))
            return false;
        if ((language != null) && (!language.equals(other.language)))
            return false;
        if ((country != null) && (!country.equals(other.country)))
            return false;
        if ((variant != null) && (!variant.equals(other.variant)))
            return false;

        return true;
    }
    public int hashCode() {
        // The sum of the field hashes, with null counted as 0, consistent with equals. Keys with
        // swapped field values get the same hash but still compare unequal.
        int hashCode = 0;
        if (uri != null) hashCode += uri.hashCode();
        if (baseBundleName != null) hashCode += baseBundleName.hashCode();
        if (language != null) hashCode += language.hashCode();
        if (country != null) hashCode += country.hashCode();
        if (variant != null) hashCode += variant.hashCode();
        return hashCode;
    }

    public String toString() {
        // Used only in debug output.
        return 
            this.getClass().getName()
            +" ("
            +uri
            + ", "
            + baseBundleName
            + ", "
            + language
            + ", "
            + country
            + ", "
            + variant
            + ")";
    }
  }

}
