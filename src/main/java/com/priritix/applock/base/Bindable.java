package com.priritix.applock.base;

/**
 * Empty generic interface whose type argument must implement Marker.
 */
public interface Bindable<T extends Marker> {
    }
