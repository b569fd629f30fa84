/*
 * Checked exception type that adds no fields, constructors or methods to Exception.
 */
package com.vellano.picsns.core.business.server.exception;

public class PoException extends Exception{
	
}
