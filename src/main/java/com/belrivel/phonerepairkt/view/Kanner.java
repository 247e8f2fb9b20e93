/*
 * Shows a looping, auto-playing banner: a ViewPager with a row of dots, inflated from
 * kanner_layout into this FrameLayout on first use. setImagesUrl loads pictures through
 * FinalBitmap and shows the dots, while setImagesRes uses drawable ids and hides them; both
 * rebuild the page and dot lists and then call setupPager. For n images the pager gets n+2 pages,
 * with a copy of the last image in front and a copy of the first at the end, and it starts on page
 * 1. BannerPagerAdapter, BannerPageChangeListener and AutoPlayTask each get this instance, and the
 * package-visible fields are the state they share with it.
 */
package com.belrivel.phonerepairkt.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrivel.phonerepairkt.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class Kanner extends FrameLayout {

	private FinalBitmap imageLoader;
	private LinearLayout dotLayout;// 存放小圆点的线性布局
	// 页面是否运行中
	boolean running;
	ViewPager viewPager;
	// 所有页面view
	List<ImageView> pageViews;
	// 所有小圆点
	List<ImageView> dotViews;
	// 切换间隔
	private int intervalMillis;

	/**
	 * Pager index that counts the padding page at 0; setupPager starts it at 1, the first real
	 * image.
	 */
	int currentPage;

	private Context context;
	/**
	 * Number of real images, not counting the two padding pages.
	 */
	int pageCount;
	Handler handler = new Handler();
	/**
	 * A single Runnable instance, so startAutoPlay can remove a pending post before posting again.
	 */
	final Runnable autoPlayTask = new AutoPlayTask(this);

	public Kanner(Context context) {
		this(context, null);
	}

	public Kanner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Kanner(Context c, AttributeSet attrs, int defStyle) {
		super(c, attrs, defStyle);
		this.context = c;
		// Runs before initState, so imageLoader exists before any setImages call.
		initImageLoader(context);
		initState();

	}

	private void initState() {
		pageViews = new ArrayList<ImageView>();
		dotViews = new ArrayList<ImageView>();
		intervalMillis = 2000;
	}

	/**
	 * 设置图片地址
	 * 
	 * @param imageUrlList
	 */
	public void setImagesUrl(String[] imageUrlList) {
		resetViews();
		addUrlImages(imageUrlList);
		setupPager();
	}

	/**
	 * 设置图片资源
	 * 
	 * @param imageIdList
	 */
	public void setImagesRes(int[] imageIdList) {
		resetViews();
		addResImages(imageIdList);
		setupPager();
	}

	/**
	 * 重置界面
	 */
	private void resetViews() {
		// Inflates kanner_layout into this view once; a later call reuses its pager and dot bar.
		pageViews.clear();
		dotViews.clear();
		if (viewPager == null) {
			View rootView = LayoutInflater.from(context).inflate(
					R.layout.kanner_layout, this, true);
			viewPager = (ViewPager) rootView.findViewById(R.id.vp);
			dotLayout = (LinearLayout) rootView.findViewById(R.id.ll_dot);
		}
		// Drops the dots of a previous image set so the row matches the new count.
		dotLayout.removeAllViews();
	}

	/**
	 * 添加图片资源
	 * 
	 * @param imageIdList
	 */
	private void addResImages(int[] imageIdList) {
		// An empty array makes dotViews.get(0) throw IndexOutOfBoundsException.
		pageCount = imageIdList.length;
		for (int i = 0; i < pageCount; i++) {
			ImageView iv = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// 设置小点左右间隔
			params.leftMargin = 5;
			params.rightMargin = 5;
			iv.setImageResource(R.drawable.dot_blur);
			dotLayout.addView(iv, params);
			dotViews.add(iv);
		}
		// 默认首张图选中
		dotViews.get(0).setImageResource(R.drawable.dot_focus);
		// Resource banners hide the dot row; URL banners show it.
		dotLayout.setVisibility(View.GONE);
		// Builds pageCount+2 pages; with 3 images a, b, c the list is c, a, b, c, a.
		for (int i = 0; i <= pageCount + 1; i++) {
			ImageView iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			if (i == 0) {
				// 滑动到最左边时显示最后一张图
				iv.setImageResource(imageIdList[pageCount - 1]);

			} else if (i == pageCount + 1) {
				// 滑动到最右边时显示第一张图
				iv.setImageResource(imageIdList[0]);
			} else {
				iv.setImageResource(imageIdList[i - 1]);

			}
			pageViews.add(iv);
		}
	}

	/**
	 * @Title: addUrlImages
	 * @Description: 加载网络广告图片
	 */

	private void addUrlImages(String[] imageUrlList) {
		pageCount = imageUrlList.length;// 数据源数量
		for (int i = 0; i < pageCount; i++) {
			ImageView iv = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// 设置小点左右间隔
			params.leftMargin = 5;
			params.rightMargin = 5;
			iv.setImageResource(R.drawable.dot_blur);
			dotLayout.addView(iv, params);
			dotViews.add(iv);
		}
		// 默认首张图选中
		dotViews.get(0).setImageResource(R.drawable.dot_focus);
		dotLayout.setVisibility(View.VISIBLE);
		// Same padded order as addResImages, with each picture set through FinalBitmap.
		for (int i = 0; i <= pageCount + 1; i++) {
			ImageView iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			if (i == 0) {
				// 滑动到最左边时显示最后一张图
				imageLoader.display(iv, imageUrlList[pageCount - 1]);

			} else if (i == pageCount + 1) {
				// 滑动到最右边时显示第一张图
				imageLoader.display(iv, imageUrlList[0]);
			} else {
				imageLoader.display(iv, imageUrlList[i - 1]);

			}
			pageViews.add(iv);

		}

	}

	/**
	 * 显示广告并启动自动播放
	 */
	private void setupPager() {
		viewPager.setAdapter(new BannerPagerAdapter(this));// 设置适配器
		viewPager.setFocusable(true);
		// Page 1 is the first real image, since page 0 is the copy of the last.
		viewPager.setCurrentItem(1);// 设置当前图片为第二张
		currentPage = 1;
		viewPager.setOnPageChangeListener(new BannerPageChangeListener(this));
		startAutoPlay();
	}

	/**
	 * 自动播放图片
	 */
	private void startAutoPlay() {
		running = true;
		// Removing the task first keeps repeated setImages calls from leaving two posts pending.
		handler.removeCallbacks(autoPlayTask);
		handler.postDelayed(autoPlayTask, 2000L);
	}

	public void initImageLoader(Context context) {
		imageLoader = FinalBitmap.create(context);
	}
}
