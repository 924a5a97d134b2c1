/*
 * Empty package-private class with no fields and only a no-argument constructor.
 */
package com.priritix.applock.widget;

class Placeholder {
    Placeholder() {
    }
}
