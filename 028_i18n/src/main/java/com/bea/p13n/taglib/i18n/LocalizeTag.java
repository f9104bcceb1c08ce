/*
 * Fills in default locale parts, builds a Locale and loads its bundle through
 * StackableJspMessageBundle. It then publishes the bundle and each setting as request attributes
 * for later tags in the same request. doStartTag does all the work, and release resets the
 * attribute fields.
 */
package com.bea.p13n.taglib.i18n;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

/**
 * Sets the language, country, variant, bundle name and properties-file
 * charset of a page in request scope, and loads the page's bundle for them,
 * so that the getMessage tags of the page (and the pages it includes) use
 * them without naming them again.
 */
public class LocalizeTag extends I18nTag {

  /**
   * Whether properties files in other encodings than ISO-8859-1 are read with
   * the charset of their locale when the page names none. Set from the web
   * application's init parameter of this name.
   */
  public static final String ALLOW_ENCODED_PROP_FILES = "allowEncodedPropFiles";
  /**
   * Overwritten on every doStartTag from the init parameter; an absent value or anything but
   * "true" (case ignored) gives false.
   */
  public static boolean allowEncodedPropFiles = false;

  String language;
  String country;
  String variant;
  String bundleName;
  String charset;

  public void setLanguage(String language) {
    this.language = language;
  }

  public String getLanguage() {
    return language;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  public String getCountry() {
    return country;
  }

  public void setVariant(String variant) {
    this.variant = variant;
  }

  public String getVariant() {
    return variant;
  }

  public void setBundleName(String bundleName) {
    this.bundleName = bundleName;
  }

  public String getBundleName() {
    return bundleName;
  }

  public void setCharset(String charset) {
    this.charset = charset;
  }

  public String getCharset() {
    return charset;
  }

  public int doStartTag() throws JspException {
    allowEncodedPropFiles = Boolean.valueOf(
        pageContext.getServletContext().getInitParameter(ALLOW_ENCODED_PROP_FILES)).booleanValue();

    // With no language the page gets en, plus US when no country was given either; a country
    // alone, such as FR, yields en_FR.
    if (language == null) {
      language = "en";
      if (country == null) country = "US";
    }
    // For example, language de with a variant but no country is refused, while with no language at
    // all the US default supplies the country.
    if (((variant != null) && (country == null)) || ((country != null) && (language == null))) {
      throw new JspException("In the localize JSP extension tag, a variant cannot be provided without a country, and a country cannot be provided without a language.");
    }

    try {
      // A missing country or variant becomes an empty string, as Locale needs non-null parts.
      Locale locale = new Locale(language, (country == null) ? "" : country, (variant == null) ? "" : variant);
      ResourceBundle bundle = StackableJspMessageBundle.getBundle(pageContext, bundleName, locale, charset);
      // The bundle is stored before the other attributes, so a missing bundle fails the tag with
      // no attribute changed.
      pageContext.setAttribute("BUNDLE", bundle, PageContext.REQUEST_SCOPE);
    }
    catch (MissingResourceException mre) {
      throw new JspException(mre.getMessage());
    }
    // A null value removes any attribute left by an earlier localize tag in the same request, so
    // later readers never see stale settings.
    setRequestAttribute("LANGUAGE", language);
    setRequestAttribute("COUNTRY", country);
    setRequestAttribute("VARIANT", variant);
    setRequestAttribute("BUNDLE_NAME", bundleName);
    setRequestAttribute("PROPCHARSET", charset);
    return EVAL_BODY_INCLUDE;
  }

  private void setRequestAttribute(String name, String value) {
    if (value == null) {
      pageContext.removeAttribute(name, PageContext.REQUEST_SCOPE);
    } else {
      pageContext.setAttribute(name, value, PageContext.REQUEST_SCOPE);
    }
  }

  /**
   * Clears the attribute fields so a reused instance starts from the defaults again; the static
   * flag is left as it is.
   */
  public void release() {
    super.release();
    language = null;
    country = null;
    variant = null;
    bundleName = null;
    charset = null;
  }
}
