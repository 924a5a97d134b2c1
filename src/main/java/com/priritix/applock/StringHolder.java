/*
 * Mutable holder for a single String, which stays null when created with the no-argument
 * constructor.
 */
package com.priritix.applock;

public class StringHolder {
    public String value;
    public StringHolder() {
    }

    public StringHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
