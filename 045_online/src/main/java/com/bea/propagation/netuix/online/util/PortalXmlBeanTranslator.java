/*
 * Translates WSRP producer configuration to and from the ProducerDocument XmlBeans form.
 * constructProducerXmlBean parses producer XML text into a Producer bean.
 * constructWSRPProducerAsXml goes the other way: it creates an empty ProducerDocument, has
 * constructProducer fill in a Producer element from a ProducerRegistrationInfo, and serializes
 * that element. constructProducer copies the ProducerInfo fields, maps the cookie protocol enum,
 * and writes each registration property as a name with a typed value. All methods are static, and
 * none keeps state between calls.
 */
package com.bea.propagation.netuix.online.util;

import com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol;
import com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument;
import com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue;
import com.bea.propagation.netuix.xmlbeans.producerDefinition.RegistrationProperty;
import com.bea.wsrp.config.ProducerInfo;
import com.bea.wsrp.config.ProducerRegistrationInfo;
import com.bea.wsrp.model.IServiceDescription;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PortalXmlBeanTranslator {

    /**
     * Malformed XML fails inside the XmlBeans factory and surfaces as XmlException. Only the
     * Producer child of the parsed document is returned.
     */
    public static ProducerDocument.Producer constructProducerXmlBean(String producerXml)
            throws XmlException {

        // parse the xml into a ProducerDocument
        ProducerDocument producerDoc = ProducerDocument.Factory
                .parse(producerXml);

        // Next get the Producer element out.
        ProducerDocument.Producer producerXmlBean = producerDoc.getProducer();

        return producerXmlBean;
    }

    public static String constructWSRPProducerAsXml(
            ProducerRegistrationInfo producerRegInfo)
            throws PortalXmlBeanTranslationException {

        // The fresh document owns the producer element that constructProducer adds, so the
        // serialized text contains only what that method writes.
        ProducerDocument parentDoc = ProducerDocument.Factory.newInstance();

        // get the producer xml bean
        ProducerDocument.Producer producerXmlBean = constructProducer(parentDoc,
                producerRegInfo);

        XmlOptions opts = new XmlOptions();
        opts.setSavePrettyPrint(); // Format nicely.
        // With save-outer, xmlText includes the producer element's own start and end tags instead
        // of only its contents.
        opts.setSaveOuter();

        return producerXmlBean.xmlText(opts);
    }

    public static ProducerDocument.Producer constructProducer(
            ProducerDocument producerDoc,
            ProducerRegistrationInfo producerRegInfo)
            throws PortalXmlBeanTranslationException {

        // Create the new producer bean
        ProducerDocument.Producer bean = producerDoc.addNewProducer();

        // Scalar fields come from ProducerInfo, while the registration property map is read from
        // producerRegInfo itself further down.
        ProducerInfo producerInfo = producerRegInfo.getProducerInfo();

        // The producer handle is written twice, as the name here and as producerHandle below.
        bean.setName(producerInfo.getProducerHandle());
        bean.setDescription(producerInfo.getDescription());
        IServiceDescription.CookieProtocol cookieProtocolSrcVal = producerInfo
                .getCookieProtocolVal();

        // A null protocol, or a value other than the three checked, leaves cookieProtocol unset.
        // Each matched constant maps to the schema enum value of the same spelling.
        if (cookieProtocolSrcVal != null) {
            if (cookieProtocolSrcVal == IServiceDescription.CookieProtocol.none) {
                bean.setCookieProtocol(CookieProtocol.Enum.forString("none"));

            }

            else if (cookieProtocolSrcVal == IServiceDescription.CookieProtocol.perGroup) {

                bean.setCookieProtocol(CookieProtocol.Enum.forString("perGroup"));

            }

            else if (cookieProtocolSrcVal == IServiceDescription.CookieProtocol.perUser) {
                bean.setCookieProtocol(CookieProtocol.Enum.forString("perUser"));

            }
        }
        bean.setProducerId(producerInfo.getId());
        bean.setProducerHandle(producerInfo.getProducerHandle());

        bean.setRegistrationHandle(producerInfo.getRegistrationHandle());

        bean.setVendor(producerInfo.getVendor());
        bean.setWsdlUrl(producerInfo.getWsdlUrl());
        // The requiresRegistration, storeRegistrationProperties and isEnabled flags are copied
        // directly from ProducerInfo.
        bean.setRequiresRegistration(producerInfo.getRequiresRegistration());

        bean.setStoreRegistrationProperties(producerInfo
                .getStoreRegistrationProperties());

        bean.setIsEnabled(producerInfo.isEnabled());

        // get the registration properties

        Map<String, Object> regProps = producerRegInfo.getRegistrationProperties();

        // validate the source map for non-null.
        if( regProps != null) {

            // A null map yields a producer with no registrationProperty elements. Entries are
            // written in the map's own iteration order.
            Set<Map.Entry<String, Object>> regPropValues =  regProps.entrySet();
            Iterator<Map.Entry<String, Object>> regPropIterator = regPropValues.iterator();

            // process each registration property.
            // each property entry consists of a name-value pair
            while(regPropIterator.hasNext()) {

                Map.Entry<String, Object> anEntry = regPropIterator.next();

                String name = anEntry.getKey();

                Object value = anEntry.getValue();
                // The property element is added before the value type is checked. An Integer or
                // null value therefore still yields a named property with an empty propertyValue.
                RegistrationProperty regProperty = bean.addNewRegistrationProperty();

                regProperty.setName(name);

                PropertyValue propValue = regProperty.addNewPropertyValue();

                // handle each of the possible object values in the map
                // determine the type of object and cast accordingly
                if(value instanceof Boolean) {

                    propValue.setBoolean(((Boolean)value).booleanValue());
                }

                else if(value instanceof Long) {

                    propValue.setLong(((Long)value).longValue());
                }

                else if(value instanceof Double) {

                    propValue.setDouble(((Double)value).doubleValue());
                }

                else if(value instanceof Date) {
                    // The schema's datetime setter takes a Calendar, so the Date is wrapped in a
                    // Calendar in the default time zone and locale.
                    Calendar newCal = Calendar.getInstance();
                    newCal.setTime((Date)value);
                    propValue.setDatetime(newCal);
                }

                else if(value instanceof String) {

                    propValue.setText((String)value);
                }

            }
        }
        // The returned bean is already attached to producerDoc, so changes to it also change that
        // document.
        return bean;
    }

}
