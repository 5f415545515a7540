/*
 * Raised by gotoLabelAndInvoke when no valve carries the requested label.
 */
package com.brivazo.wtpipeline.exception;

public class NoLabelFindedException extends Exception {
    public NoLabelFindedException(String label) {
        super("no valve labelled " + label);
    }
}
