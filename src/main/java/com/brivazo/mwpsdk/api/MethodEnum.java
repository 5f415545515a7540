/*
 * HTTP method a gateway call is sent with.
 */
package com.brivazo.mwpsdk.api;

public enum MethodEnum {
    GET, POST
}
