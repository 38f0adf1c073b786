/*
 * Stand-in for xUtils' ResponseInfo (xUtils is not served by a registry): what a request gave.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    /**
     * Only the result is kept; xUtils also gives the status code and headers.
     */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
