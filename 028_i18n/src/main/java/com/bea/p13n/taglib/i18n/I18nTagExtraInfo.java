package com.bea.p13n.taglib.i18n;

import javax.servlet.jsp.tagext.TagExtraInfo;

/**
 * Base of the extra-info classes of the localization tags.
 */
public abstract class I18nTagExtraInfo extends TagExtraInfo {
}
