/*
 * Looks up one message for a JSP tag and either stores it in page scope or prints it. The locale
 * comes from the tag's own attributes, then from request-scope attributes, then from an en_US
 * default. A bundle is fetched from StackableJspMessageBundle, or one already stored in request
 * scope is reused. The request attributes BUNDLE, BUNDLE_NAME, PROPCHARSET, LANGUAGE, COUNTRY and
 * VARIANT are only read here. release clears every attribute so a reused instance starts empty.
 */
package com.bea.p13n.taglib.i18n;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

public class GetMessageTag extends I18nTag {

  String messageName;
  Object[] messageArgs;
  String language;
  String country;
  String variant;
  String bundleName;
  java.util.Locale locale;

  /**
   * Tag to return the message specified by messageName from properties file
   * using messageArgs.
   *
   */

  public void release() {
    super.release();
    messageName = null;
    messageArgs = null;
    language = null;
    country = null;
    variant = null;
    bundleName = null;
    locale = null;
    id = null;
  }
      

  public void setLanguage(String language) {
    this.language=language;
  }

  public String getLanguage() {
    return language;
  }

  public void setCountry(String country) {
    this.country=country;
  }

  public String getCountry() {
    return country;
  }

  public void setVariant(String variant) {
    this.variant=variant;
  }

  public String getVariant() {
    return variant;
  }

  public void setLocale(Locale locale) {
    this.locale=locale;
  }

  public Locale getLocale() {
    return locale;
  }

  public void setMessageName(String name) {
    messageName = name;
  }

  public String getMessageName() {
    return messageName;
  }

  public Object[] getMessageArgs() {
    return messageArgs;
  }

  public void setMessageArgs(java.lang.Object[] args) {
    this.messageArgs = args;
  }

  public String getBundleName() {
    return bundleName;
  }

  public void setBundleName(String bundleName) {
    this.bundleName = bundleName;
  }

  
  public int doStartTag() throws JspException{

    boolean retrieveBundle = false;
    String propCharset = null;
    // These are copied to locals so the fallbacks below never change the tag's fields between
    // uses.
    String bundleName = this.bundleName;
    String language = this.language;
    String country = this.country;
    String variant = this.variant;
      
    // A request-scope bundle is reused only when none of the five attributes is set and BUNDLE is
    // non-null; any set attribute forces a fresh lookup.
    if ((locale == null) && (language == null) && (country == null) && (variant == null) && (bundleName == null)) {
      // No bundle set up in the request scope, so one must be retrieved
      if (pageContext.getAttribute("BUNDLE", PageContext.REQUEST_SCOPE) == null) {
	retrieveBundle = true;
      }
    } else {
      // Set the locale and get the appropriate bundle
      retrieveBundle = true;
    }
    propCharset = (String)pageContext.getAttribute("PROPCHARSET", PageContext.REQUEST_SCOPE);
    
    // If no bundleName specified, check for a LocalizeTag
    // setting this envt.  If no LocalizeTag
    // setting, keep it null since no bundle needed.	

    if (bundleName == null)
      bundleName=(String)pageContext.getAttribute("BUNDLE_NAME", PageContext.REQUEST_SCOPE);

    // An explicit Locale wins over the separate language, country and variant attributes.
    if (locale != null) {
      language = locale.getLanguage();
      country = locale.getCountry();
      variant =  locale.getVariant();
    } else {
      if (language == null)
	language=(String)pageContext.getAttribute("LANGUAGE", PageContext.REQUEST_SCOPE);
      if (country == null)
	country=(String)pageContext.getAttribute("COUNTRY", PageContext.REQUEST_SCOPE);
      if (variant == null)
	variant =(String)pageContext.getAttribute("VARIANT", PageContext.REQUEST_SCOPE);
      // When no language is found, country is forced to US even if a COUNTRY attribute exists,
      // while any variant found is kept.
      if (language == null) {
	language = "en";
	country = "US";
      }
    }

    // For example, a VARIANT request attribute with no country throws. Locale getters return empty
    // strings, not null, so locale values never trip this check.
    if (((variant != null) && (country == null)) || ((country != null) && (language == null))) {
      throw new JspException("In the getmessage JSP extension tag, a variant cannot be provided without a country, and a country cannot be provided without a language.");
    }

    // get message and set in pageContext

    try {
      ResourceBundle mb = null;
      if (retrieveBundle) {
	// Null parts become empty strings because Locale rejects null.
	Locale a_locale = new Locale(language, (country==null)?"":country, (variant==null)?"":variant);
	mb = StackableJspMessageBundle.getBundle(pageContext, bundleName, 
				a_locale, propCharset);
      } else {
	// This branch is reached only when BUNDLE was found non-null above.
	mb=(ResourceBundle)pageContext.getAttribute("BUNDLE", PageContext.REQUEST_SCOPE);
      }
      String message = null;

      // A null or blank name yields an empty message only when there are no args. With args the
      // name goes straight to getString.
      if(messageArgs == null) {
	//no message args. Call into get string.
	if((messageName == null) || (messageName.trim().length() == 0)) {
	  message = "";
	} else {
	  // A missing key throws MissingResourceException, which is rethrown as JspException.
	  message = mb.getString(messageName);
	}
      } else {
	//Need to format it first.  Use MessageFormat
	message = MessageFormat.format(mb.getString(messageName),messageArgs);
      }
      // The two-argument setAttribute stores in page scope, under the variable name
      // GetMessageExtraInfo declares.
      if(id != null)
	pageContext.setAttribute(id,message);
      else
	pageContext.getOut().print(message);
    } 
    catch(MissingResourceException mre) {throw new JspException(mre.getMessage());}
    catch(java.io.IOException ioe) {throw new JspException(ioe.getMessage());}
    // The tag body is never evaluated.
    return SKIP_BODY;
  }




}
