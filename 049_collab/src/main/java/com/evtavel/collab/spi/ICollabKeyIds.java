package com.evtavel.collab.spi;

public interface ICollabKeyIds extends IKeyIds {
   //the collab base mask, and masks for various object types.
   int COLLAB_SCHEMA_MASK = (KEYID_SCHEMA_COLLAB << SCHEMA_SHIFT);
   /**
    * Item types are placed at ITEM_SHIFT under the collab schema. For example, ITEM_MASK is
    * 0x01001000 and CONTAINER_MASK is 0x01002000.
    */
   int ITEM_MASK = (1 << ITEM_SHIFT) | COLLAB_SCHEMA_MASK;
   int CONTAINER_MASK = (2 << ITEM_SHIFT) | COLLAB_SCHEMA_MASK;
   int ROOT_CONTAINER_MASK
      = (3 << ITEM_SHIFT) | COLLAB_SCHEMA_MASK;
   int ATTACHMENT_MASK 
      = (4 << ITEM_SHIFT) | COLLAB_SCHEMA_MASK;
}
