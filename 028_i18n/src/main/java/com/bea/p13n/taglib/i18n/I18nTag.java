package com.bea.p13n.taglib.i18n;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * Base of the localization tags: the page context, the tag's id and the
 * tag's return codes come from TagSupport.
 */
public abstract class I18nTag extends TagSupport {
}
