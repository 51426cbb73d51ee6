/*
 * Keeps a draggable text overlay on screen for as long as the service lives. onCreate inflates the
 * layout and adds it as a system alert window. Bound components reach the running instance through
 * ServiceBinder.getService and call setSpeed to change the overlay's text. Touching the text moves
 * the window by rewriting the shared params and calling updateViewLayout. onDestroy removes the
 * overlay and then starts the service again.
 */
package com.zalvavex.iptv.utils;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvavex.iptv.R;

public class ManagerService extends Service {
    /** ServiceBinder 提供获取 Service 本身的接口. **/
    private ServiceBinder binder = new ServiceBinder();
    private static final String TAG = "ManagerService";
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createFloatView();
    }

    /**
     * Kept as fields because the touch listener changes these same params on every move and passes
     * them back to windowManager.
     */
    public WindowManager.LayoutParams params;
    public WindowManager windowManager;
    private LinearLayout floatLL;
    public TextView floatTV;
    private void createFloatView() {
        params = new WindowManager.LayoutParams();

        windowManager = (WindowManager) getApplication()   // 获取WindowManager
                .getSystemService(Application.WINDOW_SERVICE);

        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.format = PixelFormat.RGBA_8888;   // 设置图片格式
        /*
         * FLAG_NOT_FOCUSABLE:不能获得按键输入焦点
         */
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        /*
         * 将悬浮窗的Gravity设为 Top 和 left,这样他的坐标系就以左上角为坐标轴,右侧和下侧为正半轴。
         */
        params.gravity = Gravity.TOP | Gravity.LEFT;   // 调整悬浮窗口至左上角
        // 高度随内容而定
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // x is left at 0, so the overlay first appears at the left edge, 10 px below the top.
        params.y = 10;

        floatLL = (LinearLayout) LayoutInflater.from(getApplication())
                .inflate(R.layout.float_layout, null);
        windowManager.addView(floatLL, params);   // 设置悬浮窗的xml为试图和它的params

        floatTV = floatLL.findViewById(R.id.move_desc);
        // Measuring with UNSPECIFIED gives the text's natural size. It is measured once, with the
        // initial text, and the touch handler uses that size to centre the overlay under the
        // finger.
        floatTV.measure(View.MeasureSpec.makeMeasureSpec(0, // 计算子试图大小.
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        floatTV.setOnTouchListener(new View.OnTouchListener() {
            /**
             * 拖动时让悬浮窗跟随手指移动，返回false以便点击事件仍能触发
             */

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Example: a touch at raw 300,500 on a view measured 80 by 40 gives x = 300 - 40 =
                // 260 and y = 500 - 20 - 25 = 455.
                params.x = (int) event.getRawX()
                        // X 坐标, 相对于外部坐标.
                        - floatTV.getMeasuredWidth() / 2;
                Log.i(TAG, "RawX" + event.getRawX());
                Log.i(TAG, "X" + event.getX());
                // 减25为状态栏的高度
                params.y = (int) event.getRawY()
                        - floatTV.getMeasuredHeight() / 2 - 25;
                Log.i(TAG, "RawY" + event.getRawY());
                Log.i(TAG, "Y" + event.getY());
                windowManager.updateViewLayout(floatLL, params); // 刷新显示
                return false; // 此处必须返回false，否则OnClickListener获取不到监听
            }
        });

        floatTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "浮动窗口被点击了！",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * floatTV exists only after onCreate has run, and a view's text must be set from the main
     * thread.
     */
    public void setSpeed(String s){
        floatTV.setText(s);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (floatLL != null && windowManager!=null) {
            windowManager.removeView(floatLL);   // 移除悬浮窗口
        }
        // The service starts itself again after removing its overlay, so stopping it brings up a
        // new instance with a new overlay.
        Intent intent = new Intent(ManagerService.this, ManagerService.class);
        startService(intent);
    }

    public class ServiceBinder extends Binder {
        /**
         * 返回 Service 对象.
         * 使其他组件可以保持或利用 Service 对象.
         * */
        public ManagerService getService() {
            return ManagerService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed, without promising that
        // onStartCommand is called again.
        return Service.START_STICKY_COMPATIBILITY;
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same binder, so all clients reach this one service instance.
        return binder;
    }

}
