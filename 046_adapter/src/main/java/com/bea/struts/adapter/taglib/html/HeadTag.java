/*
 * Writes a head element around the tag's content only for a stand-alone forward. Otherwise
 * doStartTag returns SKIP_BODY, so both the markup and the enclosed content are dropped.
 */
package com.bea.struts.adapter.taglib.html;

import com.bea.struts.adapter.util.rewriter.StrutsURLRewriterService;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.util.ResponseUtils;

public class HeadTag extends TagSupport
{
    public int doStartTag ( ) throws JspException
    {
        if ( StrutsURLRewriterService.isStandAloneForward (pageContext.getRequest( )) )
        {
            StringBuffer sb = new StringBuffer("<head>");
            ResponseUtils.write( pageContext, sb.toString( ) );            
            return EVAL_BODY_INCLUDE;
        } 
        else
            return SKIP_BODY;
    }
    
    public int doEndTag ( ) throws JspException
    {
        // The closing tag depends on this second check, which matches the condition under which
        // doStartTag wrote the opening tag.
        if ( StrutsURLRewriterService.isStandAloneForward (pageContext.getRequest()) )
        {
            StringBuffer sb = new StringBuffer("</head>");
            ResponseUtils.write( pageContext, sb.toString() );
            return EVAL_PAGE;
        }
        else
            return EVAL_PAGE;
    }
}
