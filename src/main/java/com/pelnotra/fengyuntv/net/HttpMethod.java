/*
 * Request methods a NetConnection call is built with.
 */
package com.pelnotra.fengyuntv.net;

/**
 * 请求方式
 */
public enum HttpMethod {
    GET, POST, PUT, POSTMP
}
