/*
 * Decodes a QR code from an Android Bitmap. The bitmap is wrapped as a luminance source, binarized
 * with HybridBinarizer, and read by QRCodeReader with a UTF8 character-set hint. A null bitmap
 * returns null. No code found, a checksum failure or a format error also return null, after the
 * stack trace is printed.
 */
package com.nd.android.widget.pandahome.zxing;

import android.graphics.Bitmap;

import com.nd.android.widget.pandahome.zxing.client.decode.BitmapLuminanceSource;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

public final class BitmapDecoder {
	
	
	public static Result decodeBitmap(Bitmap image){ 
	     Result result = null;
	     if (image != null) { 
	         Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
	         hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); 
	            
	         BitmapLuminanceSource source = new BitmapLuminanceSource(image);
	         BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source)); 
	            
	         QRCodeReader reader = new QRCodeReader();
	         // Only these three checked exceptions are caught; unchecked exceptions from the
	         // decoder propagate to the caller.
	         try {
				result = reader.decode(bitmap, hints);
			} catch (NotFoundException e) {
				e.printStackTrace();
			} catch (ChecksumException e) {
				e.printStackTrace();
			} catch (FormatException e) {
				e.printStackTrace();
			} 
	     }
		return result; 
	}
}
