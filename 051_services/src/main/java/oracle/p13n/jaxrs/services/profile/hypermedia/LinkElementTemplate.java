/*
 * Describes what LinkElementFactory needs to render a hyperlink: the self flag, the CRUD
 * capabilities, the resource type, and the resource class with its URI parameters.
 */
package oracle.p13n.jaxrs.services.profile.hypermedia;

import java.util.List;

public interface LinkElementTemplate {
    static final int CREATE_BIT_INDEX = 0;
    static final int READ_BIT_INDEX = 1;
    static final int UPDATE_BIT_INDEX = 2;
    static final int DELETE_BIT_INDEX = 3;
    
    /**
     * Entries are ordered to match the bit index constants, so the URN for capability index i is
     * CRUD_URNS[i].
     */
    public static final String[] CRUD_URNS = {"urn:oracle:restframework:create", "urn:oracle:restframework:read",
                                       "urn:oracle:restframework:update", "urn:oracle:restframework:delete"};

    public boolean isSelfReferencing();

    public void setSelfReferencing(boolean selfReference);

    public String getCapabilityURN(int crudIndex);

    public String getResourceType();

    public List<QueryParam> getQueryParams();

    public Object[] getUriBuilderParams();

    public Class getResourceClass();



}
