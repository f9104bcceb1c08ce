/*
 * Builds HttpClient 3 POST requests with three body styles: form parameters, a single string
 * entity, or a multipart entity assembled from RIDC parts. Login credentials are sent as two
 * ordinary form parameters. Execution and response access come from HttpApache3Method.
 */
package oracle.stellent.ridc.protocol.http.apache3.impl;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.auth.Credentials;
import oracle.stellent.ridc.common.http.RIDCHttpPart;
import oracle.stellent.ridc.common.http.RIDCHttpPostMethod;
import oracle.stellent.ridc.model.TransferFile;
import oracle.stellent.ridc.protocol.http.apache3.obj.HdaFilePart;
import oracle.stellent.ridc.protocol.http.apache3.obj.HdaStringPart;

import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

/**
 * Wrapper for PostMethod
 *
 */
public class HttpApache3PostMethod extends HttpApache3Method<PostMethod> implements RIDCHttpPostMethod
{

  public HttpApache3PostMethod(String url, HttpApache3Client httpApache3Client)
  {
    this.ridcClient = httpApache3Client;
    apacheMethod = new PostMethod(url);
  }

  @Override
  public void addParameter(String paramName, String paramValue)
  {
    apacheMethod.addParameter(paramName, paramValue);
  }

  /**
   * Unlike the inherited setParameter(String, String), which writes a request param, this sets a
   * form parameter through PostMethod. A call whose value has the static type String resolves to
   * the inherited overload, not this one.
   */
  @Override
  public void setParameter(String parameterName, Object parameterValue)
  {
    // The value's string form is sent.
    apacheMethod.setParameter(parameterName, parameterValue == null ? null : parameterValue.toString());
  }

  @Override
  public void setRequestEntity(String content, String contentType, String encoding)
    throws UnsupportedEncodingException
  {
    // StringRequestEntity encodes content with the given encoding and adds that charset to
    // contentType when the type does not already name one.
    apacheMethod.setRequestEntity(new StringRequestEntity(content, contentType, encoding));
  }

  @Override
  public void setRequestEntity(List<RIDCHttpPart<?>> multipartParts, String encoding)
  {
    List<Part> apachePart = new ArrayList<Part>();
    // Each part becomes an HdaStringPart or an HdaFilePart according to its type; a part of any
    // other type is skipped.
    for(RIDCHttpPart<?> p : multipartParts)
    {
      if (RIDCHttpPart.PartType.STRING == p.getType())
      {
        apachePart.add(new HdaStringPart(p.getName(), (String)p.getContent(), p.getEncoding()));
      } else if (RIDCHttpPart.PartType.TRANSFERFILE == p.getType())
      {
        apachePart.add(new HdaFilePart(p.getName(), (TransferFile)p.getContent(), p.getEncoding()));
      }
    }

    // The multipart entity is given this request's params, so settings made on those params apply
    // to how it is written.
    apacheMethod.setRequestEntity(new MultipartRequestEntity(apachePart.toArray(new Part[0]),
                                                             apacheMethod.getParams()));
  }

  @Override
  public void addLoginFormCredentials(IdcContext.LoginForm loginForm,
                                      Credentials.BasicCredentials credentials)
  {
    // Adds the username and password under the form's own field names, as ordinary form
    // parameters.
    this.addParameter(loginForm.getUsernameField(), credentials.getUserName());
    this.addParameter(loginForm.getPasswordField(), credentials.getPassword());
  }
}
