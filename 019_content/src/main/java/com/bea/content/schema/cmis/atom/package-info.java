/**
 * Puts this package's JAXB bindings in the Atom namespace and qualifies local elements with it.
 */
@XmlSchema(namespace = "http://www.w3.org/2005/Atom", elementFormDefault = XmlNsForm.QUALIFIED)
package com.bea.content.schema.cmis.atom;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
