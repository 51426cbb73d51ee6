/*
 * Wraps a ListView together with a custom scroll indicator inflated from the scrollbar layout, and
 * lets callers select rows and move the indicator. setScrollheight sets the indicator's height and
 * the per-position step in pixels. setPostion then slides the indicator by whole steps, so
 * setScrollheight must run first; otherwise step stays 0 and every move is zero. Sizes given in dp
 * are converted through Utils.dipToPx.
 */
package com.zalvavex.iptv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalvavex.iptv.R;
import com.zalvavex.iptv.utils.Utils;

public class MBarListView extends LinearLayout{

    private LinearLayout bar;
    private ListView mls;   
    private ScrollView sview;
    private RelativeLayout mContainer;
    /**
     * Pixel height of the indicator, which is also the distance moved per list position; only
     * setScrollheight sets it.
     */
    private int step;
    private int distance;
    /**
     * Position the indicator currently shows; setPostion compares against it and updates it after
     * each move.
     */
    private int curPostion = 0;
    Context mContext;
    public MBarListView(Context context) {
        super(context);
        initView(context);
    }
    public MBarListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public MBarListView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }  
    private void initView(Context context){
        mContext = context;
        // Inflated without a parent, so the container takes the fill-parent params below when it
        // is added.
        mContainer = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.scrollbar, null);
        sview = mContainer.findViewById(R.id.sview);
        bar = mContainer.findViewById(R.id.bar);
        mls = mContainer.findViewById(R.id.lsview);
        mls.setDivider(null);
        LinearLayout.LayoutParams params = 
                new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
        this.addView(mContainer,params);    

        // Runs after the bar is in the hierarchy. The bar's params are cast to
        // FrameLayout.LayoutParams, which holds only if its parent in the layout is a FrameLayout.
        setScrollerBarWidth(10);
    }
    /**
     * 设置焦点在视图的第某项
     **/

    public void setDefaultSelect(int which){
        // Requests focus in touch mode first so the selected row is also focused, unlike
        // setDefaultSelectNotFocus.
        mls.requestFocusFromTouch();
        mls.setSelection(which);
    }
    /**
     * 设置焦点在视图的第某项(不获取焦点)
     **/
    public void setDefaultSelectNotFocus(int which){
        mls.setSelection(which);
    }
    public ListView getListView(){
        return mls;
    }
    public View getsv(){
        return sview;
    }

    /**
     * 设置滚动条的宽度
     * 
     * @param width
     */
    public void setScrollerBarWidth(int width) {
        if (width >= 0) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bar
                    .getLayoutParams();
            params.width = Utils.dipToPx(mContext,width);
            bar.setLayoutParams(params);
        }
    }
    
    /**
     * 设置滚动条的背景颜色
     * 
     * @param color
     */
    public void setScrollerBarBackgroundColor(int color) {
        bar.setBackgroundColor(color);
    }

    /**
     * 设置滚动条颜色
     * 
     * @param color
     */
    public void setScrollerBarColor(int color) {
        sview.setColor(color);
    }

    /**
     * 设置滚动条高度
     * 
     * @param height 高度(dp)
     */
    public void setScrollheight(int height, int radius, int offsetX, int offsetY,int side) {
        if (height >= 0){
            // Converts the dp height to pixels once; the result serves as both the indicator
            // height and the step.
            int  distance = Utils.dipToPx(mContext,height);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sview
                    .getLayoutParams();
            params.height = distance;  
            sview.setLayoutParams(params);
            step = distance;
        }
    }

    /**
     * 设置滚动的位置
     * 
     * @param postion
     */
    public void setPostion(int postion) {
        if(curPostion!=postion){
            // Starts from -curPostion*step and moves by the signed difference. With step 30,
            // moving from 2 to 5 starts at -60 and moves (2-5)*30 = -90, ending at -150, which is
            // -5*30.
            distance = (curPostion - postion)*step;
            sview.startMove(0, -curPostion * step, 0, distance);
            curPostion = postion;
        }
    }
}
