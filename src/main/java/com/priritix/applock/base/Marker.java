package com.priritix.applock.base;

/**
 * Empty tag interface; in this code it only bounds Bindable's type parameter.
 */
public interface Marker {
}
