package oracle.webcenter.jaxrs.framework.application;

import com.sun.jersey.api.core.DefaultResourceConfig;
import com.sun.jersey.spi.resource.PerRequest;
import com.sun.jersey.spi.resource.Singleton;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.Path;
import javax.ws.rs.ext.Provider;

/**
 * A resource configuration class that reads classes from
 * property oracle.webcenter.jaxrs.framework.application.classes which must
 * be of type String[] or String. If it is a String, it should contain
 * elements delimited by semicolons. Individual String elements or
 * semicolon-separated elements containing spaces are permitted.
 * 
 * If the elements are suffixed with @PerRequest or @Singleton, this determines
 * the lifecycle of the element.
 * 
 * If no lifecycle is given, the following rules apply:
 * The lifecycle is determined by class annotations.
 * If no lifecycle annotation is present, all providers will be
 * singletons, all resources per request.
 */
public class ClassListResourceConfig extends DefaultResourceConfig {

    public static final String PROPERTY_CLASSES =
            "oracle.webcenter.jaxrs.framework.application.classes";

    private enum Lifecycle {
        PerRequest,
        Singleton
    }

    public ClassListResourceConfig( Map<String, Object> props ) {
        setPropertiesAndFeatures( props );
        // Unchecked failures pass through as they are; only the checked reflection exceptions from
        // init are wrapped, so nothing is wrapped twice.
        try {
            init();
        }
        catch ( RuntimeException e ) {
            throw e;
        }
        catch ( Exception e ) {
            throw new RuntimeException( "Unable to initialize resources.", e );
        }
    }

    private void init() throws InstantiationException,IllegalAccessException,
                                                        ClassNotFoundException {
        // The context loader can see the web application's classes; this class's own loader is
        // used only when no context loader is set.
        ClassLoader ccl = Thread.currentThread().getContextClassLoader();
        if ( ccl == null ) {
            ccl = getClass().getClassLoader();
        }

        for ( String className : getClassNames() ) {
            Lifecycle lifecycle = null;
            // The greedy first group splits at the last '@', e.g. "a.B@Singleton" gives "a.B" and
            // Singleton. valueOf is case-sensitive and throws IllegalArgumentException for any
            // other suffix.
            Pattern scopedClassNamePattern = Pattern.compile( "(.*)@(.*)" );
            Matcher matcher = scopedClassNamePattern.matcher( className );
            if ( matcher.matches() ) {
                className = matcher.group( 1 );
                lifecycle = Lifecycle.valueOf( matcher.group( 2 ) );
            }

            // Loads and initializes the class; ClassNotFoundException reaches the constructor and
            // is wrapped there.
            Class<?> c = Class.forName( className, true, ccl );
            boolean isProvider = c.isAnnotationPresent( Provider.class );
            if ( !isProvider && !c.isAnnotationPresent( Path.class ) ) {
                throw new IllegalArgumentException( "Attempt to configure a"
                                                    +
                                                    " class which is neither a root resource nor a provider: " +
                                                    c );
            }

            // An explicit suffix always wins over annotations; @PerRequest is checked before
            // @Singleton, and the default depends on whether the class is a provider.
            if ( lifecycle == null ) {
                if ( c.isAnnotationPresent( PerRequest.class ) ) {
                    lifecycle = Lifecycle.PerRequest;
                }
                else if ( c.isAnnotationPresent( Singleton.class ) ) {
                    lifecycle = Lifecycle.Singleton;
                }
                else {
                    lifecycle =
                            isProvider ? Lifecycle.Singleton
                                       : Lifecycle.PerRequest;
                }
            }

            switch ( lifecycle ) {
            case Singleton:
                // Needs an accessible no-argument constructor; the single instance is created
                // here, at configuration time.
                getSingletons().add( c.newInstance() );
                break;
            case PerRequest:
                getClasses().add( c );
                break;
            }
        }
    }

    private String[] getClassNames() {
        final Object prop = getProperty( PROPERTY_CLASSES );
        String[] classNames;

        if ( prop instanceof String ) {
            // Whitespace around each separator is dropped, e.g. "a.A ; b.B" gives ["a.A", "b.B"].
            classNames = ( (String)prop ).split( "\\s*;\\s*" );
        }
        else if ( prop instanceof String[] ) {
            classNames = (String[])prop;
        }
        else {
            throw new IllegalArgumentException( PROPERTY_CLASSES +
                                                " must be of type String[] or String, but it is " +
                                                ( prop == null ? "null" : prop.getClass() ) );
        }

        // Rejects an empty String[], so at least one entry is always configured.
        if ( classNames.length == 0 ) {
            throw new IllegalArgumentException( PROPERTY_CLASSES +
                                                " is empty." );
        }

        return classNames;
    }
}
