package com.bea.content.schema.cmis.core;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cmisPropertyUriDefinitionType complex type.
 * <p>The definition of a uri property.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisPropertyUriDefinitionType")
public class CmisPropertyUriDefinitionType extends CmisPropertyDefinitionType {



}
