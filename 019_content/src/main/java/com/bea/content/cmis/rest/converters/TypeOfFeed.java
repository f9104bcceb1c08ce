/*
 * Plain enumeration of six feed kinds, with no fields or behaviour.
 */
package com.bea.content.cmis.rest.converters;

public enum TypeOfFeed
{
    TypesChildren,
    TypesDescendants,
    DocumentParents,
    Children,
    Query,
    NestedProperties
}
