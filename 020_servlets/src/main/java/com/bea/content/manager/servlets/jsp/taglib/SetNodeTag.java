package com.bea.content.manager.servlets.jsp.taglib;

import com.bea.content.AuthorizationException;
import com.bea.content.Node;
import com.bea.content.manager.i18n.ManagerServletExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * JSP handler for cm:setNode. It loads the given node's properties and publishes the node as a
 * request attribute.
 */
public class SetNodeTag
        extends BaseTag {

    // ---------------------------------------------------------------------- variables & constants

    private static final Debug debug = Debug.getInstance(GetNodeTag.class);

    private static final ManagerServletExceptionTextFormatter textFormatter = new ManagerServletExceptionTextFormatter();

    protected Node node = null;

    // ---------------------------------------------------------------------- methods

    public SetNodeTag() {
        super();
    }

    public void release() {
        super.release();
        node = null;
    }

    public int doStartTag() throws JspException {
        // The local reads the same value as the field set through setNode.
        Node node = getNode();

        // The node should be set.
        if (node == null) {
            debug.out("Missing node when using cm:setNode tag");
            if (failOnError) {
                // Without failOnError, a missing node only skips the tag, and no request attribute
                // is set or cleared.
                throw new JspTagException(textFormatter.getNodeError());
            }
            return SKIP_BODY;
        }

        // once the node is set, get the properties off it so it is loaded.
        try {
            // An AuthorizationException is always thrown here, regardless of failOnError, and the
            // node is then not published.
            node.getProperties();
        } catch (AuthorizationException ae) {
            throw new JspTagException(ae);
        }

        // The node is stored as a request attribute rather than a page attribute.
        pageContext.getRequest().setAttribute("bea_cm_node_request_attribute_name", node);

        return SKIP_BODY;
    }

    // ---------------------------------------------------------------------- properties

    public Node getNode() {
        return node;
    }

    public void setNode(Node node) {
        this.node = node;
    }
}
