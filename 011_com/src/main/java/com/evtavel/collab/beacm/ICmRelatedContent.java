package com.evtavel.collab.beacm;

import com.bea.apps.groupspace.content.ContentBase;
import com.bea.content.ID;
import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.Key;

/**
 * Interface supporting related content links.
 * <BR>
 * <B>Session capability:</B> CM Repositories<BR>
 * <B>Extends:</B>{@link ContentBase}<BR>
 * <B>Contained by:</B>{@link ICmAppointment}, {@link ICmAttachment}, 
 * {@link ICmContact}, {@link ICmContactGroup}, {@link ICmContent}
 * {@link ICmGroupwareUserCalendar}, {@link ICmMailContainer}, 
 * {@link ICmMailMessage}, {@link ICmTask}, {@link ICmTopic}
 */
public interface ICmRelatedContent extends ContentBase
{
   /**
    * {@link Key} for {@link #LINK}. 
    */
   public static final int KEYID_LINK = 184602625;

   /**
    * Linked node IDs. Key for holding an array of ID objects of related nodes.
    */
   public static final Key LINK = new Key ("RELATED_NODES", Key.VALUE_ARRAY | Key.VALUE_SERIALIZABLE, false, KEYID_LINK);

   /**
    * Return link node IDs.
    * @return Link node IDs
    */
   ID[] getLinks()
   throws CollaborationException;

   /**
    * Set link node IDs.
    * @exception CollaborationException on error
    */
   void setLinks(ID[] links) 
   throws CollaborationException;

}
