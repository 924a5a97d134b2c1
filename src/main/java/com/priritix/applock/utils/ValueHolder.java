/*
 * Holds one String fixed at construction; with no setter, it can only be read.
 */
package com.priritix.applock.utils;

public class ValueHolder {
    private String value;

    public ValueHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
