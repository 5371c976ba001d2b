/*
 * Thin static helpers for showing and saving images. The display methods pass a URL and target
 * view to the shared Universal Image Loader instance with one of the ImageLoaderCfg option sets,
 * while displayImageNative and saveFile work directly with bitmaps.
 */
package com.galvaro.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.galvaro.interfaces.ImageLoaderCfg;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageLoaderUtil {

	public static void displayImageNormal(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView,
				ImageLoaderCfg.normal);
	}
	
	public static void displayImageHigh(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView,
				ImageLoaderCfg.High);
	}
	
	public static void displayImageRound(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView,
				ImageLoaderCfg.roundImage);
	}

	public static void displayImageRoundCorner(int resId, ImageView imageView) {
		ImageLoader.getInstance().displayImage("drawable://" + resId,
				imageView, ImageLoaderCfg.roundcornerImage);
	}

	public static void displayImageNative(Uri url, ImageView imageView, Activity activity) {
		Bitmap bitmap;
		try {
			// Decodes the full-size image synchronously on the calling thread. On IOException the
			// view keeps its previous image.
			bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), url);
			imageView.setImageBitmap(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public static void saveFile(Bitmap bm, String fileName) {
		  String path = Environment.getExternalStorageDirectory() + "/bdnk/tmp/";
		  File dirFile = new File(path);
		  if(!dirFile.exists()){
		   dirFile.mkdirs();
		  }
		  // fileName is appended to bdnk/tmp/ as-is, and an existing file of that name is
		  // overwritten. Write failures are printed, not thrown.
		  File myCaptureFile = new File(path +  fileName);
		  BufferedOutputStream bos;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
			bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		    bos.flush();
		    bos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		 
	}
}
