/*
 * A JSP tag that looks up the taxonomy of a content resource and publishes it as a request
 * attribute named by the tag's id. doStartTag first unwraps the resource from a UrnResultWrapper
 * and then from a NodeBean. It then asks ContentSecurityHelper for the taxonomy of a Node,
 * Workflow or ObjectClass, and release clears the resource.
 */
package com.bea.jsptools.content.tag;

import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.jsptools.content.node.browse.NodeBean;
import com.bea.jsptools.patterns.AbstractTag;
import com.bea.jsptools.util.UrnResultWrapper;

import javax.servlet.jsp.JspException;

/**
 * Acquires the Taxonomy associated with a given ContentServer
 * object
 * 
 * Required attributes:
 *    resource
 *    
 * Optional attributes:
 *    id, order, phase
 *    
 */

public class ContentTaxonomyHelper extends AbstractTag  {

    private static final long serialVersionUID = 1L;
    private Object resource;
 
    public ContentTaxonomyHelper() {
        super();
    }

    /**
     * @return Returns the resource.
     */
    public Object getResource() {
        return resource;
    }

    /**
     * @param resource The resource to set.
     */
    public void setResource(Object resource) {
        this.resource = resource;
    }

    public int doStartTag() throws JspException {
        String taxonomy = null;

        if (resource != null) {
            // The unwrapped value replaces the resource field itself. The NodeBean check below
            // therefore sees the wrapped result, and the field keeps the unwrapped object until
            // release.
            if (UrnResultWrapper.class.isAssignableFrom(resource.getClass())) {            
                UrnResultWrapper wrapper = (UrnResultWrapper)resource;
                resource = wrapper.getResult();
            }
            
            if (resource instanceof NodeBean) {            
                NodeBean bean = (NodeBean)resource; 
                resource = bean.getNode();
            }
            
            if (resource instanceof Node) {
                taxonomy = ContentSecurityHelper.getTaxonomy((Node)resource);
            } else if (resource instanceof Workflow) {
                taxonomy = ContentSecurityHelper.getTaxonomy((Workflow)resource);            
            } else if (resource instanceof ObjectClass) {
                taxonomy = ContentSecurityHelper.getTaxonomy((ObjectClass)resource);
            }

        }
        
        // A null resource or any other type leaves taxonomy null, so no attribute is set and
        // anything already stored under the id stays as it was.
        if (taxonomy != null) {
            pageContext.getRequest().setAttribute(getId(), taxonomy);
        }

        return super.doStartTag();
    }
    
    
    public void release() {
        resource = null;

        super.release();
    }
}
