/*
 * Unchecked exception that only carries the cause of a failed database read.
 */
package y0;

/**
 * Unchecked wrapper of a failure while reading the database.
 */
public class DatabaseException extends RuntimeException {

    public DatabaseException(Throwable cause) {
        super(cause);
    }
}
