package com.bea.jsptools.portal.helpers.wsrp;

import com.bea.jsptools.portal.forms.ProducerView;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Control interface for viewing and maintaining WSRP producers.
 */
@ControlInterface()
public interface ProducerSummary {

    /**
     * Returns the view of the given producer.
     */
    public ProducerView getProducerView( 
            String producerHandle,
            HttpServletRequest request, 
            HttpServletResponse response,
            ServletContext application )
    throws ProducerSummaryException;
    
    /**
     * Updates the name, vendor and description of a producer.
     */
    public void updateNameVendorDescription(
            String producerName,
            String vendorName,
            String description,
            HttpServletRequest request )
    throws ProducerSummaryException;
    
    /**
     * Updates the properties of a producer.
     */
    public void updateProducerProperties( 
            String producerHandle,
            String incomingUrl, HttpServletRequest request )
    throws ProducerSummaryException;

    /**
     * Updates the properties of a producer, optionally storing the registration properties.
     */
    public void updateProducerProperties( 
             String producerHandle,
             String incomingUrl, Boolean isStoreRegistrationProperties, HttpServletRequest request )
     throws ProducerSummaryException;
    
    /**
     * Registers a producer.
     */
    public void registerProducer(
            String producerHandle,
            Map<String, Object> inRegistrationProperties,
            HttpServletRequest request,
            HttpServletResponse response, ServletContext application )
    throws ProducerSummaryException;

    /**
     * Update a producer registration.
     */
    public void updateProducerRegistration(
            String producerHandle,
            Map<String, Object> inRegistrationProperties,
            HttpServletRequest request,
            HttpServletResponse response, ServletContext application )
    throws ProducerSummaryException;

    /**
     * This method reregisters the producer.
     */     
    public void reRegisterProducer(
            String producerHandle,
            Map<String, Object> inRegistrationProperties,
            HttpServletRequest request,
            HttpServletResponse response, ServletContext application )
    throws ProducerSummaryException;
    
}
