// Stand-in for the page-flow framework API annotations org.apache.beehive.netui.pageflow.annotations.Jpf.
package org.apache.beehive.netui.pageflow.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotations that describe page flows: controllers, actions, forwards, exception handlers
 * and form validation.
 */
public interface Jpf {

    /** Where a forward without a path goes. */
    public enum NavigateTo {
        /** The page shown when the action was raised. */
        currentPage,
        /** The page shown before that one. */
        previousPage,
        /** The action run before the current one (run again). */
        previousAction
    }

    /** How multipart (upload) requests are handled. */
    public enum MultipartHandler {
        disabled, memory, disk
    }

    /** The version of the validation rules. */
    public enum ValidatorVersion {
        oneZero, oneOne
    }

    /** Marks a page flow controller class. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.TYPE})
    public @interface Controller {
        /** A user must be logged in to run the actions. */
        boolean loginRequired() default false;

        /** The flow is entered from another flow and returns to it through returnAction forwards. */
        boolean nested() default false;

        // This stub's Controller declares only the attributes listed here, while the library's
        // Controller also has others, such as rolesAllowed, sharedFlowRefs and singleton, so code
        // built against this stub cannot set them.
        boolean longLived() default false;

        /** Relative paths of forwards inherited from a base controller are relative to its folder. */
        boolean inheritLocalPaths() default false;

        Forward[] forwards() default {};

        SimpleAction[] simpleActions() default {};

        Catch[] catches() default {};

        MessageBundle[] messageBundles() default {};

        ValidatableBean[] validatableBeans() default {};

        MultipartHandler multipartHandler() default MultipartHandler.disabled;

        ValidatorVersion validatorVersion() default ValidatorVersion.oneZero;

        String strutsMerge() default "";

        String[] customValidatorConfigs() default {};
    }

    /** Marks an action method of a controller (returns Forward, takes no argument or a form bean). */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD})
    public @interface Action {
        // This stub's Action declares no loginRequired or rolesAllowed attribute, though the
        // library's Action has both, so per-action login and role checks cannot be declared
        // against this stub.
        Forward[] forwards() default {};

        Catch[] catches() default {};

        /** Name of a controller field holding the form bean (kept for the life of the flow). */
        String useFormBean() default "";

        /** Where to go when the form bean does not validate. */
        Forward validationErrorForward() default @Forward(name = "");

        /**
         * Whether the form bean's own validate method (Validatable, ActionForm) runs; validation
         * rules (validatableProperties, a controller's validatableBeans, rules on the bean) run
         * whenever there are any.
         */
        boolean doValidation() default false;

        ValidatableProperty[] validatableProperties() default {};
    }

    /** An action declared without a method: its only forward. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({})
    public @interface SimpleAction {
        String name();

        String path() default "";

        String action() default "";
    }

    /** A named destination of an action. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({})
    public @interface Forward {
        String name();

        /** A view (.jsp), an action (.do) or a page flow (.jpf); relative to the controller's folder unless it starts with '/'. */
        String path() default "";

        /** An action of the same controller. */
        String action() default "";

        /** An action of the nesting flow, run when this nested flow returns. */
        String returnAction() default "";

        NavigateTo navigateTo() default NavigateTo.currentPage;

        boolean redirect() default false;

        ActionOutput[] actionOutputs() default {};

        Class outputFormBeanType() default Object.class;

        String outputFormBean() default "";
    }

    /** A value an action passes to its view. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({})
    public @interface ActionOutput {
        String name();

        Class type();

        boolean required() default false;
    }

    /** Handles exceptions of a type, by a method of the controller or by a path. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({})
    public @interface Catch {
        Class type();

        String method() default "";

        String path() default "";
    }

    /** Marks an exception handler method (Throwable, String actionName, String message, Object form). */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD})
    public @interface ExceptionHandler {
        Forward[] forwards() default {};
    }

    /** A message bundle the views use. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({})
    public @interface MessageBundle {
        String bundlePath();

        String bundleName() default "";
    }

    /** Marks a form bean class. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.TYPE})
    public @interface FormBean {
        String messageBundle() default "";
    }

    /** Validation rules of the properties of a form bean type. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({})
    public @interface ValidatableBean {
        Class type();

        ValidatableProperty[] validatableProperties();
    }

    /** Validation rules of one property of a form bean. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD})
    public @interface ValidatableProperty {
        String propertyName() default "";

        String displayNameKey() default "";

        ValidateRequired validateRequired() default @ValidateRequired(enabled = false, messageKey = "");

        ValidateMinLength validateMinLength() default @ValidateMinLength(chars = -1, messageKey = "");

        ValidateMaxLength validateMaxLength() default @ValidateMaxLength(chars = -1, messageKey = "");

        ValidateMask validateMask() default @ValidateMask(regex = "", messageKey = "");

        ValidateCustomRule[] validateCustomRules() default {};
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target({})
    public @interface ValidateRequired {
        boolean enabled() default true;

        String messageKey();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target({})
    public @interface ValidateMinLength {
        int chars();

        String messageKey();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target({})
    public @interface ValidateMaxLength {
        int chars();

        String messageKey();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target({})
    public @interface ValidateMask {
        String regex();

        String messageKey();
    }

    /** A rule of a custom validator configuration. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({})
    public @interface ValidateCustomRule {
        String rule();

        String messageKey();
    }

    /** Marks a controller field that gets a control bean, like @Control. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.FIELD})
    public @interface Control {
    }
}
