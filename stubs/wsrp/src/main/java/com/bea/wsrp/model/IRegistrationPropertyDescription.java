// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.model.IRegistrationPropertyDescription.
package com.bea.wsrp.model;

/**
 * A property a consumer gives when it registers with a producer.
 */
public interface IRegistrationPropertyDescription {

    /** The name of the property (may carry a namespace in braces: {ns}name). */
    String getName();

    /** The type of the value: String, Boolean, Long, Double or Calendar. */
    Class getJavaType();

    ILocalizedString getDescription();
}
