package portlets.collaboration.groupware;

import portlets.collaboration.common.CollabItem;

/**
 * Generic groupware container object that is basically for Mail folders.
 * 
 */
public class GroupwareContainer extends CollabItem
{
   /**
    * Both counts are stored exactly as given and start at zero. No setter checks that the unread
    * count stays at or below the total.
    */
   protected int m_iTotalItemCount;
   protected int m_iUnreadItemCount;
   
   /**
    * Standard get method
    * @return total number of items in this mail folder
    */
   public int getTotalItemCount()
   {
      return m_iTotalItemCount;
   }
   
   /**
    * Standard set method
    * @param iTotalItemCount total number of items (both read and unread) in this mail folder
    */
   public void setTotalItemCount( int iTotalItemCount )
   {
      m_iTotalItemCount = iTotalItemCount;
   }
   
   /**
    * Standard get method
    * @return number of unread mail items in this mail folder
    */
   public int getUnreadItemCount()
   {
      return m_iUnreadItemCount;
   }
   
   /**
    * Standard set method
    * @param iUnreadItemCount number of unread mail items in this mail folder
    */
   public void setUnreadItemCount( int iUnreadItemCount )
   {
      m_iUnreadItemCount = iUnreadItemCount;
   }
}
