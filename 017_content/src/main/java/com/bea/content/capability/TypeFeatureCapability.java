/*
 * Lists type manager features as IFeatureCapabilityType constants usable wherever that capability
 * type is expected. They range from type creation and inheritance to per-definition options such
 * as mandatory, multi-valued or restricted.
 */
package com.bea.content.capability;

import com.bea.content.spi.flexspi.common.capability.IFeatureCapabilityType;

/**
 * Features of the type manager a repository may support.
 */
public enum TypeFeatureCapability implements IFeatureCapabilityType {
    TypeAbstract,
    TypeCreate,
    TypeInheritance,
    TypePropertyBinary,
    TypePropertyDefinitionMandatory,
    TypePropertyDefinitionMultiValued,
    TypePropertyDefinitionPrimary,
    TypePropertyDefinitionPropertyChoices,
    TypePropertyDefinitionReadOnly,
    TypePropertyDefinitionRestricted,
    TypePropertyDefinitionSearchable,
    TypePropertyLink,
    TypePropertyNested,
    TypeRemove,
    TypeRetrieval,
    TypeSearchable,
    TypeUpdate
}
