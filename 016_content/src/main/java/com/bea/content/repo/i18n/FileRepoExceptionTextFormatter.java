/*
 * Builds localized message texts for the file repository's errors. Every public method passes its
 * fixed key and arguments to format. format loads the pattern for the chosen locale and fills
 * placeholders {0}, {1} and so on with the arguments in order. When the bundle or the key is
 * missing, no exception escapes; the text becomes the key followed by each argument, separated by
 * spaces.
 */
package com.bea.content.repo.i18n;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the exceptions of the file system content repository.
 * The texts are in the bundle com.bea.content.repo.i18n.FileRepoExceptionText; each method formats one of them
 * with its arguments (java.text.MessageFormat).
 */
public class FileRepoExceptionTextFormatter {

    private static final String BUNDLE = "com.bea.content.repo.i18n.FileRepoExceptionText";

    /**
     * Fixed at construction. The no-argument constructor takes the JVM default locale at that
     * moment.
     */
    private final Locale locale;

    public FileRepoExceptionTextFormatter() {
        this(Locale.getDefault());
    }

    public FileRepoExceptionTextFormatter(Locale locale) {
        this.locale = locale;
    }

    private String format(String key, Object... args) {
        String pattern;
        try {
            // The bundle is looked up on every call; ResourceBundle keeps its own cache of loaded
            // bundles.
            pattern = ResourceBundle.getBundle(BUNDLE, locale).getString(key);
        } catch (MissingResourceException e) {
            // Fallback example: fileExistsError with a.txt gives "fileExistsError a.txt", and a
            // null argument appears as null.
            StringBuilder sb = new StringBuilder(key);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
        // ids and sizes are shown as they are, without digit grouping
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            // For example, 12345 would otherwise show as 12,345 under an English locale.
            values[i] = args[i] instanceof Number ? String.valueOf(args[i]) : args[i];
        }
        // A new MessageFormat is built per call. Single quotes in a pattern act as quote
        // characters, so a literal apostrophe must be written twice in the bundle.
        return new MessageFormat(pattern, locale).format(values);
    }

    public String binaryPropDefError(Object name) {
        return format("binaryPropDefError", name);
    }

    public String contentChildError() {
        return format("contentChildError");
    }

    public String copyBelowContentError() {
        return format("copyBelowContentError");
    }

    public String copyFailError() {
        return format("copyFailError");
    }

    public String copyMoveUnsupportedError() {
        return format("copyMoveUnsupportedError");
    }

    public String fileExistsError(Object name) {
        return format("fileExistsError", name);
    }

    public String fileExistsUploadError(Object bvName) {
        return format("fileExistsUploadError", bvName);
    }

    public String hierarchyTypeError() {
        return format("hierarchyTypeError");
    }

    public String illegalIdFormat(Object uid) {
        return format("illegalIdFormat", uid);
    }

    public String manageRenameError() {
        return format("manageRenameError");
    }

    public String moveBelowContentError() {
        return format("moveBelowContentError");
    }

    public String moveFailError() {
        return format("moveFailError");
    }

    public String multipleBinaryError() {
        return format("multipleBinaryError");
    }

    public String multipleBinaryPropDefError() {
        return format("multipleBinaryPropDefError");
    }

    public String nestedPropertyDefError() {
        return format("nestedPropertyDefError");
    }

    public String nodeTypeError() {
        return format("nodeTypeError");
    }

    public String nodeUpdateError(Object bvName) {
        return format("nodeUpdateError", bvName);
    }

    /**
     * The new name fills {0} and the absolute path fills {1}.
     */
    public String renameExistsError(Object newName, Object absolutePath) {
        return format("renameExistsError", newName, absolutePath);
    }

    public String renameUnsupportedError() {
        return format("renameUnsupportedError");
    }

    public String repoPropertyError(Object propertyName) {
        return format("repoPropertyError", propertyName);
    }

}
