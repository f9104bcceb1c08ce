/**
 * Puts this package's JAXB bindings in the app namespace and qualifies local elements with it.
 */
@XmlSchema(namespace = "http://www.w3.org/2007/app", elementFormDefault = XmlNsForm.QUALIFIED)
package com.bea.content.schema.cmis.app;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
