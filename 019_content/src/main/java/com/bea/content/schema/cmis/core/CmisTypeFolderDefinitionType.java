package com.bea.content.schema.cmis.core;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cmisTypeFolderDefinitionType complex type.
 * <p>The definition of a folder type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisTypeFolderDefinitionType")
public class CmisTypeFolderDefinitionType extends CmisTypeDefinitionType {



}
