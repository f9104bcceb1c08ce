/*
 * Carries one repository node's stored record between layers as a plain serializable bean. Callers
 * fill it through setters and read it back through getters. No method checks, derives or links
 * values, so keeping path, parentId and type consistent is up to the caller. The property
 * collection is handed out and taken in by reference, so callers share it with this object. clone
 * is the way to get a copy whose property list and property objects can be changed without
 * touching this one.
 */
package com.bea.content.repo.internal.client.common;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A NodeData Class, containing all persistent data of a node: its place in the tree, its node
 * type (0 hierarchy, 1 content), its object class and workflow, who created and changed it and
 * when, and its properties.
 */
public class NodeData implements Serializable, Cloneable
{
   /**
    * Fixed so that instances written by Java serialization can be read back; changing it makes
    * earlier serialized forms unreadable.
    */
   private static final long serialVersionUID = 7712093810045L;

   private Integer id;
   private String name;
   private String path;
   private Integer parentId;
   /**
    * A primitive, so a new instance starts at 0, which the class comment names hierarchy, until
    * setType is called.
    */
   private int type;
   private Integer typeId;
   private Integer workflowId;
   /**
    * The lifecycle status of the node; a new node is published (4).
    */
   private int workflowStatus;
   private String createdBy;
   /**
    * Timestamps are mutable and are stored and returned as given, so a caller changing one changes
    * this node's date too.
    */
   private Timestamp createDate;
   private String modifiedBy;
   private Timestamp modifiedDate;
   /**
    * Null when the repository has not said whether the node has children; the client then asks.
    */
   private Boolean hasChildren;
   /**
    * Starts empty. A node read without its properties may still carry the ones kept in
    * explicit columns.
    */
   private Collection<PropertyData> properties = new ArrayList<PropertyData>();

   public NodeData() {}

   public Integer getId()
   {
      return id;
   }

   public void setId(Integer id)
   {
      this.id = id;
   }

   public String getName()
   {
      return name;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   /**
    * @return the full path, starting with '/'
    */
   public String getPath()
   {
      return path;
   }

   public void setPath(String path)
   {
      this.path = path;
   }

   /**
    * @return the parent node id, null for a node at the top of the repository
    */
   public Integer getParentId()
   {
      return parentId;
   }

   public void setParentId(Integer parentId)
   {
      this.parentId = parentId;
   }

   /**
    * @return the node type: 0 hierarchy, 1 content
    */
   public int getType()
   {
      return type;
   }

   public void setType(int type)
   {
      this.type = type;
   }

   /**
    * @return the object class id, null for a node without object class
    */
   public Integer getTypeId()
   {
      return typeId;
   }

   public void setTypeId(Integer typeId)
   {
      this.typeId = typeId;
   }

   public Integer getWorkflowId()
   {
      return workflowId;
   }

   public void setWorkflowId(Integer workflowId)
   {
      this.workflowId = workflowId;
   }

   public int getWorkflowStatus()
   {
      return workflowStatus;
   }

   public void setWorkflowStatus(int workflowStatus)
   {
      this.workflowStatus = workflowStatus;
   }

   public String getCreatedBy()
   {
      return createdBy;
   }

   public void setCreatedBy(String createdBy)
   {
      this.createdBy = createdBy;
   }

   public Timestamp getCreateDate()
   {
      return createDate;
   }

   public void setCreateDate(Timestamp createDate)
   {
      this.createDate = createDate;
   }

   public String getModifiedBy()
   {
      return modifiedBy;
   }

   public void setModifiedBy(String modifiedBy)
   {
      this.modifiedBy = modifiedBy;
   }

   public Timestamp getModifiedDate()
   {
      return modifiedDate;
   }

   public void setModifiedDate(Timestamp modifiedDate)
   {
      this.modifiedDate = modifiedDate;
   }

   /**
    * @return whether the node has children, or null when not known
    */
   public Boolean hasChildren()
   {
      return hasChildren;
   }

   /**
    * Takes a primitive, so once set the flag is true or false and can never return to null
    * (unknown) through this setter.
    */
   public void setHasChildren(boolean hasChildren)
   {
      this.hasChildren = Boolean.valueOf(hasChildren);
   }

   /**
    * Returns this object's own collection, so changes made through it change this node data.
    */
   public Collection<PropertyData> getProperties()
   {
      return properties;
   }

   public void setProperties(Collection<PropertyData> properties)
   {
      // Stores the caller's collection itself, null included; after a null, getProperties returns
      // null and clone leaves the clone's list null too.
      this.properties = properties;
   }

   /**
    * Drops all properties, leaving an empty collection.
    */
   public void removeProperties()
   {
      this.properties = new ArrayList<PropertyData>();
   }

   @Override
   public String toString()
   {
      // Lists only identity, tree and workflow fields; users, dates, the children flag and
      // properties are left out.
      return "NodeData[id=" + id + ", name=" + name + ", path=" + path + ", parentId=" + parentId +
         ", type=" + type + ", typeId=" + typeId + ", workflowId=" + workflowId +
         ", workflowStatus=" + workflowStatus + "]";
   }

   /**
    * The clone has its own property list holding clones of the properties; the dates are
    * shared.
    */
   @Override
   public Object clone() throws CloneNotSupportedException
   {
      // Copies every field by reference; sharing immutable Integer and String values is harmless,
      // and only the property list is replaced below.
      NodeData clone = (NodeData) super.clone();
      if (properties != null)
      {
         Collection<PropertyData> props = new ArrayList<PropertyData>(properties.size());
         for (PropertyData property : properties)
         {
            // Null entries stay null, so the copy has the same size and order as the original
            // list.
            props.add(property == null ? null : (PropertyData) property.clone());
         }
         clone.properties = props;
      }
      return clone;
   }
}
