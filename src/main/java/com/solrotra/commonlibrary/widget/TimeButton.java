/*
 * Button that runs a verification-code countdown: a click while not running calls the optional
 * listener and, if enabled, starts a Handler loop that decrements remainingSeconds once a second.
 * Each tick requests a redraw, and onDraw sets the label from running and remainingSeconds. The
 * loop stops itself at zero and restores the full count; stopCountdown does the same early.
 */
package com.solrotra.commonlibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

public class TimeButton extends Button {
    int defaultSeconds = 60;
    int remainingSeconds = 0;
    int totalSeconds = 0;

    Boolean running = false;
    Boolean able; // 用于控制点击手动开启
    Handler handler;

    public TimeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public TimeButton(Context context) {
        super(context);
        initialize();
    }


    /**
     * Sets both the current and the reset value; calling it during a countdown changes the count
     * at once.
     */
    public void setSecond(int sec) {
        this.remainingSeconds = sec;
        this.totalSeconds = sec;
    }

    // 返回执行状态
    public Boolean getRun() {
        return running;
    }

    // 启动
    public void startCountdown() {
        // 开启是按钮运行状态
        running = true;
        // A new Handler is created for each start, bound to the calling thread's looper, so
        // startCountdown needs a thread with one, such as the UI thread.
        handler = new Handler();
        // 按钮点击后由handler执行Runnable对象
        handler.post(tickRunnable);
    }

    // 关闭是关闭Runnable对象
    public void stopCountdown() {
        try {
            if (handler!=null && tickRunnable!=null){
                handler.removeCallbacks(tickRunnable);
                // 结束运行状态
                running = false;
                // 重置时间
                remainingSeconds = totalSeconds;
            }
        }catch (Exception e){
            Log.e("zc","--------------" + e.toString());
        }

    }

    /**
     * 初始化属性
     */
    private void initialize() {
        able = true;
        // During construction totalSeconds is still 0, so both counts become defaultSeconds, 60.
        if (totalSeconds == 0)
            totalSeconds = remainingSeconds = defaultSeconds;
        // 对改组件设置监听
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks during a countdown are ignored; with able false the listener still fires
                // but no countdown starts.
                if (!running) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick();
                    }
                    if (able)
                        startCountdown();
                }

            }
        });
    }

    // 启闭控制
    public void setAble(Boolean able) {
        this.able = able;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (running)
            this.setText(remainingSeconds + "秒后重新获取");
        else
            this.setText("获取验证码");

    }

    /**
     * 功能: 检测点击事件
     */
    public interface OnItemClickListener {
        void onItemClick();
    }

    public OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private Runnable tickRunnable = new Runnable() {

        @Override
        public void run() {
            // 时间
            remainingSeconds--;
            // Example with 60: the first run happens at once and shows 59, then one tick per
            // second; the tick that reaches 0 stops the loop and resets to 60 without requesting a
            // redraw.
            if (remainingSeconds <= 0) {
                handler.removeCallbacks(tickRunnable);
                running = false;
                remainingSeconds = totalSeconds;
                return;
            }
            // 通知button
            postInvalidate();
            handler.postDelayed(tickRunnable, 1000); // 1s后再执行
        }
    };
}
