package com.bea.p13n.url;

import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.url.config.P13nUrlConfigurationHelper;
import com.bea.p13n.url.config.P13nUrlTemplateBean;
import com.bea.p13n.url.config.P13nUrlTemplateConfigBean;
import com.bea.p13n.url.template.UrlTemplateImpl;
import com.bea.p13n.util.ScopedServletUtilsDelegate;
import com.bea.p13n.util.URLEncoder;
import com.bea.p13n.util.debug.Debug;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Generates full or contextual URLs for Portals. Those basically look like:
 * <code>http://domain:port/actionURL</code> <br><br>
 * 
 * The setup of a GenericURL instance will almost always look like this:
 *<br><br>
 *In your JSP you will write code similar to:<code>
 * &lt;%
 * GenericURL genericURL = (GenericURL)GenericURL.createGenericURL(request, response);
 * genericURL.setTemplate("p13n_http");
 * genericURL.setContextualPath("logo.jpg");
 * %&gt;
 * &lt;a href="&lt;%=genericURL.toString()%&gt;"&gt;Home&lt;/a&gt;
 * </code>
 * <br><br>
 *By pulling up GenericURL into a variable <code>genericURL</code> you will be able to retrieve the template
 *property that can be changed easily with <code>genericURL.setTemplate("https");</code>
 *and apply to all <code>&lt;a&gt;</code> elements like <code>&lt;a href="&lt;%=genericURL.toString()%&gt;"&gt; link &lt;/a&gt;</code>
 *
 * Here "p13n_http" is a template. A template is a predefined pattern that we use to create a URL.
 *
 * <br><br>
 * <p>
 *   NOTE:<br>
 *   when calling getParameters(...) you have to add the parameter name in order to get
 *    potentially a list of values.
 * </p>
 */
public class GenericURL implements Cloneable
  {

    private static final String DEFAULT_TEMPLATE_NAME = "default";
    private static boolean isConfigLoaded = false;
    private static Map<String,UrlTemplateImpl> templates = new HashMap<String,UrlTemplateImpl>();
    private static final Debug debug = Debug.getInstance(GenericURL.class);

    public static final String SCHEME = "url:scheme"; // e.g. http
    private static final String _SCHEME = "{" + SCHEME + "}";
    public static final String DOMAIN = "url:domain"; // e.g. www.example
    private static final String _DOMAIN = "{" + DOMAIN + "}";
    public static final String PORT = "url:port"; // e.g. 80
    private static final String _PORT = "{" + PORT + "}";
    public static final String SECURE_PORT = "url:securePort"; // e.g. 443
    private static final String _SECURE_PORT = "{" + SECURE_PORT + "}";
    public static final String PREFIX = "url:prefix"; // e.g. /app
    private static final String _PREFIX = "{" + PREFIX + "}";
    public static final String PATH = "url:path"; // e.g. /index.html
    private static final String _PATH = "{" + PATH + "}";
    public static final String QUERY_STRING = "url:queryString"; // e.g. a=b&c=d
    private static final String _QUERY_STRING = "{" + QUERY_STRING + "}";

    protected static final String[] KNOWN_TOKENS = {
        _SCHEME,
        _DOMAIN,
        _PORT,
        _SECURE_PORT,
        _PREFIX,
        _QUERY_STRING,
        _PATH
    };

    /** Collections.unmodifiableList( Arrays.asList( KNOWN_TOKENS ) ) */
    public final static List<String> KNOWN_TOKENS_LIST =
        Collections.unmodifiableList( Arrays.asList( KNOWN_TOKENS ) );


    /** The URL rewriter and the HTTP request and response. */
    protected UrlRewriterAdapter adapter;
    protected HttpServletRequest httpRequest;
    protected HttpServletResponse httpResponse;

    private String template;
    private String scheme;
    private int port;
    private boolean portOverridden;
    protected String domain;
    private String pathPrefix;
    private String path;
    private String contextualPath;
    private boolean encodeSession;

    protected LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
    private String ampSequence;

    public static GenericURL createGenericURL( HttpServletRequest request, HttpServletResponse response ){
      return( new GenericURL( request, response ));
    }

    protected GenericURL( HttpServletRequest request, HttpServletResponse response ){

      // The first instance's request is the one used to find the servlet context for the shared
      // template map.
      if(!isConfigLoaded) {
        loadUrlConfigData(request);
      }

      httpRequest = request;
      httpResponse = response;

      // look up a URL rewriter registered on the request
      Object rewriterAdapter;
      rewriterAdapter =
        httpRequest.getAttribute( UrlRewriterAdapter.ADAPTER_REQUEST_ATTR_KEY );
      // A rewriter on this request wins. Otherwise the outer request from
      // ScopedServletUtilsDelegate is checked. If neither has one, adapter stays null and toString
      // builds the URL from a template or the default layout.
      if( null != rewriterAdapter && rewriterAdapter instanceof UrlRewriterAdapter ) {
        adapter = (UrlRewriterAdapter) rewriterAdapter;
        if( debug.ON ) {
          debug.out( "Found url rewriter: " + adapter.getClass().getName() );
        }
      } else {
        HttpServletRequest unwrappedRequest;
        unwrappedRequest =
          ScopedServletUtilsDelegate.getOuterRequest( request );
        // fall back to the outer request
        rewriterAdapter =
          unwrappedRequest.getAttribute( UrlRewriterAdapter.ADAPTER_REQUEST_ATTR_KEY );
        if( null != rewriterAdapter && rewriterAdapter instanceof UrlRewriterAdapter ) {
          adapter = (UrlRewriterAdapter) rewriterAdapter;
          if( debug.ON ) {
            debug.out( "Found url rewriter: " + adapter.getClass().getName() );
          }
        }
      }

      // Defaults point the URL at the same scheme, host and port as the current request.
      scheme = request.getScheme();
      port = request.getServerPort();
      domain = request.getServerName();

      encodeSession = true;
      ampSequence = "&";

    }

    private void loadUrlConfigData(HttpServletRequest req){

      // Loads once per class. isConfigLoaded is set in finally, so a failed or empty load is never
      // retried. Instances then have no templates, setTemplate throws, and toString falls back to
      // toStringDefault.
      if((null == templates || templates.size() == 0) && !isConfigLoaded){
        synchronized(GenericURL.class){
          if(!isConfigLoaded){
            try {
              ServletContext ctx = ApplicationHelper.getServletContext(req);
              P13nUrlTemplateConfigBean configBean = P13nUrlConfigurationHelper.
                  getUrlTemplateConfig(ctx);
              if(null != configBean){
                P13nUrlTemplateBean[] templateBeans = configBean
                    .getP13nUrlTemplates();
                for (P13nUrlTemplateBean bean : templateBeans) {
                  UrlTemplateImpl impl = new UrlTemplateImpl(bean.getName(), bean
                      .getTemplateDefinition());
                  templates.put(bean.getName(), impl);
                }
              } else {
                debug.out("No p13n-url-template-config configured.");
              }
            } catch(Throwable e){
              if(debug.ON) debug.out(e);
            } finally{
              isConfigLoaded = true;
            }
          }
        }
      }
    }

    /**
     * Splits at the first '?', drops empty pairs (StringTokenizer skips them), strips a leading
     * "amp;" from each pair and rejoins with ampSequence. Example: "/a?x=1&amp;y=2&&z=3" becomes
     * "/a?x=1&y=2&z=3" with "&". A bare trailing "?" yields no tokens, so "/a?" becomes "/a".
     */
    protected static String cleanUrl(final String u, final String ampSequence)
      {
        String urlString = u;
        int index = urlString.indexOf('?');
        if( index != -1 )
         {
          String uri = urlString.substring(0,index);
          String queryString = urlString.substring(index+1);
          StringTokenizer tokenizer = new StringTokenizer(queryString,"&");
          StringBuilder cleanedBuf = new StringBuilder(uri);
          boolean isFirst = true;

          while(tokenizer.hasMoreTokens())
            {
              String token = tokenizer.nextToken();
              if(token.startsWith("amp;"))
                {
                 token = token.substring("amp;".length());
                }

              if(isFirst)
                {
                  cleanedBuf.append('?');
                  isFirst = false;
                }
              else
                {
                  cleanedBuf.append(ampSequence);
                }

              cleanedBuf.append(token);
            }
          urlString = cleanedBuf.toString();
         }
        return urlString;
      }

    /**
     * Specifies the desired URL template by name.
     */
    public void setTemplate( String templateName ){
      UrlTemplateImpl _template = templates.get(templateName);
      if(_template == null){
        throw new IllegalArgumentException("Undefined URL template named:'" + templateName + "'");
      }
      template = _template.getName();
    }
    /**
     * Sets the template value directly, without looking it up.
     * @param templateValue String
     */
    private void setTemplateValue( String templateValue ){
      template = templateValue;
    }

    public String getTemplate(){
      return template;
    }

    public void setScheme( String scheme ){
      // Checked only when assertions are enabled; otherwise any value is stored.
      assert scheme.equals( "http" ) || scheme.equals( "https" );
      this.scheme = scheme;
    }

    public String getScheme(){
      return scheme;
    }

    /**
     * Overrides default port even for an unsecured URL.
     */
    public void setPort( int port ){
      // Records the override so template formatting knows the port was set explicitly.
      this.port = port;
      portOverridden = true;
    }

    /**
     * Returns the port even if overridden.
     */
    public int getPort(){
      return port;
    }

    public void setDomain( String domain ){
      this.domain = domain;
    }

    public String getDomain(){
      return domain;
    }

    public void setPath( String path ){
      this.path = path;
    }

    public String getPath(){
      return path;
    }

    public String getContextualPath() {
      return contextualPath;
    }

    public void setContextualPath(String p) {
      contextualPath = p;
    }

    public void setPathPrefix( String pathPrefix ){
      this.pathPrefix = pathPrefix;
    }

    public String getPathPrefix(){
      return pathPrefix;
    }

    public void setEncodeSession( boolean encodeSession ){
      this.encodeSession = encodeSession;
    }

    public boolean getEncodeSession(){
      return encodeSession;
    }

    /**
     * Adds a parameter to the "query string".
     * Example: addParameter( "name", "value" ) results in
     * the substitution of "{url:queryString}" in a template
     * with name=value
     */
    public void addParameter( String name, String value ) {
      addParameter(name, value, true);
    }

    /**
     * Adds a parameter to the "query string" in the form
     * of a name=value pair.  You can specify the value to
     * be encoded, or not.
     */
    public void addParameter( String name, String value, boolean encode ) {
      addParameter(name, value, encode, encode);
    }

    public void addParameter( String name, String value, boolean encodeName, boolean encodeValue ) {
      if( params == null ){
        params = new LinkedHashMap<String, Object>();
      }

      // Uses the response's character encoding. Name is encoded before value, so if encoding
      // fails, anything not yet encoded is kept as passed.
      if(encodeName || encodeValue) {
        try {
          name      = ( encodeName  ) ?
                        URLEncoder.encode(name, httpResponse.getCharacterEncoding()) :
                        name;
          value     = ( encodeValue ) ?
                        URLEncoder.encode(value, httpResponse.getCharacterEncoding()) :
                        value;
        } catch(UnsupportedEncodingException uee) {
          if( debug.ON ){ debug.out(uee); }
          if( debug.ON ){ debug.out("Using the unencoded value" + value); }
        }
      }

      // Keys are stored in their encoded form, so getParameter and removeParameter only match that
      // form. Repeated names append to one list, and the map keeps the order in which each name
      // was first added.
      List<String> values = (List<String>)params.get(name);
      if( values == null ) {
        values = new ArrayList<String>();
        params.put(name, values);
      }
      values.add( value );
    }


    /**
     * Removes any parameters with the specified key.
     *
     * @see #addParameter
     */
    public void removeParameter( String name ) {
      if( params == null ) {
        return;
      }
      
      params.remove( name );
    }


    /**
     * Returns the first parameter with the specified key.
     *
     * @see #addParameter
     */
    public String getParameter( String name ) {
      if( params == null ) {
        return null;
      }

      List<String> values = (List<String>)params.get(name);
      if( values != null && values.size() > 0 ){
        return values.get(0);
      }
      return null;

    }

    /**
     * Returns a list of all the parameters with the specified key,
     * or null if none are associated with the key.
     *
     * @see #addParameter
     */
    public List<String> getParameters( String name ){
      if( params == null ){
        return new ArrayList<String>(0);
      } else{
        return (List<String>)params.get(name);
      }
    }

    /**
     * Returns a copy of this URL that can be altered without
     * affecting this one.
     */
    public Object clone(){
      // The constructor redoes the rewriter lookup and request defaults; copyInfo then overwrites
      // the URL fields.
      GenericURL other = new GenericURL( httpRequest, httpResponse );
      copyInfo( this, other );
      return other;
    }

    /**
     * Copies information from one GenericURL to another.
     */
    protected static void copyInfo(
      final GenericURL source, final GenericURL destination )
    {
      destination.domain = source.domain;
      destination.setEncodeSession( source.getEncodeSession() );
      destination.setPath( source.getPath() );
      destination.setContextualPath( source.getContextualPath() );
      destination.setPathPrefix( source.getPathPrefix() );
      // setPort marks the copy as port-overridden even when the source was not.
      destination.setPort( source.getPort() );
      // With assertions enabled, copying fails unless the source scheme is "http" or "https".
      destination.setScheme( source.getScheme() );
      destination.ampSequence = source.ampSequence;

      if( source.getTemplate() != null ){
        // Copies the name directly, so no lookup or IllegalArgumentException happens here.
        destination.setTemplateValue(source.getTemplate() );
      }
      if( source.params != null ){

        destination.params = new LinkedHashMap<String, Object>(source.params.size());

        for(Iterator<String> iterator = source.params.keySet().iterator(); iterator.hasNext();) {
          String name = iterator.next();
          // The cast holds because addParameter only ever stores ArrayList values.
          ArrayList<String> values = (ArrayList<String>)source.params.get(name);

          // Each value list is cloned so adding to the copy does not change the source. The String
          // elements are immutable and can be shared.
          destination.params.put( name, values.clone() );

        }
      }
    }

    /**
     * Resolves the template to use.
     */
    protected String getResolvedTemplate(){
      // An explicit template wins. Otherwise "default" is used if configured, and null selects
      // toStringDefault.
      if(getTemplate() != null) { return(getTemplate()); }

      UrlTemplateImpl _template = templates.get(DEFAULT_TEMPLATE_NAME);
      if (_template == null) {
        return null;
      } else {
      return _template.getName();
      }
    }

    /**
     * Formats and returns the URL as a String.
     */
    public String toString(){
      return( toString( true ) );
    }

    /**
     * Formats and returns the URL as a String.
     *
     * @param removeUnsetParams If true, then
     * remove any tokens that were not replaced.
     */
    public String toString( boolean removeUnsetParams ){
      try{
        return( toStringInternal(removeUnsetParams) );
      }catch(Throwable e){
        throw e;
      }
    }

    private String toStringInternal(boolean removeUnsetParams){

      String val = null;
      DefaultUrl defaultUrl = null;
      try{
        // With a rewriter, only the resolved path and params reach it. Scheme, domain, port,
        // pathPrefix, template and encodeSession are not used on this branch.
        if(adapter!=null){
          String resolvedPath = resolvePath(httpRequest);
          // translate additional path
          val = adapter.createUrl(
              httpRequest, httpResponse,
              resolvedPath,
              params );

          if( debug.ON ) {
            debug.out("Output from the URL rewriter: " + val );
          }
          val = cleanUrl( val, ampSequence );

        } else {
          defaultUrl = resolveTemplate(removeUnsetParams);
          val = defaultUrl.url;
          val = cleanUrl( val, ampSequence );
        }
        return val;
      }catch(Throwable e){
        throw e;
      }
    }

    private DefaultUrl resolveTemplate(boolean removeUnsetParams) {
      String resolvedTemplate;
      DefaultUrl defaultUrl = null;
      resolvedTemplate = getResolvedTemplate();
      if(resolvedTemplate == null) {
        defaultUrl = toStringDefault();
      } else {
        defaultUrl = toStringTemplate(resolvedTemplate, removeUnsetParams);
      }

      if( debug.ON ) {
        debug.out( "Template replaced with: " + defaultUrl.url );
      }
      return defaultUrl;
    }

    /**
     * Precedence is path, then contextualPath joined to the context path, then the request URI.
     * Example: context "/app" and contextual path "logo.jpg" give "/app/logo.jpg".
     */
    private String resolvePath(HttpServletRequest request) {
      StringBuilder buf = new StringBuilder();
      if( getPath() != null ) {
        buf.append( getPath() );
      } else if(getContextualPath() != null) {
        // we prepend context path
        buf = appendEnsureSeparator(buf, request.getContextPath());
        buf = appendEnsureSeparator(buf, getContextualPath());
      } else {
        buf = appendPathWhenNull(buf, request);
      }
      return buf.toString();
    }

    /**
     * Builds "name=value" pairs without a leading '?'. Example: a=[1,2] and b=[3] give
     * "a=1&a=2&b=3".
     */
    protected StringBuilder createQueryStringBuilder(){
      StringBuilder buf = new StringBuilder();
      if( params != null && params.size() > 0 ){

        for(Iterator<String> iterator = params.keySet().iterator(); iterator.hasNext();) {
          String name = iterator.next();
          List values = (List)params.get(name);

          for( int i = 0; i < values.size(); i++) {
            if( buf.length() > 0 ) {
             char lastChar = buf.charAt( buf.length()-1 );
             // No separator is added when the buffer already ends in '?', '&' or "&amp;", such as
             // after a value that ends in '&'.
             String lastTok = buf.length() >= 5 ? buf.substring( buf.length() - 5 ) : buf.toString();
             // separate pairs with the amp sequence unless the buffer already ends with a separator
             if ( (lastChar != '?') &&(lastChar != '&') && ( ! lastTok.equals("&amp;") ))
              {
                  buf.append( ampSequence );
              }
            }
            buf.append( name ).append( '=' ).append( values.get(i) );
          } // end of 'for' values

        } // end of 'for' keys

      }
      if(debug.ON){
        debug.out("Query string: " + buf.toString());
      }

      return buf;
    }


    /**
     * Joins with exactly one '/'. Examples: "/app" + "x" gives "/app/x", "/app/" + "/x" gives
     * "/app/x", and an empty buffer + "x" gives "x". A null or empty token leaves buf unchanged.
     */
    protected static StringBuilder appendEnsureSeparator(StringBuilder buf, String token){

      assert buf != null;
      if( token != null && token.length() > 0 ) {

        if (buf.length() > 0 &&
          buf.charAt(buf.length()-1) != '/' && token.charAt(0) != '/') {
          buf.append('/');
        }

        if (buf.length() > 0 &&
          buf.charAt(buf.length()-1) == '/' && token.charAt(0) == '/') {
          token = token.substring(1);
        }

        buf.append(token);
      }
      return buf;
    }

    protected StringBuilder appendPathWhenNull(StringBuilder buf, HttpServletRequest _httpRequest){

      // resolvePath only calls this when path is null, so from there the request URI is always
      // appended.
      if (path == null) {
        buf = appendEnsureSeparator(buf, _httpRequest.getRequestURI());
      }

      return buf;

    }


    private DefaultUrl toStringDefault(){
      StringBuilder buf = new StringBuilder();
      buf.append( scheme ).append( "://" );
      buf.append( domain ).append(':').append( port );
      buf = appendEnsureSeparator(buf, getPathPrefix());
      String resolvedPath = resolvePath(httpRequest);
      buf = appendEnsureSeparator(buf, resolvedPath);

      // add the parameters, or else strip a trailing
      // '&', '?' or "&amp;"
      if( params != null && params.size() > 0 ) {
        buf.append( '?' );
        buf.append(createQueryStringBuilder());
      }
      else if ( (buf.charAt( buf.length() - 1 ) == '&') || ( buf.charAt(buf.length()-1) == '?') ) {
        buf.deleteCharAt(buf.length() - 1);
      }
      else if ( buf.substring( buf.length() - 5 ).equals("&amp;")) {
        buf.delete(buf.length() - 5, buf.length());
      }
      String url = buf.toString();

      DefaultUrl defaultUrl = new DefaultUrl();
      defaultUrl.url = url;
      defaultUrl.unencodedUrl = url;
      // Session encoding is applied last, to the finished string. unencodedUrl keeps the form
      // before encodeURL.
      if( encodeSession ){
        defaultUrl.url = httpResponse.encodeURL( url );
      }

      return( defaultUrl );
    }

    private DefaultUrl toStringTemplate(String resolvedTemplate, boolean removeUnsetParams) {
      UrlTemplateImpl template = templates.get(resolvedTemplate);

      // verify that the tokens used in the template are valid tokens
      template.verify(KNOWN_TOKENS_LIST, null);
      boolean hardcodedInsecure = false;
      if( resolvedTemplate.startsWith("http:") )
      	hardcodedInsecure = true;
      // replace the scheme
      template.replace(_SCHEME, getScheme());
      // replace domain
      template.replace(_DOMAIN, getDomain());
      // replace the port
      if (
           scheme.equals( "http" ) ||
           hardcodedInsecure ||
           portOverridden )
      {
        template.replace( _PORT, getPort() );
      }
      else
      {
        template.replace( _PORT, getPort() );
        template.replace( _SECURE_PORT, getPort() );
      }
      // replace the path prefix
      template.replace(_PREFIX, getPathPrefix());

      String resolvedPath = resolvePath(httpRequest);
      // replace the path
      template.replace(_PATH, resolvedPath.toString());
      // replace query string
      StringBuilder buf = createQueryStringBuilder();
      template.replace(_QUERY_STRING, buf.toString());
      // obtain final string
      String templateStr = template.format( removeUnsetParams );

      DefaultUrl defaultUrl = new DefaultUrl();
      defaultUrl.url = templateStr;
      defaultUrl.unencodedUrl = templateStr;

      if( encodeSession ){
       defaultUrl.url = httpResponse.encodeURL(templateStr);
      }

      return( defaultUrl );
    }

    /**
     * Holds the result both after and before response.encodeURL.
     */
    class DefaultUrl {
      String url = null;
      String unencodedUrl = null;
    }

  }
