package com.bea.jsptools.interaction;

import com.bea.campaign.model.AddDiscountModel;
import com.bea.campaign.model.AddEmailModel;
import com.bea.campaign.model.AddToPlaceholderModel;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.p13n.rules.model.ClauseModel;
import com.bea.p13n.rules.model.RuleModel;

import javax.servlet.http.HttpServletRequest;

/**
 * This action handles the Update on edited ActionElements for a particular rule.
 * It goes through the models for the given rule and update them as needed.
 * It will proceed or fail depending on the user inputs and the type of action elements 
 * being updated.
 */
@ResourceBundlePath(bundlePath="wlp.tools.im.campaigns.scenarios.rules.RuleDetails")
public class ActionUpdateFormAction {
   
    /**
     * Update any action models from a rule
     * 
     * @throws ActionUpdateException
     */
    public void updateAction(HttpServletRequest request, RuleModel rule, String actionToString) throws ActionUpdateException {
        
        // Assertions run only when enabled, so the null check below still guards production.
        assert rule                         != null : "null rule model";
        assert actionToString               != null : "null clause to string";
        
        //validate input
        if (rule == null || actionToString == null) {
            String errorMsg = ToolsFrameworkUtilities.getMessage("action.update.exception", request, ActionUpdateFormAction.class);
            throw new ActionUpdateException(errorMsg);
        }

        //get the actions model
        RuleModel.ActionsModel am = rule.getActionsModel();
        assert am != null : "null conditions model";

        //decide if and what to update
        int type = InteractionUtil.getActionModelType(rule);
        // Any type other than 0, 1 or 2 fails with the same localized message as null input.
        switch(type) {
            case 2: // discounts
                ClauseModel[] clauseModels = am.getClauseModels();
                // Only the first matching clause is updated. If none matches, the rule is left
                // unchanged and no exception is thrown.
                for (ClauseModel clauseModel : clauseModels) {
                    if (clauseModel instanceof AddDiscountModel) {
                        this.updateDiscountAction((AddDiscountModel) clauseModel, request);
                        break;
                    }
                }

                break;

            case 0: // e-mail

                clauseModels = am.getClauseModels();
                for (ClauseModel clauseModel : clauseModels) {
                    if (clauseModel instanceof AddEmailModel) {
                        this.updateEmailAction((AddEmailModel) clauseModel, request);
                        break;
                    }
                }

                break;

            case 1: // placeholders

                clauseModels = am.getClauseModels();
                for (ClauseModel clauseModel : clauseModels) {
                    if (clauseModel instanceof AddToPlaceholderModel) {
                        this.updateContentAction((AddToPlaceholderModel) clauseModel, request);
                        break;
                    }
                }
                
                break;

            default:
                String errorMsg = ToolsFrameworkUtilities.getMessage("action.update.exception", request, ActionUpdateFormAction.class);
                throw new ActionUpdateException(errorMsg);
        } 
    }

    /**
     * Update an AddDiscountModel clause
     */
    protected void updateDiscountAction(AddDiscountModel discount, HttpServletRequest request) throws
            ActionUpdateException {

        // A missing name aborts before any field is set, so the model is never half-updated.
        String dis = request.getParameter("discountName");
        String des = request.getParameter("discountDescription");
        
        if (dis == null) {
            String errorMsg = ToolsFrameworkUtilities.getMessage("action.update.exception", request, ActionUpdateFormAction.class);
            throw new ActionUpdateException(errorMsg);
        }

        // An absent or blank description keeps the current one instead of overwriting it.
        if (des != null && des.trim().length() > 0) {
            discount.setDescription(des);
        }
        
        // An empty name is accepted here; only an absent parameter is rejected.
        discount.setName(dis);
    }

    /**
     * Update an AddToPlaceholderModel clause.
     */
    protected void updateContentAction(AddToPlaceholderModel content, HttpServletRequest request) throws ActionUpdateException {

        //get the updated placeholders
        String[] placeholders = request.getParameterValues("pl");

        //an absent parameter means no placeholders
        if (placeholders == null) {
            // The model is always given an array, never null, even when no boxes are submitted.
            placeholders = new String[0];
        }

        content.setPlaceholders(placeholders);
    }

    /**
     * Update an AddEmailModel clause
     */
    protected void updateEmailAction(AddEmailModel email, HttpServletRequest request) throws ActionUpdateException {

        //get parameters
        String newESubject = request.getParameter("newEmailSubject");
        // Unlike the discount update, nothing is checked here: an absent parameter reaches the
        // model as null.
        String newEFrom = request.getParameter("newEmailFrom");
        String newEURI = request.getParameter("newEmailURI");

        //set these 
        email.setFrom(newEFrom);
        email.setSubject(newESubject);
        email.setUri(newEURI);
    }

}
