/*
 * Adapts a descriptor Task to the ITaskLink interface. Name, description, icon and alt text are
 * read and written straight through the wrapped task. URL parameters are copied once, at
 * construction, into a map owned by this link, so later changes to that map do not reach the task.
 * The description, icon and alt setters ignore null rather than clearing the value.
 */
package com.bea.jsptools.patterns.task;

import com.bea.jsptools.patterns.editor.Parameter;
import com.bea.jsptools.patterns.editor.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Task link model object.
 */
public class DefaultTaskLink implements ITaskLink {

    private static final long serialVersionUID = 1L;

    private String editorName;

    /**
     * Keyed by parameter name, with one value per name.
     */
    private Map<String, String> paramMap;

    private Task task;

    public DefaultTaskLink(String editorName, Task task) {
        assert editorName != null : "null editorName";
        assert task != null : "null task";
        // The map must exist before loadUrlParameterMap clears and fills it.
        paramMap = new HashMap<String, String>();
        this.editorName = editorName;
        this.task = task;
        // Copy the URL parameters of the task into the parameter map; the
        // other attributes are read from and written to the task itself.
        loadUrlParameterMap();
    }

    public String getEditorName() {
        return editorName;
    }

    public void setEditorName(String editorName) {
        assert editorName != null : "null editor name";
        this.editorName = editorName;
    }

    public String getName() {
        return task.getTitle();
    }

    public void setName(String name) {
        assert name != null : "null name";
        task.setTitle(name);
    }

    public String getDescription() {
        return task.getDescription();
    }

    public void setDescription(String desc) {
        // A null argument leaves the current description unchanged.
        if (desc == null)
            return;
        task.setDescription(desc);
    }

    public void setUrlParameterMap(Map<String, String> map) {
        assert map != null : "null param map";
        // Stores the caller's map itself, so the caller's later edits show through
        // getUrlParameterMap.
        paramMap = map;
    }

    /**
     * Load the URL parameter map according to the model task.
     */
    private void loadUrlParameterMap() {
        paramMap.clear();

        Parameter[] params = task.getUrl().getParameter().toArray(
                new Parameter[0]);
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                Parameter param = params[i];
                // For a repeated name the later value wins: "a"=1 then "a"=2 leaves a mapped to 2.
                paramMap.put(param.getName(), param.getValue());
            }
        }

    }

    public Map<String, String> getUrlParameterMap() {
        return paramMap;
    }

    public void setIcon(String icon) {
        if (icon == null)
            return;
        task.setIcon(icon);
    }

    public String getIcon() {
        return task.getIcon();
    }

    public void setIconAlt(String iconAlt) {
        if (iconAlt == null)
            return;
        task.setIconAlt(iconAlt);
    }

    public String getIconAlt() {
        return task.getIconAlt();
    }
}
