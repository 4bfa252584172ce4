/*
 * Checked exception for database failures; the wrapping constructor keeps only the message, not
 * the cause.
 */
package com.alnovan.android.common;

public class DatabaseException extends Exception {

    public DatabaseException() {}
    
    public DatabaseException(Exception e) {
        super(e.getMessage());
    }
}
