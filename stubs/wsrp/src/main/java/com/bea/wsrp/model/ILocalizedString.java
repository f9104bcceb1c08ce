// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.model.ILocalizedString.
package com.bea.wsrp.model;

import java.util.Locale;

/**
 * A text of a producer (a title, a description) in one locale.
 */
public interface ILocalizedString {

    String getValue();

    Locale getLocale();
}
