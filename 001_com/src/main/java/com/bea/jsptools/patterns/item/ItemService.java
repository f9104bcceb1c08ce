package com.bea.jsptools.patterns.item;

import com.bea.jsptools.util.Utilities;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.property.PropertyDefinition;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.property.internal.PropertyDefinitionImpl;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.ugm.Property;
import com.bea.portal.tools.ugm.controls.ProfileManagerControl;

import global.internal.PageFlowHelper;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * This provides the service to create recent and favorite
 * links for each editor for each user. There are default
 * implementations of this.
 *
 */
public interface ItemService {
    /**
     * Indicator of whether item in editor is recent.
     */
    String RECENT_ITEM = "RECENT_ITEM";
    /**
     * Indicator of whether item in editor is marked favorite.
     */
    String FAVORITE_ITEM = "FAVORITE_ITEM";

    /**
     * Recent Item default max number of items to keep.
     */
    int DEFAULT_MAX_SIZE = 10;

    /**
     * <code>ItemService</code> Factory.
     *
     * ItemService.Factory.getInstance();
     */
    static class Factory {
        // The default implementation.
        private static ItemService instance = new DefaultItemServiceImpl();

        private Factory() { }

        public static ItemService getInstance() {
            return instance;
        }
    }

    /*
     * ================================================================
     * Recent
     * ================================================================
     */

    /**
     * Lists all items in the recently used list of items for the current
     * user for the given editor.
     *
     * @param editorName   Name of editor for which to query
     * @param request       HttpServletRequest from client for the user for which we are performing the query.
     *
     * @return List recently used items.
     */
    List<IItemLink> getRecentItems(String editorName, HttpServletRequest request);

    
    /**
     * Lists all items in the recently used list of items for the current
     * user for the given editor.
     *
     * @param editorName   Name of editor for which to query
     * @param maxSize      Maximum number of items to return
     * @param request       HttpServletRequest from client for the user for which we are performing the query.
     *
     * @return List recently used items.
     */
    List<IItemLink> getRecentItems(String editorName, int maxSize, HttpServletRequest request);
    
    /**
     * Adds a new item to the list of recently used items for an editor and user.
     * 
     * @param editorName The name of the editor.
     * @param RecentItem the item to add.
     * @param request      The HTTP request object.
     */
    void addRecentItem(String editorName, IItemLink RecentItem,  HttpServletRequest request);

    /**
     * Removes the specified item from the list of recent items for an editor
     * and user.
     * 
     * @param editorName    The name of the editor.
     * @param recentItem the item to remove.
     * @param request       The HTTP request object.
     */
    void removeRecentItem(String editorName, IItemLink recentItem, HttpServletRequest request);

    /**
     * Clears all recent item links for the current user for editor,
     * if they exist.
     *
     * @param editorName Name of editor for which to query
     * @param request HttpServletRequest from editor client.
     */
    void clearRecentItems(String editorName, HttpServletRequest request);

    /*
     * ================================================================
     * Favorites
     * ================================================================
     */
    /**
     * Lists all items in the favorite items list for an editor and
     * user.
     *
     * @param editorName Then name of the editor for which we are performing the query.
     * @param request The HTTP request object.
     * @return List of favorite items.
     */
    List<IItemLink> getFavoriteItems(String editorName, HttpServletRequest request);

    /**
     * Lists all items listed as favorite for the current user for an editor.
     *
     * @param editorName Name of editor for which to query
     * @param maxSize      Maximum number of items to return
     * @param request The HTTP request object.
     *
     * @return List of favorite items.
     */
    List<IItemLink> getFavoriteItems(String editorName, int maxSize, HttpServletRequest request);

    /**
     * Sets the favorite items for an editor and user
     * to the passed in list of items.
     *
     * @param editorName Then name of the editor for which we are performing the query.
     * @param items List of items.
     * @param request The HTTP request object.
     */
    void setFavoriteItems(String editorName, List<IItemLink> items,
            HttpServletRequest request);
    
    /**
     * Sets the favorite items for an editor and user
     * to the passed in list of taxonomies.
     *
     * @param editorName Then name of the editor for which we are performing the query.
     * @param items List of taxonomies.
     * @param request The HTTP request object.
     */
    void setFavoriteItems(String editorName, String[] items,
            HttpServletRequest request);

    /**
     * Clears all favorite item links for the current user for editor,
     * if they exist.
     *
     * @param editorName Name of editor for which to query
     * @param request HttpServletRequest from editor client.
     */
    void clearFavoriteItems(String editorName, HttpServletRequest request);

    /**
     * Adds a new item to the list of favorite items for an editor and user.
     *
     * @param editorName Then name of the editor for which we are performing the query.
     * @param favItem the item to add to the favorite items list.
     * @param request The HTTP request object.
     */
    void addFavoriteItem(String editorName, IItemLink favItem, HttpServletRequest request);

    /**
     * Removes the specified item from the list of favorite items for an
     * editor and user.
     *
     * @param editorName Then name of the editor for which we are performing the query.
     *  @param favItem the item to remove.
     * @param request The HTTP request object.
     */
    void removeFavoriteItem(String editorName, IItemLink favItem, HttpServletRequest request);

    /**
     * <code>ItemService</code> default implementation.
     *
     */
    class DefaultItemServiceImpl implements ItemService {

        /*
         * ================================================================
         * Instance
         * ================================================================
         */
        protected static final String PROP_SET_TYPE  = "USER";
        /**
         * Every list lives in this property set under property RECENT_ITEM or FAVORITE_ITEM, keyed
         * per user and editor. Example: principal admin and editor roles give the key
         * admin__roles.
         */
        protected static final String PROP_SET = "RecentFavoriteItems";
        protected static final String USER_PROP_DIV = "__";

        /**
         * Read once at class load; changing the debug setting later has no effect here.
         */
        private static final boolean DEBUG = Debug.getInstance(ItemService.class).isOn();
        /**
         * Left null if control creation fails, because the constructor only logs that error.
         */
        private ProfileManagerControl bean;
        
        /**
         * Protected constructor.
         */
        protected DefaultItemServiceImpl() {
            super();
            try {
                bean = (ProfileManagerControl) PageFlowHelper
                        .createControl(ApplicationHelper.getContextClassLoader(),
                                ProfileManagerControl.class);
            } catch (ControlFactoryException e) {
                PortalAdminToolsLogger.beansInstantiateException(ProfileManagerControl.class.getName(),e);
            }
        }

        /*
         * (non-Javadoc)
         * @see com.bea.jsptools.patterns.item.ItemService#getRecentItems(java.lang.String, javax.servlet.http.HttpServletRequest)
         */
        public List<IItemLink> getRecentItems(String editorName, HttpServletRequest request) {
            // These asserts run only when assertions are enabled. Otherwise a null editorName
            // becomes the text null in the key, and a null request throws a NullPointerException
            // when the principal is read.
            assert editorName != null : "null editorName";
            assert request != null : "null request";

            // Callers without a limit see at most the first 10 entries, even though addItem can
            // store 11.
            return getRecentItems(editorName, DEFAULT_MAX_SIZE, request);
        }

        /*
         * (non-Javadoc)
         * @see com.bea.jsptools.patterns.item.ItemService#getRecentItems(java.lang.String, int, javax.servlet.http.HttpServletRequest)
         */
        public List<IItemLink> getRecentItems(String editorName, int maxSize, HttpServletRequest request) {
            assert editorName != null : "null editorName";
            assert request != null : "null request";

            return getItems(editorName, RECENT_ITEM, maxSize, request);
        }

        /*
         * (non-Javadoc)
         * @see com.bea.jsptools.patterns.item.ItemService#addRecentItem(java.lang.String, com.bea.jsptools.patterns.item.IItemLink, javax.servlet.http.HttpServletRequest)
         */
        public void addRecentItem(String editorName, IItemLink item,  HttpServletRequest request) {
            assert editorName != null : "null editorName";
            assert item != null : "null item";
            assert request != null : "null request";

            addItem(editorName, RECENT_ITEM, item, request);
        }

        /*
         * (non-Javadoc)
         * @see com.bea.jsptools.patterns.item.ItemService#removeRecentItem(java.lang.String, com.bea.jsptools.patterns.item.IItemLink, javax.servlet.http.HttpServletRequest)
         */
        public void removeRecentItem(String editorName, IItemLink item, HttpServletRequest request) {
            assert editorName != null : "null editorName";
            assert request != null : "null request";
            assert item != null : "null item";

            removeItem(editorName, RECENT_ITEM, item, request);
        }

        /**
         * Deletes the whole property for this user and editor. Like every method here that builds
         * a key, it needs an authenticated request, because getUserPrincipal() returns null
         * otherwise and is dereferenced.
         */
        public void clearItems(String editorName, String property, HttpServletRequest request) {
            assert editorName != null : "null editorName";
            assert request != null : "null request";
            assert property != null : "null property";

            try {
                bean.removePropertyValue(PROP_SET, property,
                        request.getUserPrincipal().getName() + USER_PROP_DIV + editorName,
                        ResourceContext.createResourceContext(request, false));
            } catch (ToolsException e) {
                PortalAdminToolsLogger.toolsExceptionGettingPortalResources(
                        e.getLocalizedMessage() + ":" + PROP_SET, e);
            } catch (ProfileNotFoundException e) {
                PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
            } catch (P13nControlException e) {
                PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
            }
        }

        /* (non-Javadoc)
         * @see com.bea.jsptools.patterns.item.ItemService#clearFavoriteItems(java.lang.String, javax.servlet.http.HttpServletRequest)
         */
        public void clearFavoriteItems(String editorName, HttpServletRequest request) {
            clearItems(editorName, FAVORITE_ITEM, request);
        }

        /* (non-Javadoc)
         * @see com.bea.jsptools.patterns.item.ItemService#clearRecentItems(java.lang.String, javax.servlet.http.HttpServletRequest)
         */
        public void clearRecentItems(String editorName, HttpServletRequest request) {
            clearItems(editorName, RECENT_ITEM, request);
        }

        /* (non-Javadoc)
         * @see com.bea.jsptools.patterns.item.ItemService#getFavoriteItems(java.lang.String, javax.servlet.http.HttpServletRequest)
         */
        public List<IItemLink> getFavoriteItems(String editorName, HttpServletRequest request) {
            assert editorName != null : "null editorName";
            assert request != null : "null request";

            return getFavoriteItems(editorName, DEFAULT_MAX_SIZE, request);
        }

        /* (non-Javadoc)
         * @see com.bea.jsptools.patterns.item.ItemService#getFavoriteItems(java.lang.String, int, javax.servlet.http.HttpServletRequest)
         */
        public List<IItemLink> getFavoriteItems(String editorName,
        		int maxSize, HttpServletRequest request) {
            assert editorName != null : "null editorName";
            assert request != null : "null request";

            return getItems(editorName, FAVORITE_ITEM, maxSize, request);
        }
        
        /**
         * Favorites can only be picked from the recent list: each submitted id is matched against
         * every stored recent item, and the matches replace the whole favorite list. A null
         * argument leaves everything unchanged, and an empty array stores an empty list.
         */
        public void setFavoriteItems(String editorName, String[] taxonomies, HttpServletRequest request) {
        	if (taxonomies == null || editorName == null || request == null) {
				return;
			}
			if (DEBUG) {
				log("setFavoriteItems for " + editorName + " " + taxonomies.length);
			}

			// Integer.MAX_VALUE lifts the cap, so the ids of all stored recent items can match,
			// not only the first 10.
			List<IItemLink> items = getRecentItems(editorName, Integer.MAX_VALUE, request);
			if (items == null) {
				if (DEBUG) {
					log("could not find any recent items to match against for " + editorName);
				}
				return;
			}
			List<IItemLink> newfavs = new ArrayList<IItemLink>();
			int sz = items.size();
			// The outer loop over ids keeps the submitted order. A repeated id, or several recent
			// links sharing one id, adds every match, so the result can hold duplicates.
			for (int i = 0; i < taxonomies.length; i++) {
				String taxonomy = taxonomies[i];
				for (int j = 0; j < sz; j++) {
					IItemLink link = items.get(j);
					// Each recent link must have a non-null id for this comparison.
					if (link.getId().equals(taxonomy)) {
						newfavs.add(link);
						if (DEBUG) {
							log("added link to fav " + link);
						}
					}					
				}
			}		

			this.setFavoriteItems(editorName, newfavs, request);
		}
        
        /* (non-Javadoc)
         * @see com.bea.jsptools.patterns.item.ItemService#setFavoriteItems(java.lang.String, java.util.List, javax.servlet.http.HttpServletRequest)
         */
        public void setFavoriteItems(String editorName, List<IItemLink> items, HttpServletRequest request) {

            // Overwrites the stored favorites with items exactly as given. Unlike addItem, no size
            // cap or duplicate check is applied.
            try {
                PropertyDefinitionImpl pd = new PropertyDefinitionImpl();
                // Every writer here uses type 5 and a last Property argument of 0, so the three
                // stored forms match.
                pd.setType(PropertyDefinition.USER_DEFINED);

                // The whole list is stored as the value of one property.
                Property prop = new Property(PROP_SET, pd, FAVORITE_ITEM, items, 0);
                bean.setPropertyValue(PROP_SET,
                		prop,
                		request.getUserPrincipal().getName()+USER_PROP_DIV+editorName,
                		ResourceContext.createResourceContext(request, false));

            } catch (ToolsException e) {
                PortalAdminToolsLogger.toolsExceptionGettingPortalResources(
                        e.getLocalizedMessage() + ":" + PROP_SET, e);
            } catch (ProfileNotFoundException e) {
                PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
            } catch (P13nControlException e) {
                PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
            } catch (PropertyValidationException e) {
                PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
            }
        }


        /* (non-Javadoc)
         * @see com.bea.jsptools.patterns.item.ItemService#addFavoriteItem(java.lang.String, com.bea.jsptools.patterns.item.IItemLink, javax.servlet.http.HttpServletRequest)
         */
        public void addFavoriteItem(String editorName, IItemLink item,
                HttpServletRequest request) {
            assert editorName != null : "null editorName";
            assert request != null : "null request";
            assert item != null : "null item";

            addItem(editorName, FAVORITE_ITEM, item, request);
        }

        /* (non-Javadoc)
         * @see com.bea.jsptools.patterns.item.ItemService#removeFavoriteItem(java.lang.String, com.bea.jsptools.patterns.item.IItemLink, javax.servlet.http.HttpServletRequest)
         */
        public void removeFavoriteItem(String editorName, IItemLink item, HttpServletRequest request) {
            assert editorName != null : "null editorName";
            assert request != null : "null request";
            assert item != null : "null item";

            removeItem(editorName, FAVORITE_ITEM, item, request);
        }

        /**
         * Removes only the first entry equal to item by IItemLink.equals; later duplicates stay.
         */
        private void removeItem(String editorName, String type, IItemLink item, HttpServletRequest request) {

            try {
                // All entries are read, so writing the list back does not cut off stored entries
                // beyond the display limit.
                List<IItemLink> links = getItems(editorName, type, Integer.MAX_VALUE, request);
                assert links != null : "null link list returned";

                // remove the matching link
                IItemLink lnk = null;
                boolean removed = false;
                for (int i = 0; i < links.size(); i++) {
                    lnk = links.get(i);

                    if (lnk.equals(item) ) {
                        links.remove(i);
                        removed = true;
                        break;
                    }
                }

                // Nothing is written when no entry matched. This also covers a failed read, since
                // getItems then returns an empty list.
                if (!removed) {
                    return;
                }

                PropertyDefinitionImpl pd = new PropertyDefinitionImpl();
                pd.setType(PropertyDefinition.USER_DEFINED);

                Property prop = new Property(PROP_SET, pd, type, links, 0);

                bean.setPropertyValue(PROP_SET, prop,
                		request.getUserPrincipal().getName()+USER_PROP_DIV+editorName,
                		ResourceContext.createResourceContext(request, false));

            } catch (ToolsException e) {
                PortalAdminToolsLogger.toolsExceptionGettingPortalResources(
                        e.getLocalizedMessage() + ":" + PROP_SET, e);
            } catch (ProfileNotFoundException e) {
                PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
            } catch (P13nControlException e) {
                PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
            } catch (PropertyValidationException e) {
                PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
            }
        }
        
        /**
         * Prepends item, so the list runs newest first. Only the first 10 stored entries are read,
         * so the stored list holds at most 11. Example: with A to K stored, A to J are read, X is
         * prepended, and K is lost on write.
         */
        private void addItem(String editorName, String type, IItemLink item,
                HttpServletRequest request) {
            // Make property def. Can do away with this with a static def.
            PropertyDefinitionImpl pd = new PropertyDefinitionImpl();
            pd.setType(PropertyDefinition.USER_DEFINED);

            if (DEBUG) {
            	log("adding " + item);
            }
            
            try {
                // Make a link list that is the current value of links if it exists, and if
                // not its a new link list that we can add stuff to later. If it exists
                // we add the current specified link to it.
                List<Object> current = bean.getPropertyValues(PROP_SET, type,
                		request.getUserPrincipal().getName()+USER_PROP_DIV+editorName,
                		ResourceContext.createResourceContext(request, false));
                List<IItemLink> links = new ArrayList<IItemLink>();
                for (int i = 0; current != null && i < current.size() && i < 10; i++) {
                    links.add((IItemLink) current.get(i));
                }

                assert links != null : "null link list returned";
                
                // An item already among the first 10 keeps its place and nothing is written, so
                // adding it again does not move it to the front.
                if (links.contains(item)) {
                	if (DEBUG) {
                		log ("existing links already contain " + item );
                	}
                	
                	return;
                } else {
                	if (DEBUG) {
                		log ("existing links size " + links.size() );
                	}
                	
               		links.add(0, item);                      	
                                 
                	if (links.size() > 11) {
                		links.remove(11);
                	}                	
                
                }
               
                // Make property actual.
                Property prop = new Property(PROP_SET, pd, type, links, 0);
                
					if (DEBUG) {
						log("adding property to control bean");
					}
                
                bean.setPropertyValue(PROP_SET,
                		prop,
                		request.getUserPrincipal().getName()+USER_PROP_DIV+editorName,
                		ResourceContext.createResourceContext(request, false));
                
                if (DEBUG) {
                	log("completed");
                }

				} catch (ToolsException e) {
					PortalAdminToolsLogger.toolsExceptionGettingPortalResources(
									e.getLocalizedMessage() + ":" + PROP_SET, e);
				} catch (ProfileNotFoundException e) {
					PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
				} catch (P13nControlException e) {
					PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
				} catch (PropertyValidationException e) {					
					PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
				} catch (Exception ex) {
					// This also catches runtime exceptions such as a missing user principal, so
					// addItem never throws, while the other writers let those propagate.
					PortalAdminToolsLogger.portalAdminError(ex.getLocalizedMessage(), ex);
				}
        }

        /**
         * Never returns null: missing properties or a failed read give an empty list, so callers
         * cannot tell an error from no items. Entries beyond maxSize are ignored, and a maxSize of
         * 0 or less yields an empty list. Example: 120 stored with maxSize 10 returns the first
         * 10.
         */
        private List<IItemLink> getItems(String editorName, String type, int maxSize, HttpServletRequest request) {
        	
        	if (DEBUG) {
        		log ("getting items for " + editorName + "," + type + "," + maxSize);
        	}
            // A failed read returns this list empty.
            List<IItemLink> iil = new ArrayList<IItemLink>();

            try {
                // Get properties
                List<Object> properties =  bean.getPropertyValues(PROP_SET, type,
                		request.getUserPrincipal().getName()+USER_PROP_DIV+editorName,
                		ResourceContext.createResourceContext(request, false));

                if (properties == null) {               	
                	if (DEBUG) {
                		log("properties are null");
                	}
                } else {

						if (DEBUG) {
							log("got properties " + properties.size());
						}
                	
                	int size = properties.size();
                    // this code ensures if the saved items was say 120 and increases to
                    // a max of 10, number of items retrieved is 10.
                    if( size > maxSize )
                    	size = maxSize;
                    
                    for(int i=0; i < size; i++) {
                        // Stored values are cast to IItemLink. A value of another type throws
                        // ClassCastException, which none of the catches here handle.
                        IItemLink ziil = (IItemLink) properties.get(i);
                        iil.add(ziil);

                		if (DEBUG) {
                			log ("added item link " + ziil);
                		}
                    }
                }
            } catch (ProfileNotFoundException e) {
                PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
            } catch (P13nControlException e) {
                PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
            } catch (ToolsException e) {
                PortalAdminToolsLogger.toolsExceptionGettingPortalResources(
                        e.getLocalizedMessage() + ":" + PROP_SET, e);
            }

            return iil;
        }        
        
        private static final void log(String message) {
            // The class-name prefix lets this debug output be traced to this service.
            Utilities.debugMessage("ItemService." + message);
        }
    }
    
    
}
