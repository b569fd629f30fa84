/*
 * Holds one public, mutable, static flag, enabled, initially true.
 */
package com.vellano.login.helper;

public final class LoginConfig {

    public static boolean enabled = true;
}
