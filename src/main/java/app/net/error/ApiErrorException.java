/*
 * Checked exception holding an API error code and message in public fields.
 */
package app.net.error;

public class ApiErrorException extends Exception {
    public int code ;
    public String message ;

    public ApiErrorException(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
