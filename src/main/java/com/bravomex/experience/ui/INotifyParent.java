/*
 * One no-argument callback, notifyParent, whose effect is defined entirely by the implementer.
 */
package com.bravomex.experience.ui;

public interface INotifyParent {
    void notifyParent();
}
