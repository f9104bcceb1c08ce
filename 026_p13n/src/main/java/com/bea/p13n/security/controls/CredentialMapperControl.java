package com.bea.p13n.security.controls;

import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.security.management.OperationNotSupportedException;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.apache.beehive.controls.api.bean.ControlInterface;
import org.apache.beehive.controls.api.properties.PropertySet;

import weblogic.management.utils.NotFoundException;

/**
 * Beehive control that performs credential mapping.
 *
 * <hr>
 * <h1>Implementation Note</h1>
 * <p>
 * Credential mapper control is used for performing credential mapping. 
 * Credential mapping is defined by source username and password in source
 * realm and  destination username and password in destination realm. To distinguish between
 * various source and destination providers, an alias is used.
 * </p>
 *
 */
@ControlInterface()
public interface CredentialMapperControl extends Serializable {

    /**
     * Get mapped password.
     */
    public String getMappedPassword(P13nResource 	resource,
                                	String			alias,
                                	P13nContextHandler handler)
	throws OperationNotSupportedException, NotFoundException;

    /**
     * Clear mapping.
     */
    public void clearMapping(P13nResource resource, 
    						 String alias)
	throws OperationNotSupportedException;

    /**
     * Set mapping.
     */
    public void setMapping(P13nResource resource,
                             String alias,
                             String username,
                             String password)
	throws OperationNotSupportedException;

    /**
     * Get mapped username.
     */
    public String getMappedUsername(P13nResource resource,
    								String alias)
	throws OperationNotSupportedException, NotFoundException;

 	/** 
     * PropertySet for <code>CredentialMapperControl</code>
     */
    @Target({ElementType.FIELD, ElementType.TYPE})
    @Retention(RetentionPolicy.RUNTIME)
    @PropertySet
    public @interface CredentialMapperParams {
		
		/**
		 * Name of the provider which should implement this Control.
		 */
		public String cmProvider() default "DefaultCredentialMapper";

    }

}
