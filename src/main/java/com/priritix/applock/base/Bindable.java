package com.priritix.applock.base;

/**
 * Empty generic interface whose type argument must implement BasePresenter.
 */
public interface Bindable<T extends BasePresenter> {
    }
