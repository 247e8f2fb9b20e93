/*
 * Shows a three-page intro in a ViewPager built from separately inflated layouts. Only the third
 * page carries the next button, and its clicks go to NextPageListener, which receives this
 * activity.
 */
package com.belrivel.phonerepairkt.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.adapter.ViewPagerAdapter;

import java.util.ArrayList;

public class GuidepageActivity extends BaseActivity {
	
	private ViewPager viewPager;
	
	private ImageView nextButton;

    ArrayList<View> pages;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page);
        initPages();
        bindListeners();
    }
    
    private void initPages() {
    	View page1 = View.inflate(this, R.layout.activity_guide_page_item1, null);
        View page2 = View.inflate(this, R.layout.activity_guide_page_item2, null);
        View page3 = View.inflate(this, R.layout.activity_guide_page_item3, null);
        // The button is looked up inside the third page's inflated view tree, because it is not
        // part of the activity's own layout.
        nextButton = (ImageView) page3.findViewById(R.id.iv_next);
        pages = new ArrayList<View>();
        pages.add(page1);
        pages.add(page2);
        pages.add(page3);
        // 加载ViewPager适配器
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new ViewPagerAdapter(pages));
    }
    
    private void bindListeners() {
        // initPages must run before this line, since it is what assigns nextButton.
        nextButton.setOnClickListener(new NextPageListener(this));
    }
 
}
