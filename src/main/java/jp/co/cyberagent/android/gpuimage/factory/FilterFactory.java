/*
 * Builds image filters and loads their encoded asset text, both keyed by a FilterType value.
 * createFilter picks a filter class for each type and, for texture-based types, decodes drawable
 * resources and hands them to the filter before returning it. readFilterAsset maps a type to an
 * asset name, reads the whole asset into bytes, and XOR-decodes the text through xorDecode.
 * readFilterAsset returns null for types it has no asset name for and when reading fails.
 */
package jp.co.cyberagent.android.gpuimage.factory;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.R;
import jp.co.cyberagent.android.gpuimage.AdjustableFilter;
import jp.co.cyberagent.android.gpuimage.filter.BeautyFilter;
import jp.co.cyberagent.android.gpuimage.filter.ChildHoodFilter;
import jp.co.cyberagent.android.gpuimage.filter.FineFoodFilter;
import jp.co.cyberagent.android.gpuimage.filter.IntensityFilter;
import jp.co.cyberagent.android.gpuimage.filter.IntensityOnlyFilter;
import jp.co.cyberagent.android.gpuimage.filter.KuwaharaRadiusFilter;
import jp.co.cyberagent.android.gpuimage.filter.LookupCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.MultiTextureFilter;
import jp.co.cyberagent.android.gpuimage.filter.OriFilter;
import jp.co.cyberagent.android.gpuimage.filter.RatioLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.RgbCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.RgbLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.TriLookupFilter;

public final class FilterFactory {

	/**
	 * Builds a new filter on every call, so the bitmaps are also decoded again each time. The type
	 * must be non-null, because a switch on a null enum throws NullPointerException.
	 */
	public static AdjustableFilter createFilter(Context context, FilterType type) {
		
		AdjustableFilter ret = null;

		switch (type) {
		case ORI:
			ret = new OriFilter();
			break;
		case FineFood:
			ret = new FineFoodFilter(context);
			break;
		case Beauty:
			ret = new BeautyFilter(context);
			break;
		case ChildHood:
			ret = new ChildHoodFilter(context);
			break;
		
			
		// Texture-based types decode a drawable and set it on the filter here, so the caller gets
		// a filter that already holds its texture.
		case Summer:
			 ret = new IntensityOnlyFilter(context);
			Bitmap image = BitmapFactory.decodeResource(context.getResources(), R.drawable.lout2);
			((IntensityOnlyFilter) ret).setTexture(image);
			break;

		case Fog:
			ret = new RgbLookupFilter();
			break;
		case LW:
			ret = new TriLookupFilter(context);
			Bitmap image4 = BitmapFactory.decodeResource(context.getResources(), R.drawable.style2);
			((TriLookupFilter) ret).setTexture(image4);
			break;
		case Momnet:
			ret = new RgbCurveFilter(context);
			Bitmap image5 = BitmapFactory.decodeResource(context.getResources(), R.drawable.sc40);
			((RgbCurveFilter) ret).setTexture(image5);
			break;
		case Whisper:
			ret = new LookupCurveFilter(context);
			Bitmap image6 = BitmapFactory.decodeResource(context.getResources(), R.drawable.rgb_esque);
			((LookupCurveFilter) ret).setTexture(image6);
			break;
		// Monsoon and Autumnu use the same mask drawable but different blend and map drawables;
		// setBitmaps receives them in the order blend, mask, map.
		case Monsoon:
	
			Bitmap blend_pic = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend_katushitt);
			Bitmap mask_pic = BitmapFactory.decodeResource(context.getResources(), R.drawable.mask_katushitt);
			Bitmap map = BitmapFactory.decodeResource(context.getResources(), R.drawable.katushitt3);
			Bitmap[] images = { blend_pic, mask_pic, map };
			ret = new MultiTextureFilter(context);
			((MultiTextureFilter) ret).setBitmaps(images);
			break;
		case Autumnu:
			Bitmap blend_pic1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.mrm_color);
			Bitmap mask_pic1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.mask_katushitt);
			Bitmap map1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.mrm_metal);
			Bitmap[] images1 = { blend_pic1, mask_pic1, map1 };
			ret = new MultiTextureFilter(context);
			((MultiTextureFilter) ret).setBitmaps(images1);
			break;
		case french:
			ret = new RatioLookupFilter(context);
			break;
		case Silent:
			ret = new IntensityFilter(context);
		    break;
		case Kuwahara:
			ret = new KuwaharaRadiusFilter(context);
		default:
			break;
		}

		return ret;
	}

	/**
	 * Returns the decoded asset text. It returns null when the type has no asset name (ORI,
	 * Momnet, Whisper) or when the asset cannot be opened or read.
	 */
	public static String readFilterAsset(Context context,FilterType type) {
		
		String style = "";

		switch (type) {
		case FineFood:
			style = "FineFood.F";
			break;
		case Beauty:
			style = "Beauty.F";
			break;
		case ChildHood:
			style = "ChildHood.F";
			break;
		case Summer:
			style = "Summer.F";
			break;
		case Fog:
			style = "Fog.F";
			break;
		case LW:
			style = "LW.F";
			break;
	
		
		// Both multi-texture types read one shared asset.
		case Monsoon:
		case Autumnu:
			style = "MT.F";
			break;
		case french:
			style = "French.F";
			break;
	     case Silent:
	    	 style = "Silent.F";
		break;
	     case Kuwahara:
	    	 style = "Kuwahara.F";
	    	 break;
		default:
			break;
		}

		String retJs = null;
		if (!style.equals("")) {
			
			// Every asset name gets a trailing E, so FineFood.F becomes FineFood.FE.
			style+="E";
			
			byte[] buffer = null;
			InputStream json = null;
			AssetManager am = context.getAssets();
			try {
				json = am.open(style);
				// The buffer is sized from available(), and the loop keeps reading until that many
				// bytes are filled, because one read may return fewer.
				int length = json.available();
				buffer = new byte[length];
	            int i = 0;
	            while(i < length)
	            	i += json.read(buffer, i, length - i);

				
			} catch (IOException e) {
				e.printStackTrace();
				// On an I/O failure, the finally block still closes the stream before null is
				// returned.
				return retJs;
			} finally {
				if (json != null) {
					try {
						json.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
			// The bytes become text using the platform default charset before decoding.
			String str = new String(buffer);
			// Assembles an eight-character key and swaps one character before passing it to
			// xorDecode. The key must stay 8 characters long, or xorDecode returns the text
			// unchanged.
			String key = new StringBuffer().append('z').append('c').append('v').append('m').toString();
			key = key + "qetu";
			
			return  xorDecode(str, key.replace('v', 'b'));
		}
		return retJs;
		
	}
	
	// XORs each character with the repeating 8-character key; other key lengths leave the text unchanged.
	private static String xorDecode(String text, String key)
	  {
		String retString = text;
	    if (key.length() == 8)
	    {
	      StringBuffer mBuffer = new StringBuffer();
	    
	      int j = 0;
	      
	      // j cycles from 0 to 7, so character i is XORed with key character i mod 8. Applying the
	      // same key twice restores the input.
	      for(int i = 0; i< text.length(); i++){
	    	  mBuffer.append((char)( text.charAt(i) ^ key.charAt(j)));
	    	  j++;
	    	  j = j % 8;
	      }
	      
	      retString = mBuffer.toString();
	    }
	    return retString;
	  }

}
