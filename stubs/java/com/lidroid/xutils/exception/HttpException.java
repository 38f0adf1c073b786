/*
 * Stand-in for xUtils' HttpException (xUtils is not served by a registry).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    /**
     * Only a cause is taken; xUtils' class also keeps an exception code.
     */
    public HttpException(Throwable cause) {
        super(cause);
    }
}
