package com.evtavel.collab;

/**
 *  Stands for an item that the provider reported but could not deliver.
 *  <br>
 *  Only its keys can be read; changing operations throw
 *  <code>OperationUnsupportedException</code>.
 */
public interface IMissingItem extends IItem
{
}
