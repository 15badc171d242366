/*
 * A SurfaceView that opens a hardware camera through the old Camera API, shows its preview on its
 * own surface, and saves a captured photo to a caller-given path. Surface callbacks drive the
 * lifecycle: surfaceCreated opens and configures the camera through startCamera and starts the
 * preview, and surfaceDestroyed stops the preview and releases the camera. takePicture
 * autofocuses, shows a progress dialog and captures. jpegCallback decodes the JPEG at reduced
 * size, crops or rotates it according to cameraId and idcard, writes it, notifies the
 * PhotographListener and restarts the preview. Most changes to the shared camera, previewing and
 * cameraConfigured fields happen inside synchronized methods.
 */
package com.garvalio.lehelper.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.garvalio.lehelper.util.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

@SuppressWarnings("deprecation")
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * When true and cameraId is CAMERA_BACK, the saved photo is cut to a fixed sub-rectangle
	 * instead of being rotated.
	 */
	public boolean idcard = true;
	public static final int CAMERA_BACK = 0;
	public static final int CAMERA_FRONT = 1;
	/**
	 * Used both to choose which camera openCamera opens and to choose the post-processing branch
	 * in jpegCallback, where only the two constants have a branch.
	 */
	private int cameraId;

	private SurfaceHolder holder;
	private Camera camera;
	private Context context;
	private Camera.Parameters parameters;
	private boolean cameraConfigured;
	/**
	 * Tracks whether startPreview has run since the last stop. The start and stop methods check it
	 * so repeated calls do nothing.
	 */
	private boolean previewing;
	private int screenHeight;
	private int screenWidth;
	private String savePath;
	private AlertDialog loadingDialog;
	private PhotographListener photographListener;
	public CameraSurfaceView(Context context) {
		super(context);
		cameraId = CAMERA_BACK;
		this.context = context;
		// The screen size stands in for the surface size passed to configureCamera unless
		// setScreenSize overrides it.
		screenWidth = ScreenUtils.getScreenWidth(context);
		screenHeight = ScreenUtils.getScreenHeight(context);
		initHolder();
	}

	public CameraSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		cameraId = CAMERA_BACK;
		this.context = context;
		screenWidth = ScreenUtils.getScreenWidth(context);
		screenHeight = ScreenUtils.getScreenHeight(context);
		initHolder();
	}

	private void initHolder() {
		holder = getHolder();
		holder.addCallback(this);
		// setType is deprecated and ignored on newer platforms; older ones need push buffers for a
		// camera preview surface.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	public void setCameraId(int cameraId) {
		this.cameraId = cameraId;
	}

	/**
	 * Only takes effect if called before the camera is configured, because configuration runs once
	 * per opened camera.
	 */
	public void setScreenSize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// If opening fails, the IOException is only logged; the camera field stays null and
			// the startPreview call below does nothing.
			startCamera(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Restarts the preview directly without consulting or changing the previewing flag.
		if (camera != null) {
			camera.startPreview();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stopPreview();
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	/**
	 * Releases the camera as well, so the next startCamera opens a fresh one and configures it
	 * again. It acts only while previewing is true.
	 */
	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			camera.stopPreview();
			camera.release();
			camera = null;
			previewing = false;
		}
	}

	/**
	 * 打开闪光灯
	 */
	public synchronized void turnOnFlash() {
		if(camera != null) {
			// Parameters are re-read from the camera, so switching the flash keeps every other
			// current setting.
			parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(parameters);
		}
	}

	/**
	 * 关闭闪光灯
	 */
	public synchronized void turnOffFlash() {
		if(camera != null) {
			parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
		}
	}


	/**
	 * An open camera is reused; configuration happens once for each newly opened camera.
	 */
	public synchronized void startCamera(SurfaceHolder holder) throws IOException {
		Camera camera = this.camera;
		if (camera == null) {
			camera = openCamera(cameraId);
			if (camera == null) {
				throw new IOException();
			}
			this.camera = camera;
			cameraConfigured = false;
		}

		// The holder is rebound on every call, including when an already open camera is reused.
		camera.setPreviewDisplay(holder);
		if (!cameraConfigured) {
			// The flag is set before configuring, so if configureCamera throws, that same camera
			// is not configured again.
			cameraConfigured = true;
			configureCamera(camera, screenWidth, screenHeight);
		}
	}

	/**
	 * A negative cameraId picks the first back-facing camera and falls back to camera 0 if none
	 * faces back. A non-negative id is opened only if it is below the camera count; otherwise the
	 * method returns null. Any exception also yields null. Example with two cameras and id -1: if
	 * neither faces back, the loop ends with id 2, so camera 0 is opened.
	 */
	public Camera openCamera(int cameraId) {
		Camera camera = null;
		try {
			int numberOfCameras = Camera.getNumberOfCameras();
			if (numberOfCameras != 0) {
				// True when the caller passed an explicit, non-negative id.
				boolean frontConfigured = (cameraId >= 0);
				if (!frontConfigured) {
					// 未指定摄像头时，查找第一个后置摄像头
					for (cameraId = 0; cameraId < numberOfCameras; cameraId++) {
						Camera.CameraInfo info = new Camera.CameraInfo();
						Camera.getCameraInfo(cameraId, info);
						if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
							break;
						}
					}
				}
				if (cameraId < numberOfCameras) {
					camera = Camera.open(cameraId);
				} else {
					if (!frontConfigured) {
						camera = Camera.open(0);
					}
				}
			}
		} catch (Exception e) {
		}
		return camera;
	}

	/**
	 * @param camera
	 * @param width
	 *            surface的宽的
	 * @param height
	 *            surface的高
	 */
	private void configureCamera(Camera camera, int width, int height) {
		// The surface ratio is height/width because the display is turned 90 degrees. Example: a
		// 1080x1920 surface gives ratio 1920/1080, which matches a 1920x1080 picture size. The
		// view is then resized to (int)(1920*1920/1080) = 3413 by 1920 and centred in its parent.
		parameters = camera.getParameters();
		// 获取支持图片大小的List
		List<Camera.Size> pictureSizeList = parameters.getSupportedPictureSizes();
		// 按显示区域宽高比选择图片大小
        Camera.Size optSize = findSizeByRatio(pictureSizeList, ((float) height / width));
        if (optSize == null) optSize = parameters.getPictureSize();
        float pictureWidth = optSize.width;
        float pictureHeight = optSize.height;
        parameters.setPictureSize(optSize.width, optSize.height);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (height*(pictureWidth/pictureHeight)), height);
		Log.i("sur", "width="+(int)((pictureWidth/pictureHeight)*height) +"  ,height="+height);
		// CENTER_IN_PARENT takes effect only when the parent is a RelativeLayout.
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(lp);
		// 獲取设备支持的预览控件大小List
		List<Camera.Size> previewSizeList = parameters.getSupportedPreviewSizes();
        for (Camera.Size size : previewSizeList) {
            Log.i("camera", "previewSizeList size.width="+size.width+"  size.height="+size.height);
        }
        
		// 按宽高比选择预览分辨率，没有则取16:9
        Camera.Size preSize = findSizeByRatio(previewSizeList,
                ((float)height) / width);

        // With neither an exact-ratio nor a 16:9 match, the camera keeps its default preview size.
        if (preSize != null) {
        	Log.i("camera", "preSize.width="+preSize.width+"  preSize.height="+preSize.height);
            parameters.setPreviewSize(preSize.width, preSize.height);
        }
		parameters.setJpegQuality(100);
		
		// Rotates only the on-screen preview; the JPEG data is unaffected, which is why
		// jpegCallback rotates or crops the bitmap itself.
		camera.setDisplayOrientation(90);
		if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
		{
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		}
		camera.setParameters(parameters);
		camera.cancelAutoFocus();
	}

	/**
	 * Returns the first size whose width/height equals ratio exactly, else the first exact 16:9
	 * size, else null; an empty list also gives null. Example: 1280x720 gives 1280f/720, the same
	 * float as 16f/9f, so it matches.
	 */
	private Camera.Size findSizeByRatio(List<Camera.Size> list, float ratio){
		Camera.Size opt = null;
        for (Camera.Size size : list) {
            if ((((float)size.width) / size.height - ratio) == 0) {
                opt = size;
                break;
            }
        }
        if (opt == null) {
            for (Camera.Size size : list) {
                if ((((float) size.width) / size.height) == (16f/9f)) {
                    opt = size;
                    break;
                }
            }
        }
		return opt;
	}

	/**
	 * 进行拍照的方法
	 */
	public synchronized void takePicture(String filePath) {
		// Does nothing when no camera is open. savePath is stored here because jpegCallback reads
		// it later.
		if (camera != null) {
			this.savePath = filePath;
			camera.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera camera) {
					// The dialog is shown whether or not focusing succeeded.
					showLoading();
					try {
						// shutterCallback is passed in the raw-data slot of takePicture, so it
						// runs when raw image data arrives, not at the shutter moment.
						CameraSurfaceView.this.camera.takePicture(null, shutterCallback, jpegCallback);
					} catch (Exception e) {
						if (loadingDialog != null) {
							loadingDialog.dismiss();
						}
					}
				}
			});
		}
	}

	private void showLoading() {
		// The dialog stays up until jpegCallback dismisses it, or until takePicture throws.
		loadingDialog = ProgressDialog.show(getContext(), "", "Loading. Please wait...", true);
		loadingDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 拍照快门声音
	 */
	Camera.PictureCallback shutterCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			AudioManager manager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
			int streamVolume = manager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);// 得到当前的声音大小
			// The click sound plays only when the notification stream volume is nonzero, and each
			// MediaPlayer releases itself when playback completes.
			if (streamVolume != 0) {
				MediaPlayer _shootMP = null;
				try {
					_shootMP = MediaPlayer.create(getContext(),
							Uri.parse("/system/media/audio/ui/camera_click.ogg"));
					if (_shootMP != null) {
						_shootMP.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.release();
							}
						});
						_shootMP.start();
					}
				} catch (Exception e) {
				}
			}
		}
	};

	/**
	 * 拍照回调
	 */
	Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] imageData, Camera camera) {
			try {
				BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
				onlyBoundsOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(imageData, 0, imageData.length, onlyBoundsOptions);

				BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
				bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
				// Decodes at a quarter of each dimension in RGB_565 (2 bytes per pixel). Example:
				// a 4000x3000 JPEG becomes a 1000x750 bitmap.
				bitmapOptions.inSampleSize = 4;
				bitmapOptions.inJustDecodeBounds = false;
				Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, bitmapOptions);
				Bitmap outputBitmap = null;
				Matrix matrix = new Matrix();
				switch (cameraId) {
				case CAMERA_BACK:

					if(idcard){
						// The matrix is still identity here, so the image is cropped without
						// rotation. Example with 1000x750: x=161, y=82, width 650, height 588.
						outputBitmap = Bitmap.createBitmap(bitmap, (int)(bitmap.getWidth()*0.161),(int)(bitmap.getHeight()*0.11),(int)(bitmap.getWidth()*0.65),(int)(bitmap.getHeight()*0.784),matrix, true);
					}else{
						// Back-camera photos are turned 90 degrees and front-camera photos 270
						// degrees, so both come out upright in the portrait orientation used for
						// the preview.
						matrix.preRotate(90);
						outputBitmap = Bitmap.createBitmap(bitmap, 0,0,bitmap.getWidth(),bitmap.getHeight(),matrix, true);
					}
					break;
				case CAMERA_FRONT:
					matrix.preRotate(270);
					outputBitmap = Bitmap.createBitmap(bitmap, 0,0,bitmap.getWidth(),bitmap.getHeight(),matrix, true);
					break;
				default:
					break;
				}
				
				File photoFile = new File(savePath);
				FileOutputStream fos = new FileOutputStream(photoFile);
				try {
					// Written at JPEG quality 100; the finally block closes the stream even if
					// compress throws.
					outputBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				} finally {
					fos.close();
				}
				outputBitmap.recycle();
				if (photographListener != null) {
					photographListener.onPhotographed(savePath);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Taking a picture stops the preview, so it is started again here.
			previewing = false;
			startPreview();

			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}
	};

	/**
	 * Receives the file path after the photo has been written without an exception.
	 */
	public interface PhotographListener {
		void onPhotographed(String filePath);
	}

	public void setPhotographListener(PhotographListener listener) {
		photographListener = listener;
	}


	public void setIdcard(boolean idcard) {
		this.idcard = idcard;
	}
}
