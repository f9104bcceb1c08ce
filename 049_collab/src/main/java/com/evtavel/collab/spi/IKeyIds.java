/*
 * Supplies the bit shifts and schema numbers for packed integer key ids, which interfaces such as
 * ICollabKeyIds extend to build their masks.
 */
package com.evtavel.collab.spi;

public interface IKeyIds {
   //ids are built as (schema << SCHEMA_SHIFT) | (item type << ITEM_SHIFT) | key
   
   public static final int SCHEMA_SHIFT = 24;
   public static final int ITEM_SHIFT = 12;
   public static final int KEY_SHIFT = 0;
   /**
    * For example, the collab schema shifted by 24 gives 0x01000000, and ORing in item type 2
    * shifted by 12 (0x2000) gives 0x01002000.
    */
   public static final int KEYID_SCHEMA_COLLAB = 0x000001;
   
   //other CollaborationServers
   public static final int KEYID_SCHEMA_MESSAGING = 0x000002;
   public static final int KEYID_SCHEMA_GROUPWARE = 0x000003;
   public static final int KEYID_SCHEMA_EXCHANGE = 0x000004;
   public static final int KEYID_SCHEMA_MAPI = 0x000005;
   public static final int KEYID_SCHEMA_WEBDAV = 0x000006;
   public static final int KEYID_SCHEMA_DOMINO = 0x000007;
   public static final int KEYID_SCHEMA_IM = 0x000008;
   public static final int KEYID_SCHEMA_YAHOO = 0x000009;
   public static final int KEYID_SCHEMA_AD = 0x00000A;
}
