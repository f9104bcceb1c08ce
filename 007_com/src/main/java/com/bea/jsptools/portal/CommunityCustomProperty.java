package com.bea.jsptools.portal;

import com.bea.netuix.application.communities.CommunityProperty;
import com.bea.netuix.application.communities.CommunityPropertyValue;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * The Custom Community Property class.
 */
public class CommunityCustomProperty implements Serializable {

    private static final long serialVersionUID = 1L;

    protected CommunityProperty communityProperty;
    protected static final String DELIMITER = ", ";

    /**
     * Constructs a new CommunityCustomProperty with the property.
     *
     * @param comProp - the community property
     */
    public CommunityCustomProperty(CommunityProperty comProp) {
        this.communityProperty = comProp;
    }

    /**
     * Gets the community property.
     *
     * @return the community property
     */
    public CommunityProperty getCommunityProperty() {
        return this.communityProperty;
    }

    /**
     * Gets the values.
     *
     * @return the values
     */
    public String getValues() {

        // Joins every value's text with DELIMITER and adds no trailing delimiter, e.g. values "a"
        // and "b" give "a, b". An empty list gives "".
        List<CommunityPropertyValue> values = this.communityProperty.getValues();
        StringBuilder valueString = new StringBuilder();

        Iterator<CommunityPropertyValue> iterator = values.iterator();

        while (iterator.hasNext()) {
            CommunityPropertyValue cpv = iterator.next();
            String value = cpv.getValue();
            // A null value text is appended as "null", as StringBuilder does.
            valueString.append(value);

            if (iterator.hasNext()) {
                valueString.append(DELIMITER);
            }
        }

        return valueString.toString();
    }

}
