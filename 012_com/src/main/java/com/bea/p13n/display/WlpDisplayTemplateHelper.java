/*
 * Resolves display template URIs and preview icon URIs from a descriptor bean read from the
 * servlet context of the request's session. Content lookups go from repository (falling back to
 * the "*" repository) to a resource type, then up the type's parent chain, with type checks run
 * under the kernel identity. Template lookups go from template group to an optional name space,
 * template and view, falling back to "*" entries. Both paths fill a ViewHolder in which a view URI
 * beats a default URI and the first non-null default sticks, so the most specific defaults must be
 * offered first.
 */
package com.bea.p13n.display;

import com.bea.content.ContentContext;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.ObjectClass;
import com.bea.content.federated.internal.KernelRunAsHelper;
import com.bea.p13n.descriptor.module.ConfigModuleFactory;
import com.bea.p13n.display.config.ContentNameSpaceBean;
import com.bea.p13n.display.config.ContentRepositoryBean;
import com.bea.p13n.display.config.ContentResourceBean;
import com.bea.p13n.display.config.TemplateBean;
import com.bea.p13n.display.config.TemplateGroupBean;
import com.bea.p13n.display.config.TemplateNameSpaceBean;
import com.bea.p13n.display.config.ViewBean;
import com.bea.p13n.display.config.WlpDisplayTemplateBean;
import com.bea.p13n.display.config.exception.TemplateLookupException;
import com.bea.p13n.display.i18n.DisplayServiceExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

import java.security.AccessController;

import javax.servlet.http.HttpServletRequest;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;

public final class WlpDisplayTemplateHelper {

    private static final Debug debug = Debug.getInstance(WlpDisplayTemplateHelper.class); 

    /**
     * Fetched once per class load through a privileged action; it is the identity under which the
     * type-existence and parent-type checks run.
     */
    private static final AuthenticatedSubject kernelId =
        AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());

    HttpServletRequest request = null;

    DisplayServiceExceptionTextFormatter textFormatter = new DisplayServiceExceptionTextFormatter();

    /**
     * Each call builds a new helper bound to this request; nothing is cached between calls, and
     * the descriptor is re-read on every lookup.
     */
    public static WlpDisplayTemplateHelper getHelper(HttpServletRequest request) {
        return new WlpDisplayTemplateHelper(request);
    }

    private WlpDisplayTemplateHelper(HttpServletRequest request) {
        this.request = request;
    }

    /**
     * Uses request.getSession(), which creates a session if none exists, to reach the servlet
     * context that holds the descriptor.
     */
    private WlpDisplayTemplateBean getWlpDisplayTemplate() {
        return (WlpDisplayTemplateBean) ConfigModuleFactory.getDescriptorBean(this.request.getSession().getServletContext(),
                WlpDisplayTemplateBean.class);
    }

    public String findContentTemplate(ContentContext context, String repoName, String resourceName, String view) throws TemplateLookupException {
        return findContentTemplate(context, repoName, resourceName, view, null);
    }    
    
    public String findContentTemplate(ContentContext context, String repoName, String resourceName, String view, String nameSpace) throws TemplateLookupException {
        return findContentViewHolder(context, repoName, resourceName, view, nameSpace).getURI();
    }
    
    public String findContentPreviewIcon(ContentContext context, String repoName, String resourceName, String view, String nameSpace) throws TemplateLookupException {
        return findContentViewHolder(context, repoName, resourceName, view, nameSpace).getPreviewIconURI();
    }
    
    /**
     * Blank strings are turned into null first, so "" and "  " behave like an omitted argument in
     * every later lookup.
     */
    private ViewHolder findContentViewHolder(ContentContext context, String repoName, String resourceName, String view, String nameSpace) throws TemplateLookupException {
        if (repoName!=null && repoName.trim().length()==0) {
            repoName=null;
        }
        if (resourceName!=null && resourceName.trim().length()==0) {
            resourceName=null;
        }
        if (view!=null && view.trim().length()==0) {
            view=null;
        }
        if (nameSpace!=null && nameSpace.trim().length()==0) {
            nameSpace=null;
        }
        
        // An unknown repository name falls back to the "*" repository; only when that is also
        // missing does the lookup fail.
        ContentRepositoryBean crepob = findRepository(repoName);
        if (crepob==null) {
            crepob = findRepository("*");
            if (crepob==null) {
            	throw new TemplateLookupException(
            	        textFormatter.noRepositoryPresent(repoName));
            }
        }
        
        // A missing resource name means the wildcard resource.
        if (resourceName==null) {
            resourceName = "*";
        }

        ViewHolder vh = new ViewHolder();

        // If the first pass finds no view URI in a named repository, a second pass runs on the "*"
        // repository. Defaults from the first pass survive it because ViewHolder keeps the first
        // non-null default, so a named repository's resource default wins over the wildcard one.
        this.findURIWithResourceType(vh, context, crepob, resourceName, view, repoName, nameSpace);
        if (!vh.isViewSet() && !crepob.getName().equals("*")) {
            ContentRepositoryBean wildcardRepo = findRepository("*");
            if (wildcardRepo != null) {
                crepob = wildcardRepo;
                this.findURIWithResourceType(vh, context, crepob, resourceName, view, repoName, nameSpace);
            }
        }

        // The repository defaults only fill in when no resource supplied a default; they are the
        // last fallback.
        vh.setDefaultURI(crepob.getDefaultTemplateUri());
        vh.setDefaultPreviewIconURI(crepob.getDefaultTemplatePreviewIconUri());
        return vh;
    }
    
    public String findTemplate(String templateGroupName, String templateName, String view) throws TemplateLookupException {
        return this.findTemplate(templateGroupName, templateName, view, null);
    }

    public String findTemplate(String templateGroupName, String templateName, String view, String nameSpace) throws TemplateLookupException {
        return this.findTemplateViewHolder(templateGroupName, templateName, view, nameSpace).getURI();
    }
    
    public String findPreviewIcon(String templateGroupName, String templateName, String view, String nameSpace) throws TemplateLookupException {
        return this.findTemplateViewHolder(templateGroupName, templateName, view, nameSpace).getPreviewIconURI();      
    }
    
    /**
     * Lookup failure only happens when the template group itself is missing; every other miss
     * degrades to a default URI.
     */
    private ViewHolder findTemplateViewHolder(String templateGroupName, String templateName, String view, String nameSpace) throws TemplateLookupException {
        if (templateName!=null && templateName.trim().length()==0) {
            templateName=null;
        }
        
        if (templateGroupName!=null && templateGroupName.trim().length()==0) {
            templateGroupName=null;
        }
        
        if (view!=null && view.trim().length()==0) {
            view=null;
        }
        
        if (nameSpace!=null && nameSpace.trim().length()==0) {
            nameSpace=null;
        }
        
        TemplateGroupBean crepob = findTemplateGroup(templateGroupName);
        if (crepob == null) {
            throw new TemplateLookupException(
                    textFormatter.noContainerPresent(templateGroupName, templateName));
        }
        
        // A null template name is treated as a request for the group's "*" template.
        if (templateName==null) templateName="*";
        
        TemplateBean tb = null;
        
        // When a name space is given, only that name space is searched; an unknown name space
        // leaves tb null and leads to the "*" fallback below.
        if (nameSpace!=null) {
            TemplateNameSpaceBean tnsb = crepob.lookupTemplateNameSpace(nameSpace);
            if (tnsb!=null) {
                tb = tnsb.lookupTemplate(templateName);
            }
        } else {
            tb = crepob.lookupTemplate(templateName);
        }
        
        // If we are using a name space trying to find a "*" template,
        // first look up the "*" within the name space.
        // If not found, use the group's "*".
        
        if (tb==null && !templateName.equals("*")) {
            if (nameSpace!=null) {
                TemplateNameSpaceBean nsb = crepob.lookupTemplateNameSpace(nameSpace);
                if (nsb!=null) {
                    tb = nsb.lookupTemplate("*");
                }
            }
            // Reached when no name space was given, or when the name space is missing or has no
            // "*" template.
            if (tb==null) {
                tb = crepob.lookupTemplate("*");
            }
        }
        
        ViewHolder vh = new ViewHolder();
        
        // No template at all, not even "*": only the group's defaults can be returned.
        if (tb==null) {
            vh.setDefaultURI(crepob.getDefaultTemplateUri());
            vh.setDefaultPreviewIconURI(crepob.getDefaultTemplatePreviewIconUri());
            return vh;
        }
        
        // Set before any group default so the template's own default takes precedence over the
        // group's.
        vh.setDefaultURI(tb.getDefaultTemplateUri()); 
        
        // With no view, searchDefaultTemplate can only offer the "*" template's default URI, and
        // that is kept only if this template had none.
        if (view==null) {
            vh = searchDefaultTemplate(templateGroupName, view, nameSpace, vh);
            vh.setDefaultURI(crepob.getDefaultTemplateUri());
            vh.setDefaultPreviewIconURI(crepob.getDefaultTemplatePreviewIconUri());
            return vh;
        }    
        
        ViewBean vb = tb.lookupView(view);
        
        // The "*" template itself lacks the view, so its defaults are preferred and the group's
        // defaults are used only when its own are null.
        if (vb==null && tb.getName().equals("*")) {
            vh.setDefaultURI((tb.getDefaultTemplateUri()==null) ? 
                    crepob.getDefaultTemplateUri() : 
                        tb.getDefaultTemplateUri()); 
            vh.setDefaultPreviewIconURI((tb.getDefaultTemplatePreviewIconUri() == null) ? 
                    crepob.getDefaultTemplatePreviewIconUri() : 
                        tb.getDefaultTemplatePreviewIconUri()); 
            return vh;
        }
        
        // A named template lacks the view, so the "*" template in the same scope is searched for
        // it before falling back to group defaults.
        if (vb==null) {
            vh = searchDefaultTemplate(templateGroupName, view, nameSpace, vh);
            vh.setDefaultURI(crepob.getDefaultTemplateUri());
            vh.setDefaultPreviewIconURI(crepob.getDefaultTemplatePreviewIconUri());
            return vh;
        }
        
        // Set without the first-wins rule; a view URI found here overrides any default in getURI.
        vh.setViewURI(vb.getUri());
        vh.setPreviewIconURI(vb.getPreviewIconUri());
        
        return vh;
    }
    
    /**
     * Callers reach this only after the group lookup succeeded. With a name space, only that name
     * space's "*" template is tried, with no fallback to the group's "*".
     */
    private ViewHolder searchDefaultTemplate(String templateGroupName, 
            String view, String nameSpace, ViewHolder vh)  {
        
        TemplateGroupBean crepob = findTemplateGroup(templateGroupName);
        
        TemplateBean tb = null;
        
        if (nameSpace!=null) {
            TemplateNameSpaceBean tnsb = crepob.lookupTemplateNameSpace(nameSpace);
            if (tnsb!=null) {
                tb = tnsb.lookupTemplate("*");
            }
        } else {
            tb = crepob.lookupTemplate("*");
        }
        
        if (tb==null) {
            return vh;
        }
        
        if (view == null) {
            vh.setDefaultURI(tb.getDefaultTemplateUri());
            return vh;
        }         

        ViewBean vb = tb.lookupView(view);
            
        if (vb==null) {
            vh.setDefaultURI(tb.getDefaultTemplateUri());
            return vh;
        }
            
        vh.setViewURI(vb.getUri());
        vh.setPreviewIconURI(vb.getPreviewIconUri());
            
        return vh;
    }
    
    /**
     * For a named resource, the type is checked in the caller's repository name, even when repo is
     * the wildcard bean. An unknown type, or a missing type class, is handled through the "*"
     * resource; if that is missing too, vh is left unchanged.
     */
    private void findURIWithResourceType(ViewHolder vh, ContentContext context,
            ContentRepositoryBean repo,
            String resourceName,
            String viewName, 
            String repoNameForTypeChecking,
            String nameSpace) throws TemplateLookupException {
    	try {
    		boolean typeexist = false;
    		ContentResourceBean resource = null;
    		
    		if (!resourceName.equals("*")) {
    			try {
    				typeexist = new
    				KernelRunAsHelper.CheckTypeExist(
    					context, 
    					repoNameForTypeChecking, resourceName).execute(kernelId);
    			} catch (NoSuchObjectClassException e) {
    				typeexist = false;
    			}
    		}
    		if (!typeexist) {
    			resource = findResource(repo, "*", nameSpace);
    			if (resource == null) {
    				return;
    			}
    		} else {
    			resource = findResource(repo, resourceName, nameSpace);
    		}
    		
    		// Once a resource matches, its defaults are offered and a view found in it ends the
    		// search.
    		if (resource != null) {
    			vh.setDefaultURI(resource.getDefaultTemplateUri());
                vh.setDefaultPreviewIconURI(resource.getDefaultTemplatePreviewIconUri());
    	        ViewBean view = findView(resource, viewName);
    	        if (view!=null) {
    	            vh.setViewURI(view.getUri());
    	            vh.setPreviewIconURI(view.getPreviewIconUri());
    	            return;
    	        }    			
    		}
    	        // vh will be already set to default attributes.
    	    if (resource == null || !resource.getName().equals("*")) {
    	    findURIWithParentResouceType(vh, context, repo, resourceName, viewName, repoNameForTypeChecking, nameSpace);
    	    }
    	} catch (TemplateLookupException e) {
    		throw e;
    	} catch (Exception e) {
    		e.printStackTrace();
    		throw new TemplateLookupException(e.getMessage());
    	}
    	
    }

    /**
     * Climbs the type hierarchy one level per call: a type with no parent maps to "*". Example: B
     * extends A, neither has the view, so it tries A, then "*", then stops. Because defaults are
     * first-wins, the nearest ancestor's default URI is kept.
     */
    private void findURIWithParentResouceType(ViewHolder vh, ContentContext context,
            ContentRepositoryBean repo, 
            String resourceName,
            String viewName, 
            String repoNameForTypeChecking,
            String nameSpace) throws TemplateLookupException {
        try {
            String parentName = null;
            ContentResourceBean resource = null;
            try {
                ObjectClass objParent = new KernelRunAsHelper.GetParentType(context,
                				repoNameForTypeChecking, resourceName).execute(kernelId);
                if (objParent == null) {
                	parentName = "*";
                } else {
                	parentName = objParent.getName();
                }
            } catch (NoSuchObjectClassException e) {
            	throw new TemplateLookupException(e.getMessage());
            }
            resource = findResource(repo, parentName, nameSpace);
        	if (resource != null) {
        		vh.setDefaultURI(resource.getDefaultTemplateUri());
                vh.setDefaultPreviewIconURI(resource.getDefaultTemplatePreviewIconUri());
        		ViewBean view = findView(resource, viewName);
       	        if (view!=null) {
    	            vh.setViewURI(view.getUri());
    	            vh.setPreviewIconURI(view.getPreviewIconUri());
    	            return;
    	        }
       	        
       		}
            // Recursion ends once the "*" level has been tried, so it stops for any finite parent
            // chain.
            if (!parentName.equals("*")) {            
            findURIWithParentResouceType(vh, context, repo,
                    parentName, viewName, repoNameForTypeChecking, nameSpace);
            }
        } catch (TemplateLookupException e) {
            throw e;
        } catch (Exception e) {
        	// Prints the exception and up to two levels of its causes before wrapping only the
        	// message.
        	e.printStackTrace();
        	if (e.getCause() != null) {
        		e.getCause().printStackTrace();
        		if (e.getCause().getCause() != null) {
        			e.getCause().getCause().printStackTrace();
        		}
        	}
        	throw new TemplateLookupException(e.getMessage());
        }    	
    }    
    
    private ContentRepositoryBean findRepository(String viewname) {
        return getWlpDisplayTemplate().lookupContentRepository(viewname);
    }

    private TemplateGroupBean findTemplateGroup(String group) {
        return getWlpDisplayTemplate().lookupTemplateGroup(group);
    }

    private ViewBean findView(ContentResourceBean resource, String viewname)
    {
    	return resource.lookupView(viewname);
    }

    private ContentResourceBean findResource(ContentRepositoryBean repo, String resourcename)
    {
        return findResource(repo, resourcename, null);
    }
    /**
     * When a name space is given, resources are looked up only inside it; a missing name space
     * gives null with no fallback to repository-level resources.
     */
    private ContentResourceBean findResource(ContentRepositoryBean repo, String resourcename, String nameSpace)
    {
        if (nameSpace==null) {
            return repo.lookupContentResource(resourcename);
        } else {
            ContentNameSpaceBean cnsb = repo.lookupContentNameSpace(nameSpace);
            if (cnsb==null) {
                return null;
            }
            return cnsb.lookupContentResource(resourcename);
        }
    }

    /**
     * Keeps a view pair and a default pair for both the URI and the preview icon; each getter
     * independently prefers the view value over the default.
     */
    private static class ViewHolder {
        String viewUri;
        String defaultUri;
        String previewIconUri;
        String defaultPreviewIconUri;
        
        public boolean isViewSet() {
            return this.viewUri != null;
        }
        
        /**
         * Overwrites unconditionally, even with null; a null view URI keeps isViewSet false, so
         * the wildcard pass can still run.
         */
        public void setViewURI(String uri) {
            this.viewUri = uri;
        }
        
        public void setPreviewIconURI(String uri) {
            this.previewIconUri = uri;
        }
        
        
        /**
         * Null is ignored and the first non-null value is kept. Example: setDefaultURI("a") then
         * setDefaultURI("b") leaves "a".
         */
        public void setDefaultURI(String uri) {
            if (uri==null) return;
            if (this.defaultUri == null) {
                this.defaultUri = uri;
            }
        }
        
        public void setDefaultPreviewIconURI(String uri) {
            if (uri==null) return;
            if (this.defaultPreviewIconUri == null) {
                this.defaultPreviewIconUri = uri;
            }
        }
          
        public String getURI() {
            if (this.viewUri!=null) {
                return this.viewUri;
            }
            return this.defaultUri;
        }
        public String getPreviewIconURI() {
            if (this.previewIconUri!=null) {
                return this.previewIconUri;
            }
            return this.defaultPreviewIconUri;
        }
    }
}
