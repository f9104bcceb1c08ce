/*
 * Builds the button group for a segment's detail book. When the current book's definition label is
 * "detailSegmentBook", it returns a group with one copy button whose URL opens the copy-segment
 * dialog; for any other book, or a null label, it returns null. The bundle field is loaded in
 * buildButtonGroup before buildSegment reads the copy label, so buildSegment depends on that call
 * order.
 */
package com.bea.jsptools.interaction.segments;

import com.bea.jsptools.common.Item;
import com.bea.jsptools.common.ItemGroup;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.buttons508.ButtonGroupBuilder;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.servlets.controls.page.BookPresentationContext;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * @exclude
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.interaction.Popups") 
public class SegmentButtonBuilder implements ButtonGroupBuilder{

    /**
     * Placeholder div id passed to the URL builder alongside the dialog div, identifying the
     * button area that opens the dialog.
     */
    private static final String BUTTON_DIV="buttonGroupPlaceholder";
    private ResourceBundle bundle;
    
    public ItemGroup buildButtonGroup(HttpServletRequest request,
            HttpServletResponse response) {
        bundle = ToolsFrameworkUtilities.getResourceBundle(request,SegmentButtonBuilder.class);  
        BookPresentationContext bookCtx = BookPresentationContext.getBookPresentationContext(request);
        String bookDefLabel = bookCtx.getDefinitionLabel();
        ItemGroup group=null;
        // Checking for null first keeps a book with no definition label from throwing; such a book
        // gets no buttons.
        if ((bookDefLabel!=null) && (bookDefLabel.equals("detailSegmentBook"))){
            group = buildSegment(request, response);
        }
        return group;
    }        
    
    private ItemGroup buildSegment(HttpServletRequest request, HttpServletResponse response) {
        ItemGroup group = new ItemGroup("segmentButtonGroup");
        String jsp="'/im/segments/popupsAndButtons/copySegment.jsp'";
        String dialogDiv="copySegmentDialog";
        StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, BUTTON_DIV);
        String copyLabel = bundle.getString("copy");
        Item copyItem = new Item(copyLabel, url.toString());
        copyItem.putAttribute("src", "wlp-copy-16.gif");
        group.addItem(copyItem);
        return group;
    }
}
