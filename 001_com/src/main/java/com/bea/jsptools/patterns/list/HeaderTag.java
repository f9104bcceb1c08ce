package com.bea.jsptools.patterns.list;

import com.bea.jsptools.patterns.AbstractTag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

/**
    The header tag allows a gozillion ListField tags nested within a "header" .
*/
public class HeaderTag extends AbstractTag {
	private static final long serialVersionUID = 1L;

  /**
   * The nested field tags run only during the header pass of the enclosing ListFields tag; in
   * every other pass the body is skipped.
   */
  public int doStartTag() throws JspException {

    ListFieldsContext lft = getListFieldsTag();
    assert lft != null : "cannot find ListFields tag";
    if (lft.isBuildingHeader ()) {
      return Tag.EVAL_BODY_INCLUDE;
    }
    return Tag.SKIP_BODY;
  }
}
