/*
 * Converts a producer XmlBean into WSRP configuration objects. extractProducerInfoFromBean copies
 * the scalar producer fields into a new ProducerInfo. extractRegPropertiesFromBean turns the
 * registration property array into a name-to-value map. extractRegInfoFromBean calls both and
 * wraps the results in a ProducerRegistrationInfo whose properties source is consumerDatabase. No
 * state is kept between calls.
 */
package com.bea.propagation.netuix.online.util;

import com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument;
import com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue;
import com.bea.propagation.netuix.xmlbeans.producerDefinition.RegistrationProperty;
import com.bea.wsrp.config.ProducerInfo;
import com.bea.wsrp.config.ProducerRegistrationInfo;
import com.bea.wsrp.model.IServiceDescription;

import java.util.HashMap;
import java.util.Map;

public class ProducerXmlBeanHelper {

    /**
     * Extract the ProducerInfo object from the specified XmlBean
     */
    public static ProducerInfo extractProducerInfoFromBean(ProducerDocument.Producer producerXmlBean) {

        String description = producerXmlBean.getDescription();
        // The bean's cookie protocol is reduced to its string form, so it can be matched below
        // against the WSRP enum constants' strings.
        String cookieProtocol = 
            producerXmlBean.getCookieProtocol() == null ? null :
            (producerXmlBean.getCookieProtocol()).toString();
        String producerHandle = producerXmlBean.getProducerHandle();
        String registrationHandle = producerXmlBean.getRegistrationHandle();
        String vendor = producerXmlBean.getVendor();
        String wsdlUrl = producerXmlBean.getWsdlUrl();
        int producerId = producerXmlBean.getProducerId();
        boolean requiresRegistration = producerXmlBean.getRequiresRegistration();
        boolean storeRegistrationProperties = producerXmlBean.getStoreRegistrationProperties();
        boolean isEnabled = producerXmlBean.getIsEnabled();

        ProducerInfo prodInfo = new ProducerInfo();

        // description
        prodInfo.setDescription(description);

        // cookieProtocol
        if (cookieProtocol != null) {
            // The string is matched against perGroup, perUser and none in turn. Any other value,
            // or a missing one, leaves the cookie protocol unset on the new ProducerInfo.
            if (cookieProtocol.equals(IServiceDescription.CookieProtocol.perGroup.toString()))
                prodInfo.setCookieProtocol(IServiceDescription.CookieProtocol.perGroup);
            else if (cookieProtocol.equals(IServiceDescription.CookieProtocol.perUser.toString()))
                prodInfo.setCookieProtocol(IServiceDescription.CookieProtocol.perUser);
            else if (cookieProtocol.equals(IServiceDescription.CookieProtocol.none.toString()))
                prodInfo.setCookieProtocol(IServiceDescription.CookieProtocol.none);
        }

        // producerHandle
        prodInfo.setProducerHandle(producerHandle);

        // registrationHandle
        prodInfo.setRegistrationHandle(registrationHandle);

        // vendor
        prodInfo.setVendor(vendor);

        // wsdlUrl
        prodInfo.setWsdlUrl(wsdlUrl);

        // id
        prodInfo.setId(producerId);

        // requiresRegistration
        prodInfo.setRequiresRegistration(requiresRegistration);

        // storeRegistrationProperties
        prodInfo.setStoreRegistrationProperties(storeRegistrationProperties);

        // isEnabled
        prodInfo.setEnabled(isEnabled);

        return prodInfo;
    }

    /**
     * Extract the ProducerRegistrationProperties Map from the specified XmlBean
     */
    public static Map<String, Object> extractRegPropertiesFromBean(ProducerDocument.Producer producerXmlBean) {

        // Stays null unless at least one registration property exists, so callers must handle a
        // null map rather than an empty one.
        Map<String, Object> regPropMap = null;

        // extract the ProducerRegistrationProperties Map from the XmlBean
        RegistrationProperty[] regProps = producerXmlBean.getRegistrationPropertyArray();
        if (regProps != null && regProps.length > 0) {
            regPropMap = new HashMap<String, Object>();
            for (RegistrationProperty regProp : regProps) {
                String name = regProp.getName();
                PropertyValue propValue = regProp.getPropertyValue();
                // Only the first value kind present is used, checked in the order boolean,
                // datetime, double, long, text. A property with none of them set adds no entry,
                // and a repeated name keeps the value of its last occurrence.
                if (propValue.isSetBoolean()) {
                    // Primitive values are autoboxed, so the map holds Boolean, Double and Long
                    // objects for these kinds.
                    regPropMap.put(name, propValue.getBoolean());
                }
                else if (propValue.isSetDatetime()) {
                    // Datetime values are stored as java.util.Date instances, so the Calendar's
                    // time zone is not kept in the map.
                    regPropMap.put(name, propValue.getDatetime().getTime());
                }
                else if (propValue.isSetDouble()) {
                    regPropMap.put(name, propValue.getDouble());
                }
                else if (propValue.isSetLong()) {
                    regPropMap.put(name, propValue.getLong());
                }
                else if (propValue.isSetText()) {
                    regPropMap.put(name, propValue.getText());
                }
            }
        }

        // May return null, which extractRegInfoFromBean passes on into ProducerRegistrationInfo
        // unchanged.
        return regPropMap;
    }

    /**
     * Extract the ProducerRegistrationInfo data from the specified XmlBean
     */
    public static ProducerRegistrationInfo extractRegInfoFromBean(ProducerDocument.Producer producerXmlBean) {

        // extract the ProducerInfo object from the XmlBean
        ProducerInfo prodInfo = ProducerXmlBeanHelper.extractProducerInfoFromBean(producerXmlBean);

        // extract the ProducerRegistrationProperties Map from the XmlBean
        Map<String, Object> regPropMap = ProducerXmlBeanHelper.extractRegPropertiesFromBean(producerXmlBean);

        // return the Producer Registration data extracted from the XmlBean
        return new ProducerRegistrationInfo(prodInfo, regPropMap, 
                ProducerRegistrationInfo.RegistrationPropertiesSource.consumerDatabase);
    }

}
