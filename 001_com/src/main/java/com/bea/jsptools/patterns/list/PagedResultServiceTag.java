/*
 * Looks up a paged result for a taxonomy, optionally within a scope, and publishes it as a request
 * attribute named by the tag's id for later tags on the page. The result is fetched from the
 * PagedResultService factory, can have its current filter run again, and is wrapped in a
 * UrnPagedResultWrapper when a builder is set. A missing service or taxonomy stops the page with a
 * JspException.
 */
package com.bea.jsptools.patterns.list;

import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.ResourceUrnBuilder;
import com.bea.jsptools.util.UrnPagedResultWrapper;
import com.bea.p13n.pagination.FilterablePagedResult;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class PagedResultServiceTag extends TagSupport {
	
	private static final Debug DEBUG = Debug.getInstance(PagedResultServiceTag.class);
	private static final long serialVersionUID = 1L;
	
	private String taxonomy;
	private boolean refilter;
	private String scope;
	private ResourceUrnBuilder builder;
	
	public String getTaxonomy() {
		return taxonomy;
	}

	public void setTaxonomy(String taxonomy) {
		this.taxonomy = taxonomy;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public void printDebug() {
		if(DEBUG.isOn()) {
			DEBUG.out("taxonomy: ", this.taxonomy);
			DEBUG.out("refilter: ", this.refilter);
			DEBUG.out("scope: ", this.scope);
			DEBUG.out("builder: ", this.builder);
		}
	}
	
	public int doStartTag() throws JspException {
		printDebug();

		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();	
		PagedResultService prs = PagedResultService.Factory.getInstance();
		if(prs != null) {
			if(this.taxonomy != null) {
				PagedResult pr = null;
				// With a scope the scoped lookup is used, otherwise the plain one.
				if(this.scope != null) {
					pr = prs.getScopedPagedResult(request, this.scope, this.taxonomy);
				} else {
					pr = prs.getPagedResult(request, this.taxonomy);
				}
				// If no result is found nothing is stored, and the tag still returns normally.
				if(pr != null) {
					// Calling reFilter with the result's own method, string, property and locale
					// repeats its current filter; only results that support filtering are touched.
					if(this.refilter && (pr instanceof FilterablePagedResult)) {
						FilterablePagedResult fpr = (FilterablePagedResult) pr;
	                    fpr.reFilter(fpr.getFilterMethod(), fpr.getFilterString(),
	                                fpr.getFilterProperty(), fpr.getFilterLocale());
					}
					Object o = pr;
					if(builder != null) {
						o = new UrnPagedResultWrapper(pr, builder);
					}
					// E.g. id "docs" makes the result available as request attribute "docs"; with
					// a builder set it is the wrapper, not the raw result.
					request.setAttribute(this.getId(), o);
				}
				return super.doStartTag();	
			} else {
				throw new JspException("Coudln't locate a valid taxonomy.");
			}
		} else {
			throw new JspException("Couldn't locate the PagedResultService");
		}
	}
	
	/**
	 * Clears all four settings so the handler holds no values from an earlier use.
	 */
	public void release() {
		this.taxonomy = null;
		this.refilter = false;
		this.scope = null;
		this.builder = null;
	}

	/**
	 * @return the builder
	 */
	public ResourceUrnBuilder getBuilder() {
		return builder;
	}

	/**
	 * @param builder the builder to set
	 */
	public void setBuilder(ResourceUrnBuilder builder) {
		this.builder = builder;
	}
}
