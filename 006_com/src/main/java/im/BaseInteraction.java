/*
 * Base page-flow controller for rule-driven interaction tools that keeps a preview user name and a
 * generated content-query preview in the HTTP session under two fixed attribute keys. doPreview
 * takes the content query from a rule's action clauses and passes it, with the session's preview
 * user, to handleContentQueryModel, which parses the query's XML into an expression and stores the
 * rendered preview in the session. handlePreviewUser replaces or clears that user, and
 * clearPreview removes both attributes together. Nested form beans trim every value they receive.
 * checkForPostBackUrl can replace a default forward with one built from a "pbu" request parameter.
 */
package im;

import com.bea.campaign.model.AddToPlaceholderModel;
import com.bea.content.expression.ExpressionHelper;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.interaction.Preview;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.content.ContentQuery;
import com.bea.p13n.content.model.ContentQueryModel;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.rules.model.AddContentQueryModel;
import com.bea.p13n.rules.model.ClauseModel;
import com.bea.p13n.rules.model.RuleModel;
import com.bea.portal.tools.pageflow.form.Form;

import global.GlobalController;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.w3c.dom.Element;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Base class rules-based interaction management.
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.interaction.BaseInteraction")
@Jpf.Controller(loginRequired = true)
public class BaseInteraction extends GlobalController {
    private static final long serialVersionUID = 1L;

    /**
     * Creates a BaseInteraction
     */
    protected BaseInteraction(){
    }
    /**
     * Entry point for this controller.
     *
     * @return Forward to the actual controller
     */ 
    @Jpf.Action()
    protected Forward view(){
        // The forward is resolved by action name, so a controller entered through view needs an
        // action called "begin".
        return createActionForward("begin");
    }
    
    /**
    * Add message to this page.
    * 
    * @param success 
    * @param msg
    */
    protected void addUpdatedMessage(boolean success, String msg ) {
        // Messages go on the outer request rather than getRequest(), the same target
        // handleContentQueryModel uses for its parse warning.
        HttpServletRequest outerRequest = getOuterRequest();
        if ( success ) {
            Utilities.addSuccessMessage( outerRequest, msg );
        } else {
            Utilities.addErrorMessage( outerRequest, msg );
        }
    }
    /**
     * Form holding a clause's type and its string form.
     */
    public static class ClauseForm
        extends com.bea.portal.tools.pageflow.form.Form {
        
        private static final long serialVersionUID = 1L;
        
        private String clauseType;
        private String clauseToString;
        
        public String getClauseToString() {
            return clauseToString;
        }
        public void setClauseToString(String clauseToString) {
            // Values pass through the inherited trim before storage, as in every setter of the
            // form beans here.
            this.clauseToString = trim(clauseToString);
        }
        public String getClauseType() {
            return clauseType;
        }
        public void setClauseType(String clauseType) {
            this.clauseType = trim(clauseType);
        }
    }

    /**
     * Form holding a rule's name and description.
     */
    public static class RuleDetailsForm extends com.bea.portal.tools.pageflow.form.Form {
        
        private static final long serialVersionUID = 1L;
        
        private String name;
        private String description;
        
        public String getDescription() {
            return description;
        }
        public void setDescription(String description) {
            this.description = trim(description);
        }
        public String getName() {
            return name;
        }
        public void setName(String n) {
            this.name = trim(n);
        }        
    }

    /**
     * Nothing happens when the rule has no content-query clause, because
     * retrieveContentQueryModelView then leaves both fields null. The preview runs as whatever
     * user is currently stored in the session, possibly null.
     */
    protected void doPreview(RuleModel rm) {
        ContentQueryModelView type =
                retrieveContentQueryModelView(rm);
        if (type != null && type.cqm != null && type.queryType != null) {
            handleContentQueryModel(type.cqm,
                    getPreviewUserName(),type.queryType);

        }
    }
    
    /**
     * Pairs a query model with its query type so retrieveContentQueryModelView can return both at
     * once.
     */
    private static class ContentQueryModelView {
        public ContentQueryModel cqm = null;
        public String queryType = null;        
    }
    
    /**
     * Scans the action clauses in order and stops at the first AddContentQueryModel or
     * AddToPlaceholderModel. For clauses [other, AddToPlaceholderModel, AddContentQueryModel], the
     * second clause's query is taken. The returned view is never null; its fields stay null when
     * no clause matches.
     */
    private ContentQueryModelView retrieveContentQueryModelView(RuleModel rm) {
        ContentQueryModelView type = new ContentQueryModelView();
        ContentQueryModel contentQueryModel = null ;
        String queryType = null ;
        ClauseModel clauseModels[] = rm.getActionsModel().getClauseModels();
        for ( ClauseModel clauseModel : clauseModels ) {
            if (clauseModel instanceof AddContentQueryModel) {
                 AddContentQueryModel qm = (AddContentQueryModel)clauseModel;
                 contentQueryModel = qm.getContentQueryModel();
                 queryType = "ContentSelector" ;
                 break;
            } else if (clauseModel instanceof AddToPlaceholderModel) {
                AddToPlaceholderModel am = (AddToPlaceholderModel)clauseModel;
                contentQueryModel = am.getContentQueryModel();
                // Both clause kinds get the same type, so handleContentQueryModel builds an
                // expression tree for either.
                queryType = "ContentSelector" ;
                break;
            }
        }
        type.cqm = contentQueryModel;       
        type.queryType = queryType;
        return type;
    }            
    
    /**
     * Selects a new preview user for preview of content queries.
     * 
     * @param form Struts form
     */
    protected void handlePreviewUser(PreviewUserForm form) {
        // The stored name is read first so an unchanged selection does not rewrite the session.
        String previewUserName = (String) getRequest().getSession()
                .getAttribute(_PREVIEW_USER_NAME);
        String previewUser = form.getPreviewUser();
        // A non-blank name that differs from the stored one is saved trimmed; an existing query
        // preview is kept. For example, stored "ann" and form "bob" leave "bob" in the session.
        // Re-selecting the same name changes nothing.
        if ( (previewUser != null) && (previewUser.trim().length() > 0) &&
                !previewUser.equals(previewUserName)) {
            previewUserName = previewUser.trim();
            getRequest().getSession().setAttribute(_PREVIEW_USER_NAME,
                    previewUserName);
        } else if (previewUser == null || previewUser.trim().length() == 0) {
            // A null or blank selection removes both the user and the query preview.
            clearPreview();
        }
    }    
    
    /**
     * Generate the query preview using the provided content query model.
     * 
     * @param contentQueryModel content query to preview
     * @param previewUserName name of user executing content preview
     * @param queryType String content Query type ContentSelector or Placeholder
     */
    protected void handleContentQueryModel(ContentQueryModel contentQueryModel, 
            String previewUserName, String queryType) {
        String queryPreview = null;
        HttpServletRequest request = getRequest();        
        // A null model leaves the session untouched and posts no message.
        if (contentQueryModel != null) {
            ContentQuery cq = new ContentQuery();
            // The root DOM element of the model's XML is the input that both expression builders
            // parse.
            Element element = (Element)contentQueryModel.
                    getRootXmlObject().getDomNode();
            try {
                // "ContentSelector" builds an expression tree for the selector preview. Any other
                // type builds a query string for the placeholder preview.
                if ( queryType == "ContentSelector" ) {
                   Expression expression = cq.createExpressionTree(element);
                   queryPreview = Preview.generateContentSelectorQueryPreview(
                                            expression, previewUserName,
                                            request); 
                } else {
                   String contentQueryString = cq.createExpression(element);
                   queryPreview = Preview.generatePlaceholderQueryPreview(
                                            contentQueryString,
                                            previewUserName, request);
                }   
                // The preview is stored only on success, so after a parse failure the previously
                // stored preview stays in the session.
                request.getSession().setAttribute(_PREVIEW_QUERY,
                                                    queryPreview);
            } catch (ExpressionHelper.ParseException pe) {
                PortalAdminToolsLogger.portalAdminError(
                                        pe.getLocalizedMessage(),pe);
                String warningMsg = ToolsFrameworkUtilities.getMessage(
                                            "im.contentQuery.parse.warning",
                                            request,BaseInteraction.class );
                ToolsFrameworkUtilities.addWarningMessage(
                                            getOuterRequest(),warningMsg );
            }
        }
    }    
    
    /**
     * Form for selecting a preview user.
     */
    public static class PreviewUserForm extends Form {
        /**
         * Serial version UID
         */
        private static final long serialVersionUID = 1L;
        
        private String previewUser;
        
        /**
         * Gets the preview user id.
         * 
         * @return preview user id
         */
        public String getPreviewUser() {
            return previewUser;
        }
        
        /**
         * Sets the preview user id.
         * 
         * @param previewUser preview user id
         */
        public void setPreviewUser(String previewUser) {
            this.previewUser = trim(previewUser);
        }
    }  
    
    /**
     * Returns null until handleContentQueryModel has stored a preview, and again after
     * clearQueryPreview.
     */
    public String getQueryPreview() {
        return (String) getRequest().getSession().getAttribute(_PREVIEW_QUERY);
    }

    /**
     * Clear the query preview.
     */
    protected void clearQueryPreview() {
        getRequest().getSession().removeAttribute(_PREVIEW_QUERY);
    }

    /**
     * Gets the preview user name. 
     * 
     * @return preview user name
     */
    public String getPreviewUserName() {
        return (String) getRequest().getSession().getAttribute(_PREVIEW_USER_NAME);
    }    

    /**
     * Clears the preview user name.
     */
    protected void clearPreviewUserName() {
        getRequest().getSession().removeAttribute(_PREVIEW_USER_NAME);
    }

    /**
     * Clears the preview user name and the query preview.
     */  
    protected void clearPreview() {
        clearPreviewUserName();
        clearQueryPreview();
    }
    
    /**
     * Session key read and written by handlePreviewUser, getPreviewUserName and
     * clearPreviewUserName.
     */
    private static final String _PREVIEW_USER_NAME = 
        "_WLP_PREVIEW_CONTENT_USER_NAME";
    
    /**
     * Session key for the preview text written by handleContentQueryModel and removed by
     * clearQueryPreview.
     */
    private static final String _PREVIEW_QUERY = "_WLP_PREVIEW_CONTENT_QUERY";   
    
    /**
     * Returns a Forward. The forward returned is the input <code>forward</code>
     * unless the postBackUrl parameter is specified in the current request, in
     * which case a Forward based on the postBackUrl parameter is returned.
     * @param forward the default Forward
     * @param request Current HttpServletRequest
     * @return Forward forward to use
     */
    protected Forward checkForPostBackUrl(Forward forward,HttpServletRequest request) {
        HttpServletRequest outerRequest = getOuterRequest();
        // The parameter comes from the outer request. A missing or whitespace-only value returns
        // the given forward unchanged.
        String pbu = outerRequest.getParameter("pbu");
        if ((pbu != null) && !pbu.trim().equals("")) {
            String pbuDecoded = null;
            try {
                // The parameter arrives URL-encoded and is decoded as UTF-8 before being parsed as
                // a URI.
                pbuDecoded = URLDecoder.decode(pbu, "UTF-8");
            }catch(UnsupportedEncodingException us){
                PortalAdminToolsLogger.urlEncodingFailed(pbu);
            }
            try {
                URI uri = new URI(pbuDecoded);
                String partialPath = uri.getPath() + "?" + uri.getQuery();
                //Add leading slash if none exists
                if(!partialPath.startsWith("/")){
                    partialPath = "/" + partialPath;
                }
                //Strip the context path from the PBU
                if(partialPath.startsWith(outerRequest.getContextPath())){
                    // With context path "/ctx", "/ctx/a/b.do?x=1" becomes "/a/b.do?x=1", a path
                    // relative to this web application.
                    partialPath=partialPath.substring(outerRequest.getContextPath().length());
                }
                URI partialUri = new URI(partialPath);
                return createLocationForward(partialUri, false);
            } catch (URISyntaxException e) {
                // A post-back URL that cannot be parsed as a URI sends the user to the "error"
                // action instead of the default forward.
                return createActionForward("error");
            }
        }
        return forward;
    }
}
