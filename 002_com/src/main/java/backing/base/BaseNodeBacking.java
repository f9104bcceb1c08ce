package backing.base;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.content.NodeID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Class that extends the AbstractBaseToolsBacking by implementing the
 * narrowResourceID method to always narrow to a NodeID.
 * 
 * @see backing.AbstractBaseToolsBacking
 * 
 */
public class BaseNodeBacking extends AbstractBaseToolsBacking
{
   /**
    * Keep this value fixed; changing it breaks deserialization of instances serialized under the
    * current value.
    */
   private static final long serialVersionUID = 1L;

   public BaseNodeBacking()
   {
      super();
   }

   /**
    * The following narrowing method always narrows the request ResourceID to a
    * NodeID.
    * 
    * @param request
    *           Http Request
    * @param response
    *           Http Response
    * @param id
    *           Resource ID
    * @return ResourceID - a NodeID
    */
   public ResourceID narrowResourceID(HttpServletRequest request,
         HttpServletResponse response, ResourceID id)
   {
      // The request and response are not used, so every resource id reaching this backing is
      // narrowed to a NodeID from id alone.
      return ResourceID.narrow(NodeID.class, id);
   }

}
