/*
 * Plain enumeration of five entry kinds, with no fields or behaviour.
 */
package com.bea.content.cmis.rest.converters;

public enum TypeOfEntry
{
    Document,
    Folder,
    Type,
    Query,
    NestedProperty,
}
