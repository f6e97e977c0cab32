/*
 * Checked exception that keeps a numeric code and message as public fields.
 */
package app.net.error;

public class ApiException extends Exception {
    public int code;
    public String message;

    public ApiException(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
