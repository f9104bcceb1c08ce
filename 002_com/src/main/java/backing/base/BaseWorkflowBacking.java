package backing.base;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.content.workflow.WorkflowID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Class that extends the AbstractBaseToolsBacking by implementing the
 * narrowResourceID method to always narrow to a WorkflowID.
 * 
 * @see backing.AbstractBaseToolsBacking
 * 
 */
public class BaseWorkflowBacking extends AbstractBaseToolsBacking
{
   /**
    * Unique Id for Serialization
    */
   private static final long serialVersionUID = 1L;

   /**
    * Default constructor
    */
   public BaseWorkflowBacking()
   {
      // Adds nothing to the superclass constructor; narrowing is the only behaviour this subclass
      // changes.
      super();
   }

   /**
    * The following narrowing method always narrows the request ResourceID to a
    * WorkflowID.
    * 
    * @param request
    *           Http Request
    * @param response
    *           Http Response
    * @param id
    *           Resource ID
    * @return Resource ID - a WorkflowID
    */
   public ResourceID narrowResourceID(final HttpServletRequest request,
         final HttpServletResponse response, final ResourceID id)
   {
      // The request and response are not used, so every resource id reaching this backing is
      // narrowed to a WorkflowID from id alone, whatever page asked.
      return ResourceID.narrow(WorkflowID.class, id);
   }
}
