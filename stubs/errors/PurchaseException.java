// Stand-in for the billing SDK's purchase failure.
package errors;

public class PurchaseException extends Exception {
    public PurchaseException(String message) {
        super(message);
    }
}
