/*
 * Presents one named property of a node as a binary value. The constructor keeps only the owning
 * node facade and the property name. The Property itself is looked up through the node facade on
 * first use and then cached, so later reads and writes act on that same Property object.
 */
package com.bea.portal.tools.content.internal;

import com.bea.content.BinaryValue;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.Value;
import com.bea.portal.tools.content.ContentException;
import com.bea.portal.tools.content.PropertyFacade;

import java.io.Serializable;

//==============================================================================

/**
 * <code>PropertyFacadeImpl</code>
 */
final class PropertyFacadeImpl implements PropertyFacade, Serializable {
    //==========================================================================
    // Class Variables
    //==========================================================================

    private static final long serialVersionUID = 1L;

    //==========================================================================
    // Instance Variables
    //==========================================================================

    private final NodeFacadeBaseImpl nodeFacade;
    private final String propertyName;
    private Property property;

    //==========================================================================
    // Construction
    //==========================================================================

    /** <code>PropertyFacadeImpl constructor</code> */
    PropertyFacadeImpl(
        final NodeFacadeBaseImpl nodeFacade,
        final PropertyDefinition propertyDefinition)
    {
        this.nodeFacade = nodeFacade;
        // Only the name is taken from the definition; the Property is resolved later by
        // getProperty, not at construction.
        this.propertyName = propertyDefinition.getName();
    }

    //==========================================================================
    // Instance Methods
    //==========================================================================

    /*
     * (non-Javadoc)
     *
     * @see com.bea.portal.tools.content.PropertyFacade#getBinaryValue()
     */
    public BinaryValue getBinaryValue() throws ContentException {
        final Property prop = getProperty();
        // A missing property, or a property with no value, yields null instead of an error; each
        // step of the chain is null-checked.
        final Value val = (prop == null ? null : prop.getValue());
        final BinaryValue bval = (val == null ? null : val.getBinaryValue());
        return bval;
    }

    //--------------------------------------------------------------------------

    /*
     * (non-Javadoc)
     *
     * @see
     * com.bea.portal.tools.content.PropertyFacade#setBinaryValue(com.bea.content
     * .BinaryValue)
     */
    public void setBinaryValue(final BinaryValue binval)
        throws ContentException
    {
        final Property prop = getProperty();
        // The new Value wraps binval and is set on the cached Property, the same object that
        // getBinaryValue reads from.
        prop.setValue(new Value(binval));
    }

    //--------------------------------------------------------------------------

    /**
     * <code>getProperty</code>
     *
     * @return Property
     */
    Property getProperty() throws ContentException {
        // The node facade is asked for the property only while nothing is cached. A null answer is
        // not cached, so the next call asks again.
        if (property == null) {
            property = nodeFacade.getProperty(propertyName);
        }
        return property;
    }
}
