package com.nd.android.widget.pandahome.zxing;

import android.graphics.Bitmap;

import com.nd.android.widget.pandahome.zxing.client.a.f;
import com.nd.android.widget.pandahome.zxing.core.BinaryBitmap;
import com.nd.android.widget.pandahome.zxing.core.ChecksumException;
import com.nd.android.widget.pandahome.zxing.core.DecodeHintType;
import com.nd.android.widget.pandahome.zxing.core.FormatException;
import com.nd.android.widget.pandahome.zxing.core.NotFoundException;
import com.nd.android.widget.pandahome.zxing.core.Result;
import com.nd.android.widget.pandahome.zxing.core.a.a_2;
import com.nd.android.widget.pandahome.zxing.core.common.j;

import java.util.Hashtable;

public final class BitmapDecoder {
	
	
	/**
	 * Returns null for a null image or when decoding throws NotFoundException, ChecksumException
	 * or FormatException; other exceptions reach the caller.
	 */
	public static Result decodeBitmap(Bitmap image){ 
	     Result result = null;
	     if (image != null) { 
	         Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
	         // The only hint passed is the character set, given as the string "UTF8".
	         hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); 
	            
	         f source = new f(image);
	         BinaryBitmap bitmap = new BinaryBitmap(new j(source)); 
	            
	         a_2 reader = new a_2();
	         try {
				result = reader.a(bitmap, hints);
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
