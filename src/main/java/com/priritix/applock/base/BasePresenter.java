package com.priritix.applock.base;

/**
 * Base of the contracts' presenters; it declares nothing and bounds Bindable's type parameter.
 */
public interface BasePresenter {
}
