/*
 * Abstract base for button groups in user and group management. Subclasses implement
 * buildButtonGroup and call buildButton to make Items with an id, an optional dialog id, and image
 * src and alt attributes.
 */
package com.bea.jsptools.usermgmt;

import com.bea.jsptools.common.Item;
import com.bea.jsptools.common.ItemGroup;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.buttons508.ButtonGroupBuilder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class UgmButtonBuilder implements ButtonGroupBuilder {
    
    public UgmButtonBuilder() {
       
        
    }
   
    @Override
    public abstract ItemGroup buildButtonGroup(HttpServletRequest request, HttpServletResponse response);
    
    /**
     * Label doubles as the alt text; imgSrc is stored as given.
     */
    protected Item buildButton(String label, String url, String id, String dialogId, String imgSrc) {
        Item button = new Item(label, url);
        
        button.setId(id);
        // The dialog id is set only when it is non-null and not blank, so whitespace-only values
        // are skipped.
        if (dialogId != null && !dialogId.trim().equals("")) {
            button.setDialogId(dialogId);
        }
        
        button.putAttribute("src", imgSrc);
        button.putAttribute("alt", label);
        
        return button;
    }
    
    /**
     * This should be the same for all button groups
     */
     protected Item buildAddToFavoritesButton(HttpServletRequest request, Class callingClass) {
        String url = "alert('not implemented yet')";
        // The label is looked up with the calling class, so each subclass resolves
        // add.to.favorites through its own messages.
        String label = ToolsFrameworkUtilities.getMessage("add.to.favorites", request, callingClass);
         // The id edHdrFavButton and the wlp-fav-16.gif icon are fixed, and no dialog is attached.
         return buildButton(label, url, "edHdrFavButton", null, "wlp-fav-16.gif");
    }
          
}
