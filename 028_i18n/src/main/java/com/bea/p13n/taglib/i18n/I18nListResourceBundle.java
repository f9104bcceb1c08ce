package com.bea.p13n.taglib.i18n;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.Set;

/**
 * A bundle that parses a properties file itself, so the file can be decoded with any charset.
 * ISO-8859-1 is used when none is given. The stream stays open until getContents reads it and
 * closes it.
 */
public class I18nListResourceBundle extends ListResourceBundle {

  /** This class creates a ResourceBundle when needed which allows for reading properties files having a 
   *  different encoding type than ISO-8859-1  
   *
   */
  
  
  private static final boolean debug = false;

  /**
   *  the charset of the properties file
   * 
   */

  protected String propCharset = null;

  /**
   *  the InputStream of the properties file
   * 
   */

  protected InputStream istream = null;

  /**
   *  the path of the properties file
   * 
   */

  protected String bundlePath = null;

  /**
   *  the InputStreamReader from the properties file
   */

  protected InputStreamReader ireader = null;

  /**
   *  the BufferedReader from the preperties file
   */

  protected BufferedReader breader = null;

  /**
   *  the reader struct initialized state flag
   */

  protected boolean inGoodState = false;

  /**
   *  flag - if yes, just return the array already created from
   *  properties file.
   */

  protected boolean cachedState = false;

  /**
   *  the locale used to resolve this bundle
   */

  protected java.util.Locale bundleLocale = null;

  /**
   *  the key/value pairs retrieved from the properties file
   */

  protected Object [][] cachedArray = null;

  /**
   * Constructor for this subclass of ResourceBundle.
   *
   *  @param thePropCharset
   *     the name of the properties file encoding
   *  @param theIstream
   *     the InputStream from the properties file we're using as a bundle
   *  @param theBundlePath
   *     the path of the properties file we are reading the bundle from
   *  @param theLocale
   *     the locale used to solve this bundle
   */

  public I18nListResourceBundle(String thePropCharset, InputStream theIstream, String theBundlePath, Locale theLocale) {
    super();

    istream = theIstream;
    propCharset = thePropCharset;
    bundlePath = theBundlePath;
    bundleLocale = theLocale;

    // An unsupported charset throws UnsupportedEncodingException, which is an IOException. The
    // stream is then closed and inGoodState stays false, so the bundle has no entries.
    try {
      if (propCharset == null)
	ireader = new InputStreamReader(istream, "ISO-8859-1");
      else
	ireader = new InputStreamReader(istream, propCharset);
      breader = new BufferedReader(ireader);
      inGoodState = true;
    } catch (java.io.IOException ioe) {
      try {theIstream.close();}
      catch (java.io.IOException ignore) {}
    }
  }

  /**
   * Must override this method so that the class loader knows what you have
   *
   */

  public Object [][] getContents() {

    if (cachedState) {
      return cachedArray;
    }

    // A failed constructor, or a stream already consumed by an earlier call, yields an empty
    // table.
    if (!inGoodState) {
      cachedArray = new Object[0][0];
    } else {

      
      HashMap workMap = new HashMap();
      
      try {

      String curLine;
      while ((curLine = breader.readLine()) != null) {
	
	//if we have a null-string, or no equal-sign or colon,
	//then don't bother, just ignore it and move to next line.
	if ((curLine == null) || ((curLine.indexOf('=') == -1) && (curLine.indexOf(':') == -1)))
	  continue;
	
	// if the line ended with a '\', then need to trim the backslash
	// and treat the next line as an extension.

	if (curLine.trim().endsWith("\\")) {
	  // Continued lines are joined with one space. Each piece is trimmed and cut at its trailing
	  // backslash. For example, "a=b \" followed by "  c" gives key a and value "b  c".
	  int ind = curLine.lastIndexOf('\\');
	  StringBuffer extendedLine = new StringBuffer(curLine.substring(0, ind));
	  String sansSlashString = null;
	  while (true) {
	    curLine = breader.readLine();
	    if (curLine == null)
	      break;
	    ind = curLine.lastIndexOf('\\');
	    sansSlashString = null;
	    if ((ind == -1) || !curLine.trim().endsWith("\\")) {
	      sansSlashString = curLine;
	    } else {
	      sansSlashString = curLine.substring(0, ind);
	    }
	    sansSlashString = sansSlashString.trim();
	    extendedLine.append(" ");
	    extendedLine.append(sansSlashString);
	    if (!curLine.trim().endsWith("\\"))
	      break;
	  }
	    
	  // OK now we've regathered the multi-lines back into a single line
	  curLine = extendedLine.toString();
	} // end if we needed to regather multi-line
	
	// figure out which is the delimiter, = or :
	// there is the possibility of embedded occurences,
	// so need to choose the lesser of the index of
	// either.
	
	int equalDelimiter = curLine.indexOf('=');
	// The earlier of '=' and ':' separates key from value. For example, "a:b=c" gives key a and
	// value "b=c".
	int colonDelimiter = curLine.indexOf(':');
	int realDelimiter = equalDelimiter;
	if ((equalDelimiter == -1) || ((colonDelimiter != -1) && (equalDelimiter > colonDelimiter))) {
	  realDelimiter = colonDelimiter;
	}
	
	
	if (realDelimiter == -1) {
	  //could happen if the only index position found
	  //was a -1
	  continue;
	}
	
	// Key and value are trimmed. A later line with the same key replaces the earlier value.
	String key = curLine.substring(0, realDelimiter).trim();
	String value = curLine.substring(realDelimiter+1).trim();

	// skip null k/v pairs

	if ((key != null) && (value != null)) {
	  workMap.put(key, value);
	}
      }
    }
      catch (java.io.IOException ioe) {
	//do nothing really
      }
      finally {
	// The readers are closed and inGoodState is cleared whether reading succeeded or failed. A
	// second call therefore returns an empty table.
	try {breader.close();}catch (java.io.IOException ignore){}
	try {ireader.close();}catch (java.io.IOException ignore){}
	try {istream.close();}catch (java.io.IOException ignore){}
      inGoodState = false;
      }
      
      int index = 0;
      // The table is sized to the map and filled in HashMap order, so entries are unsorted.
      cachedArray = new Object[workMap.size()][2];
      Set keyList = workMap.keySet();
      Iterator keyIter = keyList.iterator();
      while (keyIter.hasNext()) {
	
	Object curKey = keyIter.next();
	
	if(curKey == null)
	  continue;
	
	Object curValue = workMap.get(curKey);
	
	if(curValue != null) {
	  //then have a valid k/v pair
	  cachedArray[index][0] = curKey.toString();
	  cachedArray[index][1] = curValue.toString();
	  ++index;
	} 
      }
    }

    //all done
    return cachedArray;
  }

  /**
   * Wierd sub-class scoping workarounds so that other peers of
   * mine can access parent.
   *
   */

  void setParentBundle(java.util.ResourceBundle parent) {
    // Exposes the protected setParent to classes in this package.
    super.setParent(parent);
  }

  public java.util.Locale getLocale() {
    return bundleLocale;
  }

  /**
   * Equality and hash use only the charset and the path, not the locale.
   */
  public boolean equals(Object another) {
    if ((another == null) || !(another instanceof I18nListResourceBundle))
      return false;
    else {
      String otherCharset = ((I18nListResourceBundle)another).propCharset;
      return ((this.propCharset == null) ? (otherCharset == null) : this.propCharset.equals(otherCharset))
	&& this.bundlePath.equals(((I18nListResourceBundle)another).bundlePath);
    }    
  }

  public int hashCode() {
    return this.bundlePath.hashCode() + ((this.propCharset == null) ? 0 : this.propCharset.hashCode());
  }
}
