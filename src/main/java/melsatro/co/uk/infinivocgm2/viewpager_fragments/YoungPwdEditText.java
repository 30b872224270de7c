/*
 * Draws a fixed row of digit slots and collects numeric key input into them. Digits arrive through
 * MyKeyListener, which calls add or delete to fill or clear the password array at cursorPosition,
 * then notifies the PasswordListener and redraws. onMeasure sizes the slots, and onDraw paints the
 * backgrounds, the blinking cursor and each filled slot's digit or mask character. A Timer started
 * on attach toggles the cursor every 500 ms, a touch focuses the view and opens the soft keyboard,
 * and the array and cursor are kept across saved instance state.
 */
package melsatro.co.uk.infinivocgm2.viewpager_fragments;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.util.MyApplication;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import java.util.Timer;
import java.util.TimerTask;

public class YoungPwdEditText extends View {
    /**
     * Static, so all instances share it and each init overwrites it with its own attribute or the
     * bullet default.
     */
    private static String CIPHER_TEXT;
    /**
     * Only a default; init replaces it with the styled attribute before drawing and reallocates
     * the password array to match.
     */
    private int passwordLength = 4;// 密码的最大长度
    private long cursorFlashTime = 500L;// 光标的闪烁频率
    /**
     * Field initializers call dip2px, which reads density from MyApplication.ins(), so that
     * instance must exist before this view is constructed.
     */
    private int passwordPadding = dip2px(12.0f); // 每个密码的间距
    private int passwordSize = dip2px(25.0f);//每个密码的宽度(item间距)
    private int borderColor = Color.parseColor("#999999");//每个密码的底部(或边框)颜色
    private int borderWidth = dip2px(2.0f); //  底部(或边框)的线条宽度(理论上不能超过密码宽度(mPasswordSize)的一半)
    private int cursorWidth = dip2px(1.0f); // 光标的线条宽度
    private int cursorHeight = dip2px(29.0f); // 光标的高度
    private int cursorColor = Color.parseColor("#333333"); // 光标的颜色

    /**
     * One entry per slot, null when empty; slots fill left to right, so entries before
     * cursorPosition are set and the rest are null.
     */
    private String[] password = new String[passwordLength]; // 密码的数组集合
    private boolean isInputComplete;//记录是否输入完成
    /**
     * Next slot to fill, from 0 to passwordLength; it equals passwordLength exactly when
     * isInputComplete is true.
     */
    private int cursorPosition;//光标所在的位置
    private Paint paint; //画笔（为了获取字符串的长度、和画横线）
    private TimerTask timerTask; // 定时器任务
    private Timer timer; // 定时器
    /**
     * Toggled on the timer thread and read in drawCursor, which draws the cursor only while this
     * is false.
     */
    private boolean isCursorShowing;// 是否应该画光标
    private PasswordListener passwordListener;
    private InputMethodManager inputManager; //  输入法管理者
    private Context context;
    private Paint mPaintBg;
    //边框背景属性
    private int bgItemColor = 0;
    private int itemPadding = dip2px(12);
    private boolean isCursorEnable; // 是否开启光标
    private boolean cipherEnable; // 是否是密文展示;
    private int mTextColor; // 文字颜色
    private int cipherTextSize; // 密码大小


    public interface PasswordListener {
        void passwordComplete(); // 输入完成的回调

        /**
         * Called with the single character just added or removed, not the whole password; getPwd
         * gives the full value.
         */
        void passwordChange(String password);

        void keyEnterPress(String password, boolean isEqual);
    }


    public YoungPwdEditText(Context context) {
        this(context, null);
    }

    public YoungPwdEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YoungPwdEditText(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);// 初始化
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        //=============================1.读取属性========================================
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.YouthPwdEditText, defStyleAttr, 0);
        // Values are read by index from the YouthPwdEditText styleable, with the second argument
        // as the default when the attribute is absent.
        passwordLength = a.getInt(4, 4);
        // Reallocated because the field initializer sized the array with the default length before
        // the attribute was read.
        password = new String[passwordLength];
        mTextColor = a.getColor(6, Color.parseColor("#F08200"));
        bgItemColor = a.getColor(0, Color.parseColor("#F5F5F8"));
        cipherTextSize = a.getDimensionPixelSize(7, dip2px(20));
        isCursorEnable = a.getBoolean(5, true);
        cipherEnable = a.getBoolean(1, false);
        CIPHER_TEXT = a.getString(2);
        // Recycled only after every value is copied out, since a TypedArray must not be read after
        // recycle.
        a.recycle();
        if (CIPHER_TEXT == null) {
            CIPHER_TEXT = "\u2022";
        }
        this.context = context;
        // Runs after the attributes are read so the background paint picks up the configured
        // bgItemColor.
        init();// 初始化初始化各种变量
    }

    private void init() {
        // 设置画笔
        paint = new Paint();
        paint.setStrokeWidth(5);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14);

        // Digits and delete arrive only through this listener; touch-mode focusability lets a tap
        // give the view focus so key events reach it.
        this.setOnKeyListener(new MyKeyListener());// 设置按键监听
        this.setFocusableInTouchMode(true);// 设置可获得焦点
        inputManager = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        mPaintBg = new Paint();
        mPaintBg.setAntiAlias(true);
        mPaintBg.setStyle(Paint.Style.FILL);
        mPaintBg.setColor(bgItemColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact width sets the slot size: e.g. width 400 px, padding 36 px and 4 slots give
        // (400 - 108) / 4 = 73 px. Otherwise the width is built from the current slot size. Height
        // is one slot in every case.
        int width = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.EXACTLY:// match_parent \ 精确值
                width = MeasureSpec.getSize(widthMeasureSpec);// 这个方法包含了 getPaddingLeft()和
                // getPaddingRight()
                passwordSize = (width - passwordPadding * (passwordLength - 1))
                        / passwordLength;
                break;
            case MeasureSpec.AT_MOST:// wrap_content
            case MeasureSpec.UNSPECIFIED:// AdapterView item上用不到
                width = passwordSize * passwordLength + passwordPadding
                        * (passwordLength - 1);
                break;
        }
        int height = passwordSize;// 此控件的高度就等于一个密码的高度
        setMeasuredDimension(width, height);// 保存自己宽高
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cursorWidth = dip2px(2.0f); // 光标的线条宽度 = 2dp
        // Runs after measuring, so the cursor height follows the slot size onMeasure just set,
        // e.g. 73 / 2 = 36 px.
        cursorHeight = passwordSize / 2; // 光标的高度 = item高度一半
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The passes share one Paint and each sets its own color, stroke and style first, so their
        // order only decides what lies on top.
        drawBgItems(canvas); //画边框背景
        drawCursor(canvas, paint); // 画光标
        drawCipherText(canvas, paint); // 知道输入的内容 和位置,画那么点点。
    }

    private void drawUnderLine(Canvas canvas, Paint paint) {
        paint.setColor(borderColor); // 设置横线的颜色
        paint.setStrokeWidth(borderWidth); // 设置横线的宽度
        paint.setStyle(Paint.Style.FILL); // 填充
        for (int i = 0; i < passwordLength; i++) {
            // Slot i spans one slot width from paddingLeft + (size + padding) * i, and the line
            // lies at paddingTop + size, the slot's bottom edge.
            float startX = getPaddingLeft()
                    + (passwordSize + passwordPadding) * i;
            float startY = getPaddingTop() + passwordSize;
            float stopX = getPaddingLeft()
                    + (passwordSize + passwordPadding) * i + passwordSize;
            float stopY = getPaddingTop() + passwordSize;
            canvas.drawLine(startX, startY, stopX, stopY, paint);// 画第i的横线
        }
    }

    //画边框背景
    private void drawBgItems(Canvas canvas) {
        for (int i = 0; i < passwordLength; i++) {
            // Backgrounds start at x 0 without left padding and are spaced by itemPadding, e.g.
            // size 73 and itemPadding 24 put slot 1 from 97 to 170.
            canvas.drawRoundRect(new RectF(i * passwordSize + (i * itemPadding),
                    0, (i + 1) * passwordSize + (i * itemPadding), passwordSize), 5, 5, mPaintBg);
        }
    }

    // 将存放密码的数组 中，非null的内容绘制出来
    private void drawCipherText(Canvas canvas, Paint paint) {
        paint.setColor(mTextColor); // 设置文字颜色
        paint.setTextSize(cipherTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL); // 填充
        // 获取画布中一个矩形区域，Rect表示这个矩形区域，返回的是这个矩形区域的高
        Rect rect = new Rect();
        canvas.getClipBounds(rect);
        float cHeight = rect.height();
        paint.getTextBounds(CIPHER_TEXT, 0, CIPHER_TEXT.length(), rect);
        // Centres the glyph vertically: half the clip height, plus half the text height, minus the
        // bounds' bottom below the baseline. For example, clip height 73, bounds height 10 and
        // bottom 0 give 41.5.
        float cy = cHeight / 2 + rect.height() / 2f - rect.bottom; // 基线的位置的偏移量
        for (int i = 0; i < password.length; i++) {// 将存放密码的数组 中，非null的内容绘制出来
            if (password[i] == null || password[i].equals("")) {
                continue;
            } else { // 绘制指定字符串
                // The mask text replaces the digit when cipherEnable is set. Either is centred at
                // paddingLeft + size / 2 + (size + padding) * i, e.g. 36 + 109 = 145 for slot 1
                // with size 73 and padding 36.
                if (cipherEnable)
                    canvas.drawText(CIPHER_TEXT, getPaddingLeft() + passwordSize
                            / 2 + (passwordSize + passwordPadding) * i, getPaddingTop() + cy, paint);
                else
                    canvas.drawText(password[i], getPaddingLeft() + passwordSize
                                    / 2 + (passwordSize + passwordPadding) * i, getPaddingTop() + cy,
                            paint);
            }
        }
    }

    //获取输入内容
    public String getPwd() {
        StringBuilder outputPwd = new StringBuilder();
        // Nulls are skipped, and since slots fill from the left, the result is the digits typed so
        // far in order.
        for (String pwd : password) {
            if (pwd != null) {
                outputPwd.append(pwd);
            }
        }
        return outputPwd.toString();
    }

    //用于恢复现有参数
    public void setPwd(String pwd) {
        // One delete per slot empties the array and returns the cursor to 0 without calling
        // passwordChange.
        for (String ignore : password) {
            delete();
        }

        if (pwd != null) {
            // Characters past the slot count are dropped, e.g. "123456" in 4 slots keeps "1234",
            // and filling the last slot makes add call passwordComplete.
            int max = Math.min(pwd.length(), password.length);
            for (int index = 0; index < max; index++) {
                add(String.valueOf(pwd.charAt(index)));
            }
        }

        postInvalidate();
    }

    // 画光标
    private void drawCursor(Canvas canvas, Paint paint) {
        paint.setColor(cursorColor);
        paint.setStrokeWidth(cursorWidth);
        paint.setStyle(Paint.Style.FILL);
        // Nothing is drawn during the blink's off phase, when the cursor is disabled, when every
        // slot is full or without focus. Otherwise a vertical line of cursorHeight is drawn at the
        // centre of slot cursorPosition.
        if (isCursorShowing || !isCursorEnable || isInputComplete || !hasFocus()) return; // 无需画光标
        float startX = getPaddingLeft() + passwordSize / 2 + (passwordSize + passwordPadding)
                * cursorPosition;
        float startY = getPaddingTop() + (passwordSize - cursorHeight) / 2;
        float stopX = getPaddingLeft() + passwordSize / 2 + (passwordSize + passwordPadding)
                * cursorPosition;
        float stopY = getPaddingTop() + (passwordSize + cursorHeight) / 2;
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 设置定时器
        // A cancelled Timer can't be scheduled again, so each attach makes a new one.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                isCursorShowing = !isCursorShowing;
                postInvalidate();// 通知UI进行更新界面
            }
        };
        timer = new Timer();
        // The first toggle runs at once and then every cursorFlashTime ms, so the cursor is
        // visible for 500 ms out of each 1000 ms cycle.
        timer.scheduleAtFixedRate(timerTask, 0, cursorFlashTime);// 光标闪烁
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer thread when the view leaves the window; the next attach builds a new
        // one.
        timer.cancel();
        timer = null;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Requests numeric input from the soft keyboard before the default connection is created.
        outAttrs.inputType = EditorInfo.TYPE_CLASS_NUMBER;
        return super.onCreateInputConnection(outAttrs);
    }

    class MyKeyListener implements OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            String keyStr;
            String addStr;
            // Only key-down is handled; returning false for other actions leaves them to other
            // handlers.
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_DEL:// 删除键
                    // Slots fill from the left, so an empty slot 0 means nothing is stored; the
                    // key is consumed with no change or callback.
                    if (TextUtils.isEmpty(password[0])) {
                        return true;// 没有密码了,就不用处理
                    }
                    keyStr = delete();// 删除
                    if (passwordListener != null) {
                        if (!TextUtils.isEmpty(keyStr)) {
                            passwordListener.passwordChange(keyStr);
                        }
                    }
                    postInvalidate();// 通知主线程刷新UI
                    return true;
                case KeyEvent.KEYCODE_0:
                case KeyEvent.KEYCODE_1:
                case KeyEvent.KEYCODE_2:
                case KeyEvent.KEYCODE_3:
                case KeyEvent.KEYCODE_4:
                case KeyEvent.KEYCODE_5:
                case KeyEvent.KEYCODE_6:
                case KeyEvent.KEYCODE_7:
                case KeyEvent.KEYCODE_8:
                case KeyEvent.KEYCODE_9:
                    // Extra digits after the last slot are consumed and ignored until a delete
                    // clears isInputComplete.
                    if (isInputComplete) {
                        return true;// 输入完成
                    }
                    // 获取按键的相应的字符
                    addStr = (keyCode - KeyEvent.KEYCODE_0) + "";
                    keyStr = add(addStr);
                    if (passwordListener != null) {
                        if (!TextUtils.isEmpty(keyStr)) {
                            passwordListener.passwordChange(keyStr);
                        }
                    }
                    // 通知刷新UI
                    postInvalidate();
                    return true;

                case KeyEvent.KEYCODE_ENTER:
                    // Enter is consumed without any callback.
                    return true;
                default:
                    break;
            }

            // Unlisted keys return false so their default handling still runs.
            return false;
        }

    }

    /**
     * Clears the slot before the cursor and moves the cursor back; at 0 it clears slot 0 and
     * stays. Returns the removed text, or null if that slot was empty. Resetting isInputComplete
     * each time lets digits be typed again after a full entry.
     */
    private String delete() {
        String deleteStr = null;
        if (cursorPosition > 0) {
            deleteStr = password[cursorPosition - 1];
            password[cursorPosition - 1] = null;
            cursorPosition--;
        } else if (cursorPosition == 0) {
            deleteStr = password[cursorPosition];
            password[cursorPosition] = null;
        }
        isInputComplete = false;

        return deleteStr;
    }

    /**
     * Writes at the cursor and advances; reaching passwordLength sets isInputComplete and calls
     * passwordComplete. When all slots are full, it returns null and changes nothing.
     */
    private String add(String addStr) {
        // ===============添加元素==================
        String keyStr;
        if (cursorPosition < passwordLength) {
            password[cursorPosition] = addStr;
            cursorPosition++;
            keyStr = addStr;
            if (cursorPosition == passwordLength) {
                isInputComplete = true;
                if (passwordListener != null) {
                    passwordListener.passwordComplete();
                }
            }
        } else {
            keyStr = null;
        }

        return keyStr;
    }

    public static int dip2px(float dpValue) {
        final float scale = MyApplication.ins().getResources().getDisplayMetrics().density;
        // Scales by screen density and adds 0.5 before truncating to round to the nearest pixel,
        // e.g. 25 dp at density 1.5 gives 37.5 + 0.5 = 38.
        return (int) (dpValue * scale + 0.5f);
    }

    //设置输入监听
    public void setInputListener(PasswordListener inputListener) {
        this.passwordListener = inputListener;
    }

    //清空密码
    public void clearPwd() {
        // An empty entry returns early with no redraw. Otherwise it deletes once per slot and
        // reports each removed digit, last-typed first.
        if (TextUtils.isEmpty(password[0])) {
            return;// 没有密码了,就不用处理
        }
        String keyStr;
        for (String ignore : password) {
            keyStr = delete();// 删除
            if (passwordListener != null) {
                if (!TextUtils.isEmpty(keyStr)) {
                    passwordListener.passwordChange(keyStr);
                }
            }
        }
        postInvalidate();
    }

    //重写点击事件，设置输入法弹出
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Touch-down gives the view focus so key input reaches it and the cursor can be drawn,
            // then asks the input method to show the keyboard.
            this.requestFocus();
            inputManager.showSoftInput(this, 2);
            return true;
        }
        return super.onTouchEvent(event);
    }

    //设置关闭输入法
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (!hasWindowFocus) {
            // Hides the keyboard whenever the window loses focus, e.g. when a dialog or another
            // activity covers it.
            inputManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
        }
    }

    //-----------------------------------状态保存与恢复------------------------------------------------//
    @Override
    protected Parcelable onSaveInstanceState() {
        // The parent's state is nested under superState so onRestoreInstanceState can unwrap it
        // before handing it to super.
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putStringArray("password", password);
        bundle.putInt("cursorPosition", cursorPosition);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            password = bundle.getStringArray("password");
            cursorPosition = bundle.getInt("cursorPosition");
            // isInputComplete is not saved but derived from the cursor, e.g. cursor 4 with 4 slots
            // restores a full entry.
            isInputComplete = cursorPosition == passwordLength;
            state = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(state);
    }
}
