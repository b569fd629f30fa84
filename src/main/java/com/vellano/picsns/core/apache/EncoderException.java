package com.vellano.picsns.core.apache;

/**
 * Signals a failure during encoding.
 */
public class EncoderException extends Exception {

}
