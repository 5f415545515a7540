package com.brivazo.mgacra.sender;

/**
 * A report could not be delivered; it is kept for a later try.
 */
public class ReportSenderException extends Exception {
    public ReportSenderException(String message, Throwable cause) {
        super(message, cause);
    }
}
