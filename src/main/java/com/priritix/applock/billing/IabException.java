/*
 * A checked exception that carries an IabResult. The int-and-message constructors build that
 * result, and the exception message is taken from it.
 */
package com.priritix.applock.billing;

public class IabException extends Exception {
    IabResult result;

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    public IabException(int response, String message, Exception exception) {
        this(new IabResult(response, message), exception);
    }

    public IabException(IabResult iabResult) {
        this(iabResult, null);
    }

    /**
     * Every other constructor ends up here, so result always holds the IabResult whose message
     * became this exception's message.
     */
    public IabException(IabResult iabResult, Exception exception) {
        super(iabResult.getMessage(), exception);
        this.result = iabResult;
    }

    public IabResult getResult() {
        return this.result;
    }
}
