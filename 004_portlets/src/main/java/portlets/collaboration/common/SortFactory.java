package portlets.collaboration.common;

import com.evtavel.collab.IContainer;
import com.evtavel.collab.Key;
import com.evtavel.collab.SortOrder;
import com.evtavel.collab.SortOrderEnum;
import com.evtavel.collab.SortProperty;
import com.evtavel.collab.beacm.ICmForum;
import com.evtavel.collab.beacm.ICmForumCategory;
import com.evtavel.collab.groupware.IContact;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.groupware.ITask;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Factory class to provide standardized sorting across views.
 */
public class SortFactory implements Serializable
{
     /**
      * Must stay above the DEFAULT_* constants. Static initializers run in source order, and if
      * this were declared below them, i() would return null while those constants are built,
      * throwing NullPointerException at class load.
      */
     private static SortFactory s_sortFactory = new SortFactory();

     private Map m_ascending = new HashMap();
     private Map m_descending = new HashMap();
     
    // Sort descending on delivery date to make latest emails appear first (default)
    public static final SortProperty DEFAULT_MAIL = SortFactory.i().
    	getSortProperty(IMailMessage.DELIVERY_DATE, SortOrderEnum.DESCENDING);
    
    /** Primary sort column for address book list is last name, descending.*/
    public static final SortProperty DEFAULT_ADDRESS_BOOK = SortFactory.i().
    	getSortProperty(IContact.LAST_NAME, SortOrderEnum.DESCENDING);

    /**
     * Default task sort order by DUE DATE, ascending.
     */
    public static final SortProperty DEFAULT_TASKS = SortFactory.i().
    	getSortProperty(ITask.DUE_DATE, SortOrderEnum.ASCENDING);

    /**
     * Default discussion category sort order by category name, ascending.
     */
    public static final SortProperty DEFAULT_DISCUSSION_CATEGORY = SortFactory.i().
    	getSortProperty(ICmForumCategory.NAME, SortOrderEnum.ASCENDING);

    /**
     * Default discussion forum sort order by forum name, ascending.
     */
    public static final SortProperty DEFAULT_DISCUSSION_FORUM = SortFactory.i().
    	getSortProperty(ICmForum.NAME, SortOrderEnum.ASCENDING);
    
    /**
     * Default discussion topic sort order by topic name, ascending.
     */
    public static final SortProperty DEFAULT_DISCUSSION_TOPIC = SortFactory.i().
    	getSortProperty(IContainer.NAME, SortOrderEnum.ASCENDING);

     private Key m_key;
     private SortOrder m_order;

     private SortFactory() {}
     
     public static SortFactory i()
     {
         return s_sortFactory;    
     }
     
     /**
      * Returns one shared SortProperty per key and order. Any order other than ASCENDING is stored
      * in the descending map. Locking the chosen map means concurrent first calls for the same key
      * still produce a single instance.
      */
     public SortProperty getSortProperty(Key key, SortOrder order)
     {
         Map map;
         if(order.equals(SortOrderEnum.ASCENDING)) {
             map = m_ascending;
         } else {
             map = m_descending;    
         }
         SortProperty sortProperty;
         synchronized (map)
         {
             if(null == map.get(key)){
                sortProperty = new SortProperty(key,order);
                map.put(key, sortProperty);
             }else{
                sortProperty = (SortProperty) map.get(key);
             }
             return sortProperty;   
         }
    }
}
