/*
 * Forwards GET, POST, PUT and DELETE requests to a remote REST server and copies the remote
 * status, encoding, content type and body back to the caller. init reads the target scheme, host,
 * port, path adjustments, credentials and a rewrite switch once. Every handler builds the target
 * URL with constructRemoteUrl and calls ProxyConnection.invokeUrl with the method, URL and
 * credentials, plus the readBody result for POST and PUT. Only GET can pass the returned body
 * through rewriteUrls, which swaps the prepended path back to the trimmed one. The configured
 * fields are written only in init and read by all concurrent requests.
 */
package oracle.webcenter.jaxrs.framework.proxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * REST proxy servlet to an external REST web service.
 *
 */
public class ProxyServlet extends HttpServlet
{
  /* servlet init params */
  private static final String PROXY_SCHEME  = "Scheme";
  private static final String PROXY_HOST  = "Host";
  private static final String PROXY_PORT = "Port";
  private static final String PATH_PREPEND = "PathPrepend";
  private static final String PATH_TRIM = "PathTrim";
  private static final String USERNAME = "Username";
  private static final String PASSWORD = "Password";
    
  // Set to true if links to the server should be rewritten to point back to server.
  private static final String REWRITE_URLS = "RewriteUrls";  
  
  /**
   * Settings shared by every request; a null scheme, host or port means the incoming request's own
   * value is used, and a null trim or prepend leaves the path unchanged.
   */
  private String proxyScheme;
  private String proxyHost;
  private String proxyPort;
  private String proxyPathPrepend;
  private String proxyPathTrim;
  private String username;
  private String password;
  private boolean rewriteUrls = false;
  
  
  public void init(ServletConfig servletConfig) throws ServletException {    
                
      proxyScheme = servletConfig.getInitParameter(PROXY_SCHEME);
      proxyHost = servletConfig.getInitParameter(PROXY_HOST);
      proxyPort = servletConfig.getInitParameter(PROXY_PORT);
      proxyPathPrepend = servletConfig.getInitParameter(PATH_PREPEND);
      proxyPathTrim = servletConfig.getInitParameter(PATH_TRIM);
      username = servletConfig.getInitParameter(USERNAME);
      password = servletConfig.getInitParameter(PASSWORD);
      
      // Boolean.valueOf gives true only for "true" in any letter case, so a missing or misspelled
      // parameter leaves rewriting off.
      rewriteUrls = Boolean.valueOf(servletConfig.getInitParameter(REWRITE_URLS));
      
      // filter empty values
      proxyScheme =
          proxyScheme == null || proxyScheme.trim().length() > 0 ? proxyScheme : null;
      // A value of only whitespace becomes null like a missing one, but a non-blank value is kept
      // untrimmed, so surrounding spaces would reach the URL; username and password are not
      // filtered.
      proxyHost = 
          proxyHost == null || proxyHost.trim().length() > 0 ? proxyHost : null;
      proxyPort = 
          proxyPort == null || proxyPort.trim().length() > 0 ? proxyPort : null;
      proxyPathPrepend = 
          proxyPathPrepend == null || proxyPathPrepend.trim().length() > 0 ? proxyPathPrepend : null;
      proxyPathTrim = 
          proxyPathTrim == null || proxyPathTrim.trim().length() > 0 ? proxyPathTrim : null;
      
      // Logs the resolved routing settings to standard output; the credentials are not printed.
      System.out.println("scheme: " + proxyScheme);
      System.out.println("server: " + proxyHost);
      System.out.println("port: " + proxyPort);
      System.out.println("prepend: " + proxyPathPrepend);
      System.out.println("trim: " + proxyPathTrim);
      System.out.println("rewriteUrls: " + rewriteUrls);
  }
    
  /**
   * Proxies a GET request to the remote server, optionally rewriting URLs in the result.
   */
  protected void doGet(HttpServletRequest request,
                       HttpServletResponse response) throws ServletException,
                                                          IOException {              
    String url = constructRemoteUrl(request, response);
    System.out.println("Hitting Proxy with: " + url);
    
    ProxyConnection.Response proxyResponse = ProxyConnection.invokeUrl(request, "GET", url, username, password);
    response.setStatus(proxyResponse.getStatus());
    // Encoding and content type are set before getWriter is called, because the writer's character
    // encoding is fixed once it is obtained.
    response.setCharacterEncoding(proxyResponse.getContentEncoding());
    response.setContentType(proxyResponse.getContentType());
    
    PrintWriter pw = null;
    try {
        pw = response.getWriter();
        // With rewriting on, every PathPrepend occurrence that follows an "http" is replaced by
        // PathTrim before the body is sent.
        if (rewriteUrls) {
            pw.write(rewriteUrls(proxyPathPrepend,proxyPathTrim,proxyResponse.getResult()));
        } else {
            pw.write(proxyResponse.getResult());
        }
            
    } catch (Exception e) {
        // Write failures are printed and not rethrown, so the status already set stands and the
        // client may get a partial body.
        e.printStackTrace();
    } finally {
        if (pw!=null) {
            pw.flush();
        }
        if (pw!=null) {
            pw.close();
        }
    }

  }

  protected void doDelete(HttpServletRequest request, 
                       HttpServletResponse response) throws ServletException,
                                                          IOException {              
    String url = constructRemoteUrl(request, response);
    // DELETE sends no body, and its response is never URL-rewritten.
    ProxyConnection.Response proxyResponse = ProxyConnection.invokeUrl(request, "DELETE", url, username, password);
    response.setStatus(proxyResponse.getStatus());
    response.setCharacterEncoding(proxyResponse.getContentEncoding());
    response.setContentType(proxyResponse.getContentType());
    PrintWriter pw = response.getWriter();
    try {
        pw.write(proxyResponse.getResult());
    } finally {
        if (pw!=null) {
            pw.flush();
        }
        if (pw!=null) {
            pw.close();
        }
    }
  }


  protected void doPut(HttpServletRequest request,
                       HttpServletResponse response) throws ServletException,
                                                            IOException {
    String url = constructRemoteUrl(request, response);
    // readBody returns null for a blank or unreadable body, so invokeUrl can receive a null body
    // here.
    ProxyConnection.Response proxyResponse = ProxyConnection.invokeUrl(request, "PUT", url, username, password, readBody(request));
    response.setStatus(proxyResponse.getStatus());
    response.setCharacterEncoding(proxyResponse.getContentEncoding());
    response.setContentType(proxyResponse.getContentType());
    PrintWriter pw = response.getWriter();
    // The writer is neither flushed nor closed here; the container completes the response when the
    // method returns.
    pw.write(proxyResponse.getResult());
  }

  protected void doPost(HttpServletRequest request, 
                        HttpServletResponse response) throws ServletException,
                                                              IOException {
      
    String url = constructRemoteUrl(request, response);
    ProxyConnection.Response proxyResponse = ProxyConnection.invokeUrl(request, "POST", url, username, password, readBody(request));
    response.setStatus(proxyResponse.getStatus());
    response.setCharacterEncoding(proxyResponse.getContentEncoding());
    response.setContentType(proxyResponse.getContentType());
    PrintWriter pw = response.getWriter();
    pw.write(proxyResponse.getResult());
  }
    
    private String constructRemoteUrl(HttpServletRequest request,
                                      HttpServletResponse response) {
      
        String scheme = proxyScheme == null ? request.getScheme() : proxyScheme;
        String server = proxyHost == null ? localHost(request) : proxyHost;

        String port = 
            proxyPort == null ? String.valueOf(request.getLocalPort()) : proxyPort;
    
        String path = request.getRequestURI();
        
        String newPath = path == null ? "" : path;
        if (proxyPathTrim != null) {
            // Only the first occurrence of the trim text is removed, wherever it sits; e.g.
            // "/app/proxy/x" with trim "/proxy" has index 4 and becomes "/app" + "/x" = "/app/x".
            int index = path.indexOf(proxyPathTrim);    
            
            if (index >= 0) {
                if (index == 0) {
                    newPath = path.substring(proxyPathTrim.length());
                } else {
                    newPath = path.substring(0, index);
                    newPath = newPath + path.substring(index + proxyPathTrim.length());
                }
            }
        }
        if (proxyPathPrepend != null)
            newPath = proxyPathPrepend + newPath;
    
        String query = request.getQueryString();        
        // An empty or blank query string adds nothing, so no bare "?" is appended.
        query = query == null || query.trim().length() == 0 ? "" : "?" + query;
        
        // The port is always written explicitly, even when it is the scheme's default.
        String url = scheme + "://" + server + ":" + port + newPath +query;
        return url;
    }

    private static String localHost(HttpServletRequest request) {
        String addr = request.getLocalAddr();
        // IPv6 addresses contain ':' and need brackets inside a URL, so "::1" becomes "[::1]";
        // IPv4 addresses and null pass through.
        return addr != null && addr.indexOf(':') >= 0 ? "[" + addr + "]" : addr;
    }
    
    /**
     * Prints the request's metadata, header names and locales to standard output.
     */
    private void dump(HttpServletRequest request, HttpServletResponse response) {
        
          System.out.println("auth type: " + request.getAuthType());
          System.out.println("char encoding " + request.getCharacterEncoding());       
          System.out.println("content length " + request.getContentLength());
          System.out.println("content type " + request.getContentType());
          System.out.println("context path " + request.getContextPath());
        
        
          Enumeration enumeration = request.getHeaderNames();
          while (enumeration.hasMoreElements()) {
            System.out.println("header names: " + enumeration.nextElement());
          }
        
          enumeration = request.getLocales();
          while (enumeration.hasMoreElements()) {
            System.out.println("locale: " + enumeration.nextElement());
          }
        
          System.out.println("path info: " + request.getPathInfo());      
        
          System.out.println("path translated: " + request.getPathTranslated());      
          System.out.println("protocol: " + request.getProtocol());      
          System.out.println("query string: " + request.getQueryString());      
          System.out.println("request uri: " + request.getRequestURI());      
          System.out.println("request url: " + request.getRequestURL());      
          System.out.println("servlet path: " + request.getServletPath());      
          System.out.println("remote user: " + request.getRemoteUser());      
          System.out.println("scheme " + request.getScheme());
          System.out.println("server name: " + request.getServerName());
          System.out.println("server port: " + request.getServerPort());
          System.out.println("schema: " + request.getScheme());
        
    }
    
    /**
     * Reads the whole body as characters, one at a time, from the request reader.
     */
    private static byte[] readBody(HttpServletRequest request) {
        String body;
        BufferedReader bufferedReader = null;
        try {
                    
            bufferedReader = request.getReader();
            StringBuilder sb = new StringBuilder();
            int c;
            while ((c = bufferedReader.read()) != -1) {
                sb.append((char) c);
            }
        
            body = sb.toString();
            
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    
        if (body != null && body.trim().length() > 0) {
            // getBytes uses the platform default charset, not the request's declared encoding.
            return body.getBytes();            
        } else {
            System.out.println("No body");
            return null;
        }
    }    
  
    public static String rewriteUrls(String prepend, String trim,
                                     String body) {
        int start = body.indexOf("http"); 
        if (start == -1)
            return body;
        // The prepend search starts five characters past the start of "http", and the match found
        // may lie anywhere later in the body, not only in that URL.
        start = body.indexOf(prepend, start+="http".length()+1); // http + s
        if (start == -1)
            return body;
        int lf = prepend.length();
        char[] targetChars = body.toCharArray();
        StringBuilder buffer = new StringBuilder();
        int copyFrom = 0;
 
        // copyFrom always marks the first character not yet copied; each pass copies up to the
        // match, appends trim and skips the prepend's length.
        while (start != -1) {
          buffer.append(targetChars, copyFrom, start - copyFrom);
           
           
          buffer.append(trim);
          copyFrom = start + lf;
          start = body.indexOf("http", copyFrom); // http
          if (start != -1)
              start = body.indexOf(prepend, start+="http".length()+1);
        }
        // Copies the text after the last replacement unchanged.
        buffer.append(targetChars, copyFrom, targetChars.length - copyFrom);
        return buffer.toString();
    }

}
