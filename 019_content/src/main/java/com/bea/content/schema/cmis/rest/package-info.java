/**
 * Puts the JAXB elements of this package in the CMIS REST/Atom namespace, with qualified element
 * names.
 */
@XmlSchema(namespace = "http://docs.oasis-open.org/ns/cmis/restatom/200908/", elementFormDefault = XmlNsForm.QUALIFIED)
package com.bea.content.schema.cmis.rest;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
