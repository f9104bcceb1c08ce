/**
 * Puts the JAXB elements of this package in the CMIS core namespace, with qualified element names.
 */
@XmlSchema(namespace = "http://docs.oasis-open.org/ns/cmis/core/200908/", elementFormDefault = XmlNsForm.QUALIFIED)
package com.bea.content.schema.cmis.core;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
