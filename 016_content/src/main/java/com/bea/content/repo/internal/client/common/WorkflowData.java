/*
 * Holds one workflow's stored record as a serializable bean. The full constructor converts both
 * dates from Date to Calendar through toCalendar, so readers always get calendars or null. The
 * short constructor leaves everything but id and document unset. The inherited flag starts false
 * and changes only through setInherited.
 */
package com.bea.content.repo.internal.client.common;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * A WorkflowData Class, containing the persistent data of a workflow: its id, name, comment,
 * the workflow document and its dates (read as dates, handed out as calendars). The inherited
 * flag tells a caller asking for the workflow of a node or type that the workflow was found on an
 * ancestor.
 */
public class WorkflowData implements Serializable, Cloneable
{
   private static final long serialVersionUID = 5530918273641L;

   private Integer id;
   private String name;
   private String comment;
   /**
    * The workflow document bytes; null when the document was not read.
    */
   private byte[] data;
   private Calendar createdDate;
   private Calendar modifiedDate;
   private boolean inherited;

   public WorkflowData(Integer id, String name, String comment, byte[] data,
                       Date createdDate, Date modifiedDate)
   {
      this.id = id;
      this.name = name;
      this.comment = comment;
      // The array is stored as given, not copied, so later changes to it by the caller show here.
      this.data = data;
      setCreatedDate(createdDate);
      setModifiedDate(modifiedDate);
   }

   /**
    * Data for replacing the document of an existing workflow.
    */
   public WorkflowData(Integer id, byte[] data)
   {
      // Name, comment and both dates are null, and inherited is false.
      this(id, null, null, data, null, null);
   }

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

   public String getComment()
   {
      return comment;
   }

   public void setComment(String comment)
   {
      this.comment = comment;
   }

   public byte[] getData()
   {
      return data;
   }

   public void setData(byte[] data)
   {
      this.data = data;
   }

   public Calendar getCreatedDate()
   {
      return createdDate;
   }

   public void setCreatedDate(Calendar createdDate)
   {
      this.createdDate = createdDate;
   }

   /**
    * Overloads setCreatedDate(Calendar); a bare null argument matches both and does not compile,
    * so callers cast it to pick one.
    */
   public void setCreatedDate(Date createdDate)
   {
      this.createdDate = toCalendar(createdDate);
   }

   public Calendar getModifiedDate()
   {
      return modifiedDate;
   }

   public void setModifiedDate(Calendar modifiedDate)
   {
      this.modifiedDate = modifiedDate;
   }

   public void setModifiedDate(Date modifiedDate)
   {
      this.modifiedDate = toCalendar(modifiedDate);
   }

   private static Calendar toCalendar(Date date)
   {
      if (date == null)
      {
         return null;
      }
      // Each call builds a new calendar in the default time zone and locale, so nothing is shared
      // with the Date passed in.
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      return calendar;
   }

   public boolean isInherited()
   {
      return inherited;
   }

   public void setInherited(boolean inherited)
   {
      this.inherited = inherited;
   }

   @Override
   public String toString()
   {
      return "WorkflowData[id=" + id + ", name=" + name + ", comment=" + comment +
         ", inherited=" + inherited + "]";
   }

   @Override
   public Object clone() throws CloneNotSupportedException
   {
      // Shallow copy: the clone shares the document array and both Calendar objects with this
      // instance.
      return super.clone();
   }
}
