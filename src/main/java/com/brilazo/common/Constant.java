/*
 * Holds one compile-time flag, Debug, which is fixed at false.
 */
package com.brilazo.common;

public class Constant {
    public static final boolean Debug = false;
}
