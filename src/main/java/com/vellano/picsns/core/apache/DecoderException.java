package com.vellano.picsns.core.apache;

/**
 * Signals a failure during decoding.
 */
public class DecoderException extends Exception {

}
