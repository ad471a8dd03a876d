/*
 * Shows a grid of ticket photos fetched from the server by file name. onCreate reads the names
 * from the "TicketPhotoNames" bundle entry and binds PreviewAdapter, which reads the static
 * Bimp.tempSelectBitmap list directly. getPhotoImgs then downloads each image on a worker thread
 * through getPhoto, saves it with ImgFileUtils, and posts each ImageItem to mPhotoHandler so the
 * shared list only changes on the main thread. Failed downloads leave a message in erroStr, which
 * is shown as a toast. onDestroy sets mDestroyed, so late posts are dropped, and then calls
 * Bimp.removeClear.
 */
package com.taldano.happypool.view.imgupload;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.ImageItem;
import com.taldano.happypool.utils.SessionUtil;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.MyToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class MakePhotoFragment extends BaseFragment{
	private static final String TAG = "MakePhotoFragment";
	private View parentView;
	private GridView noScrollgridview;
	private BaseAdapter mBaseAdapter;
	public static Bitmap bitmap;
	private List<String> tPhotoNames = null;
	private Bitmap mBitmap;
	/**
	 * Read by the runnables posted to mPhotoHandler, so items that arrive after onDestroy are not
	 * added to the shared list.
	 */
	private volatile boolean mDestroyed = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parentView = View.inflate(mActivity, R.layout.imgs_layout, null);
		setContentView(parentView);
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.detail_img_default);

		if (getMyBundle() != null) {
			if (getMyBundle().containsKey("TicketPhotoNames")) {
				tPhotoNames = getMyBundle().getStringArrayList("TicketPhotoNames");
				// The list is cleared only when the key is present; otherwise the grid shows
				// whatever the shared list already holds.
				Bimp.tempSelectBitmap.clear();
			}
		}

		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mBaseAdapter = new PreviewAdapter(mActivity);
		noScrollgridview.setAdapter(mBaseAdapter);

		getPhotoImgs();
	}

	// 后台线程逐张下载图片
	private void getPhotoImgs() {
		// A null or empty name list starts no thread, and no refresh message is sent.
		if (tPhotoNames != null && tPhotoNames.size() > 0) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < tPhotoNames.size(); i++) {
						// getPath is a field written from the worker thread; each pass builds the
						// URL from BASEURL and one photo name.
						getPath = GloableParams.BASEURL
								+ "/Phone.StoreAccount/api/UserCenter/GetImg?tofile="
								+ tPhotoNames.get(i);
						// This blocks the worker for up to 30 s to connect plus 30 s of read
						// timeout. getPhoto is synchronized, so the downloads run one at a time.
						mBitmap = getPhoto(getPath);
						if(mBitmap == null){
							// The toast reads erroStr when it runs on the main thread. An empty
							// string shows no toast.
							mPhotoHandler.post(new Runnable() {
								@Override
								public void run() {
									if(!TextUtils.isEmpty(erroStr)){
										MyToast.showToast(mActivity, erroStr);
									}
								}
							});
						}else{
							// The image is saved at quality 100 under its photo name. The returned
							// path serves as both the thumbnail path and the image path.
							String timgPath = ImgFileUtils.saveBitmap(mBitmap, 100,
									tPhotoNames.get(i));
							final ImageItem mImageItem = new ImageItem();
							mImageItem.setThumbnailPath(timgPath);
							mImageItem.setImagePath(timgPath);
							mImageItem.setIsuploading(true);
							if (!StringUtils.isBlank(timgPath)) {
								mImageItem.setThumbnailPath(timgPath);
							}
							mImageItem.setBitmap(mBitmap);
							// The item is added on the main thread, just before
							// notifyDataSetChanged, so the adapter never sees the list change
							// between layout passes.
							mPhotoHandler.post(new Runnable() {
								@Override
								public void run() {
									if (!mDestroyed) {
										Bimp.tempSelectBitmap.add(mImageItem);
										mBaseAdapter.notifyDataSetChanged();
									}
								}
							});
						}
					}
					// Sent once after the whole loop, after every download has finished or
					// failed.
					mPhotoHandler.sendEmptyMessage(0);
				}
			}).start();
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the fragment. What 0
	 * triggers one final grid refresh after the download loop.
	 */
	Handler mPhotoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mBaseAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	private String getPath = "";
	HttpClient httpClient = null;
	/**
	 * Reuses one lazily created DefaultHttpClient. It returns null and sets erroStr on an
	 * exception or on a status other than 200. On a 200 response it returns the decodeStream
	 * result, which is also null for undecodable data; in that case erroStr stays unchanged.
	 */
	public synchronized Bitmap getPhoto(String imageUrl) {
		Bitmap bitmap = null;
		if (httpClient == null) {
			httpClient = new DefaultHttpClient();
		}
		HttpGet get = new HttpGet(imageUrl);

		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
		HttpConnectionParams.setSoTimeout(httpParams, 30000);

		get.setParams(httpParams);
		HttpResponse httpResp;
		try {
			httpResp = httpClient.execute(get);
			if (httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = httpResp.getEntity();
				InputStream is = entity.getContent();
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			}else{
				erroStr = returnResponseMsg(httpResp);
			}
		} catch (Exception e) {
			e.printStackTrace();
			erroStr = "服务器繁忙,请检查登陆或稍后重试!";
		}
		return bitmap;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitleNav("彩票照片", R.drawable.base_titile_backe, 0);
		mBaseAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		// The flag is set before the list is cleared, so pending posts skip adding items.
		mDestroyed = true;
		if (Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap.size() > 0) {
			Bimp.removeClear();
		}
		super.onDestroy();
	}
	
	private ArrayList<ImageItem> selectedDataList = new ArrayList<ImageItem>();
	
	/**
	 * The count, the items and the views all come from Bimp.tempSelectBitmap, so that list must
	 * only change on the main thread and be followed by notifyDataSetChanged.
	 */
	class PreviewAdapter extends BaseAdapter {
		final String TAG = getClass().getSimpleName();
		private Context mContext;
		private DisplayMetrics dm;
		BitmapCache cache;

		public PreviewAdapter(Context c) {
			mContext = c;
			cache = new BitmapCache();
			dm = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
		}

		public int getCount() {
			return Bimp.tempSelectBitmap.size();
		}

		public Object getItem(int position) {
			return Bimp.tempSelectBitmap.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * The bitmap is applied only when params[0] matches the view's tag, meaning the view has
		 * not been recycled for another item.
		 */
		BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
			public void imageLoad(ImageView imageView, Bitmap bitmap,
					Object... params) {
				if (imageView != null && bitmap != null) {
					String url = (String) params[0];
					if (url != null && url.equals((String) imageView.getTag())) {
						imageView.setImageBitmap(bitmap);
					} else {
						Log.e(TAG, "callback, bmp not match");
					}
				} else {
					Log.e(TAG, "callback, bmp null");
				}
			}
		};

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.preview_select_imageview, parent, false);
				viewHolder.imageView = (ImageView) convertView
						.findViewById(R.id.image_view);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ImageItem item = Bimp.tempSelectBitmap.get(position);
			viewHolder.imageView.setImageBitmap(item.getBitmap());
			// This tag is the key that the cache callback compares against.
			viewHolder.imageView.setTag(item.imagePath);
			viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle data = new Bundle();
					// Opens ImgGalleryFragment with "1" under "position" and the clicked index
					// under "ID".
					data.putString("position", "1");
					data.putInt("ID", position);
					start(ImgGalleryFragment.class, data);
				}
			});
			return convertView;
		}

		private class ViewHolder {
			public ImageView imageView;
			public TextView textView;
			private ProgressBar mprogressBar;
		}

		public int dipToPx(int dip) {
			// The +0.5 rounds to the nearest pixel: at density 1.5, 10 dip gives 15.5, which
			// truncates to 15.
			return (int) (dip * dm.density + 0.5f);
		}
	}
	private String erroStr = "";
	/**
	 * A 401 status also removes the stored session ID. Any other status besides 403 yields the
	 * generic text plus the code, for example 500 gives "请求失败：500". If reading the status throws,
	 * the method returns an empty string.
	 */
	public String returnResponseMsg(HttpResponse response) {
		String erroMsg = "";
		try {
			int status = response.getStatusLine().getStatusCode();
			switch (status) {
			case 401:
				SessionUtil.removeSessionID();
				erroMsg = "会话过期,请重新登录!";
				break;
			case 403:
				erroMsg = "服务器禁止访问!";
				break;
			default:
				erroMsg = "请求失败："+String.valueOf(status);
				break;
			}
		} catch (Exception e) {

		}
		return erroMsg;
	}
}
