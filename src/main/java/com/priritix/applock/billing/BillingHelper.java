/*
 * An empty public class in the billing package, with no members.
 */
package com.priritix.applock.billing;

public class BillingHelper {
}
