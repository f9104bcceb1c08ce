/*
 * Wraps a BookDefinitionControl implementation in a Beehive control bean, so that every
 * book-definition operation passes through the control runtime's call hooks. Each public operation
 * boxes its arguments into an array and obtains the implementation with ensureControl. It then
 * calls preInvoke, delegates the call, and in a finally block calls postInvoke with the result and
 * any throwable. The static initializer resolves one reflective Method per interface operation and
 * records its parameter names in methodParamMap, which getParameterNames consults before falling
 * back to the base class. Property annotation data is cached in one static map shared by all
 * instances.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.exception.DuplicateObjectException;
import com.bea.netuix.application.exception.IllegalDependencyException;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.netuix.application.identifier.NavigableDefinitionId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.search.BookSearchCriteria;
import com.bea.netuix.application.transform.disassembler.XmlDisassemblerException;
import com.bea.netuix.application.view.BookView;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

public class BookDefinitionControlBean extends ControlBean implements BookDefinitionControl {

   /**
    * Passes forClass to the base class so that a subclass can register under a different control
    * interface; the public constructors below fix it to BookDefinitionControl.
    */
   protected BookDefinitionControlBean(final ControlBeanContext ctx, String id, final PropertyMap override, final Class forClass) {
      super(ctx, id, override, forClass);
   }

   /**
    * Binds the bean to the BookDefinitionControl interface, the same interface whose methods the
    * static initializer resolves by reflection.
    */
   public BookDefinitionControlBean(final ControlBeanContext ctx, String id, final PropertyMap override) {
      this(ctx, id, override, BookDefinitionControl.class);
   }

   /**
    * Passes null for the context, the id and the property overrides down the constructor chain to
    * ControlBean.
    */
   public BookDefinitionControlBean() {
      this(null, null, null);
   }

   // Static parameter names data
   static final Method getBookDefinitionByIdMethod;
   /**
    * Each of these fields holds the interface Method for one operation, resolved once in the
    * static initializer. Overloaded names such as createBookDefinition, getBookDefinition,
    * getBookView and updateThemeAndMenu get separate fields, told apart by parameter types. Each
    * field is passed to preInvoke and postInvoke to identify the running operation, and serves as
    * a key into methodParamMap.
    */
   static final Method createBookDefinitionWithoutHiddenMethod;
   static final Method moveNavigableMethod;
   static final Method getBookDefinitionByLabelMethod;
   static final Method getBookViewByLabelMethod;
   static final Method setDefaultNavigableMethod;
   static final Method getBookViewFromBookFileMethod;
   static final Method getBookViewByIdMethod;
   static final Method removeNavigableMethod;
   /**
    * Differs from createBookDefinitionWithoutHiddenMethod only by the extra boolean isHidden
    * placed before isPublic.
    */
   static final Method createBookDefinitionWithHiddenMethod;
   static final Method addNavigableMethod;
   static final Method updateThemeAndMenuMethod;
   /**
    * Differs from updateThemeAndMenuMethod by a boolean isHidden placed between the book id and
    * the context.
    */
   static final Method updateThemeAndMenuWithHiddenMethod;
   static final Method getBookDefinitionsMethod;
   static final Method setTitleAndDescriptionMethod;
   static final Method deleteBookDefinitionMethod;
   /**
    * Maps each resolved interface Method to its parameter names in declaration order, so each
    * array's length equals that method's parameter count. For example, deleteBookDefinitionMethod
    * maps to {"id", "cascadeDelete", "context"} for (BookDefinitionId, boolean, ResourceContext).
    * The map is written only in the static initializer and read by getParameterNames.
    */
   static HashMap<Method, String[]> methodParamMap = new HashMap<Method,String[]>();

   /**
    * Override for getParameterNames() so that we return parameter names from
    * methodParamMap if we have it for this method; otherwise we return
    * the super implementation.
    *
    * @param m Method we want parameters for
    * @return A String array containing the parameter names
    */
   @Override
   protected String[] getParameterNames(final Method m) {
      // Lookup relies on Method.equals, which compares declaring class, name, parameter types and
      // return type, so only Method objects taken from BookDefinitionControl match. For
      // moveNavigableMethod this returns {"navigableToMoveId", "position", "parentBookId",
      // "context"}. Any Method not registered here goes to the base implementation.
      return methodParamMap.containsKey(m) ? methodParamMap.get(m) : super.getParameterNames(m);
   }

   static {
      // Resolves every operation by name plus an exact parameter type array. Primitive parameters
      // are matched with Boolean.TYPE and Integer.TYPE; using Boolean.class or Integer.class
      // instead would find no method. Each Method is stored in its field and paired with its names
      // on the next line, keeping the field and the map in step.
      try {
         getBookDefinitionByIdMethod = BookDefinitionControl.class.getMethod("getBookDefinition", new Class[] {
             BookDefinitionId.class, ResourceContext.class});
         methodParamMap.put(getBookDefinitionByIdMethod, new String[] {"id", "context"});
         // Six types select the createBookDefinition overload without isHidden; the seven-type
         // lookup further down selects the other overload of the same name.
         createBookDefinitionWithoutHiddenMethod = BookDefinitionControl.class.getMethod("createBookDefinition", new Class[] {
             String.class, String.class, MenuDefinitionId.class, Boolean.TYPE, String.class, ResourceContext.class});
         methodParamMap.put(createBookDefinitionWithoutHiddenMethod, new String[] {"title", "description", "menuDefinitionId", "isPublic", "webApp", "context"});
         moveNavigableMethod = BookDefinitionControl.class.getMethod("moveNavigable", new Class[] {
             NavigableDefinitionId.class, Integer.TYPE, BookDefinitionId.class, ResourceContext.class});
         methodParamMap.put(moveNavigableMethod, new String[] {"navigableToMoveId", "position", "parentBookId", "context"});
         // Same name as the by-id lookup above, but the (String, String, ResourceContext) array
         // selects the label-and-web-app overload.
         getBookDefinitionByLabelMethod = BookDefinitionControl.class.getMethod("getBookDefinition", new Class[] {
             String.class, String.class, ResourceContext.class});
         methodParamMap.put(getBookDefinitionByLabelMethod, new String[] {"definitionLabel", "webAppName", "context"});
         // Label-based getBookView, kept distinct from the BookDefinitionId overload resolved
         // further down by its String parameter types.
         getBookViewByLabelMethod = BookDefinitionControl.class.getMethod("getBookView", new Class[] {
             String.class, String.class, ResourceContext.class});
         methodParamMap.put(getBookViewByLabelMethod, new String[] {"definitionLabel", "webAppName", "context"});
         setDefaultNavigableMethod = BookDefinitionControl.class.getMethod("setDefaultNavigable", new Class[] {
             NavigableDefinitionId.class, BookDefinitionId.class, ResourceContext.class});
         methodParamMap.put(setDefaultNavigableMethod, new String[] {"navigableId", "bookId", "context"});
         getBookViewFromBookFileMethod = BookDefinitionControl.class.getMethod("getBookViewFromBookFile", new Class[] {
             String.class, ResourceContext.class});
         methodParamMap.put(getBookViewFromBookFileMethod, new String[] {"path", "context"});
         getBookViewByIdMethod = BookDefinitionControl.class.getMethod("getBookView", new Class[] {
             BookDefinitionId.class, ResourceContext.class});
         methodParamMap.put(getBookViewByIdMethod, new String[] {"id", "context"});
         removeNavigableMethod = BookDefinitionControl.class.getMethod("removeNavigable", new Class[] {
             NavigableDefinitionId.class, BookDefinitionId.class, ResourceContext.class});
         methodParamMap.put(removeNavigableMethod, new String[] {"navigableToRemoveId", "parentBookId", "context"});
         createBookDefinitionWithHiddenMethod = BookDefinitionControl.class.getMethod("createBookDefinition", new Class[] {
             String.class, String.class, MenuDefinitionId.class, Boolean.TYPE, Boolean.TYPE, String.class, ResourceContext.class});
         methodParamMap.put(createBookDefinitionWithHiddenMethod, new String[] {"title", "description", "menuDefinitionId", "isHidden", "isPublic", "webApp", "context"});
         addNavigableMethod = BookDefinitionControl.class.getMethod("addNavigable", new Class[] {
             NavigableDefinitionId.class, Integer.TYPE, BookDefinitionId.class, ResourceContext.class});
         methodParamMap.put(addNavigableMethod, new String[] {"navigableToAddId", "position", "parentBookId", "context"});
         updateThemeAndMenuMethod = BookDefinitionControl.class.getMethod("updateThemeAndMenu", new Class[] {
             MenuDefinitionId.class, ThemeDefinitionId.class, BookDefinitionId.class, ResourceContext.class});
         methodParamMap.put(updateThemeAndMenuMethod, new String[] {"menuId", "themeId", "bookId", "context"});
         // The five-type array with Boolean.TYPE selects the updateThemeAndMenu overload carrying
         // isHidden rather than the four-argument one.
         updateThemeAndMenuWithHiddenMethod = BookDefinitionControl.class.getMethod("updateThemeAndMenu", new Class[] {
             MenuDefinitionId.class, ThemeDefinitionId.class, BookDefinitionId.class, Boolean.TYPE, ResourceContext.class});
         methodParamMap.put(updateThemeAndMenuWithHiddenMethod, new String[] {"menuId", "themeId", "bookId", "isHidden", "context"});
         // Integer.TYPE matches the primitive int pageSize; a wrapper class here would make
         // getMethod fail.
         getBookDefinitionsMethod = BookDefinitionControl.class.getMethod("getBookDefinitions", new Class[] {
             Integer.TYPE, BookSearchCriteria.class, ResourceContext.class});
         methodParamMap.put(getBookDefinitionsMethod, new String[] {"pageSize", "criteria", "context"});
         setTitleAndDescriptionMethod = BookDefinitionControl.class.getMethod("setTitleAndDescription", new Class[] {
             String.class, String.class, BookDefinitionId.class, ResourceContext.class});
         methodParamMap.put(setTitleAndDescriptionMethod, new String[] {"title", "description", "id", "context"});
         deleteBookDefinitionMethod = BookDefinitionControl.class.getMethod("deleteBookDefinition", new Class[] {
             BookDefinitionId.class, Boolean.TYPE, ResourceContext.class});
         methodParamMap.put(deleteBookDefinitionMethod, new String[] {"id", "cascadeDelete", "context"});
      }
      catch (NoSuchMethodException e) {
         // A missing interface method, or one whose parameter types no longer match, surfaces as
         // NoSuchMethodException. Wrapping it in ExceptionInInitializerError fails class
         // initialization, so the bean class cannot be used at all rather than running with null
         // Method fields.
         throw new ExceptionInInitializerError((Throwable) e);
      }
   }

  /**
   * Key for the controlImplementation property of Beehive's BaseProperties, read and written by
   * the accessor pair below.
   */
  public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");

   private static final long serialVersionUID = 1;
   /**
    * Static, so every instance of this bean shares one cache; being a ConcurrentHashMap, it can be
    * read and updated by beans on different threads without external locking.
    */
   private static ConcurrentHashMap annotCache = new ConcurrentHashMap();

   /**
    * Hands the shared static cache to the base class instead of a per-instance map.
    */
   protected Map getPropertyMapCache() {
      return annotCache;
   }

   /**
    * Stores the value through the base class's control property mechanism under
    * ControlImplementationKey. The setter is synchronized while the getter below is not, and the
    * getter casts whatever is stored under that key to String.
    */
   public synchronized void setControlImplementation(final String value) { setControlProperty(ControlImplementationKey, value); }
   public String getControlImplementation() { return ((String)getControlProperty(ControlImplementationKey)); }

   /**
    * Delegates the by-id lookup to the implementation, bracketed by preInvoke and postInvoke.
    * Because ensureControl runs before the try, a failure there skips both hooks. If preInvoke or
    * the delegate throws, postInvoke still runs from the finally block with a null result and the
    * throwable, and then the exception propagates.
    */
   public BookDefinition getBookDefinition(final BookDefinitionId id, final ResourceContext context) throws ToolsException {
      // Arguments are packed in the order of the names registered in methodParamMap for this
      // method, so index 0 is id and index 1 is context.
      final Object[] argArray = new Object[] {id, context};
      Throwable thrown = null;
      // The cast to the interface makes the delegate call resolve to the same overload as this
      // bean method.
      final BookDefinitionControl control__instance = (BookDefinitionControl)this.ensureControl();
      BookDefinition retval = null;
      try {
         // preInvoke receives the same Method and argArray that postInvoke later gets, so both
         // hooks see one consistent view of the call.
         this.preInvoke(getBookDefinitionByIdMethod, argArray);
         retval = control__instance.getBookDefinition(id, context);
      }
      catch (Throwable t) {
         // thrown is recorded before rethrowing so that the finally block can report it to
         // postInvoke. Errors, runtime exceptions and the declared ToolsException are rethrown as
         // they are. Any other checked throwable is wrapped in UndeclaredThrowableException,
         // because this method cannot declare it.
         thrown = t;
         if (t instanceof Error)
            throw (Error)t;
         else if (t instanceof RuntimeException)
            throw (RuntimeException)t;
         else if (t instanceof ToolsException)
            throw (ToolsException)t;
         else
            throw new java.lang.reflect.UndeclaredThrowableException(t);
      }
      finally {
         // rv captures retval for postInvoke; on a failed call it is still null, because the
         // assignment to retval never completed.
         final Object rv = retval;
         this.postInvoke(getBookDefinitionByIdMethod, argArray, rv, thrown);
      }
      return retval;
   }

   /**
    * Creates a book through the overload without isHidden. The boolean isPublic is autoboxed into
    * argArray, so the hooks see an object, such as Boolean.TRUE, at index 3.
    */
   public BookDefinition createBookDefinition(final String title, final String description, final MenuDefinitionId menuDefinitionId, final boolean isPublic, final String webApp, final ResourceContext context) throws ToolsException, NotEntitledException, MissingDataException {
      final Object[] argArray = new Object[] {title, description, menuDefinitionId, isPublic, webApp, context};
      Throwable thrown = null;
      final BookDefinitionControl control__instance = (BookDefinitionControl)this.ensureControl();
      BookDefinition retval = null;
      try {
         this.preInvoke(createBookDefinitionWithoutHiddenMethod, argArray);
         retval = control__instance.createBookDefinition(title, description, menuDefinitionId, isPublic, webApp, context);
      }
      catch (Throwable t) {
         // Rethrows the three declared checked types by cast. The tests run in order, so a
         // throwable matching several types takes the first matching branch.
         thrown = t;
         if (t instanceof Error)
            throw (Error)t;
         else if (t instanceof RuntimeException)
            throw (RuntimeException)t;
         else if (t instanceof ToolsException)
            throw (ToolsException)t;
         else if (t instanceof NotEntitledException)
            throw (NotEntitledException)t;
         else if (t instanceof MissingDataException)
            throw (MissingDataException)t;
         else
            throw new java.lang.reflect.UndeclaredThrowableException(t);
      }
      finally {
         final Object rv = retval;
         this.postInvoke(createBookDefinitionWithoutHiddenMethod, argArray, rv, thrown);
      }
      return retval;
   }

   /**
    * Moves a navigable to position within the parent book, with the int position boxed at argArray
    * index 1.
    */
   public void moveNavigable(final NavigableDefinitionId navigableToMoveId, final int position, final BookDefinitionId parentBookId, final ResourceContext context) throws ToolsException, NotEntitledException, ObjectNotFoundException, IllegalDependencyException {
      final Object[] argArray = new Object[] {navigableToMoveId, position, parentBookId, context};
      Throwable thrown = null;
      final BookDefinitionControl control__instance = (BookDefinitionControl)this.ensureControl();
      try {
         this.preInvoke(moveNavigableMethod, argArray);
         control__instance.moveNavigable(navigableToMoveId, position, parentBookId, context);
      }
      catch (Throwable t) {
         // Besides ToolsException and NotEntitledException, this rethrows ObjectNotFoundException
         // and IllegalDependencyException unchanged; any other checked type becomes an
         // UndeclaredThrowableException.
         thrown = t;
         if (t instanceof Error)
            throw (Error)t;
         else if (t instanceof RuntimeException)
            throw (RuntimeException)t;
         else if (t instanceof ToolsException)
            throw (ToolsException)t;
         else if (t instanceof NotEntitledException)
            throw (NotEntitledException)t;
         else if (t instanceof ObjectNotFoundException)
            throw (ObjectNotFoundException)t;
         else if (t instanceof IllegalDependencyException)
            throw (IllegalDependencyException)t;
         else
            throw new java.lang.reflect.UndeclaredThrowableException(t);
      }
      finally {
         // Null is passed because the delegate returns nothing, so only thrown tells postInvoke
         // whether the move succeeded.
         final Object rv = null;
         this.postInvoke(moveNavigableMethod, argArray, rv, thrown);
      }
      return;
   }

   /**
    * Looks up a definition by label within the named web application. It is reported under
    * getBookDefinitionByLabelMethod, so hooks can tell it apart from the by-id overload.
    */
   public BookDefinition getBookDefinition(final String definitionLabel, final String webAppName, final ResourceContext context) throws ToolsException {
      final Object[] argArray = new Object[] {definitionLabel, webAppName, context};
      Throwable thrown = null;
      final BookDefinitionControl control__instance = (BookDefinitionControl)this.ensureControl();
      BookDefinition retval = null;
      try {
         this.preInvoke(getBookDefinitionByLabelMethod, argArray);
         retval = control__instance.getBookDefinition(definitionLabel, webAppName, context);
      }
      catch (Throwable t) {
         // Only ToolsException is declared, so any other checked exception from the delegate
         // reaches callers wrapped in UndeclaredThrowableException, with the original available as
         // its cause.
         thrown = t;
         if (t instanceof Error)
            throw (Error)t;
         else if (t instanceof RuntimeException)
            throw (RuntimeException)t;
         else if (t instanceof ToolsException)
            throw (ToolsException)t;
         else
            throw new java.lang.reflect.UndeclaredThrowableException(t);
      }
      finally {
         final Object rv = retval;
         this.postInvoke(getBookDefinitionByLabelMethod, argArray, rv, thrown);
      }
      return retval;
   }

   /**
    * Uses the same label-and-web-app addressing as getBookDefinition but returns the
    * implementation's BookView, tracked under getBookViewByLabelMethod.
    */
   public BookView getBookView(final String definitionLabel, final String webAppName, final ResourceContext context) throws ToolsException {
      final Object[] argArray = new Object[] {definitionLabel, webAppName, context};
      Throwable thrown = null;
      final BookDefinitionControl control__instance = (BookDefinitionControl)this.ensureControl();
      BookView retval = null;
      try {
         this.preInvoke(getBookViewByLabelMethod, argArray);
         retval = control__instance.getBookView(definitionLabel, webAppName, context);
      }
      catch (Throwable t) {
         thrown = t;
         if (t instanceof Error)
            throw (Error)t;
         else if (t instanceof RuntimeException)
            throw (RuntimeException)t;
         else if (t instanceof ToolsException)
            throw (ToolsException)t;
         else
            throw new java.lang.reflect.UndeclaredThrowableException(t);
      }
      finally {
         final Object rv = retval;
         this.postInvoke(getBookViewByLabelMethod, argArray, rv, thrown);
      }
      return retval;
   }

   /**
    * Makes navigableId the default of bookId through the implementation; as a void operation, it
    * always gives postInvoke null as its result.
    */
   public void setDefaultNavigable(final NavigableDefinitionId navigableId, final BookDefinitionId bookId, final ResourceContext context) throws ToolsException, NotEntitledException, ObjectNotFoundException {
      final Object[] argArray = new Object[] {navigableId, bookId, context};
      Throwable thrown = null;
      final BookDefinitionControl control__instance = (BookDefinitionControl)this.ensureControl();
      try {
         this.preInvoke(setDefaultNavigableMethod, argArray);
         control__instance.setDefaultNavigable(navigableId, bookId, context);
      }
      catch (Throwable t) {
         // ObjectNotFoundException and NotEntitledException pass through unchanged alongside
         // ToolsException.
         thrown = t;
         if (t instanceof Error)
            throw (Error)t;
         else if (t instanceof RuntimeException)
            throw (RuntimeException)t;
         else if (t instanceof ToolsException)
            throw (ToolsException)t;
         else if (t instanceof NotEntitledException)
            throw (NotEntitledException)t;
         else if (t instanceof ObjectNotFoundException)
            throw (ObjectNotFoundException)t;
         else
            throw new java.lang.reflect.UndeclaredThrowableException(t);
      }
      finally {
         final Object rv = null;
         this.postInvoke(setDefaultNavigableMethod, argArray, rv, thrown);
      }
      return;
   }

   /**
    * Builds a BookView from the book file at path through the implementation. Unlike the other
    * operations, its declared checked exceptions include IOException and XmlDisassemblerException.
    */
   public BookView getBookViewFromBookFile(final String path, final ResourceContext context) throws IOException, XmlDisassemblerException, FileNotFoundException, ToolsException {
      final Object[] argArray = new Object[] {path, context};
      Throwable thrown = null;
      final BookDefinitionControl control__instance = (BookDefinitionControl)this.ensureControl();
      BookView retval = null;
      try {
         this.preInvoke(getBookViewFromBookFileMethod, argArray);
         retval = control__instance.getBookViewFromBookFile(path, context);
      }
      catch (Throwable t) {
         // The branches are tried in order, and each declared type is rethrown by cast, so callers
         // receive the original exception object rather than a wrapper.
         thrown = t;
         if (t instanceof Error)
            throw (Error)t;
         else if (t instanceof RuntimeException)
            throw (RuntimeException)t;
         else if (t instanceof IOException)
            throw (IOException)t;
         else if (t instanceof XmlDisassemblerException)
            throw (XmlDisassemblerException)t;
         else if (t instanceof FileNotFoundException)
            throw (FileNotFoundException)t;
         else if (t instanceof ToolsException)
            throw (ToolsException)t;
         else
            throw new java.lang.reflect.UndeclaredThrowableException(t);
      }
      finally {
         final Object rv = retval;
         this.postInvoke(getBookViewFromBookFileMethod, argArray, rv, thrown);
      }
      return retval;
   }

   /**
    * By-id counterpart of getBookView, matched by BookDefinitionId in the static lookup and
    * tracked under getBookViewByIdMethod.
    */
   public BookView getBookView(final BookDefinitionId id, final ResourceContext context) throws ToolsException {
      final Object[] argArray = new Object[] {id, context};
      Throwable thrown = null;
      final BookDefinitionControl control__instance = (BookDefinitionControl)this.ensureControl();
      BookView retval = null;
      try {
         this.preInvoke(getBookViewByIdMethod, argArray);
         retval = control__instance.getBookView(id, context);
      }
      catch (Throwable t) {
         thrown = t;
         if (t instanceof Error)
            throw (Error)t;
         else if (t instanceof RuntimeException)
            throw (RuntimeException)t;
         else if (t instanceof ToolsException)
            throw (ToolsException)t;
         else
            throw new java.lang.reflect.UndeclaredThrowableException(t);
      }
      finally {
         final Object rv = retval;
         this.postInvoke(getBookViewByIdMethod, argArray, rv, thrown);
      }
      return retval;
   }

   /**
    * Detaches navigableToRemoveId from parentBookId. It declares MissingDataException in addition
    * to the not-entitled and not-found cases, and all of them are rethrown unchanged.
    */
   public void removeNavigable(final NavigableDefinitionId navigableToRemoveId, final BookDefinitionId parentBookId, final ResourceContext context) throws ToolsException, NotEntitledException, ObjectNotFoundException, MissingDataException {
      final Object[] argArray = new Object[] {navigableToRemoveId, parentBookId, context};
      Throwable thrown = null;
      final BookDefinitionControl control__instance = (BookDefinitionControl)this.ensureControl();
      try {
         this.preInvoke(removeNavigableMethod, argArray);
         control__instance.removeNavigable(navigableToRemoveId, parentBookId, context);
      }
      catch (Throwable t) {
         thrown = t;
         if (t instanceof Error)
            throw (Error)t;
         else if (t instanceof RuntimeException)
            throw (RuntimeException)t;
         else if (t instanceof ToolsException)
            throw (ToolsException)t;
         else if (t instanceof NotEntitledException)
            throw (NotEntitledException)t;
         else if (t instanceof ObjectNotFoundException)
            throw (ObjectNotFoundException)t;
         else if (t instanceof MissingDataException)
            throw (MissingDataException)t;
         else
            throw new java.lang.reflect.UndeclaredThrowableException(t);
      }
      finally {
         final Object rv = null;
         this.postInvoke(removeNavigableMethod, argArray, rv, thrown);
      }
      return;
   }

   /**
    * Overload that adds isHidden before isPublic. argArray holds seven entries with both booleans
    * boxed; for isHidden false and isPublic true it is {title, description, menuDefinitionId,
    * Boolean.FALSE, Boolean.TRUE, webApp, context}.
    */
   public BookDefinition createBookDefinition(final String title, final String description, final MenuDefinitionId menuDefinitionId, final boolean isHidden, final boolean isPublic, final String webApp, final ResourceContext context) throws ToolsException, NotEntitledException, MissingDataException {
      final Object[] argArray = new Object[] {title, description, menuDefinitionId, isHidden, isPublic, webApp, context};
      Throwable thrown = null;
      final BookDefinitionControl control__instance = (BookDefinitionControl)this.ensureControl();
      BookDefinition retval = null;
      try {
         this.preInvoke(createBookDefinitionWithHiddenMethod, argArray);
         // Argument order must match the interface overload resolved as
         // createBookDefinitionWithHiddenMethod. The two adjacent booleans have the same type, so
         // swapping them would still compile.
         retval = control__instance.createBookDefinition(title, description, menuDefinitionId, isHidden, isPublic, webApp, context);
      }
      catch (Throwable t) {
         thrown = t;
         if (t instanceof Error)
            throw (Error)t;
         else if (t instanceof RuntimeException)
            throw (RuntimeException)t;
         else if (t instanceof ToolsException)
            throw (ToolsException)t;
         else if (t instanceof NotEntitledException)
            throw (NotEntitledException)t;
         else if (t instanceof MissingDataException)
            throw (MissingDataException)t;
         else
            throw new java.lang.reflect.UndeclaredThrowableException(t);
      }
      finally {
         final Object rv = retval;
         this.postInvoke(createBookDefinitionWithHiddenMethod, argArray, rv, thrown);
      }
      return retval;
   }

   /**
    * Inserts navigableToAddId at position in parentBookId. With six declared checked exceptions,
    * including DuplicateObjectException and IllegalDependencyException, it has the longest rethrow
    * chain in this class.
    */
   public void addNavigable(final NavigableDefinitionId navigableToAddId, final int position, final BookDefinitionId parentBookId, final ResourceContext context) throws ToolsException, NotEntitledException, ObjectNotFoundException, MissingDataException, DuplicateObjectException, IllegalDependencyException {
      final Object[] argArray = new Object[] {navigableToAddId, position, parentBookId, context};
      Throwable thrown = null;
      final BookDefinitionControl control__instance = (BookDefinitionControl)this.ensureControl();
      try {
         this.preInvoke(addNavigableMethod, argArray);
         control__instance.addNavigable(navigableToAddId, position, parentBookId, context);
      }
      catch (Throwable t) {
         thrown = t;
         if (t instanceof Error)
            throw (Error)t;
         else if (t instanceof RuntimeException)
            throw (RuntimeException)t;
         else if (t instanceof ToolsException)
            throw (ToolsException)t;
         else if (t instanceof NotEntitledException)
            throw (NotEntitledException)t;
         else if (t instanceof ObjectNotFoundException)
            throw (ObjectNotFoundException)t;
         else if (t instanceof MissingDataException)
            throw (MissingDataException)t;
         else if (t instanceof DuplicateObjectException)
            throw (DuplicateObjectException)t;
         else if (t instanceof IllegalDependencyException)
            throw (IllegalDependencyException)t;
         else
            throw new java.lang.reflect.UndeclaredThrowableException(t);
      }
      finally {
         final Object rv = null;
         this.postInvoke(addNavigableMethod, argArray, rv, thrown);
      }
      return;
   }

   /**
    * Applies the menu and theme to bookId and returns the BookDefinitionId produced by the
    * implementation, which postInvoke also receives as its result.
    */
   public BookDefinitionId updateThemeAndMenu(final MenuDefinitionId menuId, final ThemeDefinitionId themeId, final BookDefinitionId bookId, final ResourceContext context) throws ToolsException, NotEntitledException, ObjectNotFoundException {
      final Object[] argArray = new Object[] {menuId, themeId, bookId, context};
      Throwable thrown = null;
      final BookDefinitionControl control__instance = (BookDefinitionControl)this.ensureControl();
      BookDefinitionId retval = null;
      try {
         this.preInvoke(updateThemeAndMenuMethod, argArray);
         retval = control__instance.updateThemeAndMenu(menuId, themeId, bookId, context);
      }
      catch (Throwable t) {
         thrown = t;
         if (t instanceof Error)
            throw (Error)t;
         else if (t instanceof RuntimeException)
            throw (RuntimeException)t;
         else if (t instanceof ToolsException)
            throw (ToolsException)t;
         else if (t instanceof NotEntitledException)
            throw (NotEntitledException)t;
         else if (t instanceof ObjectNotFoundException)
            throw (ObjectNotFoundException)t;
         else
            throw new java.lang.reflect.UndeclaredThrowableException(t);
      }
      finally {
         final Object rv = retval;
         this.postInvoke(updateThemeAndMenuMethod, argArray, rv, thrown);
      }
      return retval;
   }

   /**
    * Variant carrying isHidden, boxed at argArray index 3 before context; hooks see it under
    * updateThemeAndMenuWithHiddenMethod rather than the four-argument method.
    */
   public BookDefinitionId updateThemeAndMenu(final MenuDefinitionId menuId, final ThemeDefinitionId themeId, final BookDefinitionId bookId, final boolean isHidden, final ResourceContext context) throws ToolsException, NotEntitledException, ObjectNotFoundException {
      final Object[] argArray = new Object[] {menuId, themeId, bookId, isHidden, context};
      Throwable thrown = null;
      final BookDefinitionControl control__instance = (BookDefinitionControl)this.ensureControl();
      BookDefinitionId retval = null;
      try {
         this.preInvoke(updateThemeAndMenuWithHiddenMethod, argArray);
         retval = control__instance.updateThemeAndMenu(menuId, themeId, bookId, isHidden, context);
      }
      catch (Throwable t) {
         thrown = t;
         if (t instanceof Error)
            throw (Error)t;
         else if (t instanceof RuntimeException)
            throw (RuntimeException)t;
         else if (t instanceof ToolsException)
            throw (ToolsException)t;
         else if (t instanceof NotEntitledException)
            throw (NotEntitledException)t;
         else if (t instanceof ObjectNotFoundException)
            throw (ObjectNotFoundException)t;
         else
            throw new java.lang.reflect.UndeclaredThrowableException(t);
      }
      finally {
         final Object rv = retval;
         this.postInvoke(updateThemeAndMenuWithHiddenMethod, argArray, rv, thrown);
      }
      return retval;
   }

   /**
    * Returns the implementation's sortable, filterable paged result for criteria, with pageSize
    * boxed to an Integer at argArray index 0.
    */
   public SortableFilterablePagedResult<BookDefinition> getBookDefinitions(final int pageSize, final BookSearchCriteria criteria, final ResourceContext context) throws ToolsException {
      final Object[] argArray = new Object[] {pageSize, criteria, context};
      Throwable thrown = null;
      final BookDefinitionControl control__instance = (BookDefinitionControl)this.ensureControl();
      SortableFilterablePagedResult<BookDefinition> retval = null;
      try {
         this.preInvoke(getBookDefinitionsMethod, argArray);
         retval = control__instance.getBookDefinitions(pageSize, criteria, context);
      }
      catch (Throwable t) {
         thrown = t;
         if (t instanceof Error)
            throw (Error)t;
         else if (t instanceof RuntimeException)
            throw (RuntimeException)t;
         else if (t instanceof ToolsException)
            throw (ToolsException)t;
         else
            throw new java.lang.reflect.UndeclaredThrowableException(t);
      }
      finally {
         final Object rv = retval;
         this.postInvoke(getBookDefinitionsMethod, argArray, rv, thrown);
      }
      return retval;
   }

   /**
    * Sets the title and description of the definition id. It declares MissingDataException and
    * ObjectNotFoundException besides ToolsException, and any other checked exception arrives
    * wrapped.
    */
   public void setTitleAndDescription(final String title, final String description, final BookDefinitionId id, final ResourceContext context) throws ToolsException, MissingDataException, ObjectNotFoundException {
      final Object[] argArray = new Object[] {title, description, id, context};
      Throwable thrown = null;
      final BookDefinitionControl control__instance = (BookDefinitionControl)this.ensureControl();
      try {
         this.preInvoke(setTitleAndDescriptionMethod, argArray);
         control__instance.setTitleAndDescription(title, description, id, context);
      }
      catch (Throwable t) {
         thrown = t;
         if (t instanceof Error)
            throw (Error)t;
         else if (t instanceof RuntimeException)
            throw (RuntimeException)t;
         else if (t instanceof ToolsException)
            throw (ToolsException)t;
         else if (t instanceof MissingDataException)
            throw (MissingDataException)t;
         else if (t instanceof ObjectNotFoundException)
            throw (ObjectNotFoundException)t;
         else
            throw new java.lang.reflect.UndeclaredThrowableException(t);
      }
      finally {
         final Object rv = null;
         this.postInvoke(setTitleAndDescriptionMethod, argArray, rv, thrown);
      }
      return;
   }

   /**
    * Deletes the definition id, passing cascadeDelete to the implementation; in argArray it is
    * boxed at index 1. This is the only operation here that declares ObjectInUseException, which
    * is rethrown unchanged.
    */
   public void deleteBookDefinition(final BookDefinitionId id, final boolean cascadeDelete, final ResourceContext context) throws ToolsException, ObjectInUseException, NotEntitledException, ObjectNotFoundException {
      final Object[] argArray = new Object[] {id, cascadeDelete, context};
      Throwable thrown = null;
      final BookDefinitionControl control__instance = (BookDefinitionControl)this.ensureControl();
      try {
         this.preInvoke(deleteBookDefinitionMethod, argArray);
         control__instance.deleteBookDefinition(id, cascadeDelete, context);
      }
      catch (Throwable t) {
         thrown = t;
         if (t instanceof Error)
            throw (Error)t;
         else if (t instanceof RuntimeException)
            throw (RuntimeException)t;
         else if (t instanceof ToolsException)
            throw (ToolsException)t;
         else if (t instanceof ObjectInUseException)
            throw (ObjectInUseException)t;
         else if (t instanceof NotEntitledException)
            throw (NotEntitledException)t;
         else if (t instanceof ObjectNotFoundException)
            throw (ObjectNotFoundException)t;
         else
            throw new java.lang.reflect.UndeclaredThrowableException(t);
      }
      finally {
         // A null result with thrown still null tells postInvoke that the delete completed without
         // an exception.
         final Object rv = null;
         this.postInvoke(deleteBookDefinitionMethod, argArray, rv, thrown);
      }
      return;
   }

}
