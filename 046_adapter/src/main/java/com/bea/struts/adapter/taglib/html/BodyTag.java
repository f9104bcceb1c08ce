/*
 * Writes an HTML body element around the tag's content only when the request is a stand-alone
 * forward, meaning either no URL rewriter is registered on the request or the registered one
 * reports stand-alone. Otherwise the content passes through with no body markup. The setters store
 * the values that doStartTag reads.
 */
package com.bea.struts.adapter.taglib.html;

import com.bea.struts.adapter.util.rewriter.StrutsURLRewriterService;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.util.ResponseUtils;

public class BodyTag extends TagSupport
{
    
    /**
     * Each of these six values is written verbatim into the opening tag when it is non-null; a
     * null value leaves that attribute out.
     */
    private String background;
    private String bgcolor;
    private String text;
    private String link;
    private String vlink;
    private String alink;
    
    public int doStartTag ( ) throws JspException
    {
        if ( StrutsURLRewriterService.isStandAloneForward (pageContext.getRequest( )) ) 
        {
            // Attributes are appended in a fixed order: background, bgcolor, text, link, alink,
            // vlink. For example, with only bgcolor "white" and link "blue" set, the output is
            // <body bgcolor="white" link="blue">.
            StringBuffer sb = new StringBuffer("<body");
            
            if ( background != null )
                sb.append(" background=\"" + this.background +"\"");
            
            if ( bgcolor != null )
                sb.append(" bgcolor=\"" + this.bgcolor + "\"");
            
            if ( this.text != null )
                sb.append(" text=\"" + this.text + "\"");
            
            if ( this.link != null )
                sb.append(" link=\"" + this.link + "\"");
            
            if ( this.alink != null )
                sb.append(" alink=\"" + this.alink + "\"");
            
            if ( this.vlink != null )
                sb.append(" vlink=\"" + this.vlink + "\"");            
            
            sb.append(">");
            ResponseUtils.write( pageContext, sb.toString( ) );
            // Both branches include the body, so page content always renders and only the wrapping
            // tag differs.
            return EVAL_BODY_INCLUDE;
        } 
        else
            return EVAL_BODY_INCLUDE;
    }
    
    public int doEndTag ( ) throws JspException
    {
        // The check is made again rather than remembered from doStartTag.
        if ( StrutsURLRewriterService.isStandAloneForward (pageContext.getRequest() ) )
        {
            StringBuffer sb = new StringBuffer("</body>");
            ResponseUtils.write( pageContext, sb.toString() );           
            return EVAL_PAGE;
        }
        else
            return EVAL_PAGE;
    }
    
    /**
     * @param background The background to set.
     */
    public void setBackground ( String background )
    {
        this.background = background;
    }
    
    /**
     * @param bgcolor The bgcolor to set.
     */
    public void setBgcolor ( String bgcolor )
    {
        this.bgcolor = bgcolor;
    }
    
    /**
     * @param text The text to set.
     */
    public void setText ( String text )
    {
        this.text = text;
    }
    
    /**
     * @param link The link to set.
     */
    public void setLink ( String link )
    {
        this.link = link;
    }
    
    /**
     * @param alink The alink to set.
     */
    public void setAlink ( String alink )
    {
        this.alink = alink;
    }
    
    /**
     * @param vlink The vlink to set.
     */
    public void setVlink ( String vlink )
    {
        this.vlink = vlink;
    }    
    
}
