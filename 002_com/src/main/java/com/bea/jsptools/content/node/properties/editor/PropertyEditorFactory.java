/*
 * Maps a property definition to the editor that renders and reads it, and bundles request-scoped
 * objects into a PropertyContext. Nested definitions get a NestedPropertyEditor. Restricted
 * non-boolean types get their type editor wrapped in RestrictedPropertyEditor, and binary and
 * boolean otherwise get the type editor itself. All other types are wrapped in
 * UnrestrictedPropertyEditor. The parent editor passed in goes to every editor created, so indexed
 * names can chain through it.
 */
package com.bea.jsptools.content.node.properties.editor;

import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.PropertyDefinition;
import com.bea.content.virtual.VirtualNode;

import java.text.DateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PropertyEditorFactory {

    /**
     * Never returns null: each branch either constructs an editor or lets getEditorForPropertyType
     * throw. Examples: restricted STRING gives RestrictedPropertyEditor around StringEditor,
     * restricted BOOLEAN skips the wrapper and gives BooleanEditor, and unrestricted DATE gives
     * UnrestrictedPropertyEditor around CalendarEditor.
     */
    public static PropertyEditor propertyEditor(String propertyDefinitionName, 
                                                PropertyDefinition definition,
                                                PropertyEditor parentEditor)
    {
        PropertyEditor editor = null;  
        
        boolean isRestricted = definition.isRestricted();
        int type = definition.getType();
        
        // 6: nested
        if (type == PropertyDefinition.NESTED)
        {
            // For nested types the restricted flag is not consulted; only multi-valued is passed
            // on.
            boolean multiValued = definition.isMultiValued();
            
            editor = 
                new NestedPropertyEditor(propertyDefinitionName, 
                                         multiValued, 
                                         parentEditor);
        }
        else 
        {
            // Restricted properties other than boolean (0) get a restricted editor.
            if (isRestricted && (type != PropertyDefinition.BOOLEAN))
            {
                // The inner editor and its wrapper receive the same parent.
                PropertyEditor compositeEditor = getEditorForPropertyType(type, 
                                                                          propertyDefinitionName, 
                                                                          parentEditor);
                
                editor = 
                    new RestrictedPropertyEditor(compositeEditor, parentEditor);                
            }
            else
            {
                //Binary (5) and boolean (0) properties use their type's editor directly.
                if((type == PropertyDefinition.BINARY) || (type == PropertyDefinition.BOOLEAN))
                {

                    // Binary editors are not wrapped, which lets NestedPropertyEditor recognise a
                    // binary first child with an instanceof BinaryEditor check.
                    editor = getEditorForPropertyType(type, propertyDefinitionName, parentEditor);
                    
                }
                else
                {   
                    //Other types are wrapped in an unrestricted editor.
                    PropertyEditor compositeEditor = getEditorForPropertyType(type,                                                                                   
                                    propertyDefinitionName,parentEditor);                            
                    editor = new UnrestrictedPropertyEditor(compositeEditor,                                                           
                                parentEditor);                    
         }        
       }
        
     }
        
     return editor; 
       
   }
    
    /**
     * Each call builds a new context. propertyToInput always starts as a fresh empty HashMap,
     * while inputToProperty is stored as the caller's map.
     */
    public static PropertyContext propertyContext(DateFormat dateFormat,
                                                  String formName,
                                                  Map<String, String> inputToProperty,
                                                  boolean managedRepo,
                                                  Node node,
                                                  HttpServletRequest request,
                                                  HttpServletResponse response,
                                                  Set<String> requiredProperties,
                                                  ObjectClass type,
                                                  VirtualNode virtualNode)
    {
        PropertyContext context = new PropertyContext();
        
        context.setDateFormat(dateFormat);
        context.setFormName(formName);
        context.setInputToProperty(inputToProperty);
        context.setManagedRepo(managedRepo);
        context.setNode(node);
        context.setPropertyToInput(new HashMap<String, String>());
        context.setRequest(request);
        context.setResponse(response);
        context.setRequiredProperties(requiredProperties);
        context.setType(type);
        context.setVirtualNode(virtualNode);
        
        return context;
    }
    
    /**
     * Maps each scalar type constant to its editor. NESTED has no case here, because
     * propertyEditor handles it before calling.
     */
    private static PropertyEditor 
            getEditorForPropertyType(int type, 
                                     String propertyDefinitionName,
                                     PropertyEditor parentEditor)
    {
        PropertyEditor propertyEditor;

        switch (type) 
        {
            case PropertyDefinition.BOOLEAN:
                propertyEditor = new BooleanEditor(propertyDefinitionName, parentEditor);
                break;
            case PropertyDefinition.DATE:
                propertyEditor = new CalendarEditor(propertyDefinitionName, parentEditor);
                break;
            case PropertyDefinition.BINARY:
                propertyEditor = new BinaryEditor(propertyDefinitionName, parentEditor);
                break;
            case PropertyDefinition.STRING:
                propertyEditor = new StringEditor(propertyDefinitionName, parentEditor);
                break;
            case PropertyDefinition.LINK:
                propertyEditor = new LinkEditor(propertyDefinitionName, parentEditor);
                break;
            case PropertyDefinition.DOUBLE:
                propertyEditor = new DoubleEditor(propertyDefinitionName, parentEditor);
                break;
            case PropertyDefinition.LONG:
                propertyEditor = new LongEditor(propertyDefinitionName, parentEditor);
                break;
            // Any other type value stops editor creation, with the number included in the message.
            default:
                throw new IllegalArgumentException("Unknown property type: " + type);
        }

        return propertyEditor;
    }    
}
