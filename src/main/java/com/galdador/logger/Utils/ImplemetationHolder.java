package com.galdador.logger.Utils;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import listener.ButtonClickListener;

/**
 * Holds the default implementations of the app hooks and the static helpers shared by them.
 */
public class ImplemetationHolder {
	/** Preference key of the app-version reply (an ROJson with data.AppVersion, ForceUpdate, UpdateUrl). */
	public static final String APP_VERSION_CHECK_KEY = ImplemetationHolder.class.getName() + "_AppVersionCheck";
	static ROProducts products;
	static Purchase.Purchases purchases;
	List<String> skus;
	HashMap<String, Purchase> purchasesToAdd;
	static BaseLocationListener gpsLocationListener;
	
	static int LoadedImageCount;
	static int LoadedImageSize;
	
	/**
	 * Set variable store type
	 * @param cls {@link VariableStore} sub class
	 * @param T {@link VariableStore}
	 */
	protected static HashMap<String, Object> types = new HashMap<String, Object>();
	public <T extends VariableStore> void setVariableStoreClass(Class<T> cls) {
		types.put(VariableStore.class.getName(), cls);
	}
	
	/**
	 * Get variable store instance
	 * @param T {@link VariableStore}
	 */
	VariableStore _VariableStore;
	@SuppressWarnings("unchecked")
	public <T extends VariableStore> T getVariableStore() {
		// This returns null until setVariableStoreClass has been called.
		if (!types.containsKey(VariableStore.class.getName()))
			return null;
		
		// The store is created and restored only once per holder. A failure returns null and
		// leaves the field unset, so the next call tries again.
		synchronized (this.getClass()) {
			try {
				if (_VariableStore == null)
					_VariableStore = ((Class<? extends VariableStore>) types.get(VariableStore.class.getName())).newInstance().getRestoredCopy(Utils.appContext);
			} 
			catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			
			return (T) _VariableStore;
		}
	}
	
	/** The billing definitions (SKU map) live in the variable store. */
	public <T extends VariableStore> T getBillingDefinitions() {
		return getVariableStore();
	}

	/**
	 * Get base DB Adapter
	 */
	public BaseDBAdaptor getBaseDbAdapter() {
		return null;
	}
	
	/**
	 * Initial the system: start the service and log uncaught exceptions
	 */
	public void init() {
		// The service is started before the handler is installed. Every uncaught exception is
		// logged as "fatal", then handed on to the handler installed before.
		startService();
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
		    @Override
		    public void uncaughtException(Thread t, Throwable ex) {
		    	ROLogger.addLog("fatal", ex, new Date());
		    	if (previous != null)
		    		previous.uncaughtException(t, ex);
		    }
		});
	}
	
	/**
	 * Get service type
	 * @param T {@link BaseService}
	 */
	public Class<? extends BaseService> getServiceType() {
		return BaseService.class;
	}
	
	/**
	 * Start service
	 */
	private void startService() {		
		if (getServiceType() != null && !BaseService.isServiceStarted()) {
			BaseService service = null;
			try {
				// The service is instantiated here only to check that it can be constructed.
				// Android creates the running instance itself from the intent.
				service = getServiceType().getConstructor(new Class[] {}).newInstance(new Object[]{});
			}
			catch (Exception exc) {
				
			}
			
			if (service != null && Utils.getAppContext() != null)
				Utils.getAppContext().startService(new Intent(Utils.getAppContext(), getServiceType()));
		}
	}
	
	/**
	 * Get the image URL for link image cache service
	 * @param url original url
	 * @param width the width bound want to resize in image service
	 * @param height the height bound want to resize in image service
	 * @return the new fit width and height bound image url represent the original url
	 */
	public String getImageUrlForLinkingCache(String url, Integer width, Integer height) {
		// A URL that already points at the image cache service is returned unchanged, so it is
		// never wrapped twice.
		if (url.indexOf("/Others/ImageCache") != -1)
			return url;
		
		try {
			String option = "";
			if (width != null) option += "&width=" + width;
			if (height != null) option += "&height=" + height;
			// The whole original URL becomes one query value. For example, with width 200 and no
			// height the result is domain + "/Others/ImageCache?URL=" + encoded URL +
			// "&width=200".
			String encodedUrl = URLEncoder.encode(url, "utf-8");
			final String imageURL = getVariableStore().getDomain() + "/Others/ImageCache?URL=" + encodedUrl + option;
			return imageURL;
		}
		catch (Exception e) {
			e.printStackTrace();
			if (Utils.getDevelopMode())
				Utils.toastText("getImageUrlForLinkingCache Error:(" + url + ")", true);
		}
		
		return null;
	}
	
	public File getFile(String url) {
		return getFile(url, "");
	}
	
	public File getFileFromCache(String url) {
		return getFileFromCache(url, "");
	}
	
	public File getFile(String url, String extension) {
	    if (TextUtils.isEmpty(url))
	        return null;
	    
	    // Every getFileLocker call must be matched by exactly one ReleaseFileLocker call, or the
	    // lock entry stays in the pool. The nested getFileFromCache call takes the same lock
	    // object again, which Java's reentrant monitors allow; its count goes to 2 and back to 1.
	    synchronized(getFileLocker(url)) {
	        File tmpFile = getFileFromCache(url,extension);
	        // The file is downloaded only when it does not exist yet. A file left on disk is
	        // reused as is until it is deleted.
	        if (!tmpFile.exists() && Utils.hasNetwork()) {
	            // Other downloads are paused while this one runs. Each path below reaches
	            // resumeDownloadContent, because all exceptions are caught before it.
	            Utils.pauseDownloadContent();
	            
	            try {
	                URL urlObject = new URL(url);
	                URLConnection connection = urlObject.openConnection();
	                connection.setConnectTimeout(1000);
	                connection.setReadTimeout(2000);
	                FileOutputStream outPutstream = new FileOutputStream(tmpFile);
	                boolean saved = false;
	                
	                try {
	                    // Non-image extensions are copied byte for byte. Images and empty
	                    // extensions are decoded and re-encoded as PNG, which ignores the quality
	                    // value.
	                    String mimeType = TextUtils.isEmpty(extension) ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
	                    if (!TextUtils.isEmpty(extension) && (mimeType == null || mimeType.indexOf("image") == -1)) {
	                        final InputStream in = connection.getInputStream();
	                        byte[] buff = new byte[4096];
	                        int len;
	                        while ((len = in.read(buff)) != -1) {
	                            if (len > 0)
	                                outPutstream.write(buff, 0, len);
	                        }
	                    }
	                    else {
	                        Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
	                        bitmap.compress(Bitmap.CompressFormat.PNG, 80, outPutstream);
	                        bitmap.recycle();
	                    }
	                    saved = true;
	                } 
	                catch (Exception e) {
	                    e.printStackTrace();
	                }
	                finally {
	                    try {
	                        outPutstream.close();
	                    }
	                    catch (Exception exc) {
	                    }
	                    if (!saved)
	                        tmpFile.delete();
	                }
	            } 
	            catch (Exception e) {
	                e.printStackTrace();
	            }
	            
	            Utils.resumeDownloadContent();
	        }
	        
	        // The count taken on entry is released before returning; the synchronized block still
	        // holds the monitor until the return.
	        ReleaseFileLocker(url);
	        return tmpFile;
	    }
	}
	
	public File getFileFromCache(String url, String extension) {
	    if (TextUtils.isEmpty(url))
            return null;
	    
	    synchronized(getFileLocker(url)) {
	        // The cache name is the MD5 of the URL plus an optional extension. With an empty
	        // extension it is the same name that getFromNetwork and getImageFileFromNetwork use,
	        // so those entries share one file.
	        String fileName = Utils.md5(url) + (TextUtils.isEmpty(extension) ? "" : ("."+extension));
	        File tmpFile = new File(getVariableStore().getCacheDir(), fileName);
	        ReleaseFileLocker(url);
	        return tmpFile;
	    }
	}
	
	public void getFile(final String url, final String extension, final ButtonClickListener listener) {
		// The listener is called on a background thread. It receives null instead of an exception
		// when the lookup fails.
		new MyThread(new Runnable() {
			@Override
			public void run() {
				try {
					listener.onClick(null, getFile(url,extension));
				}
				catch (Exception e) {
					listener.onClick(null, null);
				}
			}
		}).start();
	}
	
	public void getFileFromCache(final String url, final String extension, final ButtonClickListener listener) {
		new MyThread(new Runnable() {
			@Override
			public void run() {
				try {
					listener.onClick(null, getFileFromCache(url,extension));
				}
				catch (Exception e) {
					listener.onClick(null, null);
				}
			}
		}).start();
	}
	
	public void getFileFromCache(String url, ButtonClickListener listener) {
		getFileFromCache(url, "", listener);
	}
	
	/**
	 * Memory protection, make sure the bitmap won't out of memory while checking the input target size is big enough
	 * @param url the image url
	 * @param width image calculate down sample width to get the best image resize from original
	 * @param height image calculate down sample height to get the best image resize from original
	 * @param keepBounds the result image need keep the re-settings width and height
	 * @param scale the scale of image size
	 * @return bitmap reference
	 */
	public Bitmap loadImageFromCache(String url, Integer width, Integer height, Boolean keepBounds, Double scale) {
		// The file is downloaded first if needed. It is then decoded under the same per-URL lock,
		// so a concurrent download cannot rewrite it mid-read.
		File imageFile = getFile(url);

		if (imageFile != null && imageFile.exists()) {
		    Bitmap bitmap;
		    synchronized(getFileLocker(url)) {
                bitmap = loadImageFile(
                        imageFile,
                        width,
                        height,
                        keepBounds,
                        scale);
                ReleaseFileLocker(url);
		    }
			if (bitmap != null) {
				// These counters track memory use: rowBytes × height. For example, a 100×50
				// ARGB_8888 bitmap adds 400 × 50 = 20000 bytes.
				LoadedImageCount++;
				LoadedImageSize += bitmap.getRowBytes() * bitmap.getHeight();
			}
			
			return bitmap;
		}
		else {
			return null;
		}
	}
	
	/**
	 * Deletes the cache and files directories and clears the WebView cache.
	 */
	public void purgeCachedFile() {
		File tmpCache = new File(getVariableStore().getCacheDir().getAbsolutePath());
		Utils.delete(tmpCache, true);
		Utils.delete(Utils.getAppContext().getFilesDir(), true);
		new WebView(Utils.getAppContext()).clearCache(true);
	}

	/**
	 * Memory protection, limit the image size must to be small than original image, not be bigger or same than original
	 * @param url the image url
	 * @param width image calculate down sample width to get the best image resize from original
	 * @param height image calculate down sample height to get the best image resize from original
	 * @return bitmap reference
	 */
	public Bitmap getImageFromNetwork(String url, Integer width, Integer height, Boolean keepBounds, Double scale) {
		// This always fetches again when the network is available, replacing any cached copy of
		// the file.
		File imageTmpFile = getImageFileFromNetwork(url);
		
		if (imageTmpFile == null || !imageTmpFile.exists())
			return null;
		
		Bitmap bitmap = loadImageFile(imageTmpFile, width, height, keepBounds, scale);
		
		if (bitmap != null) {
			LoadedImageCount++;
			LoadedImageSize += bitmap.getRowBytes() * bitmap.getHeight();
		}
		
		return bitmap;
	}
	
	/**
	 * On a read error, the bytes read so far are returned instead of nothing. The stream is not
	 * closed here.
	 */
	public byte[] getByteFromInputStream(InputStream is) {
		ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];
        int len = 0;
        try {
			while ((len = is.read(buff)) != -1) {
							swapStream.write(buff, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return swapStream.toByteArray();
		}
        
        return swapStream.toByteArray();
	}
	
	private static byte[] readAllBytes(InputStream is) throws IOException {
		ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
		byte[] buff = new byte[1024];
		int len;
		while ((len = is.read(buff)) != -1)
			swapStream.write(buff, 0, len);
		return swapStream.toByteArray();
	}
	
	public Bitmap getBitmapFromNetwork(String url, Integer width, Integer height) {
		byte[] imageData = getFromNetwork(getImageUrlForLinkingCache(url, width, height));
		Bitmap bitmap = null;
		
		if (imageData != null) {
			try {
		    	BitmapFactory.Options o = new BitmapFactory.Options();
		        
		        ByteArrayInputStream in=new ByteArrayInputStream(imageData);
		        bitmap = BitmapFactory.decodeStream(in, null, o);
		        String mimeType = o.outMimeType.toLowerCase();
		        
		        ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// PNG sources stay PNG so transparency is kept; every other type is re-encoded as
				// JPEG at quality 80.
				bitmap.compress(mimeType.indexOf("png") != -1 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, bos);
				Bitmap compressed = BitmapFactory.decodeByteArray(bos.toByteArray(), 0, bos.size());
				// keep whichever copy uses fewer bytes per row
				if (bitmap.getRowBytes() > compressed.getRowBytes()) {
					bitmap.recycle();
					bitmap = compressed;
				}
				else {
					compressed.recycle();
				}
				in.close();
				bos.close();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return bitmap;
	}
	
	public byte[] getFromNetwork(String url) {
		if (TextUtils.isEmpty(url))
			return null;
		
		// Lookup order is the memory cache, then the file cache, then the network. Each lower tier
		// fills the memory cache.
		byte[] value = Utils.getFileCache(url);
		if (value != null)
			return value;

		String fileName = Utils.md5(url);
		File cacheFile = new File(getVariableStore().getCacheDir(), fileName);
		if (cacheFile.exists()) {
			try {
				value = getByteFromInputStream(new FileInputStream(cacheFile));
				Utils.putFileCache(url, value);
			}
			catch (FileNotFoundException e) {
				e.printStackTrace();
			};
		}
		else if (Utils.hasNetwork()) {
			Utils.pauseDownloadContent();			
			try {
				URL urlObject = new URL(url);
				URLConnection connection = urlObject.openConnection();
				// The timeouts here are longer than in getFile (1 s and 2 s), because the whole
				// body is read into memory.
				connection.setConnectTimeout(3000);
				connection.setReadTimeout(3000);

				try {
					value = readAllBytes(connection.getInputStream());
					Utils.putFileCache(url, value);
					
					// The bytes are written to disk only after the full body was read. A failed
					// read leaves no partial cache file.
					FileOutputStream stream = new FileOutputStream(cacheFile);
					stream.write(value);
					stream.flush();
					stream.close();
				}
				catch (Exception exc) { 
					exc.printStackTrace();
				};
				
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
			
			Utils.resumeDownloadContent();
		}
		
		// This returns null when nothing is cached and there is no network or the download fails.
		return value;
	}
	
	/**
	 * Load image file
	 * @param imageFile image file
	 * @param width image calculate down sample width to get the best image resize from original
	 * @param height image calculate down sample height to get the best image resize from original
	 * @param keepBounds the result image need keep the re-settings width and height
	 * @return bitmap
	 */
	public static Bitmap loadImageFile(File imageFile, Integer width, Integer height, Boolean keepBounds) {
	    return loadImageFile(imageFile, width, height, keepBounds, 1.0);
	}
	
	/**
     * Load image file
     * @param imageFile image file
     * @param width image calculate down sample width to get the best image resize from original
     * @param height image calculate down sample height to get the best image resize from original
     * @param keepBounds the result image need keep the re-settings width and height
     * @return bitmap
     */
	public static Bitmap loadImageFile(File imageFile, Integer width, Integer height, Boolean keepBounds, Double scale) {
		// Null bounds mean 0. With both bounds at 0 the image is decoded at full size.
		if (width == null) width = 0;
		if (height == null) height = 0;
		
		FileInputStream fis = null;
		Bitmap bitmap = null;
		
		try {
		    try {
                imageFile.getAbsolutePath();
                fis = new FileInputStream(imageFile);

                if (width != 0 || height != 0) {
                    final BitmapFactory.Options info = new BitmapFactory.Options();
                    info.inJustDecodeBounds = true;
                    // This first pass reads only the image size. It consumes the stream, so the
                    // stream is rewound before the real decode.
                    BitmapFactory.decodeStream(fis, null, info);

                    float scale2 = 0;

                    // The bound that limits the image wins, and the other bound is recomputed from
                    // the aspect ratio. For example, a 1000×500 image in a 200×200 box is wider
                    // (ratio 2 > 1), so scale2 = 0.2 and height becomes 100.
                    if (height == 0 || (width != 0 && (float) info.outWidth / info.outHeight > (float) width / height)) {
                        scale2 = (float) width / info.outWidth;
                        height = (int)(info.outHeight * scale2);
                    } 
                    else {
                        scale2 = (float) height / info.outHeight;
                        width = (int)(info.outWidth * scale2);
                    }

                    final BitmapFactory.Options options = Utils.getResizeOption(width, height, scale);
                    // This rewinds the file to the start after the bounds pass.
                    fis.getChannel().position(0);
                    bitmap = BitmapFactory.decodeStream(fis, null, options);

                    // An undecodable file is deleted, so the next getFile call downloads it again
                    // instead of reusing it.
                    if (bitmap == null) {
                        if (imageFile.exists())
                            imageFile.delete();

                        return null;
                    }

                    final Integer[] info2 = Utils.resizeBitmapBound(width, height, keepBounds, options);
                    final Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, info2[0], info2[1], true);

                    bitmap.recycle();
                    bitmap = bitmap2;
                } 
                else {
                    final BitmapFactory.Options options = new BitmapFactory.Options();

                    options.inSampleSize = 1;
                    options.inPurgeable = true;
                    // inMutable exists only from API level 11.
                    if (Utils.checkApiLevel(11))
                        options.inMutable = true;
                    bitmap = BitmapFactory.decodeStream(fis, null, options);
                    bitmap.getWidth();
                    bitmap.getHeight();
                }
		    }
		    catch (Exception e) {
		        e.printStackTrace();
		    }
		    finally {
		        if (fis != null)
		            fis.close();
		    }
		}
		catch (IOException e) {
		    e.printStackTrace();
		}
		
		return bitmap;
	}
	
	public File getImageFileFromNetwork(String url) {
	    if (TextUtils.isEmpty(url))
            return null;
        
	    synchronized(getFileLocker(url)) {
	        String fileName = Utils.md5(url);
	        File tmpFile = new File(getVariableStore().getCacheDir(), fileName);
	        
	        if (Utils.hasNetwork()) {
	            Utils.pauseDownloadContent();
	            
	            try {
	                URL urlObject = new URL(url);
	                URLConnection connection = urlObject.openConnection();
	                connection.setConnectTimeout(1000);
	                connection.setReadTimeout(2000);
	                
	                Bitmap bitmap = null;
	                FileOutputStream stream = null;
	                
	                try {
	                    bitmap = BitmapFactory.decodeStream(connection.getInputStream());
	                    if (bitmap != null) {
	                        stream = new FileOutputStream(tmpFile);
	                        bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
	                    }
	                } 
	                catch (Exception e) {
	                    e.printStackTrace();
	                }
	                finally {
	                    try {
	                        if (stream != null)
	                            stream.close();
	                    }
	                    catch (Exception exc) { }
	                        
	                    if (bitmap != null)
	                        bitmap.recycle();
	                }
	            } 
	            catch (Exception e) {
	                e.printStackTrace();
	            }
	            
	            Utils.resumeDownloadContent();
	        }
	        
	        ReleaseFileLocker(url);
	        return tmpFile;
	    }
	}

	/**
	 * Lock object for one url, counting how many callers currently hold it.
	 */
	static class Locker {
		public Integer lockCount = 1;

		public Locker() {
		}
	}

	/**
	 * This maps URL to lock object. All access to it goes through synchronized(fileOprLocks).
	 */
	static HashMap<String, Locker> fileOprLocks = new HashMap<String, Locker>();

	/**
	 * Release one hold on the file locker of the url, removing it from the pool when no one holds it.
	 */
	public static void ReleaseFileLocker(String url) {
		synchronized(fileOprLocks) {
			Locker lockerObj = fileOprLocks.get(url);
			if (lockerObj != null) {
				lockerObj.lockCount--;
				if (lockerObj.lockCount == 0) {
					// Once the count reaches 0, the next getFileLocker call creates a new object.
					// Callers must therefore not keep a lock object after releasing it.
					fileOprLocks.remove(url);
				}
			}
		}
	}

	/**
	 * Get the file locker from link file pool, to make sure one file just have one record.
	 * @param url
	 */
	public static Object getFileLocker(String url) {
		synchronized(fileOprLocks) {
			Locker lockerObj = fileOprLocks.get(url);
			if (lockerObj == null) {
			    lockerObj = new Locker();
				fileOprLocks.put(url, lockerObj);
			}
			else {
				lockerObj.lockCount++;
			}
			
			return lockerObj;
		}
	}


	/**
	 * Text To Speech 
	 */
	public static TextToSpeech mTts;
	
	boolean stopDataAccess = false;
	public boolean isStopDataAccess() {
		return stopDataAccess;
	}
	public void setStopDataAccess(boolean stopDataAccess) {
		this.stopDataAccess = stopDataAccess;
	}
	
	public void sendGAEvent(String category, String action, String label, String nonInteraction, long value) {
	}
	
	public void sendGAAppView(String url) {
	}
	
	public PendingIntent getNotificationAction(String title, String message) {
		return null;
	}
	
	ShareApps shareApp;
	public ShareApps getShareApp() {
		if (shareApp == null)
			shareApp = new ShareApps(this);
		
		return shareApp;
	}
	
	public List<String> getSkus() {
		if (skus == null)
			skus = new ArrayList<String>();
		
		return skus;
	}
	
	public void setSkus(List<String> skus) {
		this.skus = skus;
	}
	
	public ROProducts getProducts() {
		if (products == null)
			products = ROProducts.getFromPref(ROProducts.class);
		
		// When nothing is stored, an empty list is returned without being kept in the field.
		return products == null ? new ROProducts() : products;
	}
	
	public void setProducts(ROProducts products) {
		ImplemetationHolder.products = products;
	}
	
	public HashMap<String, Purchase> getPurchasesToAdd() {
		if (purchasesToAdd == null)
			purchasesToAdd = new HashMap<String, Purchase>();
		return purchasesToAdd;
	}
	
	public Purchase.Purchases getPurchases() {
		if (purchases == null)
			purchases = MyArrayList.getFromPref(Purchase.Purchases.class);
		
		if (purchases == null)
			purchases = new Purchase.Purchases();
		
		return purchases;
	}

	public void setPurchases(Purchase.Purchases purchases) {
		ImplemetationHolder.purchases = purchases;
	}
	
	SocketBinder socketBinder;
	public SocketBinder getSocketBinder() {
		if (socketBinder == null)
			socketBinder = new SocketBinder(this);
		
		return socketBinder;
	}
	
	public void reportPurchases() {
		for (Purchase purchase : getPurchases().values()) {
			// Purchases are matched by developer payload and removed once added, so each pending
			// payload is reported at most once.
			if (getPurchasesToAdd().containsKey(purchase.getDeveloperPayload())) {
				purchase.addPurchase(this);
				getPurchasesToAdd().remove(purchase.getDeveloperPayload());
			}
		}
	}
	
	public EncryptedCookie getCookieSecret() {
		return getVariableStore().getCookieSecret();
	}
	
	ROConfig roConfig = new ROConfig(this);
	public ROConfig getROConfig() {
		return roConfig;
	}
	
	public BaseLocationListener getGpsLocationListener() {
		if (gpsLocationListener == null && getLocationListenerType() != null) {
			try {
				// Construction errors are ignored, so this stays null and is tried again on the
				// next call.
				gpsLocationListener = getLocationListenerType().getConstructor(new Class[] {}).newInstance(new Object[]{});
			}
			catch (Exception e) {
				
			}
		}

		return gpsLocationListener;
	}

	public Class<? extends BaseLocationListener> getLocationListenerType() {
		return null;
	}
	
	public BaseLocationListener registLocationListener(ILocationListener listener) {
		if (getGpsLocationListener() != null)
			getGpsLocationListener().registLocationListener(listener);
		
		return getGpsLocationListener();
	}
	
	public void unRegistLocationListener(ILocationListener listener) {
		if (getGpsLocationListener() != null)
			getGpsLocationListener().unRegistLocationListener(listener);
	}

	public static class ROProducts extends MyArrayList<ROProduct> {
		private static final long serialVersionUID = 1L;

		@Override
		public void onItemChanged() {
			super.onItemChanged();
			// Every item change is saved to preferences right away.
			saveToPref(this);
		}

		@Override
		public int compare(ROProduct lhs, ROProduct rhs) {
			return lhs.getId().compareTo(rhs.getId());
		}
	}

}
