/*
 * Lets the native game take a photo with the camera or pick one from the gallery, and shows or
 * hides one waiting dialog. onCreate puts the activity into the static GameJniHelper.app. Both
 * pickers start an activity for result, and onActivityResult turns either answer into a file path
 * for GameJniCallback.callbackCamrea.
 */
package org.cocos2dx.cpp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.raldefen.FriuteGame2_MM.R;
import com.raldefen.game.jni.GameJniCallback;
import com.raldefen.game.jni.GameJniHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: camera, album and the waiting dialog for the native game.
 */
public class AppActivity extends Cocos2dxActivity {
	
	/**
	 * The request codes only need to differ, so onActivityResult can tell the camera's answer from
	 * the album's.
	 */
	private static final int REQUEST_CAMREA	= 1;
	private static final int REQUEST_ALUMB	= 2;
	
	private ProgressDialog mProgressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameJniHelper.app = this;
	}
	
	/**
	 * 拍照: the camera hands the photo back in its result
	 */
	public void lanuchCamrea() {
		// With no output uri, the camera app returns just a small bitmap in the "data" extra,
		// which onActivityResult reads.
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMREA);
	}
	
	/**
	 * 相册
	 */
	public void openAlumb() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, REQUEST_ALUMB);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or an answer with no intent, ends here, so the game is told nothing.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == REQUEST_CAMREA) {
			// 照片存入应用自己的文件
			File photo = new File(getFilesDir(), "camrea.jpg");
			// The photo overwrites the same file each time, so the game always gets one path; if
			// reading or writing the bitmap throws, the method returns before the callback.
			try (FileOutputStream out = new FileOutputStream(photo)) {
				((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			GameJniCallback.callbackCamrea(photo.getAbsolutePath());
		} else if (requestCode == REQUEST_ALUMB) {
			String[] column = { MediaStore.Images.Media.DATA };
			// Try-with-resources accepts a null cursor, and a null or empty cursor gives no
			// callback; column 0 is the DATA path.
			try (Cursor cursor = getContentResolver().query(data.getData(), column, null, null, null)) {
				if (cursor != null && cursor.moveToFirst()) {
					GameJniCallback.callbackCamrea(cursor.getString(0));
				}
			}
		}
	}
	
	public void showProgressDialog() {
		// The dialog is built on first use and then reused by every later show.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage(getString(R.string.dialog_msg_waiting));
		}
		mProgressDialog.show();
	}
	
	public void dismissProgressDialog() {
		// A dismiss with no earlier show, or a second dismiss, does nothing.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
}
