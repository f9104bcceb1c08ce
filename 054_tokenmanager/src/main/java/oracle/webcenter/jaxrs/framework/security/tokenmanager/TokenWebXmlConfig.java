/*
 * Reads token settings from the Jersey ResourceConfig once and keeps them in a process-wide
 * singleton. The settings are whether checking is on, which token names are accepted, and regex
 * patterns for URIs exempt from checking. AbstractTokenValidator calls needToValidate with the
 * path plus the query string, then tries each configured name in order.
 */
package oracle.webcenter.jaxrs.framework.security.tokenmanager;

import com.sun.jersey.api.core.ResourceConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TokenWebXmlConfig {
  private static final String TOKEN_MANAGER_ENABLED = "token.manager.enabled";
  private static final String TOKEN_NAMES = "token.names";
  private static final String TOKEN_URIS_TO_EXCLUDE_KEY =  "token.uris.exclude";
  private static final String DEFAULT_TOKEN_NAME = "stoken";
  private static TokenWebXmlConfig INSTANCE;

  protected boolean tokenManagerEnabled;
  protected List<String> tokenNames;
  protected List<Pattern> excludedUris;

  private TokenWebXmlConfig() {
  }

  /**
   * The first call with a non-null config fixes the settings, and later configs are ignored; a
   * null config before that returns null.
   */
  public static synchronized TokenWebXmlConfig getInstance(final ResourceConfig resourceConfig) {
    if (INSTANCE == null) {
      if (resourceConfig != null) {
        final TokenWebXmlConfig config = new TokenWebXmlConfig();
        String tokenManagerEnabledValue = (String)resourceConfig.getProperty(TOKEN_MANAGER_ENABLED);
        // A missing property means enabled; any other value goes through Boolean.parseBoolean, so
        // only a case-insensitive "true" keeps checking on.
        if(tokenManagerEnabledValue == null){//enabled by default
          tokenManagerEnabledValue = "true";
        }
        final String namesValue = (String)resourceConfig.getProperty(TOKEN_NAMES);
        final String excludedUrisValue = (String)resourceConfig.getProperty(TOKEN_URIS_TO_EXCLUDE_KEY);
        config.tokenNames = parseTokenNames(namesValue);

        // With no names configured the list holds only stoken, so getFirstTokenName has an element
        // to return.
        if(config.tokenNames.isEmpty()){
          config.tokenNames.add(DEFAULT_TOKEN_NAME); //will use the default token enabled
        }
        config.tokenManagerEnabled = Boolean.parseBoolean(tokenManagerEnabledValue);
        config.excludedUris = parseURIs(excludedUrisValue);
        INSTANCE = config;
      }
    }
    return INSTANCE;
  }

  public boolean isTokenManagerEnabled() {
    return this.tokenManagerEnabled;
  }

  public boolean needToValidate(final String baseUri){
    return (isTokenManagerEnabled() && !isUriExcluded(baseUri));
  }

  public List<String> getTokenNames() {
    return tokenNames;
  }

  public List<Pattern> getExcludedUriPatterns() {
    return excludedUris;
  }

  public String getValidatedTokenName(String tokenName) {
    if (isTokenManagerEnabled()) {
      // When checking is enabled, an empty name maps to the first configured name and an unknown
      // name maps to null; when it is disabled, the name is returned unchanged.
      if (tokenName.isEmpty()) {
        tokenName = getFirstTokenName();
      } else if (!isEnabled(tokenName)) {
        tokenName = null;
      }
    } 
    return tokenName;
  }
  
  private boolean isEnabled(String tokenName) {
    return isTokenManagerEnabled() && tokenNames.contains(tokenName);
  }
  
  private String getFirstTokenName() {
    return getTokenNames().get(0);
  }


  private boolean isUriExcluded(final String baseUri) {
    for(final Pattern pattern: this.excludedUris){
      final Matcher matcher = pattern.matcher(baseUri);
      // matches requires the whole path, query string included, to fit the pattern, not just a
      // part of it.
      if(matcher.matches()){
        return true;
      }
    }
    return false;
  }

  private static List<String> parseTokenNames(final String commaSeparatedNames){
    final List<String> names = new ArrayList<String>();
    if(commaSeparatedNames != null && !commaSeparatedNames.trim().isEmpty()) {
      // Each comma-separated piece is trimmed, so " stoken , otoken " gives stoken and otoken.
      final String[] tokens = commaSeparatedNames.split(",");
      for (final String untrimmedToken: tokens) {
        final String token = untrimmedToken.trim();
        names.add(token);
      }
    }
    return names;
  }

  private static List<Pattern> parseURIs(final String commaSeparatedURIs){
    final List<Pattern> patterns = new ArrayList<Pattern>();
    if(commaSeparatedURIs != null && !commaSeparatedURIs.trim().isEmpty()) {
      final String[] uriPatterns = commaSeparatedURIs.split(",");
      for (final String untrimmedUriPattern: uriPatterns) {
        final String uriPattern = untrimmedUriPattern.trim();
        // An invalid pattern throws PatternSyntaxException, which escapes getInstance and leaves
        // the singleton unset.
        final Pattern p = Pattern.compile(uriPattern);
        patterns.add(p);
      }
    }
    return patterns;
  }


}
