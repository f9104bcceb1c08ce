/*
 * Checked exception whose three constructors pass a message, a cause or both straight to
 * Exception, so callers must declare or catch it.
 */
package com.bea.propagation.content.online.util;

public class XmlBeanTranslationException extends Exception {

    public XmlBeanTranslationException ( String msg ) {
        
        super( msg );
        
    }
    
    public XmlBeanTranslationException ( String msg, Throwable cause ) {
        
        super( msg, cause );
        
    }
    
    public XmlBeanTranslationException ( Throwable cause ) {
        
        super( cause );
        
    }

}
