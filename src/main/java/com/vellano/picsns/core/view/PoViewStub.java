/*
 * A final class that declares no fields, constructors or methods.
 */
package com.vellano.picsns.core.view;

public final class PoViewStub {
}
