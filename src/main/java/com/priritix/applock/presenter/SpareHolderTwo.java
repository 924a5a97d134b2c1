/*
 * Declares a package-private class with an empty body.
 */
package com.priritix.applock.presenter;

class SpareHolderTwo {
}
