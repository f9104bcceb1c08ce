package com.bea.apps.ui.util;

import com.bea.content.ui.ContentPresenterLogger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class LoggingUtility {
    
    /**
     * Reports the class, file and method of the topmost frame, plus the full trace. When the
     * stack trace is empty, the class, file and method are reported as null.
     */
    public static void logUncaughtException(Throwable t) {
        StackTraceElement[] stack = t.getStackTrace();
        String className = stack.length > 0 ? stack[0].getClassName() : null;
        String fileName = stack.length > 0 ? stack[0].getFileName() : null;
        String methodName = stack.length > 0 ? stack[0].getMethodName() : null;
        String entireStack = throwableStackToString(t);
        
        ContentPresenterLogger.uncaughtExceptionError(className, fileName, methodName, entireStack);
    }
    
    public static String throwableStackToString(Throwable t) {
        Writer result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        // The whole trace, including causes, is written into the in-memory writer and returned as
        // one string.
        t.printStackTrace(printWriter);
        return result.toString();
    }
}
