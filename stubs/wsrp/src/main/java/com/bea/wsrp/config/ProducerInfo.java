// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.config.ProducerInfo.
package com.bea.wsrp.config;

import com.bea.wsrp.model.IRegistrationContext;
import com.bea.wsrp.model.IServiceDescription;

import java.io.Serializable;

/**
 * What a consumer knows of a remote (WSRP) producer it is registered with.
 */
public class ProducerInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String producerHandle;
    private String description;
    private IServiceDescription.CookieProtocol cookieProtocol;
    private String registrationHandle;
    private String vendor;
    private String wsdlUrl;
    private int id;
    private boolean requiresRegistration;
    private boolean storeRegistrationProperties;
    private boolean enabled = true;

    public ProducerInfo() {
    }

    /**
     * @param producerHandle the name the consumer gives the producer
     */
    public ProducerInfo(String producerHandle) {
        this.producerHandle = producerHandle;
    }

    /**
     * The name the consumer gives the producer.
     */
    public String getProducerHandle() {
        return producerHandle;
    }

    public void setProducerHandle(String producerHandle) {
        this.producerHandle = producerHandle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public IServiceDescription.CookieProtocol getCookieProtocolVal() {
        return cookieProtocol;
    }

    public void setCookieProtocol(IServiceDescription.CookieProtocol cookieProtocol) {
        this.cookieProtocol = cookieProtocol;
    }

    /**
     * The handle the producer gave this consumer when it registered (null without registration).
     */
    public String getRegistrationHandle() {
        return registrationHandle;
    }

    public void setRegistrationHandle(String registrationHandle) {
        this.registrationHandle = registrationHandle;
    }

    /**
     * The registration context to pass to the producer (null without registration).
     */
    public IRegistrationContext getIRegistrationContext() {
        if (registrationHandle == null) {
            return null;
        }
        final String handle = registrationHandle;
        return new IRegistrationContext() {
            public String getRegistrationHandle() {
                return handle;
            }
        };
    }

    /**
     * Whether the consumer is registered with the producer (holds a registration handle).
     */
    public boolean isRegistered() {
        return registrationHandle != null;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getWsdlUrl() {
        return wsdlUrl;
    }

    public void setWsdlUrl(String wsdlUrl) {
        this.wsdlUrl = wsdlUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean getRequiresRegistration() {
        return requiresRegistration;
    }

    public void setRequiresRegistration(boolean requiresRegistration) {
        this.requiresRegistration = requiresRegistration;
    }

    public boolean getStoreRegistrationProperties() {
        return storeRegistrationProperties;
    }

    public void setStoreRegistrationProperties(boolean storeRegistrationProperties) {
        this.storeRegistrationProperties = storeRegistrationProperties;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
