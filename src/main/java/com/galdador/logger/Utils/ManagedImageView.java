/*
 * Shows an image loaded from a URL. setSrcUrl raises lastWorkerID, wraps the URL in an ImageJob
 * tagged with that id, clears the view, applies the night-mode filter and, 100 ms later on the
 * main thread, calls prepareImageBitmap. That method reposts itself until the view has been laid
 * out. It then shows the optional loading drawable and fetches through implemetationHolder on a
 * static pool shared by all instances. loadDrawable brings the result back to the main thread and
 * shows it only while the job's id still equals lastWorkerID, so results of superseded requests
 * are dropped. Detaching clears the image after a delay unless the view is reattached first.
 */
package com.galdador.logger.Utils;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.f_2;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.galdador.businessweek.reader.R;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import handlers.BaseRunnable;

public class ManagedImageView extends BaseImageView {
	/**
	 * One load request: a URL and the lastWorkerID value it was issued under; its result is shown
	 * only while checkWorkerID(lastWorkerID) still holds.
	 */
	class ImageJob {
		String					_srcUrlString;
		public int				_workerID;
		WeakReference<ManagedImageView> parentImageView;

		public ImageJob(String urlString, int workerID, ManagedImageView parentImageView) {
			if (Utils.getDevelopMode() && TextUtils.isEmpty(urlString))
				Utils.toastText("Empty Image Url!!", true);

			_srcUrlString = urlString;
			_workerID = workerID;
			this.parentImageView = new WeakReference<ManagedImageView>(parentImageView);
		}

		public boolean checkWorkerID(int workerID) {
			return _workerID == workerID;
		}

		/**
		 * Jobs compare by URL only, with a null URL going through toString; worker ids play no
		 * part.
		 */
		@Override
		public boolean equals(Object o) {
			return this.toString().equals(o.toString());
		}

		public String getUrlString() {
			return _srcUrlString;
		}

		@Override
		public String toString() {
			return _srcUrlString == null ? "" : _srcUrlString.toString();
		}

	}
	/**
	 * Row-major 4x5 color matrix that maps each color channel c to 255 - c and keeps alpha; red
	 * 200 becomes 55.
	 */
	private static final float[]				NEGATIVE						= {
																					-1.0f, 0, 0, 0, 255, // red
																					0, -1.0f, 0, 0, 255, // green
																					0, 0, -1.0f, 0, 255, // blue
																					0, 0, 0, 1.0f, 0 // alpha
																				};
	/**
	 * Shared by all instances: raised when a job gives up waiting for layout, lowered when a pool
	 * task starts, and shown by the develop-mode timer.
	 */
	static int									prepareImageBitmapCount			= 0;

	ImageJob currentJob;

	/**
	 * Core 30, max 64, 10 s idle timeout; with an unbounded LinkedBlockingQueue no threads start
	 * beyond the 30 core ones and further tasks wait in the queue.
	 */
	static ThreadPoolExecutor	threadPoolExecutor				= new ThreadPoolExecutor(30, 64, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
																		new ThreadPoolExecutor.DiscardPolicy());

	ImplemetationHolder implemetationHolder;

	int											lastWorkerID					= -1;

	boolean										layouted						= false;

	/**
	 * Set this to be true if you are sure that current layout won't be destroyed after set image.
	 */
	boolean										skipRequestLayout				= false;

	boolean										isDetached						= false;

	int											inSampleRatio					= 1;

	protected Drawable							loadingDrawable;
	boolean										useLoadingAnimation				= false;
	ObjectAnimator								ani								= ObjectAnimator.ofFloat(this, "rotation", 0, 359).setDuration(3000);
	/**
	 * Loads in flight for this view.
	 */
	int											loadingImageProcessingCount		= 0;

	I_ManagedImageCallbacks						onLoadComplete;

	public interface I_ManagedImageCallbacks {

		public void onComplete(BaseBitmapDrawable drawable);

	}

	public ManagedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ManagedImageView(Context context) {
		super(context);
	}

	public ManagedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Discards the job if a later setSrcUrl has moved lastWorkerID on. Before the first layout it
	 * reposts itself to the main thread with the same startDate until the check against 10 * 1000
	 * fails, then gives up by raising the shared counter and stopping the animation. After layout
	 * it counts the load, starts the animation and queues the fetch.
	 */
	final void prepareImageBitmap(final ImageJob job, final Date startDate) {
		if (!job.checkWorkerID(lastWorkerID))
			return;

		if (!layouted) {
			if (job.checkWorkerID(lastWorkerID) && f_2.i() - startDate.getTime() <= 10 * 1000)// let this job live for 10 sec
				new Handler(Looper.getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						prepareImageBitmap(job, startDate);
					}
				});
			else {
				prepareImageBitmapCount++;

				// Gives up before incrementing, so the count is left as it is.

				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						stopLoadingAnimation();
					}
				});

			}
			return;
		}

		loadingImageProcessingCount++;

		// Develop mode only: the first laid-out load creates one static Timer that toasts the
		// counter at once and every 60 * 1000 ms after.
		if (Utils.getDevelopMode() && tr == null) {
			tr = new Timer();
			tr.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					Utils.toastText("prepareImageBitmapCount: (" + prepareImageBitmapCount + ")", false);
				}
			}, 0, 60 * 1000);
		}

		startLoadingAnimation();

		threadPoolExecutor.execute(new Runnable() {

			@Override
			public void run() {
				prepareImageBitmapCount--;

				final int width = getWidth(), height = getHeight();
				System.nanoTime();
				String urlString = job.getUrlString();
				// With no holder nothing is fetched and loadDrawable is not called, so this job
				// resets neither the view's count nor the animation.
				if(implemetationHolder != null){
					Bitmap bitmap = implemetationHolder.getBitmapFromNetwork(urlString, width, height);
					BaseBitmapDrawable drawable = new BaseBitmapDrawable(getResources(), bitmap);
					loadDrawable(drawable, job);
				}
				System.nanoTime();
				job.getUrlString();
			}

		});
	}

	static Timer	tr;

	/**
	 * The counter drop and the image swap each go through their own main-thread post; the result
	 * is shown only if its job is still the latest one.
	 */
	final void loadDrawable(final BaseBitmapDrawable drawable, final ImageJob job) {
		// The outer post stops the animation and lowers the count unconditionally; the inner one
		// is queued behind whatever the main looper already holds, and only then is the id
		// compared.
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				stopLoadingAnimation();
				loadingImageProcessingCount--;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// Example: job A has id 2 and setSrcUrl for URL B raises lastWorkerID to 3
						// before A finishes, so A's drawable is dropped here while its count drop
						// above still happened.
						if (job.checkWorkerID(lastWorkerID) && drawable != null) {
							if (onLoadComplete != null)
								onLoadComplete.onComplete(drawable);
							ManagedImageView.super.setImageDrawable(drawable);
						}
					}
				});
			}
		});
	}

	/**
	 * Night mode is on when the read_mode preference, parsed as an int, equals the resource id
	 * R.string.read_mode_night; a non-numeric value makes parseInt throw NumberFormatException.
	 * Returns true for every call, including a null view.
	 */
	public static boolean setNightModeSingleView(final View view) {
		if (view != null) {
			boolean isNightMode = false;
			if (!TextUtils.isEmpty(Utils.getPrefValue("read_mode")) && R.string.read_mode_night == Integer.parseInt(Utils.getPrefValue("read_mode")))
				isNightMode = true;

			ColorMatrix mOpColorMatrix = new ColorMatrix();

			mOpColorMatrix.setSaturation(isNightMode ? 0 : 100f);

			ColorMatrix mNightMatrix = new ColorMatrix(mOpColorMatrix);
			// postConcat applies NEGATIVE after the zero-saturation gray step, so a pixel grayed
			// to 100 ends as 255 - 100 = 155.
			mNightMatrix.postConcat(new ColorMatrix(NEGATIVE));
			Paint paint = new Paint();
			paint.setColorFilter(new ColorMatrixColorFilter(mNightMatrix));
			paint.setColorFilter(isNightMode ? paint.getColorFilter() : null);
			// The hardware layer type is set in both modes; only night mode gives the layer a
			// paint carrying the filter.
			view.setLayerType(View.LAYER_TYPE_HARDWARE, isNightMode ? paint : null);
		}
		return true;
	}

	/**
	 * Does nothing without a loadingDrawable; otherwise hides the image, shows the loading
	 * drawable as background and spins the view.
	 */
	@SuppressLint("NewApi")
	private void startLoadingAnimation() {
		if (!isUseLoadingAnimation())
			return;

		if (loadingDrawable != null) {
			super.setImageDrawable(null);
			setBackground(loadingDrawable);
			ani.setRepeatMode(ObjectAnimator.RESTART);
			ani.start();
		}
	}

	/**
	 * Play time 0 before cancel puts the rotation back to its starting angle; skipped when
	 * loadingDrawable is null.
	 */
	@SuppressLint("NewApi")
	final void stopLoadingAnimation() {
		if (loadingDrawable != null) {
			clearAnimation();
			setBackground(null);
			ani.setCurrentPlayTime(0);
			ani.cancel();
		}
	}

	public void clearImage() {
		super.setImageDrawable(null);
		stopLoadingAnimation();
	}

	public BaseBitmapDrawable getBaseBitmapDrawable() {
		if (getDrawable() != null && getDrawable() instanceof BaseBitmapDrawable) {
			return (BaseBitmapDrawable) getDrawable();
		}

		return null;
	}

	public int getInSampleRatio() {
		return inSampleRatio;
	}

	public Drawable getLoadingDrawable() {
		return loadingDrawable;
	}

	public boolean isSkipRequestLayout() {
		return skipRequestLayout;
	}

	public boolean isUseLoadingAnimation() {
		return loadingDrawable != null;
	}

	@Override
	public void onAttachedToWindow() {

		isDetached = false;

		if (currentJob != null && currentJob.getUrlString() != null) {
			// Expects any shown drawable to be a BitmapDrawable; when none is shown, for example
			// after the delayed clear on detach, the current job is prepared again with a new
			// start date.
			final BitmapDrawable thisBitmapDrawable = (BitmapDrawable) this.getDrawable();

			if (thisBitmapDrawable == null) {
				prepareImageBitmap(currentJob, new Date());
			}

			if (Utils.getDevelopMode()) {
				boolean tBDExists = false;
				if (thisBitmapDrawable != null) {
					tBDExists = true;
				}

				boolean thisBitmapExists = false;
				if (tBDExists) {
					Bitmap thisBitmap = thisBitmapDrawable.getBitmap();
					if (thisBitmap != null) {
						thisBitmap.isRecycled();
						thisBitmapExists = true;
					}
				}

				f_2.y(f_2.v(new StringBuilder("onAttachedToWindow:(thisBitmapDrawable "), tBDExists ? "exists" : "not exists", ")"), "(thisBitmap ")
						.append(thisBitmapExists ? "exists" : "not exists").append(")");
			}

		}

		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		// The task posted through Utils.postDelaed with 1500 clears the image only if isDetached
		// is still true when it runs, so reattaching first keeps the image.
		Utils.postDelaed(new BaseRunnable() {

			@Override
			public void BaseRun() {
				if (isDetached)
					clearImage();
			}
		}, 1500);
		super.onDetachedFromWindow();

		isDetached = true;
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		layouted = true;
	}

	@Override
	public void requestLayout() {
		if (!skipRequestLayout)
			super.requestLayout();
	}

	/**
	 * The standard image setters only report through Utils.forceExeption and leave the image
	 * unchanged; this class sets images through super.setImageDrawable.
	 */
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		Utils.forceExeption("warning", "Please use setSrc instead!");
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		Utils.forceExeption("warning", "Please use setSrc instead!");
	}

	@Override
	public void setImageURI(Uri uri) {
		Utils.forceExeption("warning", "Please use setSrc instead!");
	}

	public void setInSampleRatio(int value) {
		inSampleRatio = value;
	}

	public void setLoadingDrawable(Drawable loadingDrawable) {
		this.loadingDrawable = loadingDrawable;
	}

	public void setSkipRequestLayout(boolean skipRequestLayout) {
		this.skipRequestLayout = skipRequestLayout;
	}

	public void setSrcUrl(String url, ImplemetationHolder implemetationHolder) {
		setSrcUrl(url, null, implemetationHolder);
	}

	/**
	 * Bypasses the job mechanism and leaves lastWorkerID unchanged, so a load still pending for
	 * the current job can later replace this image.
	 */
	public void setSrcUri(Uri uri) {
		super.setImageURI(uri);
	}

	public void setSrcUrl(String url, I_ManagedImageCallbacks callbacks, ImplemetationHolder implemetationHolder) {
		// Example: URL A is shown under job id 4; setSrcUrl(A) raises lastWorkerID to 5 and retags
		// the job with 5, so a pending result stays current, nothing reloads, and the new
		// callbacks and holder are not stored.
		lastWorkerID++;

		if (getDrawable()!= null 
				&& currentJob != null 
				&& currentJob.getUrlString().equals(url)) {
			currentJob._workerID = lastWorkerID;
			return;
		}

		currentJob = new ImageJob(url, lastWorkerID, this);

		this.implemetationHolder = implemetationHolder;
		this.onLoadComplete = callbacks;

		clearImage();

		// Captured so the delayed runnable loads this job even if currentJob is replaced first;
		// the stale job then stops at the id check.
		final ImageJob currentJob = this.currentJob;
 		setNightModeSingleView(this);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				prepareImageBitmap(currentJob, new Date());
			}
		}, 100);
	}
}
