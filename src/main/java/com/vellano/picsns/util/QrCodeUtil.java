/*
 * Encodes a string as an 800x800 QR code with ZXing using UTF-8 text, then turns the module matrix
 * into an Android bitmap. Null or empty input and encoding failures yield null rather than an
 * exception.
 */
package com.vellano.picsns.util;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * Qr code generation tool
 **/
public final class QrCodeUtil {
	public static final Bitmap createQrBitmap(String content){
		
		int IMAGE_WIDTH = 800;// 图片宽度
	    int IMAGE_HEIGHT = 800;// 图片高度
	    try{
	    	if(content==null||"".equals(content)||content.length()<=0){
	    		return null;
	    	}
	    	//设置参数
	        Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
	        hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); //设置字符编码
	        //生成二维矩阵
	        QRCodeWriter qrCodeWriter = new QRCodeWriter();
	        BitMatrix matrix = qrCodeWriter.encode(content,BarcodeFormat.QR_CODE, IMAGE_WIDTH, IMAGE_HEIGHT, hst);
	
	        int[] pixels = new int[IMAGE_WIDTH * IMAGE_HEIGHT];
	        // Fills the array row by row: pixel (x, y) lands at y*800+x, fully opaque black for a
	        // set module and opaque white otherwise. The array holds 640,000 ints.
	        for (int y = 0; y < IMAGE_HEIGHT; y++) {
	            for (int x = 0; x < IMAGE_WIDTH; x++) {
	                if (matrix.get(x, y)) {
	                    pixels[y * IMAGE_WIDTH + x] = 0xff000000;
	                } else {
	                    pixels[y * IMAGE_WIDTH + x] = 0xffffffff;
	                }
	            }
	        }
	
	        // RGB_565 has no alpha channel and uses half the memory of ARGB_8888, which is enough
	        // for pure black and white.
	        Bitmap bitmap = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT,
	                Bitmap.Config.RGB_565);
	        bitmap.setPixels(pixels, 0, IMAGE_WIDTH, 0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);
	        return bitmap;
	    }catch(WriterException we){
	    	 Log.i("log", "生成二维码错误"+we.getMessage());
	    	 
	    	 return null;
	    }
	      
}
}
