package content.form;

import com.bea.portal.tools.pageflow.form.QueryForm;

/**
 * This class extends QueryForm to allow us to add an attribute
 * which describes the type of query when creating a query.
 */
public class TypedQueryForm extends QueryForm
{
    /**
     * The serial version UID for this object.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The type in which we're interested in querying
     */
    private int queryType;
    
    /**
     * Sets the type in which we're interested in querying
     * @param type The type in which we're interested in querying 
     */
    public void setQueryType(int type)
    {
        // Any int is stored as given, with no range check. Before this is called the type reads as
        // 0, the default for an int field.
        queryType = type;
    }
    
    /**
     * Gets the type in which we're interested in querying
     * @return The type in which we're interested in querying 
     */
    public int getQueryType()
    {
        return queryType;
    }
}
