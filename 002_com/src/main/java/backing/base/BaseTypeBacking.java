package backing.base;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.content.type.TypeID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Class that extends the AbstractBaseToolsBacking by implementing the
 * narrowResourceID method to always narrow to a TypeID.
 * 
 * @see backing.AbstractBaseToolsBacking
 * 
 */
public class BaseTypeBacking extends AbstractBaseToolsBacking
{
   /**
    * Unique Id for Serialization
    */
   private static final long serialVersionUID = 1L;

   /**
    * Default constructor
    */
   public BaseTypeBacking()
   {
      // Adds nothing to the superclass constructor; narrowing is the only behaviour this subclass
      // changes.
      super();
   }

   /**
    * The following narrowing method always narrows the request ResourceID to a
    * TypeID.
    * 
    * @param request
    *           Http Request
    * @param response
    *           http Response
    * @param id
    *           Resource ID
    * @return ResourceID - a TypeID
    */
   public ResourceID narrowResourceID(final HttpServletRequest request,
         final HttpServletResponse response, final ResourceID id)
   {
      // The request and response are not used, so every resource id reaching this backing is
      // narrowed to a TypeID from id alone, whatever page asked.
      return ResourceID.narrow(TypeID.class, id);
   }

}
