/*
 * Loads images into Fresco drawee views. initFresco must run first: it sets up an OkHttp-backed
 * pipeline with downsampling and records the key under which views remember their URI. loadImage,
 * setImageUri and setImageUrl store the last URI under that key and skip the load when the view
 * already holds the same URI. loadImage also requests a resize and attaches BlurPostprocessor,
 * which blurs each decoded bitmap with StackBlur and copies the pixels back through copyPixels.
 * setBackground picks the background setter that suits the device's API level.
 */
package com.zalnetia.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.enrique.stackblur.StackBlurManager;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.backends.okhttp.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * 图片工具类
 * Facebook Fresco加载
 */
public class ImageUtils {
	/**
	 * Key for View.setTag(int, Object). That method expects an application resource id, which
	 * initFresco supplies in place of this default.
	 */
	public static int tagKey = 135;

	/**
	 * Returns null for a null or empty url, which loadImage then treats as nothing to load.
	 */
	public static Uri parseUri(String url){
		Uri uri = null;
		if(url != null && !url.isEmpty()){
			uri = Uri.parse(url);
		}
		return uri;
	}
	/**
	 * 改变读数据和连接超时的时间
	 */
	public static void initFresco(Context context, int tagKeyResId) {
		final OkHttpClient okHttpClient = new OkHttpClient();
		okHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
		okHttpClient.setConnectTimeout(5, TimeUnit.SECONDS);
		// Enabling downsampling lets the ResizeOptions set in loadImage shrink the decoded size.
		final ImagePipelineConfig config = ImagePipelineConfig
				.newBuilder(context)
				.setNetworkFetcher(new OkHttpNetworkFetcher(okHttpClient))
				.setDownsampleEnabled(true)
				.build();
		Fresco.initialize(context, config);
		// Must be set before any load so that the tag written and the tag compared use the same
		// key.
		ImageUtils.tagKey = tagKeyResId;
	}
	
	/**
	 * 加载图片,支持模糊化
	 * @param context
	 * @param uri
	 * @param view
	 * @param width
	 * @param height
	 * @param blurRadius
	 */
	public static void loadImage(Context context, Uri uri,
			SimpleDraweeView view, int width, int height, float blurRadius) {
		// A null uri, or one equal to the view's stored tag, skips the request. Binding the same
		// uri to the same view again therefore neither reloads nor re-blurs it.
		if (uri != null && !isTagSame(view, uri)) {
			// decode the file into a smaller size to occupy less memory
			ImageRequest request = ImageRequestBuilder
					.newBuilderWithSource(uri)
					.setResizeOptions(new ResizeOptions(width, height))
					.setPostprocessor(new BlurPostprocessor(context, blurRadius))
					.build();
			// Passing the old controller lets Fresco reuse it rather than starting from a fresh
			// one.
			PipelineDraweeController controller = (PipelineDraweeController) Fresco
					.newDraweeControllerBuilder().setImageRequest(request)
					.setOldController(view.getController()).build();
			view.setController(controller);
			view.setTag(tagKey, uri);
		}
	}

	/**
	 * <p>
	 * copy the pixels
	 * 
	 * @param modifyBitmap
	 * @param mScaleBitmap
	 */
	public static void copyPixels(Bitmap modifyBitmap, Bitmap mScaleBitmap) {
		// Reads all source pixels into one array, then writes them using the destination's width
		// and height. Both bitmaps must therefore have the same size, and modifyBitmap must be
		// mutable; a 100x50 bitmap uses 5,000 ints.
		final int[] argbPixels = new int[mScaleBitmap.getWidth()
				* mScaleBitmap.getHeight()]; // 得到Bitmap的所有像素
		mScaleBitmap.getPixels(argbPixels, 0, mScaleBitmap.getWidth(), 0, 0,
				mScaleBitmap.getWidth(), mScaleBitmap.getHeight());// 将argbPixels[]中的参数取出
		modifyBitmap.setPixels(argbPixels, 0, modifyBitmap.getWidth(), 0, 0,
				modifyBitmap.getWidth(), modifyBitmap.getHeight()); // 将argbPixels的参数应用到要修改的图片
	}

	/**
	 * <p>
	 * 异常处理的fresco图片<p/>
	 * 设置tag
	 * 
	 * @param uri
	 * @param view
	 */
	public static void setImageUri(Uri uri, SimpleDraweeView view) {
		// isTagSame returns true for a null uri, so a null here is ignored and the view keeps its
		// current image.
		if (!isTagSame(view, uri)) {
			view.setImageURI(uri);
			view.setTag(tagKey, uri);
		}
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static void setBackground(View targets,Drawable image) {
		// View.setBackground exists from API 16 (JELLY_BEAN). Older versions fall back to
		// setBackgroundDrawable, whose deprecation warning the annotations silence.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			targets.setBackgroundDrawable(image);
		} else {
			targets.setBackground(image);
		}
	}

	/**
	 * 在这判断URL数据有效性，若无效，则fresco不加载。
	 * 
	 * @param uriString
	 * @param view
	 */
	public static void setImageUrl(String uriString, SimpleDraweeView view) {
		if (uriString != null && !uriString.isEmpty()) {
			ImageUtils.setImageUri(Uri.parse(uriString), view);
		}
		else{
			// An empty or null url clears the image and its tag, so a later call with the old url
			// loads it again.
			view.setImageURI(null);
			view.setTag(tagKey, null);
		}
	}

	/**
	 * Null counts as "same" so that callers skip loading. Otherwise the uri is compared with the
	 * stored tag, which is null on a view never loaded, so the first load always proceeds.
	 */
	private static boolean isTagSame(ImageView view, Uri uri) {
		if (uri == null) {
			return true;
		}
		Object object = view.getTag(tagKey);
		return uri.equals(object);
	}

	/**
	 * The radius is truncated to int, so 2.9 blurs with radius 2. StackBlurManager returns a
	 * separate bitmap, so its pixels are copied back onto the bitmap Fresco passed in.
	 */
	private static void blur(Bitmap bitmap, float radius) {
		final StackBlurManager blurManager = new StackBlurManager(bitmap);
		final Bitmap blurredBitmap = blurManager.process((int) radius);
		copyPixels(bitmap, blurredBitmap);
	}

	/**
	 * Fresco postprocessor that does its work in the in-place process(Bitmap) hook. The other two
	 * overloads defer to the base class, and getName returns a constant.
	 */
	static class BlurPostprocessor extends BasePostprocessor {
		private float radius;
		private Context context;

		public BlurPostprocessor(Context context, float radius) {
			super();
			this.context = context;
			this.radius = radius;
		}

		@Override
		public String getName() {
			return "blurPostprocessor";
		}

		@Override
		public CloseableReference<Bitmap> process(Bitmap sourceBitmap,
				PlatformBitmapFactory bitmapFactory) {
			return super.process(sourceBitmap, bitmapFactory);
		}

		@Override
		public void process(Bitmap bitmap) {
			blur(bitmap, radius);
		}

		@Override
		public void process(Bitmap sourceBitmap, Bitmap destBitmap) {
			super.process(sourceBitmap, destBitmap);
		}

		private void blur(Bitmap bitmap, float radius) {
			ImageUtils.blur(bitmap, radius);
		}
	}

}
