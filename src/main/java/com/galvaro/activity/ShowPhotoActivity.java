/*
 * Full-screen pager over a list of image URLs that opens at the tapped image and shows a
 * "page/total" label. initBefore reads the tapped URL and the full array from the intent extras.
 * initView adds a page listener that keeps the label current. initdata attaches the adapter and
 * moves to the index of the tapped URL.
 */
package com.galvaro.activity;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvaro.adapter.PhotoViewAdapter;
import com.galvaro.view.MyViewPager;
import com.renroria.bdnk.R;

public class ShowPhotoActivity extends BaseActivity implements View.OnClickListener {
   private String imgUrl;
    private String[]  allImgUrls;
    private LinearLayout llPhoto;
    private ImageView docTitleLeftImg;
    private TextView tvPagenum;
    private MyViewPager viewPager;
    private PhotoViewAdapter photoViewAdapter;

    private void assignViews() {
        llPhoto = (LinearLayout) findViewById(R.id.ll_photo);
        docTitleLeftImg = (ImageView) findViewById(R.id.doc_title_left_img);
        tvPagenum = (TextView) findViewById(R.id.tv_pagenum);
        viewPager= (MyViewPager) findViewById(R.id.viewpager);
        docTitleLeftImg.setOnClickListener(this);
    }

    @Override
    public void initBefore() {
        imgUrl= getIntent().getStringExtra("imgUrl");
        // Both extras must be present; initdata and the page listener read allImgUrls without a
        // null check.
        allImgUrls=getIntent().getStringArrayExtra("allImgUrl");
    }

    @Override
    public int setXMLView() {
        return R.layout.activity_show_photo;
    }

    @Override
    public void initView() {
        assignViews();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                 // Pages are zero-based, so the third of five images shows "3/5".
                 position++;
                tvPagenum.setText(position+"/"+allImgUrls.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initdata() {
        photoViewAdapter=new PhotoViewAdapter(this,allImgUrls);
        viewPager.setAdapter(photoViewAdapter);
        // The label is set here because setCurrentItem(0) does not change the page and so does not
        // fire onPageSelected. If no URL matches, the pager stays on the first image and the label
        // keeps its layout text.
        for (int i=0;i<allImgUrls.length;i++) {
            if(TextUtils.equals(allImgUrls[i],imgUrl)){
                tvPagenum.setText((i+1)+"/"+allImgUrls.length);
                viewPager.setCurrentItem(i);
                break;
            }
        }

    }

    @Override
    public void refalsh() {

    }

    @Override
    public String setTag() {
        return "患者检查结果图片";
    }

    @Override
    public <E> void onSuccess(int type, String json, E object) {

    }

    @Override
    public void onfail(int type, String errorType) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.doc_title_left_img:
                finish();
                break;
        }
    }
}
