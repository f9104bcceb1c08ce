/*
 * Holds the nested outcome type of a connection test. ResultTestConnection is mutable through its
 * setters, so a filter handed one may turn a failure into a success or rewrite its message.
 */
package oracle.stellent.ridc.convenience.adf.connection;

/**
 * Application-configured content server connections. Holds the outcome of a connection test,
 * which filters may read or change.
 */
public class AdfConnectionFacade {

    /**
     * The outcome of testing a connection: whether it succeeded, and a message.
     */
    public static class ResultTestConnection {

        private boolean success;
        private String message;

        public ResultTestConnection(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
