/*
 * Holds the template state as protected fields that the subclasses in LinkElementTemplateFactory
 * fill in, and exposes them through the interface getters. CRUD capabilities are kept as bits in a
 * BitSet indexed by the interface's bit index constants.
 */
package oracle.p13n.jaxrs.services.profile.hypermedia;

import java.util.BitSet;
import java.util.List;

public class LinkElementTemplateImpl implements LinkElementTemplate{
    protected boolean selfReference = true;
    protected BitSet crud = new BitSet(4);
    protected String resourceType;
    protected List<QueryParam> queryParams;
    protected Object[] uriBuilderParams;
    protected Class resourceClass;
    
    @Override
    public boolean isSelfReferencing() {
        return selfReference;
    }
    
    public void setSelfReferencing(boolean selfReference) {
        this.selfReference = selfReference;
    }
    
    /**
     * Returns the URN only when that capability's bit is set, e.g. index 2 with the update bit set
     * gives CRUD_URNS[2], and null when it is clear. BitSet.get throws for a negative index.
     */
    public String getCapabilityURN(int crudIndex){
        return (crud.get(crudIndex)?CRUD_URNS[crudIndex]:null);
    }


    public String getResourceType() {
        return resourceType;
    }


    public List<QueryParam> getQueryParams() {
        return queryParams;
    }


    public Object[] getUriBuilderParams() {
        return uriBuilderParams;
    }


    public Class getResourceClass() {
        return resourceClass;
    }
}
