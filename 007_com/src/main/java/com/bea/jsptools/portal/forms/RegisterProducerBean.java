/*
 * Wizard step bean for registering a WSRP producer. It holds the producer, its own copy of the
 * registration property descriptions, and the property values read from the request. In this
 * class, properties is assigned only by loadPropertiesFromRequest, and only when the helper
 * returns a non-null map. For that reason the load must run before getProducerProperties or
 * validate is relied on, and validate reports "malformedFields" while properties is still null.
 * The step reports itself as neither first, last nor finishable.
 */
package com.bea.jsptools.portal.forms;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.wizard.WizardBean;
import com.bea.jsptools.portal.helpers.wsrp.WsrpHelper;
import com.bea.jsptools.util.Utilities;
import com.bea.wsrp.config.ProducerInfo;
import com.bea.wsrp.model.IRegistrationPropertyDescription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Wizard bean holding a WSRP producer being registered and its registration
 * properties.
 */
@ResourceBundlePath(bundlePath = "com.bea.jsptools.portal.forms.RegisterProducerBean")
public class RegisterProducerBean extends WizardBean {
    private static final long serialVersionUID = 1L;

    private ProducerInfo producer;
    private List<IRegistrationPropertyDescription> propertyDescriptions;
    private Map<String, Object> properties;

    /**
     * Runs the inherited reset so the bean starts in the state WizardBean defines.
     */
    public RegisterProducerBean() {
        reset();
    }

    /**
     * @see WizardBean#getFormId()
     */
    public String getFormId() {
        return "registerProducerForm";
    }

    /**
     * @return The ProducerInfo object representing the producer currently being
     *         registered with the portal.
     */
    public ProducerInfo getProducer() {
        return producer;
    }

    /**
     * @param producer
     *            The ProducerInfo object representing the producer currently
     *            being registered with the portal.
     */
    public void setProducer(ProducerInfo producer) {
        this.producer = producer;
    }

    /**
     * Returns false both when no list exists yet and when the list is empty.
     */
    public Boolean getHasPropertyDescriptions() {
        if (propertyDescriptions == null)
            return false;
        return propertyDescriptions.size() > 0;
    }

    /**
     * Creates an empty list on first use so the result is never null. The iterator comes from an
     * unmodifiable view, so calling remove on it throws UnsupportedOperationException.
     */
    public Iterator<IRegistrationPropertyDescription> getPropertyDescriptions() {
        if (propertyDescriptions == null)
            propertyDescriptions = new ArrayList<IRegistrationPropertyDescription>();
        return Collections.unmodifiableList(propertyDescriptions).iterator();
    }

    /**
     * Copies the elements into this bean's own list, so later changes to the caller's list do not
     * show here. The argument must be non-null, because addAll is called on it directly.
     */
    public void setPropertyDescriptions(List<IRegistrationPropertyDescription> propertyDescriptions) {
        if (this.propertyDescriptions == null)
            this.propertyDescriptions = new ArrayList<IRegistrationPropertyDescription>();
        this.propertyDescriptions.clear();
        this.propertyDescriptions.addAll(propertyDescriptions);
    }

    /**
     * Passes the current descriptions, or an empty list when none are set, to WsrpHelper to read
     * one value per description from the request. A non-null result replaces properties with a
     * fresh HashMap copy. A null result leaves any earlier map untouched.
     */
    public void loadPropertiesFromRequest(HttpServletRequest request) {

        if (propertyDescriptions == null)
            propertyDescriptions = new ArrayList<IRegistrationPropertyDescription>();
        Map<String, Object> props = WsrpHelper.readRegistrationProperties(propertyDescriptions, request);
        if (props != null) {
            properties = new HashMap<String, Object>();
            properties.putAll(props);
        }
    }

    public Map<String, Object> getProducerProperties() {
        // Wraps the field directly, and Collections.unmodifiableMap throws NullPointerException on
        // null, so callers should call this only after a load has produced a map.
        return Collections.unmodifiableMap(properties);
    }

    public boolean validate(HttpServletRequest request) {
        boolean result = true;

        if (properties == null) {
            String msg = ToolsFrameworkUtilities.getMessage("malformedFields", request, getClass());
            Utilities.addErrorMessage(request, msg);
            result = false;
        }

        return result;
    }

    public Boolean getIsFirst() {
        return false;
    }

    public Boolean getIsLast() {
        return false;
    }

    public Boolean getIsFinishable() {
        return false;
    }
}
