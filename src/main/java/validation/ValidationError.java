package validation;

/**
 * A validation error the server reports for one area of the data, with its message.
 */
public class ValidationError {

    public String error;
}
