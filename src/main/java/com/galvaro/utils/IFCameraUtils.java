/*
 * Drives the avatar photo flow. doTakePhoto or doPickPhotoFromGallery launches the camera or
 * gallery for a result, and the caller later forwards its onActivityResult values to one of two
 * handlers. onDoPhotoBackForCrop chains into a 300x300 square crop, while onDoPhotoBack
 * downsamples and saves the image on a worker thread. The shared singleton holds the state between
 * these calls: mCurrentPhotoFile is set when the camera is launched and read when its result
 * arrives, and mCropUri is set when the crop starts and is handed to cropImageBack when the crop
 * finishes. Both handlers ignore results other than RESULT_OK.
 */
package com.galvaro.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.galvaro.activity.BaseActivity;
import com.galvaro.http.AppConstant;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IFCameraUtils {
	private static IFCameraUtils cameraUtils;
	public final int SCALE = 5;
	private String mAvatarName;
	private File mCurrentPhotoFile;
	String filePaths;
	private Uri mCropUri;

	private final File PHOTO_DIR = new File(
			Environment.getExternalStorageDirectory() + "/kerun/pic");

	/**
	 * Lazily creates the single shared instance, and is synchronized so two threads cannot each
	 * create one. Launch and result handling share this instance's fields, so both must go through
	 * the same instance.
	 */
	public synchronized static IFCameraUtils getInstence() {
		if (cameraUtils == null) {
			cameraUtils = new IFCameraUtils();
		}
		return cameraUtils;
	}

	/**
	 * 从相册得到图片
	 */
	public void doPickPhotoFromGallery(Activity activity) {
		try {
			// Names each file by the current millisecond plus "avatar.jpg", so each launch gets
			// its own file under PHOTO_DIR, and mkdirs makes sure that directory exists.
			mAvatarName = System.currentTimeMillis() + "avatar" + ".jpg";
			PHOTO_DIR.mkdirs();
			mCurrentPhotoFile = new File(PHOTO_DIR, mAvatarName);
			final Intent intent = getPhotoPickIntent(mCurrentPhotoFile);
			activity.startActivityForResult(intent, AppConstant.PHOTO_PICKED_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "not find photo", Toast.LENGTH_LONG)
					.show();
		}
	}
	
	/**
	 * 创建头像来源取得Intent
	 */
	public static Intent getPhotoPickIntent(File f) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		// The result handlers in this class read the picked image from the returned Intent's data,
		// not from f.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		return intent;
	}
	
	/**
	 * 调用相机产生头像
	 */
	public void doTakePhoto(Activity activity) {
		// Stops with a toast when CommonUtils reports no external storage, before any file name or
		// intent is created.
		if (!CommonUtils.isExitsSdcard()) {
			Toast.makeText(activity, "没有SDCard", Toast.LENGTH_LONG).show();
			return;
		}
		try {
			mAvatarName = System.currentTimeMillis() + "avatar" + ".jpg";
			PHOTO_DIR.mkdirs();
			mCurrentPhotoFile = new File(PHOTO_DIR, mAvatarName);
			final Intent intent = getTakePickIntent(mCurrentPhotoFile);
			activity.startActivityForResult(intent, AppConstant.CAMERA_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "没有照相机程序", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 创建拍照的Intent，照片保存到指定文件
	 */
	public static Intent getTakePickIntent(File f) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		// The camera app writes the full image to f; both result handlers read it back through
		// mCurrentPhotoFile, because the returned Intent is not used for camera results.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		return intent;
	}

	/**
	 * Launches the system crop activity on uri with a 1:1 aspect and an outputX by outputY size,
	 * writing a JPEG to the fixed file bdnk/Camera/temp.jpg. The result comes back to activity
	 * under requestCode.
	 */
	public void cropImageUri(Uri uri, int outputX, int outputY, int requestCode,
			Activity activity) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);// 去黑边
		File cropFile = new File(Environment.getExternalStorageDirectory()
				+ "/bdnk/Camera", "temp.jpg");
		File cropDir = new File(Environment.getExternalStorageDirectory()
				+ "/bdnk/Camera");
		if (!cropDir.exists()) {
			cropDir.mkdirs();
		}
		// Every crop reuses the same file name, so the file left by an earlier crop is deleted
		// before this one is requested.
		if (cropFile.exists()) {
			cropFile.delete();
		}
		// This is kept in mCropUri because the crop result (CROP_BIG_PICTURE) is reported through
		// this URI, not through the returned Intent.
		mCropUri = Uri.fromFile(cropFile);
		LogUtil.i("test", "target" + mCropUri);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);

		// With return-data false, the cropped bitmap is not carried in the result Intent and is
		// read only from mCropUri.
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		activity.startActivityForResult(intent, requestCode);

	}

	/**
	 * Routes results for the crop flow: a camera or gallery result starts a crop, and the crop
	 * result delivers mCropUri to imageBack. A camera result needs mCurrentPhotoFile from an
	 * earlier doTakePhoto, and a gallery result with null data is dropped.
	 */
	public void onDoPhotoBackForCrop(
			int requestCode,
			int resultCode,
			Intent data,
			cropImageBack imageBack,
			Activity activity) {
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case AppConstant.CAMERA_WITH_DATA:// 相机
				Uri uri = Uri.fromFile(mCurrentPhotoFile);
				// Both sources are cropped to 300x300 under CROP_BIG_PICTURE, which routes the crop
				// result to its case.
				cropImageUri(uri, 300, 300, AppConstant.CROP_BIG_PICTURE, activity);
				break;
			case AppConstant.PHOTO_PICKED_WITH_DATA:// 相册
				if (data != null) {
					activity.getContentResolver();
					cropImageUri(data.getData(), 300, 300, AppConstant.CROP_BIG_PICTURE, activity);
				}
				break;
			case AppConstant.CROP_BIG_PICTURE:
				imageBack.onCropFinish(mCropUri);
				break;
			}
			break;
		}
	}

	/**
	 * Routes results for the flow without cropping. Each result gets its own thread, which
	 * downsamples the image, saves it as a file under hht/Camera named by the current millisecond,
	 * and posts the path back through activity.runOnUiThread. Camera results are delivered through
	 * onPickedFinish and gallery results through onCameraFinish.
	 */
	public void onDoPhotoBack(
			int requestCode,
			int resultCode,
			Intent data,
			final ImageBack imageback,
			final BaseActivity activity) {
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case AppConstant.CAMERA_WITH_DATA:
				// 照相后从相机返回
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						// 此处获得到返回的图片
						BitmapFactory.Options opts = new BitmapFactory.Options();
						opts.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(mCurrentPhotoFile.getPath(),
								opts);
						
						// The bounds-only pass gives the size without allocating pixels. Landscape
						// images wider than 600 are sampled by width/600, and other images taller
						// than 800 by height/800, using integer division. For 3000x2000,
						// inSampleSize is 3000/600 = 5, which BitmapFactory rounds down to the
						// power of two 4, so the decode is about 750x500.
						opts.inSampleSize = 1;
						if (opts.outWidth > opts.outHeight
								&& opts.outWidth > 600) {
							opts.inSampleSize = opts.outWidth
									/ 600;
						} else if (opts.outHeight >= opts.outWidth
								&& opts.outHeight > 800) {
							opts.inSampleSize = opts.outHeight
									/ 800;
						}
						opts.inJustDecodeBounds = false;
						Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoFile.getPath(), opts);
						
						Bitmap newBitmap = null;
						// Rescales to 600 wide for landscape or 800 high otherwise, keeping the
						// aspect with integer math: 750x500 becomes 600 by 500*600/750 = 400. A
						// square image takes the else branch, so 600x600 becomes 800x800.
						if(bitmap.getWidth() > bitmap.getHeight()){
							newBitmap = ImageTools.zoomBitmap(bitmap, 600, bitmap.getHeight() * 600 / bitmap.getWidth());
						}
						else{
							newBitmap = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() * 800 / bitmap.getHeight(), 800);
						}
						// The sampled bitmap is released once the rescaled copy exists, and only
						// that copy is saved.
						bitmap.recycle();
						final String filePath = ImageTools.savePhotoToSDCard(
								newBitmap,
								Environment.getExternalStorageDirectory()
										.getAbsolutePath()
										+ "/hht/Camera",
								String.valueOf(System.currentTimeMillis()));
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// A null path from savePhotoToSDCard is only logged, and imageback
								// is not called.
								if (filePath != null) {
									// 此处调用返回图片后的方法
									imageback.onPickedFinish(filePath);
								} else {
									LogUtil.e("devlog", filePath
											+ ":filePaths------");
								}
							}

						});

					}
				});
				thread.start();

				break;
			case AppConstant.PHOTO_PICKED_WITH_DATA:
				// 直接调用相册返回
				// 得到相册返回的图片
				activity.getContentResolver();
				// This branch reads data without a null check, so the caller must pass the result
				// Intent for gallery results.
				final Uri originalUri = data.getData();

				Thread galleryThread = new Thread(new Runnable() {
					@Override
					public void run() {
						// 此处获得到返回的图片
						try {
							BitmapFactory.Options opts = new BitmapFactory.Options();
							opts.inJustDecodeBounds = true;
							// The stream is opened twice because the bounds pass consumes the
							// first one. The same sampling rule as the camera branch applies, but
							// the decoded bitmap is saved without the extra rescale.
							InputStream bounds = activity.getContentResolver().openInputStream(originalUri);
							BitmapFactory.decodeStream(bounds, null, opts);
							bounds.close();
							
							opts.inSampleSize = 1;
							if (opts.outWidth > opts.outHeight
									&& opts.outWidth > 600) {
								opts.inSampleSize = opts.outWidth
										/ 600;
							} else if (opts.outHeight >= opts.outWidth
									&& opts.outHeight > 800) {
								opts.inSampleSize = opts.outHeight
										/ 800;
							}
							opts.inJustDecodeBounds = false;
							InputStream in = activity.getContentResolver().openInputStream(originalUri);
							Bitmap newBitmap = BitmapFactory.decodeStream(in, null, opts);
							in.close();
							// The path is stored in the filePaths field so the UI-thread runnable
							// can read it. Any exception in this thread is printed, and no
							// callback fires.
							filePaths = ImageTools.savePhotoToSDCard(
									newBitmap,
									Environment.getExternalStorageDirectory()
											.getAbsolutePath()
											+ "/hht/Camera",
									String.valueOf(System.currentTimeMillis()));

							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (filePaths != null) {
										// 此处调用返回图片后的方法
										imageback.onCameraFinish(filePaths);
									} else {
										LogUtil.e("devlog", filePaths
												+ ":filePaths------");
									}
								}

							});

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

				galleryThread.start();

				break;
			}
			break;
		}
	}

	/**
	 * Receives the crop output file URI from onDoPhotoBackForCrop.
	 */
	public interface cropImageBack {
		public abstract void onCropFinish(Uri url);
	}

	public interface ImageBack {
		public abstract void onPickedFinish(String photo);

		public abstract void onCameraFinish(String photo);
	}

	/**
	 * 将图片转化为Bitmap
	 * 
	 * @param uri
	 */
	private Bitmap getBitmapFromUri(Uri uri, Activity activity) {
		// Decodes the image at uri and transforms it through a Matrix scaled by scaleWidth and
		// scaleHeight. It writes the result as a JPEG to hht/Camera/temp.jpg via saveFile and
		// returns it. Any exception is logged together with uri and yields null.
		Bitmap bitmap = null;
		try {

			Bitmap b = MediaStore.Images.Media.getBitmap(
					activity.getContentResolver(), uri);
			
			// 源图片的高度和宽度
			int width = b.getWidth();
			int height = b.getHeight();
			float scaleWidth = 300.0F;
			float scaleHeight = 300.0F;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			bitmap = Bitmap.createBitmap(b, 0, 0, width, height, matrix, true);
			File file = new File(
					Environment.getExternalStorageDirectory() + "/hht/Camera",
					"temp.jpg");
			saveFile(bitmap, Environment.getExternalStorageDirectory()
					+ "/hht/Camera/temp.jpg");

		} catch (Exception e) {
			LogUtil.e("[Android]", e.getMessage());
			LogUtil.e("[Android]", "目录为：" + uri);
			e.printStackTrace();
			bitmap = null;
		}

		return bitmap;

	}

	public void saveFile(Bitmap bm, String fileName) throws IOException {
		// Writes bm as a JPEG at quality 80. The parent directory must already exist, or
		// FileOutputStream throws and the IOException propagates to the caller.
		File myCaptureFile = new File(fileName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		bos.flush();
		bos.close();
	}

}
