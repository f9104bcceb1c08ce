package com.bea.p13n.taglib.i18n;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.jsp.PageContext;

public class StackableJspMessageBundle
{
    /**
     * This method returns a ResourceBundle based on the given baseBundle name,
     * locale and properties for I18N.  The bundle name is loaded and returned. The
     * bundle returned is stackable, meaning that there is a hierarchy of bundles for a 
     * particular bundle name which may be requested in parts,
     * <ul>
     *  <li> baseBundleName_en_US_GB 
     *  <li> baseBundleName_en_US 
     *  <li> baseBundleName_en 
     *  <li> baseBundleName 
     * </ul>
     * Locale describes an specific program defined locale in the form of en_us_gb where
     * "en" is the language code, "us" is the country code and "gb" is the specific variant.
     */
    public static ResourceBundle getBundle(PageContext context, String baseBundleName, Locale locale, String propCharset)
            throws MissingResourceException
    {
        ResourceBundle bundle = null;
        if (locale != null)
        {
            // first load the requested specific bundle
            bundle = JspMessageBundle.getBundle(context, baseBundleName, locale.getLanguage(), locale.getCountry(),
                    locale.getVariant(), propCharset);
            
            // attempt to load the parent of the bundle if there is one
            locale = bundle.getLocale();
            Locale parentLocale = null;
            if (locale.getVariant().length() > 0)
            {
                // try without the variant if one is defined
                parentLocale = new Locale(locale.getLanguage(), locale.getCountry());
            }
            else if (locale.getCountry().length() > 0)
            {
                // try with just the language if the country is defined
                parentLocale = new Locale(locale.getLanguage());
            }
            
            // finally try the common root bundle if the language is defined
            try
            {
                // A null parentLocale loads the base bundle through the null branch, which does
                // not recurse, so the chain always ends. A missing parent leaves the child without
                // one.
                ResourceBundle parent = getBundle(context, baseBundleName, parentLocale, propCharset);
                
                // we will assign the parent if we found it and it isn't the same as the child
                if (!bundle.equals(parent))
                {
                    // Only these two bundle types get a parent. Any other bundle is returned
                    // unchained.
                    if (bundle instanceof JspMessageBundle)
                    {
                        ((JspMessageBundle) bundle).setParentBundle(parent);
                    }
                    else if (bundle instanceof I18nListResourceBundle)
                    {
                        ((I18nListResourceBundle) bundle).setParentBundle(parent);
                    }
                }
            }
            catch (MissingResourceException ignore)
            {
                // intentionally ignore
            }
        }
        else
        {
            // Exceptions here propagate to the caller. Only missing parents are ignored.
            bundle = JspMessageBundle.getBundle(context, baseBundleName, null, null, null, propCharset);
        }
        return (bundle);
    }

    /**
     * Static methods only; never instantiated.
     */
    private StackableJspMessageBundle()
    {
    }
}
