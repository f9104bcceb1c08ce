/*
 * A serializable value object that carries a virtual node's uid, name and current object class id
 * as strings. It is filled once through the constructor and only read afterwards.
 */
package com.bea.content.virtual.internal.client.common;

import java.io.Serializable;

/**
 * The data of a node under library services (a virtual node): its uid, name and the object
 * class its current version has.
 */
public class NodeData implements Serializable
{
   /**
    * Kept fixed so that serialized instances still deserialize after compatible changes to the
    * class.
    */
   private static final long serialVersionUID = 2231984417702L;

   private String id;
   private String name;
   private String objectClassId;

   public NodeData(String id, String name, String objectClassId)
   {
      this.id = id;
      this.name = name;
      this.objectClassId = objectClassId;
   }

   public String getId()
   {
      return id;
   }

   public String getName()
   {
      return name;
   }

   /**
    * @return the uid of the object class, null when the node has none
    */
   public String getObjectClassId()
   {
      return objectClassId;
   }

   /**
    * Meant for logging; null fields print as "null".
    */
   @Override
   public String toString()
   {
      return "NodeData[id=" + id + ", name=" + name + ", objectClassId=" + objectClassId + "]";
   }
}
