/*
 * Checked exception whose code and message are stored in public fields.
 */
package app.net.error;

public class ApiFailureException extends Exception {
    public int code ;
    public String message ;

    public ApiFailureException( int code,String message ) {
        this.code = code;
        this.message = message;
    }
}
