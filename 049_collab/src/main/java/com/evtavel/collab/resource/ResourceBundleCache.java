package com.evtavel.collab.resource;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * A ResourceBundle cache which is useful for high-volume situations.
 * Cached bundles are released from the cache in LRU order when they 
 * are newly added to a full cache.
 */
public class ResourceBundleCache implements Serializable {
	/**
	 * The cache size must be at least 1; with 0, a miss in findBundle indexes slot -1 and throws.
	 */
	private static final int DEFAULT_BUNDLE_CACHE_SIZE = 3;

	private String m_sBaseName;
	/**
	 * Transient, so after deserialization bundles are loaded with the default
	 * ResourceBundle.getBundle lookup.
	 */
	private transient ClassLoader m_loader;
	private int m_iCacheSize;
	private transient ResourceBundle[] m_bundles;
	
	public ResourceBundleCache(String sBaseName) {
		this(sBaseName, DEFAULT_BUNDLE_CACHE_SIZE);
	}
	
	public ResourceBundleCache(String sBaseName, int iCacheSize) {
		m_bundles = new ResourceBundle[iCacheSize];
		m_sBaseName = sBaseName;
		m_iCacheSize = iCacheSize;		
	}
	
	public ResourceBundleCache(String sBaseName, ClassLoader loader, int iCacheSize) {
		m_bundles = new ResourceBundle[iCacheSize];
		m_sBaseName = sBaseName;
		m_loader = loader;
		m_iCacheSize = iCacheSize;
	}

	/**
	 * Returns the string for the key using the default Locale.
	 * @param sKey
	 */
	public String getString(String sKey) {
		return getString(Locale.getDefault(), sKey);
	}

	
	/**
	 * Returns the string for the key using the given Locale.
	 * @param locale
	 * @param sKey
	 */
	public String getString(Locale locale, String sKey) {
		ResourceBundle bundle = findBundle(locale);
		return bundle.getString(sKey);
	}

	/**
	 * Calls getString(Locale, String, Object[]) using the default
	 * Locale.
	 * @param sKey
	 */
	public String getString(String sKey, Object[] args) {
		return getString(Locale.getDefault(), sKey, args);
	}

	/**
	 * Calls getString(Locale, String, Object[]) using the default
	 * Locale.
	 * @param sKey
	 */
	public String getString(String sKey, Object args) {
		return getString(Locale.getDefault(), sKey, new Object[] {args});
	}

	/**
	 * Calls getString(Locale, String, Object[]) with a single
	 * argument.
	 * @param sKey
	 */
	public String getString(Locale locale, String sKey, Object arg) {
		return getString(locale, sKey, new Object[] {arg});
	}

	/**
	 * Calls ResourceBundle.getString(String) and passes
	 * the result to MessageFormat.format().  The resulting message
	 * is returned.
	 * @param locale
	 * @param sKey
	 * @param args
	 */
	public String getString(Locale locale, String sKey, Object[] args) {
        ResourceBundle bundle = findBundle(locale);
        // The pattern is parsed on every call; single quotes in it are MessageFormat escapes.
        MessageFormat format = new MessageFormat(bundle.getString(sKey));
        format.setLocale(locale);
        return format.format(args);		
	}

	/**
	 * Calls ResourceBundle.getObject(String) using the default Locale.
	 * @param sKey
	 */
	public Object getObject(String sKey) {
		return getObject(Locale.getDefault(), sKey);
	}
	

	public Object getObject(Locale locale, String sKey) {
		ResourceBundle bundle = findBundle(locale);
		return bundle.getObject(sKey);
	}

	/**
	 * Calls ResourceBundle.getStringArray(String) using the default Locale.
	 * @param sKey
	 */
	public String[] getStringArray(String sKey) {
		return getStringArray(Locale.getDefault(), sKey);
	}
	

	public String[] getStringArray(Locale locale, String sKey) {
		ResourceBundle bundle = findBundle(locale);
		return bundle.getStringArray(sKey);
	}

	public String getBaseName() {
		return m_sBaseName;
	}

	/**
	 * Locates an existing bundle for the given Locale. Creates 
	 * and adds a new bundle to the cache if necessary.  If the
	 * cache is full, the last bundle in the cache is replaced.
	 * @param locale
	 */
	private synchronized ResourceBundle findBundle(Locale locale) {
		ResourceBundle bundle = null;
		int i;
		// Empty slots are filled in order, so every slot before the first null slot holds a
		// bundle.
		for (i = 0; i < m_bundles.length; i++) {
			if (null == m_bundles[i]) {
				m_bundles[i] = getBundle(locale);
				bundle = m_bundles[i];
				break;
			}
			// Matches on the locale the loaded bundle reports, which is the locale getBundle
			// resolved.
			if (locale.equals(m_bundles[i].getLocale())) {				
				bundle = m_bundles[i];
				// A hit swaps the bundle one slot toward the front. For example, a hit on C in [A,
				// B, C] gives [A, C, B].
				if (0 != i) {
					ResourceBundle old = m_bundles[i - 1];
					m_bundles[i - 1] = bundle;
					m_bundles[i] = old;
				}
				break;
			}
		}
		// On a miss in a full cache, the last slot is replaced. For example, a miss on D in [A, C,
		// B] gives [A, C, D].
		if (null == bundle) {
			bundle = getBundle(locale);
			m_bundles[m_bundles.length - 1] = bundle;
		}
		return bundle;
	}
	
	
	private ResourceBundle getBundle(Locale locale) {
		if (null == m_loader) {
            return ResourceBundle.getBundle(m_sBaseName, locale);
		} else {
            return ResourceBundle.getBundle(m_sBaseName, locale, m_loader);
		}
	}
	
	private synchronized void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		ois.defaultReadObject();
		// The bundles are transient, so the cache is rebuilt empty at the saved size.
		m_bundles = new ResourceBundle[m_iCacheSize];
	}
}
