package com.bea.jsptools.portal.forms;

import com.bea.jsptools.patterns.wizard.WizardBean;
import com.bea.jsptools.portal.helpers.wsrp.PortletDescription;
import com.bea.jsptools.portal.helpers.wsrp.ProducerSearchResult;
import com.bea.p13n.pagination.PagedResult;

import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * Form backing bean for the viewProducerPortlets page.
 */
public class ViewProducerPortletsBean extends WizardBean {

    /**
     * Part of the serialized form; the inherited bean is Serializable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Only reported to the page through getPageSize; this bean does not apply it to the paged
     * result itself.
     */
    private static final int PAGE_SIZE = 25;

    /**
     * Page index handed to the paged result in getPortlets; starts at 0.
     */
    private Integer currentPage = 0;
    /**
     * Must be set through setPortletResults before getPortletCount or getPortlets is called; both
     * dereference it without a null check.
     */
    private PagedResult<PortletDescription> portlets;
    private ProducerSearchResult producer;
  
    
    public ViewProducerPortletsBean() {
        reset();
    }
    
    
    public String getFormId() {
        return "viewPortletsForm";
    }

    
    /**
     * Get the selected producer.
     * @return The selected producer 
     */
    public ProducerSearchResult getProducer() {
        return producer;
    }
    
    /**
     * Set the selected producer.
     * @param producer The producer.
     */
    public void setProducer(ProducerSearchResult producer) {
        this.producer = producer;
    }
    
    
    /**
     * Get the page size.
     * @return The page size.
     */
    public Integer getPageSize() {
        return PAGE_SIZE;
    }

    
    /**
     * Get the portlet count.
     * @return The portlet count.
     */
    public Integer getPortletCount() {
       return portlets.getTotalItemCount();
    }
    
    
    /**
     * Get the list of portlets.
     * @return The list of portlets.
     */
    public Iterator<PortletDescription> getPortlets() {
        // Reads the page selected by currentPage, so set the page before asking for its portlets.
        return portlets.getPage(getCurrentPage());
    }

    
    /**
     * Set the list of portlets.
     * @param portlets The list of portlets.
     */
    public void setPortletResults(PagedResult<PortletDescription> portlets) {
        this.portlets = portlets;
    }
    
    
    public Integer getCurrentPage() {
        return currentPage;
    }
    
    
    public void setCurrentPage(Integer currentPage) {
        // The value is stored after passing through the inherited intValue helper.
        this.currentPage = intValue(currentPage);
    }
    

    /**
     * Validate the form.
     * 
     * This method is called by the action to ensure the form is OK. If validated,
     * return <code>true</code>. If there were validation errors return 
     * <code>false</code>.
     * 
     * @return <code>true</code> if no validation errors occurred.
     */
    public boolean validate(HttpServletRequest request) {
        return true;
    }

    
    /**
     * Fixed wizard flags: this page is never first, last or finishable.
     */
    public Boolean getIsFirst() {
        return Boolean.FALSE;
    }

    
    public Boolean getIsLast() {
        return Boolean.FALSE;
    }

    
    public Boolean getIsFinishable() {
        return Boolean.FALSE;
    }
}
