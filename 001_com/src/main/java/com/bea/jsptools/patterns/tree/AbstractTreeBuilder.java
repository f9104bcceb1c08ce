package com.bea.jsptools.patterns.tree;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.usermgmt.helpers.UgmUtility;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.laf.PortalLookAndFeel;
import com.bea.p13n.delegation.DelegationService;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.security.management.authentication.AtnProviderDescription;
import com.bea.p13n.usermgmt.hierarchy.AtnGroupManager;
import com.bea.p13n.usermgmt.hierarchy.TreeNotBuiltException;
import com.bea.p13n.usermgmt.hierarchy.TreeSizeExceededException;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.portlet.orb.PortletHandle;
import com.bea.portal.tools.portlet.orb.PortletORB;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.servlet.http.HttpContext;
import com.bea.portal.tools.ui.tree.ResourcePath;
import com.bea.portal.tools.ui.tree.TreeSelectListener;
import com.bea.portal.tools.util.StringUtilities;

import global.internal.PageFlowHelper;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.beehive.controls.api.bean.ControlBean;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;
import org.apache.beehive.netui.tags.tree.TreeElement;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Abstract superclass for TreeBuilders which contains common methods.
 * 
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.patterns.tree.AbstractTreeBuilder")
abstract public class AbstractTreeBuilder implements TreeBuilder {

    private static final long serialVersionUID = 1L;

    /**
     * 
     * Constant used as a key in the session for storing pre-cached
     *   images for the tree. 
     * 
     * This value identifies an object that is cached in the
     *   session.
     *   
     * This object is a {@link java.util.Map} whose keys are
     *   image names (as identified in the parameters to
     *   {@link TreeBuilder#preCacheImages(HttpServletRequest)})
     *   and whose values are String paths to tree images which should be shown
     *   for those images.
     * 
     */
    private static final String KEY_IMAGE_PRE_CACHE = 
        "tree-skin-image-path-pre-cache";

    public AbstractTreeBuilder() {
        super();
    }

    /**
     * Does validation on the parameters passed to a createTreeElement method.
     * The parentElement and its taxonomy are fetched and verified.
     * 
     * @param parentElement  The tree element whose children are to be
     * created.
     * @param request The current HTTP request.
     * @throws IllegalArgumentException if either parentElement, or the taxonomy
     * of the parentElement, are null.
     */
    protected void validateCreateTreeElementArgs(
            TreeElement parentElement,
            HttpServletRequest request) throws IllegalArgumentException {

        if (parentElement == null) {
            String msgTemplate = 
                ToolsFrameworkUtilities.getMessage(
                        "null.argument.template", request, AbstractTreeBuilder.class);
            String msg = MessageFormat.format(msgTemplate, "parentElement");
            throw new IllegalArgumentException(msg);            
        }

        // parentElement must be a ToolsTreeElement. Any other TreeElement fails here with
        // ClassCastException, not IllegalArgumentException.
        Taxonomy parentTaxonomy  = 
            ((ToolsTreeElement)parentElement).getTaxonomy();
        // A taxonomy whose toString() is null is rejected like a missing one, since later steps
        // use its string form.
        if (parentTaxonomy == null || parentTaxonomy.toString() == null) {
            String msgTemplate = 
                ToolsFrameworkUtilities.getMessage(
                        "null.argument.template", request, AbstractTreeBuilder.class);
            String msg = MessageFormat.format(msgTemplate, "taxonomy of parentElement");
            throw new IllegalArgumentException(msg);               
        }
    }

    /**
     * <p>
     * Sets the expanded and selected status for the TreeElement based on the
     * data in <code>tsBean</code>.
     * <br>
     * @param te A basic {@link TreeElement} for which the expanded and selected
     * status will be set.
     * @param tsBean provides the selected and expanded data needed for setting
     * the selected and expanded attributes on <code>te</code>.
     */        
    protected void checkNodeState(ToolsTreeElement te, TreeStateBean tsBean) {
        checkNodeSelectState( te, tsBean);
        checkNodeExpandedState( te, tsBean);
    }

    /** <p>
     * Destroys a control.
      * @param control A singleton object which represents the control
     * instance that is to be destroyed.
     * <br>
     */
    protected static final void removeControlFromContext(Object control)  {
        if ( control != null ) {
            try {
                // Failures are logged and not rethrown, so cleanup never throws to the caller. A
                // null control is ignored.
                PageFlowHelper.destroyControl(control);
            } catch (ControlFactoryException e) {
                PortalAdminToolsLogger.beansDestroyException(
                        control.getClass().getName(), e);
            }
        }
    }

    /**
     * Builds a control. Note that we are NOT adding this to the session.
     * 
      * @param <T> the type being created
     * @param controlClass the class of T
     * @return a new instance of type T
      * @throws ControlFactoryException if it can't be created
     */
    protected static final <T> T createControl(Class<T> controlClass)
        throws ControlFactoryException {
        // Loaded through the application's context class loader. The unchecked cast assumes
        // PageFlowHelper returns an instance of controlClass. Nothing here registers or releases
        // the control.
        return (T) PageFlowHelper.createControl(
            ApplicationHelper.getContextClassLoader(), controlClass);
    }


    /** <p>
     * Sets the selected status for the TreeElement based on the
     * resourceID in <code>tsBean</code>.
     * <br>
     * @param te A basic {@link TreeElement} for which the selected
     * status will be set.
     * @param tsBean provides the resourceID data needed for setting
     * the selected attributes on <code>te</code>.
     */    
    protected void checkNodeSelectState(ToolsTreeElement te, TreeStateBean tsBean) {
        // Check the node's selected state.
        if (te==null || tsBean == null) {
            return;
        }
        // Reset first so the element ends unselected when the bean holds no resource id, rather
        // than keeping an earlier value.
        te.setSelected(false);
        ResourceID resourceID = tsBean.getResourceID();
        if (resourceID != null) {
            // Exact ResourceID equality decides; the taxonomy plays no part in selection.
            boolean selected = resourceID.equals(te.getResourceID());
            te.setSelected(selected);
        }
        return;
    }

    /** <p>
     * Sets the expanded status for the TreeElement based on the
     * expanded nodes in <code>tsBean</code>.
     * <br>
     * @param te A basic {@link TreeElement} for which the expanded
     * status will be set.
     * @param tsBean provides the expanded node data needed for setting
     * the expanded attributes on <code>te</code>.
     */
    protected void checkNodeExpandedState(ToolsTreeElement te, TreeStateBean tsBean) {
          // Check the node's expanded state.
          if (te == null || tsBean == null) {
              return;
          }
          // te must have a taxonomy. Expansion is keyed by the taxonomy string, so elements with
          // equal taxonomies share one expanded state.
          String elementTaxonomy = te.getTaxonomy().toString();
          boolean expanded = tsBean.getExpandedNodes().contains(elementTaxonomy);
          te.setExpanded(expanded);
      }

    /**
     * Extracts the root of the local resource taxonomy hierarchy.
     * 
     * @param taxonomy The taxonomy which needs to be analyzed.
     * @return the root of the resource hierarchy within the given taxonomy
     */
    public static String getResourceRoot(final String taxonomy) {
        // Returns everything before the first tab. Example: "ua-users\tua-partition-atn:x" gives
        // "ua-users". A taxonomy without a tab, an empty one or null is returned unchanged.
        String returnValue = taxonomy;
        if (taxonomy != null && taxonomy.length() > 0) {
            int rootNodePosition = taxonomy.indexOf("\t");
            if (rootNodePosition > -1) {
                returnValue = taxonomy.substring(0, rootNodePosition);
            }
        }
        return returnValue;
    }

    /**
     * Checks the node to see if DA is enabled.
     *
     * @param taxonomy The taxonomy to check.
     * @param request The current HTTP request.
     * @return true if DA is enabled, false if not.
     * @throws PolicyRefException
     */      
    public static boolean isDaEnabled(final String taxonomy,
                                      final HttpServletRequest request)
    throws PolicyRefException {
        // Admin and root DA roles return true without any policy lookup. For anyone else the node
        // counts as enabled only if some admin policy id on its resource root is a prefix of the
        // taxonomy.
        boolean returnValue = true;
        if (!DelegationUtility.isAdminRole(request) &&
            !DelegationUtility.isRootDARole(request)) {
            returnValue = false;
            String rootNode = AbstractTreeBuilder.getResourceRoot(taxonomy);
            // taxonomy must be non-null, because the prefix test below dereferences it whenever
            // policies are found.
            assert(taxonomy != null) : "Failed to get the taxonomy for the top level node.";
            P13nContextHandler handler =
                DelegationUtility.getP13nContextHandler(request);
            // The policy list is looked up once per request and resource root and kept as a request
            // attribute under a key naming that root. Later calls in the same request for the same
            // root reuse it. A null result is not kept and is looked up again.
            String cacheKey = "checkDaEnabled_adminPolicies" + rootNode;
            List adminPolicies = (List) request.getAttribute(cacheKey);
            if (adminPolicies == null) {
                List refList = DelegationService.getPolicyRefList(handler);
                adminPolicies = DelegationService.
                        getAdminPoliciesOnResourceRoot(rootNode, refList, handler);
                request.setAttribute(cacheKey, adminPolicies);
            }
            if (adminPolicies != null) {
                Iterator i = adminPolicies.iterator();
                while (i.hasNext()) {
                    String id = (String) i.next();
                    // A plain string prefix test. The loop does not stop at the first match, which
                    // leaves the result unchanged.
                    if (taxonomy.startsWith(id)) {
                        returnValue = true;
                    }
                }
            }
        }
        return returnValue;
    }


    /**
     * 
     * @see com.bea.jsptools.patterns.tree.TreeBuilder#getRoot(javax.servlet.http.HttpServletRequest)
     */
    public final ToolsTreeRootElement getRoot(HttpServletRequest request)
            throws Exception {

        // final so every root is built through getRootImpl.
        return getRootImpl(request);
    }

    /**
     * 
     * @see com.bea.jsptools.patterns.tree.TreeBuilder#refreshTree(javax.servlet.http.HttpServletRequest)
     */
    public void refreshTree(HttpServletRequest request) {
        String treeMode = Utilities.getTreeMode(request);
        Utilities.setTreeMode(treeMode, request);

        // Paged results kept for this request are cleared so the refreshed tree does not reuse
        // them.
        PagedResultService pagedResultService = 
            PagedResultService.Factory.getInstance();
        pagedResultService.clear(request);

        // Rebuild the group tree for the selected authentication provider.
        try {
            AtnProviderDescription desc =
                    UgmUtility.getSelectedDescription(request);
            // Without a selected provider nothing is rebuilt.
            if (desc != null) {
                AtnManagerProxy proxy = new AtnManagerProxy(desc);
                AtnGroupManager.getInstance().rebuild(proxy);
            }
        } catch (PolicyRefException e) {
             // Logged only, like the two cases below, so a failed rebuild does not abort the
             // refresh. Other exceptions still propagate.
             PortalAdminToolsLogger.policyRefException(e);
        } catch (TreeNotBuiltException e) {
            PortalAdminToolsLogger.treeNotBuiltException(e);
        } catch (TreeSizeExceededException e) {
            PortalAdminToolsLogger.treeSizeExceededException(e);
        }
    }

    /**
     * 
     * @see com.bea.jsptools.patterns.tree.TreeBuilder#prepareToFilterTree(javax.servlet.http.HttpServletRequest)
     */
    public boolean prepareToFilterTree(HttpServletRequest request)
            throws ToolsException {
        
        // Default: no preparation is done and false is returned.
        return false;
    }

    /**
     * Extracts from the session-cached map of image names to image paths
     *   the actual path for a name, and returns this value.
     *   
     * @param imageName a name for the image which is used among all of the
     *   ToolsTreeElements and into JSP pages.  This name should correspond to 
     *   the strings found among the parameters in calls to 
     *   {@link #setTreeIcon(ToolsTreeElement, String, HttpServletRequest)}.
     * @param request
     * @return The path which points to the physical location of the image
     *   which should be shown in the nodes in the Tree, or null if no
     *   mapping exists in the session.
     */
    protected static String getTreeImagePath(String imageName, HttpServletRequest request) {
        String imagePath = null;
        
        // getSession() creates a session if none exists. The result is null until preCacheImages
        // has stored this name.
        HttpSession session = request.getSession();
        Map<String, String> imagePreCache = (Map<String, String>)
            session.getAttribute(KEY_IMAGE_PRE_CACHE);
        
        if (imagePreCache != null) {
            imagePath = imagePreCache.get(imageName);
        }

        return imagePath;
    }
    
    /**
     * Sets the image drawn for a node of the tree.
     * 
     * @param te
     * @param imageName
     * @param request
     */
    protected void setTreeIcon(ToolsTreeElement te, String imageName, HttpServletRequest request) {
      // Stores only the name; the image path comes from getTreeImagePath. request is not used.
      te.setLafImageName( imageName );
    }    

    /**
     * Called by the public {@link #getRoot(HttpServletRequest)}.
    **/
    protected abstract ToolsTreeRootElement getRootImpl(HttpServletRequest request) 
        throws Exception;

    /**
     * If non-null is returned, this set will be iterated.
     * 
     * There is no requirement that the Set contain unique values.  This Set
     *   is only iterated.  (Duplicate image names are benign.)
     *   
     * @return the image names used by the nodes of this tree, or null
     */
    protected abstract Set<String> getNodeImageNames();

    
    /**
     * @see com.bea.jsptools.patterns.tree.TreeBuilder#preCacheImages(javax.servlet.http.HttpServletRequest)
    **/
    public void preCacheImages(HttpServletRequest request) {
        // A cache of paths to various icon images.
        HttpSession session = request.getSession();
        
        // The Map where paths will be stored.
        Map<String, String> imagePreCache = (Map<String, String>)
            session.getAttribute(KEY_IMAGE_PRE_CACHE);
        
        // The map is put into the session before it is filled, and later puts go into that same
        // instance. One map serves every tree builder in the session, so an image name must mean
        // the same image in every tree.
        if (imagePreCache == null) {
            imagePreCache = new HashMap<String, String>();            
            session.setAttribute(KEY_IMAGE_PRE_CACHE, imagePreCache);
        }                   
        
        // Load various standard images which always
        //   are needed.
        Set<String> baseImageNames = buildNodeImageNames("ICON_.+", AbstractTreeBuilder.class);
        // Standard names go first. A cached name keeps its first path, so a builder reusing a
        // standard name cannot change its image.
        preCacheImagesForSet(baseImageNames, imagePreCache, request);

        // get the image names set specifically from each TreeBuilder implementation
        //   (allowing the TreeBuilder to also reuse the standard ones). 
        Set<String> imageNames = getNodeImageNames();
        // getNodeImageNames may return null. Duplicates are harmless because names already cached
        // are skipped.
        if (imageNames != null) {
            preCacheImagesForSet(imageNames, imagePreCache, request);
        }
    }
    
    /**
     * Used when the portal Look and Feel implementation is unavailable.
     * 
     *
     */
    public static class IllegalTreeImagePreCachingException extends RuntimeException {
        /** the serial version UID for this class */
        private static final long serialVersionUID = 1L;      
    }
    
    private void preCacheImagesForSet(Set<String> imageNames, 
            Map<String, String> imagePreCache, HttpServletRequest request) {
        // Throws IllegalTreeImagePreCachingException when no look and feel is available for the
        // request, even if every name is already cached.
        final PortalLookAndFeel plaf = PortalLookAndFeel.getInstance(request);
    
        if (plaf != null) {                  
            // Loop through all of the requested images
            for (String imageName : imageNames) {         
                // lookup the path for this current image 
                String imagePath = imagePreCache.get(imageName);
                
                // Compute the image path if not already cached
                if (imagePath == null) {                                   
                    // Only names missing from the map are resolved, so a cached path stays fixed
                    // for the rest of the session. A null path is stored as null and resolved
                    // again on the next call.
                    imagePath = plaf.getSkin().resolveImagePath(imageName);
                    // Stored relative to the skin directory.
                    imagePath = tryMakeRelative(imagePath, plaf.getSkin().getFullPath());               
                    imagePreCache.put(imageName, imagePath);
                }
            }  
        } else {
            // Without the LookAndFeel, we can't do much of anything with tree-images.            
            throw new IllegalTreeImagePreCachingException();
        }
    }

    /**
     * Collects the values of the static String fields whose names match
     * <code>regex</code> in the given classes.
     *
     * @param regex pattern for the field names
     * @param constantsSources classes whose declared fields are inspected
     * @return the set of matching field values
     */
    protected static Set<String> buildNodeImageNames(String regex, Class... constantsSources) {
        // Reads only fields declared directly on each given class, not inherited ones. A field
        // qualifies when it is a static String whose whole name matches regex, since matches() is
        // used rather than find(). So "ICON_.+" needs at least one character after "ICON_". Equal
        // values collapse into one entry of the HashSet.
        Set<String> imageNames = new HashSet<String>();
        Pattern pattern = Pattern.compile(regex);
        for (Class constantsSource : constantsSources) {
            Field[] fields = constantsSource.getDeclaredFields();
            for (Field field : fields) {
                String fieldName = field.getName();
                // 8 is the static modifier flag
                if (field.getType().equals(String.class) && (field.getModifiers() & 8) == 8
                        && pattern.matcher(fieldName).matches()) {
                    try {
                        // get(null) works because the static check above excludes instance fields.
                        // A matching field that is not accessible from here throws
                        // IllegalAccessException. That surfaces as an IllegalStateException and
                        // ends the whole scan.
                        String value = (String) field.get(null);
                        imageNames.add(value);
                    } catch (IllegalAccessException e) {
                        IllegalStateException error = new IllegalStateException();
                        error.initCause(e);
                        throw error;
                    }
                }
            }
        }
        return imageNames;
    }
    
    
    /**
     * Makes <code>path</code> relative to <code>basePath</code> by dropping
     *   their common leading segments and prefixing "../" for each remaining
     *   segment of the base path.
     *     
     * @param path Absolute path to an image which will be made relative.
     *     
     * @param basePath The path to work off of.  Usually this is the skin dir.
     *   
     * @return the relative path, or null if <code>path</code> is null.
     */
    public static String tryMakeRelative(String path, String basePath) {
        // Splits both paths on "/" and skips the leading segments they share. Each remaining base
        // segment becomes one "../". Example: base "/skins/default" with path
        // "/skins/default/images/a.gif" gives "images/a.gif". Base "/skins/default" with path
        // "/skins/other/a.gif" shares two segments ("" and "skins"), so the result is
        // "../other/a.gif". basePath must be non-null whenever path is non-null.
        String result = path;
        if (path != null) {
            String[] base = basePath.split("/");                 // navigate parts of pagehref
            String[] resolved = path.split("/");                 // parts of destination href
            int i;
            // Leaves i as the number of leading segments both paths share. String.split drops
            // trailing empty strings, so a trailing "/" adds no segment. A leading "/" yields an
            // empty first segment, which matches when both paths are absolute.
            for(i = 0; i < base.length && i <resolved.length && resolved[i].equals(base[i]); i++) {;} 
            StringBuilder buf = new StringBuilder();
            int delta = base.length - i; 
            if (delta >= 0) {
                for(int j =0; j < delta; j++) {
                    buf.append("../");
                }
                for(int k = i; k < resolved.length; k++) {
                    // Separators go only between copied segments, so the copied part never starts
                    // or ends with "/".
                    if (k != i) {
                        buf.append("/");
                    }
                    buf.append(resolved[k]);
                }
            }
            else {
                for(int j = delta; j < 0; j++) {
                    buf.append("../");
                }
                buf.append(resolved[resolved.length - 1]);
            }
            result = buf.toString();
        }
        return result;
    }

    /**
     * Static class to hold deep search related info.
     */
    public static class DeepSearchInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private Iterator deepSearchIterator;
        private boolean needToCreatePaginationElement;
        private String deepSearchTaxonomy;


        public boolean isDeepSearchEnabled() {
            // Requires both a non-empty taxonomy and an iterator. deepSearch sets them together,
            // so either both are present or neither is.
            boolean returnVal = false;
            if (deepSearchTaxonomy != null && deepSearchTaxonomy.length() > 0
                    && deepSearchIterator != null) {
                returnVal = true;
            }
            return returnVal;
        }

        public String getDeepSearchTaxonomy() {
            return deepSearchTaxonomy;
        }

        public void setDeepSearchTaxonomy(String deepSearchTaxonomy) {
            this.deepSearchTaxonomy = deepSearchTaxonomy;
        }

        /**
         * @return The deepSearchIterator that will be used instead of the
         * currentPage iterator of the PagedResult.  When deep search is not 
         * in effect, the iterator returned will be null.
         */
        public Iterator getDeepSearchIterator() {
            return deepSearchIterator;
        }

        /**
         * Setter
         * @param deepSearchIterator
         */
        public void setDeepSearchIterator(Iterator deepSearchIterator) {
            this.deepSearchIterator = deepSearchIterator;
        }

        public boolean isNeedToCreatePaginationElement() {
            return needToCreatePaginationElement;
        }

        /**
         * @param needToCreatePaginationElement Set to true if currentPage
         * iteration needs to be used to create a pagination element, subject to 
         * other checks.  Set to false if deepSearch is in effect, so any
         * pagination element in the collection should be skipped.
         */
        public void setNeedToCreatePaginationElement(
                boolean needToCreatePaginationElement) {
            this.needToCreatePaginationElement = needToCreatePaginationElement;
        }
    }

    /**
     * If a deep search is in progress, then a new deep search iterator will be
     * returned that either has the search target node in it, or it is
     * populated with the next step along the deep search taxonomy.
     *
     * @param parentElement
     * @param controlBean
     * @param parentTaxonomy
     * @param result
     * @param helper An object implementing the DeepSearchHelper interface that
     * knows how to find the target child node with which to populate the 
     * deepSearchIterator with, if necessary.
     *
     * @return The deep search taxonomy and the deep search iterator that was determined
     * (both null, indicating that deep search is not in effect) and a boolean flag indicating
     * whether the deep search target node is in the currentPage iterator of the original
     * paged result or not.
     *
     * @throws Exception
     */
    protected DeepSearchInfo deepSearch(ToolsTreeElement parentElement,
                                        ControlBean controlBean,
                                        String parentTaxonomy,
                                        PagedResult<?> result,
                                        DeepSearchHelper helper,
                                        HttpServletRequest request) throws Exception {

        // A taxonomy in the request wins. Otherwise the one stored on the parent by an earlier
        // filter is used, so a filter lasts across requests that do not repeat it.
        String deepSearchTaxonomy =
            getDeepSearchTaxonomy(parentElement,request);


        // The scan below consumes this iterator. The info returned never carries this partly used
        // one: it gets either a fresh iterator or a one-element replacement.
        Iterator<?> currentPage = Utilities.getCurrentPage(result);
            
        //- See if the parentElement is part of the deep search.  If it isn't
        //  then ignore it, without performing the deep search logic
        //  described below:

        DeepSearchInfo searchInfo = new DeepSearchInfo();

        // When this test fails, the info keeps its defaults: null taxonomy, null iterator and a
        // false pagination flag. isDeepSearchEnabled() then reports false.
        if (!StringUtilities.isNullOrEmpty(deepSearchTaxonomy) 
                && needToDeepSearch(deepSearchTaxonomy, parentElement)) {
            //  This parentElement is part of the deep search  
            
            //- determine the search target node id of next page of the pagedResult 
            //  to iterate through:

            // Search for the next node in the deep search:    

            // Check if the current page already contains the node for the next portion of
            // the deep search which will be performed.  Note that since the deepSearchTaxonomy 
            // has only one parent for each node, only the 
            // first ancestor node under the parentTaxonomy will be detected by the search method.
            // For example if the searchTaxonomy is:
            //   ua-users\tua-partition-atn:authprov-atn-web-sample\t00000000000000000000000000011032
            // and the parentTaxonomy is:
            //   ua-users\tua-partition-atn:authprov-atn-web-sample\
            // then the forward search method will check for the node with nodeIdentifer 
            // ua-partition-atn:authprov-atn-web-sample\ unless it was already found.
            // But if the parentTaxonomy is:
            //   ua-users\
            // then the forward search method will check for the node with nodeIdentifer 
            // ua-users unless it was already found.


            boolean found = false;
            // Computed once. It serves both the page scan and, if the scan finds nothing, the
            // direct fetch of the node.
            String deepSearchNodeId =
                    Utilities.getDeepSearchChildNodeId(parentTaxonomy, 
                                                       deepSearchTaxonomy);
            if (currentPage != null) {
                Object potentialNode;
                while (currentPage.hasNext()) {
                    potentialNode = currentPage.next();                    
                    // Stops at the first match, since only the node's presence on the page
                    // matters.
                    if (helper.isDeepSearchNode(potentialNode, deepSearchNodeId,deepSearchTaxonomy,request)) {
                        found = true;
                        break;
                    }
                }
            }

            // If the node for the next deep search portion was found in the currentPage,
            // use a fresh iterator over the current page.
            //
            if (found) {
                currentPage = Utilities.getCurrentPage(result);

                // Turn off the deep search filter for the filtered parent:
                turnOffDeepSearchFilterForParent(parentElement);
                // The node is visible on the normal page, so the parent's filter is lifted and
                // paging stays as usual.
                searchInfo.setNeedToCreatePaginationElement(true);
            } else {
           
                // Create an iterator containing the target child node.

                /* 
                 *  - If the deep search is not fully done then turn on the deep search filter
                 *    on the parentElement node.
                 *    This requires the current page iterator 
                 *    to be thrown out, and a new one containing just the target child node
                 *    to be used in its place.
                 *
                 */
                List<Object> deepSearchChildNodeList = new ArrayList<Object>(1);
                
                // The helper fetches the node through controlBean, whichever page of result is
                // showing. The list then holds exactly this one object.
                Object deepSearchChildNode = helper.getNode(controlBean,deepSearchNodeId,deepSearchTaxonomy,request);
     
                deepSearchChildNodeList.add(deepSearchChildNode);

                currentPage = deepSearchChildNodeList.iterator();

                // Turn on the deep search filter for the parent:
                turnOnDeepSearchFilterForParent(parentElement,deepSearchTaxonomy,request);
                // False so that a pagination element in the paged result is skipped while the
                // filter hides the rest of the page.
                searchInfo.setNeedToCreatePaginationElement(false);
            }

            searchInfo.setDeepSearchIterator(currentPage);
            searchInfo.setDeepSearchTaxonomy(deepSearchTaxonomy);
        }

        return searchInfo;
    }

    /**
     * Expands a child that lies on the deep search path, or selects it and
     * notifies the tree select listeners when it is the deep search target.
     */
    protected static void handleChildOfFilteredParent(ToolsTreeElement parentElement,
                                                      String deepSearchTaxonomy,
                                                      ToolsTreeElement childElement,
                                                      HttpServletRequest request) {
        // Children off the search path are left untouched. An intermediate child on the path is
        // expanded. The target child is selected instead.
        if (AbstractTreeBuilder.treeNodeIsInDeepSearch(deepSearchTaxonomy,childElement)) {
            boolean arrivedAtTarget = false;

            String childTaxonomy = 
                childElement.getTaxonomy().toString();

            // deepSearchTaxonomy is non-blank here, because the path test returns false for null
            // or blank values.
            if (deepSearchTaxonomy.equals(childTaxonomy)) {
                arrivedAtTarget = true;
            }

            if (!arrivedAtTarget) {

                childElement.setExpanded(true);

                TreeStateBean treeState = 
                        TreeStateBean.getTreeStateBean(request);
                // Recording the node in the tree state keeps the child expanded on later requests,
                // not just on this element.
                treeState.addExpandedNode(childElement.getTaxonomy().
                                                       toString());
            } else {
                // Selection is tracked from the tree root, not from the parent.
                ToolsTreeElement rootElement =
                    (ToolsTreeElement)TreeElement.getRoot(parentElement);

                // identify the taxonomy of the tree node
                // which is deeply-selected.
                TreeStateBean tsBean = 
                    TreeStateBean.getTreeStateBean(request);

                String selectedTaxonomy = tsBean.getSelectedTaxonomy();
                
                // update the selection tracking with the
                //  new, deep-selected node.
                Utilities.selectNode(rootElement, 
                                     selectedTaxonomy, 
                                     childElement, 
                                     tsBean);
                
                // lastly, trigger the deep-selection action.
                ResourceID resourceID = 
                    childElement.getResourceID();
                
                // The selection above happens regardless. Listeners are notified only for children
                // that carry a resource id.
                if ( resourceID != null ) {
                    ResourcePath   resourcePath   = 
                        childElement.getResourcePath();
                    ResourceType   resourceType   = 
                        resourceID.getResourceType();
                    // The portlet ORB is built from the request and response held by HttpContext,
                    // not from the request parameter.
                    HttpServletRequest contextRequest = 
                        HttpContext.getRequest();
                    HttpServletResponse contextResponse = 
                        HttpContext.getResponse();
                    PortletORB portletORB = 
                        PortletORB.getPortletORB(contextRequest, 
                                                 contextResponse);
                    PortletHandle portletHandle = 
                        portletORB.getBroadcastPortletHandle();
                    TreeSelectListener listener = 
                    portletHandle.narrow(TreeSelectListener.class);
                    listener.selected( resourcePath, 
                                       resourceType, 
                                       resourceID );
                }
            } 
        }
    }

      /** 
       * The effective taxonomy is usually the taxonomy from the request.
       * If the request has none, this method returns the deep search taxonomy
       * stored on the parent element when the filter was last set.
       * @param parentElement
       * @param request
       * @return the deep search taxonomy
       */
    protected static String getDeepSearchTaxonomy(ToolsTreeElement parentElement,HttpServletRequest request) {
        String deepSearchTaxonomy =
            getDeepSearchTaxonomyFromRequest(request);

        // Empty counts as absent, so an empty request value does not override a stored filter.
        if (deepSearchTaxonomy == null || deepSearchTaxonomy.equals("")) {
              deepSearchTaxonomy =
                     parentElement.getMetaData("deepSrchTax");              
        }            
        return deepSearchTaxonomy;
    }
      
      /** 
       * Decides whether a change of filter is needed.
       * @param deepSearchTaxonomy
       * @param parentElement
       * @return true if the parent is on the deep search path but is not the target
       */
    private static boolean needToDeepSearch(String deepSearchTaxonomy,
                                            ToolsTreeElement parentElement) {
          
        boolean needToDeepSearch = false;

        // True only for a parent that is on the search path and strictly above the target.
        boolean parentIsInDeepSearch = 
            treeNodeIsInDeepSearch(deepSearchTaxonomy, 
                                                parentElement);

        if (parentIsInDeepSearch ) {
            
            String parentTaxonomy = 
                parentElement.getTaxonomy().toString();            
          
            if (!deepSearchTaxonomy.equals(parentTaxonomy)) {
                needToDeepSearch = true;
            }
            // Otherwise, the parent is the deep search target 
            // parent so do nothing.
        }

        return needToDeepSearch;
    }
    
      /**
       * Turns on the deep search filter on the parent element, unless a previous
       * deep search is already stored on it, and expands the parent element.
      */                                          
    protected static ToolsTreeElement turnOnDeepSearchFilterForParent(ToolsTreeElement parentElement,
                                                                      String deepSearchTaxonomy,
                                                                      HttpServletRequest request) {

        // When the request names a taxonomy, or no filter is stored on the parent, this counts as
        // a new filter. A filter known only from stored meta-data is kept as it is.
        TreeStateBean tsBean = 
            TreeStateBean.getTreeStateBean(request);        

        // Add the deep search meta-data only the first time a new filter is applied.
        if (!isPreviousDeepSearch(parentElement,request)) {

            // Collapse all elements below the target node.
            Utilities.removeExpandedTreeStateBelowParent(parentElement.getTaxonomy().toString(), 
                                                               tsBean);
            // Clears older filters at and below the parent, including this parent's own meta-data.
            // The meta-data is therefore written after this call; in the other order it would be
            // wiped.
            turnOffDeepSearchFilterAtAndBelowParent(parentElement);

            String filterMessage = 
                       ToolsFrameworkUtilities.getMessage("deep.search.msg", request, Utilities.class);
            // The stored "deepSrchTax" is what getDeepSearchTaxonomy and isPreviousDeepSearch read
            // on later requests that carry no taxonomy.
            parentElement.setDeepSearchFiltered(true);
            parentElement.addMetaData("deepSrchTax",deepSearchTaxonomy);
            parentElement.addMetaData("deepSrchMsg",filterMessage);
        }

        // Expand the parent so the user can see the filtered message.
        //  This is equivalent to adding an expanded node:
        parentElement.setExpanded(true);
        // Expansion is applied on every call, whether or not the filter was set just now.
        tsBean.addExpandedNode(parentElement.getTaxonomy().toString());                  

        // Put back the bean since it was modified:
        TreeStateBean.setTreeStateBean(request,tsBean);


        return parentElement;
    }

    /** 
     * Used to identify historical filters.  Called from within turnOnDeepSearchFilterForParent.     
     */
    protected static boolean isPreviousDeepSearch(ToolsTreeElement parentElement,HttpServletRequest request) {

         // the test for historical traversal differs depending on
        //   whether or not there is a request.
        boolean isPreviousDeepSearch = false;
        // A taxonomy in the request means a new search, so stored meta-data is ignored and false
        // is returned.
        String requestDeepSearchTaxonomy = getDeepSearchTaxonomyFromRequest(request);
        if (requestDeepSearchTaxonomy == null || requestDeepSearchTaxonomy.equals("")) {    
            // only in this case (no request filter given) do we test the historical meta-data
            //  to see if it was ever set for the tree node.
            String previousDeepSearchTaxonomy = 
                parentElement.getMetaData("deepSrchTax");              
            if (previousDeepSearchTaxonomy != null && !previousDeepSearchTaxonomy.equals("")) {
                isPreviousDeepSearch = true;
            }
        }
        return isPreviousDeepSearch;
    }           

    /**
     * Removes a filter when it is the current filter.  
     * @param parentElement
     * @return the given parent element
     */
    protected static ToolsTreeElement turnOffDeepSearchFilterForParent(ToolsTreeElement parentElement) {

        // Affects this element only; descendants keep their filters.
        parentElement.setDeepSearchFiltered(false);
        parentElement.removeMetaData("deepSrchTax");
        parentElement.removeMetaData("deepSrchMsg");

        return parentElement;
    }     
    
      /**
       * Turns off the deep search filter on the element and all of its descendants.
       * @param parentElement
        */                                              
    public static void turnOffDeepSearchFilterAtAndBelowParent(ToolsTreeElement parentElement) {
        // Now remove the deep search and deep search message
        turnOffDeepSearchFilterForParent(parentElement);
        
        // Recurse into the children.
        TreeElement[] childNodes = parentElement.getChildren();
        // Recursion goes as deep as the built subtree. Every non-null child must be a
        // ToolsTreeElement or the cast fails.
        if (childNodes != null) {
            for (TreeElement childNode:childNodes) {
                if (childNode != null) {
                    turnOffDeepSearchFilterAtAndBelowParent((ToolsTreeElement)childNode);
                }
            }
        }
    }     

    /** Conducts the actual search. 
    * @return boolean True = the tree node lies on the deep search path and 
    * False: not.
    */
    private static boolean treeNodeIsInDeepSearch(String deepSearchTaxonomy,
                                                  ToolsTreeElement treeNode) {

        // Example: for the search taxonomy "a\tbxy\tc", the node "a\tbx" passes the string prefix
        // test, but its last segment "bx" differs from "bxy", so it is not on the path. The node
        // "a\tbxy" is on the path. A node whose taxonomy equals the search taxonomy also counts,
        // which is how the target itself is recognized.
        boolean isInDeepSearch = false;

        if (deepSearchTaxonomy != null && deepSearchTaxonomy.trim().length() > 0) {
              
            String treeNodeTaxonomy = treeNode.getTaxonomy().toString();
                       
            // quick check    
            if (deepSearchTaxonomy.startsWith(treeNodeTaxonomy)) {
                // a) Store the taxonomy as a tokens
                String[] treeTaxes = treeNodeTaxonomy.split("\t");

                // To identify a node as in a deep search, the search taxonomy 
                //  needs to be longer (or equal) in length to the taxonomy in
                //  the node taxonomy in the search stack (the treeElement's
                //  taxonomy).  Otherwise, the tree cannot have been passed
                //  or contained within the search.
                String[] deepSearchTaxes = deepSearchTaxonomy.split("\t");
                // matchIndex below relies on this. The search taxonomy must have at least as many
                // tab-separated segments as the node's.
                assert deepSearchTaxes.length >= treeTaxes.length
                    : "deepSearchTaxonomy is too short";
                        
                // the test is that the last segment of the node taxonomy equals
                //  the segment at the same position in the deep search taxonomy,
                //  so that a mere string prefix match is not enough.
                int matchIndex = treeTaxes.length -1;                
                if (treeTaxes[matchIndex].equals(deepSearchTaxes[matchIndex])) {
                  isInDeepSearch = true;
                }
           }
        }
        return isInDeepSearch;
    }

      /**
       * Gets the deep search taxonomy from the request.   It is looked up as a 
       * parameter and then as an attribute, first on the request and then on
       * the outer request.
       *
       * @param request
       * @return the deep search taxonomy, or null/empty if none is given
       */
    public static String getDeepSearchTaxonomyFromRequest(HttpServletRequest request) {
        String deepSearchTaxonomy;          

        // for jsps, the outer is the parent request.
        HttpServletRequest outerRequest = ScopedServletUtils.getOuterRequest(request);

        // Lookup order is request parameter, outer request parameter, request attribute, outer
        // request attribute. The first non-empty value wins. The result is null or empty when none
        // is set. A non-String attribute fails the cast.
        deepSearchTaxonomy = request.getParameter("deepSrchTax");

        if (StringUtilities.isNullOrEmpty(deepSearchTaxonomy)) {                  
            deepSearchTaxonomy = outerRequest.getParameter("deepSrchTax"); 
            if (StringUtilities.isNullOrEmpty(deepSearchTaxonomy)) {
                // now check for the attribute on the request:
                deepSearchTaxonomy = (String)request.
                        getAttribute("deepSrchTax");
                
                // now check for the attribute on the outer request:                
                if (StringUtilities.isNullOrEmpty(deepSearchTaxonomy)) {                   
                deepSearchTaxonomy = (String)outerRequest.
                        getAttribute("deepSrchTax");
                }
            }
        }

        return deepSearchTaxonomy;
    }


    /**
     * Creates an instance of ToolsTreeRootElement for a root object.
     *
     * NOTE:  the <code>root</code> parameter is not declared to be of a specific
     * type because the root objects vary between trees.
     *
     * @param root The arbitrary root object.
     * @return A tools tree root element instance.
     */
    final protected static ToolsTreeRootElement
    createToolsTreeRootElement(final Object root) throws Exception {
        ToolsTreeElementFactory toolsTreeElementFactory =
                ToolsTreeElementFactory.Factory.getToolsTreeElementFactory();

        ToolsTreeRootElement toolsTreeRootElement =
            toolsTreeElementFactory.getToolsTreeRootElement(root);
        // When the factory gives null, the generic root element is used, so this never returns
        // null.
        if (toolsTreeRootElement == null) {
            toolsTreeRootElement =
                new ToolsTreeRootElement(root);
        }
        return toolsTreeRootElement;
      }

    /**
     * Creates an instance of ToolsTreeElement using an object from a
     * tools layer.  The returned object will be of a concrete subtype
     * from the internal factory mapping.
     *
     * @param delegate A core object from another tools module.
    * @return the instantiated element
    * @throws Exception if factory chokes
     */
    protected static final ToolsTreeElement
    createToolsTreeElement(Object delegate) throws Exception {
        ToolsTreeElementFactory toolsTreeElementFactory =
                ToolsTreeElementFactory.Factory.getToolsTreeElementFactory();

        ToolsTreeElement toolsTreeElement =
            toolsTreeElementFactory.getToolsTreeElement(delegate);
        // When the factory gives null, the generic element is used, so this never returns null.
        if (toolsTreeElement == null) {
            toolsTreeElement = new ToolsTreeElement(delegate);
        }
        return toolsTreeElement;
      }

    /**
     * Helper used by the deep search to recognize and fetch the node of the
     * next step along the deep search taxonomy.
     */
    public static interface DeepSearchHelper {

        /**
         * Tests whether the node (currently iterated within the forward-search
         * algorithm), is the next target step in the deep search.
         *
         * @param pageObj The object from the current page.
         * @param nodeId The node to match.
         * @return True if the nodes match.
         */
        public boolean isDeepSearchNode(Object pageObj,String nodeId,
                                        String deepSearchTaxonomy,
                                        HttpServletRequest request);


        /**
        * Gets the node from the appropriate management control.
         * @throws Exception
        */
        public Object getNode(ControlBean bean, String nodeId,
                              String deepSearchTaxonomy,
                              HttpServletRequest request) throws Exception;
    }

}
