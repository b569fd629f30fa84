/*
 * Resolves the file path behind an Intent's data Uri, returning an empty string when the Intent or
 * its Uri is absent.
 */
package com.vellano.picsns.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class UriPathUtil {
	
	
	public static String getPathFromIntent(Context context,Intent data){
		String path = "";
		if(data==null){//不存在
			return path;
		}
		Uri uri = data.getData();
		if(uri==null){//不存在
			return path;
		}
		if("file".equals(uri.getScheme())){//file 协议直接取路径
			path = uri.getPath();
		}else{
			Cursor cursor = null;
			try{
				String[] proj={MediaStore.Images.Media.DATA};
			    // Any scheme other than file is looked up in the MediaStore DATA column of the
			    // first row. Any exception leaves the path empty.
			    cursor = context.getContentResolver().query(uri,proj,null,null,null);
			    cursor.moveToFirst();
			    int column_index = cursor.getColumnIndex(proj[0]);
			    path = cursor.getString(column_index);
			    cursor.close();
			}catch(Exception ex){
				ex.printStackTrace();
				
			}finally{
				if(cursor!=null){
					cursor.close();
				}
			}
			String log = "照片路径："+path;
		}
		return path;
	}
}
