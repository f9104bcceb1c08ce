package com.bea.propagation.content.offline.util;

import com.bea.content.PropertyDefinition;
import com.bea.propagation.content.xmlbeans.ContentNodeDocument;
import com.bea.propagation.content.xmlbeans.ContentProperty;
import com.bea.propagation.content.xmlbeans.ContentPropertyChoice;
import com.bea.propagation.content.xmlbeans.ContentPropertyDefinition;
import com.bea.propagation.content.xmlbeans.ContentRepositoryDocument;
import com.bea.propagation.content.xmlbeans.ContentTypeDocument;
import com.bea.propagation.content.xmlbeans.ContentValue;
import org.apache.xmlbeans.XmlException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Provides a set of utility methods for working with Content XmlBeans.
 */
public class ContentXmlBeanHelper {

    /**
     * Constructs a ContentNodeDocument from an XML string containing a serialized one.
     *
     * @param nodeXml the serialized content node XML
     * @return a ContentNode XmlBean
     * @throws org.apache.xmlbeans.XmlException if there is a problem parsing the XML.
     */
    public static ContentNodeDocument.ContentNode constructNodeXmlBean(String nodeXml) throws XmlException {
        // Only the content node inside the parsed document is returned. Malformed XML fails in
        // parse with XmlException.
        ContentNodeDocument nodeDoc = ContentNodeDocument.Factory.parse(nodeXml);
        return nodeDoc.getContentNode();
    }

    /**
     * Constructs a ContentTypeDocument from an XML string containing a serialized one.
     *
     * @param typeXml the serialized content type XML
     * @return a ContentType XmlBean
     * @throws org.apache.xmlbeans.XmlException if there is a problem parsing the XML.
     */
    public static ContentTypeDocument.ContentType constructTypeXmlBean(String typeXml) throws XmlException {
        ContentTypeDocument typeDoc = ContentTypeDocument.Factory.parse(typeXml);
        return typeDoc.getContentType();
    }

    /**
     * Constructs a ContentRepositoryDocument from an XML string containing a serialized one.
     *
     * @param repositoryXml the serialized content repository XML
     * @return a ContentRepository XmlBean
     * @throws org.apache.xmlbeans.XmlException if there is a problem parsing the XML.
     */
    public static ContentRepositoryDocument.ContentRepository constructRepositoryXmlBean(String repositoryXml) throws XmlException {
        ContentRepositoryDocument repositoryDoc = ContentRepositoryDocument.Factory.parse(repositoryXml);
        return repositoryDoc.getContentRepository();
    }

    /**
     * Given an array of ContentProperty XmlBeans this method will return all properties in that array that
     * are LINKED_NODE properties and any in any of the nested properties.
     *
     * @param propertyXBeans the array of ContentProperty XmlBeans
     * @return a list of ContentProperty XmlBeans
     */
    public static List<ContentProperty> getLinkedProperties(ContentProperty[] propertyXBeans) {
        List<ContentProperty> linkedPropertyXBeans = new ArrayList<ContentProperty>();

        // A null array throws NullPointerException here. An empty array returns an empty list.
        // Results come depth first, in array order.
        for (ContentProperty propertyXBean : propertyXBeans) {

            // if this is linked node property then add it to return list and move on to next top-level property
            if (propertyXBean.getPropertyType() == PropertyDefinition.LINK) {
                linkedPropertyXBeans.add(propertyXBean);
            }

            // if this is a nested property then extract nested properties and call recursive on values
            else if (propertyXBean.getPropertyType() == PropertyDefinition.NESTED) {
                ContentValue[] valueXBeans = propertyXBean.getContentValueArray();
                // Every value of a nested property is searched, so matches from all of its values
                // are collected together.
                for (ContentValue valueXBean : valueXBeans) {
                    ContentProperty[] nestedProperties = valueXBean.getContentPropertyArray();
                    linkedPropertyXBeans.addAll(getLinkedProperties(nestedProperties));
                }
            }
        }

        return linkedPropertyXBeans;
    }

    /**
     * Given an array of ContentProperty XmlBeans this method will return all properties in that array that
     * are BINARY_INPUT_STREAM properties and any in any of the nested properties.
     *
     * @param propertyXBeans the array of ContentProperty XmlBeans
     * @return a list of ContentProperty XmlBeans
     */
    public static List<ContentProperty> getBinaryProperties(ContentProperty[] propertyXBeans) {
        List<ContentProperty> binaryPropertyXBeans = new ArrayList<ContentProperty>();

        // Walks the properties the same way as getLinkedProperties, depth first and in array
        // order, collecting the binary matches instead.
        for (ContentProperty propertyXBean : propertyXBeans) {

            // if this is binary property then add it to return list and move on to next top-level property
            if (propertyXBean.getPropertyType() == PropertyDefinition.BINARY) {
                binaryPropertyXBeans.add(propertyXBean);
            }

            // if this is a nested property then extract nested properties and call recursive on values
            else if (propertyXBean.getPropertyType() == PropertyDefinition.NESTED) {
                ContentValue[] valueXBeans = propertyXBean.getContentValueArray();
                for (ContentValue valueXBean : valueXBeans) {
                    ContentProperty[] nestedProperties = valueXBean.getContentPropertyArray();
                    binaryPropertyXBeans.addAll(getBinaryProperties(nestedProperties));
                }
            }
        }

        return binaryPropertyXBeans;
    }

    /**
     * Sort property choices.
     *
     * @param choiceXBeans the array of ContentPropertyChoices to sort
     */
    public static void sortPropertyChoices(ContentPropertyChoice[] choiceXBeans) {
        // Sorts the array in place. Arrays.sort on objects is stable, so choices that compare
        // equal keep their order. The field to compare is chosen by what is set on d1 and is then
        // read from d2 as well, so every choice in the array should hold the same kind of value.
        // Choices with none of these fields set compare as 0.
        Arrays.sort(choiceXBeans, new Comparator<ContentPropertyChoice>() {
            public int compare(ContentPropertyChoice d1, ContentPropertyChoice d2) {
                if (d1.isSetBinaryValue()) {
                    return d1.getBinaryValue().getFilename().compareTo(d2.getBinaryValue().getFilename());
                }
                else if (d1.isSetBoolean()) {
                    // Boolean.compareTo orders false before true.
                    return new Boolean(d1.getBoolean()).compareTo(new Boolean((d2.getBoolean())));
                }
                else if (d1.isSetDatetime()) {
                    return d1.getDatetime().compareTo(d2.getDatetime());
                }
                else if (d1.isSetDouble()) {
                    // Double.compareTo puts NaN after every other value and -0.0 before 0.0.
                    return new Double(d1.getDouble()).compareTo(new Double((d2.getDouble())));
                }
                else if (d1.isSetLong()) {
                    return new Long(d1.getLong()).compareTo(new Long((d2.getLong())));
                }
                else if (d1.isSetText()) {
                    return d1.getText().compareTo(d2.getText());
                }
                return 0;
            }
        });
    }

    /**
     * Sort property values.
     *
     * @param valueXBeans the array of ContentValues to sort
     */
    public static void sortPropertyValues(ContentValue[] valueXBeans) {
        // Same rules as sortPropertyChoices, applied to values.
        Arrays.sort(valueXBeans, new Comparator<ContentValue>() {
            public int compare(ContentValue d1, ContentValue d2) {
                if (d1.isSetBinaryValue()) {
                    return d1.getBinaryValue().getFilename().compareTo(d2.getBinaryValue().getFilename());
                }
                else if (d1.isSetBoolean()) {
                    return new Boolean(d1.getBoolean()).compareTo(new Boolean((d2.getBoolean())));
                }
                else if (d1.isSetDatetime()) {
                    return d1.getDatetime().compareTo(d2.getDatetime());
                }
                else if (d1.isSetDouble()) {
                    return new Double(d1.getDouble()).compareTo(new Double((d2.getDouble())));
                }
                else if (d1.isSetLong()) {
                    return new Long(d1.getLong()).compareTo(new Long((d2.getLong())));
                }
                else if (d1.isSetText()) {
                    return d1.getText().compareTo(d2.getText());
                }
                return 0;
            }
        });
    }

    /**
     * Sort properties.
     *
     * @param propertyXBeans an array of ContentProperty XmlBeans to be sorted
     */
    public static void sortProperties(ContentProperty[] propertyXBeans) {
        Arrays.sort(propertyXBeans, new Comparator<ContentProperty>() {
            public int compare(ContentProperty p1, ContentProperty p2) {
                // String.compareTo is case sensitive and compares UTF-16 code units, so "Z" sorts
                // before "a". A null name throws NullPointerException.
                return p1.getName().compareTo(p2.getName());
            }
        });
    }

    /**
     * Sort property definitions.
     *
     * @param propertyDefXBeans an array of ContentPropertyDefinition XmlBeans to be sorted
     */
    public static void sortPropertyDefinitions(ContentPropertyDefinition[] propertyDefXBeans) {
        Arrays.sort(propertyDefXBeans, new Comparator<ContentPropertyDefinition>() {
            public int compare(ContentPropertyDefinition d1, ContentPropertyDefinition d2) {
                // Same ordering as sortProperties, by definition name.
                return d1.getName().compareTo(d2.getName());
            }
        });
    }
}
