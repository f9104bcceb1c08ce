/*
 * Builds HttpClient 4 POST requests whose body is a url-encoded form, a single string entity or a
 * multipart entity. Each body style calls setEntity, so the last one set is the body that is sent.
 * Form parameters accumulate in formParams, and addParameter rebuilds the form entity from them on
 * every call. addLoginFormCredentials instead sets a form holding only the two login fields.
 */
package oracle.stellent.ridc.protocol.http.apache4.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.auth.Credentials;
import oracle.stellent.ridc.common.http.RIDCHttpPart;
import oracle.stellent.ridc.common.http.RIDCHttpPostMethod;
import oracle.stellent.ridc.model.TransferFile;
import oracle.stellent.ridc.protocol.http.apache4.obj.Apache4InputStreamBody;
import oracle.stellent.ridc.protocol.http.apache4.obj.Apache4StringBody;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

/**
 * Wrapper class for PostMethod using HttpClient 4.x
 *
 */
public class HttpApache4PostMethod extends HttpApache4Method<HttpPost> implements RIDCHttpPostMethod
{
  // the parameters given to addParameter
  private final List<NameValuePair> formParams = new ArrayList<NameValuePair>();

  public HttpApache4PostMethod(String url, HttpApache4Client httpApache4Client)
  {
    this.method = new HttpPost(url);
    httpClient = httpApache4Client;
  }

  @Override
  public void setRequestEntity(String content, String contentType, String encoding)
    throws UnsupportedEncodingException
  {
    // A null encoding makes StringEntity fall back to its default charset; without a contentType
    // the entity keeps the text/plain type StringEntity assigns.
    StringEntity stringEntity = new StringEntity(content, encoding);
    // Example: "text/xml" with encoding "UTF-8" becomes "text/xml; charset=UTF-8", while
    // "text/xml; charset=UTF-8" is kept exactly as given.
    if (contentType != null)
    {
      // As on HttpClient 3.1, a type without a charset is sent with the body's encoding.
      stringEntity.setContentType(encoding == null || contentType.toLowerCase().contains("charset=")
                                  ? contentType : contentType + "; charset=" + encoding);
    }
    this.method.setEntity(stringEntity);
  }

  @Override
  public void setRequestEntity(List<RIDCHttpPart<?>> multipartParts, String encoding)
    throws IOException
  {
    // Browser-compatible mode writes only the content-disposition and content-type headers for
    // each part. The null boundary lets the entity generate its own boundary. Charset.forName
    // throws on a null or unknown encoding name.
    MultipartEntity multipartEntity =
      new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName(encoding));

    for (RIDCHttpPart<?> p : multipartParts)
    {
      if (RIDCHttpPart.PartType.STRING == p.getType())
      {
        StringBody stringBody =
          new Apache4StringBody((String)p.getContent(), Charset.forName(p.getEncoding()));
        multipartEntity.addPart(p.getName(), stringBody);
      } else if (RIDCHttpPart.PartType.TRANSFERFILE == p.getType())
      {
        TransferFile file = (TransferFile)(p.getContent());

        InputStreamBody inputStreamBody =
          new Apache4InputStreamBody(file.getInputStream(), file.getContentType(),
                                     file.getFileName(), p.getEncoding());
        multipartEntity.addPart(p.getName(), inputStreamBody);
      }
    }
    this.method.setEntity(multipartEntity);
  }

  @Override
  public void addParameter(String name, String value)
  {
    // As on HttpClient 3.1, the parameters added so far are sent as a url-encoded form body, which
    // replaces any entity set earlier.
    formParams.add(new BasicNameValuePair(name, value));
    // Example: addParameter("a", "1") followed by addParameter("b", "2") leaves the body
    // "a=1&b=2". Repeating a name adds a second pair rather than replacing the first.
    this.method.setEntity(new UrlEncodedFormEntity(formParams, Charset.forName("UTF-8")));
  }

  @Override
  public void addLoginFormCredentials(IdcContext.LoginForm loginForm,
                                      Credentials.BasicCredentials credentials)
    throws UnsupportedEncodingException
  {
    // This local list shadows the field, so the body holds only the username and password.
    // formParams is unchanged, so a later addParameter rebuilds the body from formParams without
    // the login fields.
    List<NameValuePair> formParams = new ArrayList<NameValuePair>();
    formParams.add(new BasicNameValuePair(loginForm.getUsernameField(), credentials.getUserName()));
    formParams.add(new BasicNameValuePair(loginForm.getPasswordField(), credentials.getPassword()));
    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formParams, "UTF-8");
    this.method.setEntity(entity);
  }
}
