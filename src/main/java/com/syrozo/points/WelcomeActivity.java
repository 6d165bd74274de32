/*
 * Chooses between a first-run guide and a timed splash screen, based on the flag from
 * LocalWelcomeStore. On first run it shows four guide images in a ViewPager with matching dots.
 * Tapping a dot jumps to its page, and a tap on the last page or a back press before it stores the
 * flag "1" and ends the guide. Otherwise it shows a start image that fades in over five seconds
 * and then finishes, while a background thread refreshes the stored start image URL. Both paths
 * keep today's date under "starttime" and then start the push-message provider.
 */
package com.syrozo.points;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syrozo.points.image.ImageLoaderConfig;
import com.syrozo.points.provider.UmengMessagePushProvider;
import com.syrozo.points.store.LocalWelcomeStore;
import com.syrozo.points.ui.ViewPagerAdapter;
import com.syrozo.points.utils.AndroidUtil;
import com.syrozo.points.utils.HttpUtils;
import com.syrozo.points.utils.LocalPreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity handles its own clicks and page changes, which keeps the dots and the pager in
 * step.
 */
public class WelcomeActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ViewPager vp;
    private ViewPagerAdapter vpAdapter;

    // 底部小点图片
    private ImageView dots[];
    // 记录当前选中位置
    private int currentIndex;

    private ImageView startImageView;
    private ImageButton nextButton;

    /**
     * 保存全局状态
     */
    private String welcomeFlag = "";

    // 引导界面
    private List<View> views;

    /**
     * The page count. initDots and the last-page checks in onClick and onKeyDown all depend on
     * pics.length.
     */
    private static final int[] pics = {R.drawable.whatsnew_00, R.drawable.whatsnew_01, R.drawable.whatsnew_02,
            R.drawable.whatsnew_03};

    // 消息提醒
    private static List<NotifyMessage> messageList = null;

    static {
        // Five fixed reminder messages, from which getNotifyMessage picks one by day of the month.
        messageList = new ArrayList<WelcomeActivity.NotifyMessage>();
        messageList.add(new NotifyMessage("今日50个赚钱新任务！", "赚钱任务已更新50个，美好钱景差你动手！"));
        messageList.add(new NotifyMessage("今日15个单价超1元任务！", "超高单价任务集中更新，今天不赚不欢！"));
        messageList.add(new NotifyMessage("赚大钱有时限温馨提醒！", "今日更新一波限时高价任务，要赚钱快动手！"));
        messageList.add(new NotifyMessage("签到赚1000积分温馨提醒！", "天天签到免费送你1000、200积分等，赚钱so easy！"));
        messageList.add(new NotifyMessage("今日能赚钱超30元！", "赚钱任务已更新，一大波玩家正在赚钱！"));
    }

    /**
     * Holds one reminder's title and body text.
     */
    static class NotifyMessage {
        private String title;

        private String context;

        public NotifyMessage(String title, String context) {
            super();
            this.title = title;
            this.context = context;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }
    }

    /**
     * 获取消息提示
     */
    public NotifyMessage getNotifyMessage() {
        // Starts from the first message so that a Calendar failure still returns one. Example: on
        // the 17th, 17 % 5 = 2 picks the third message.
        NotifyMessage msg = messageList.get(0);
        try {
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            msg = messageList.get(day % messageList.size());
        } catch (Exception e) {
        }
        return msg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        welcomeFlag = LocalWelcomeStore.getData(this);
        // 如果welcomeFlag为1则表示不是首次登录
        if (!"1".equals(welcomeFlag)) {
            setContentView(R.layout.viewpager);
            // 初始化引导图片列表
            views = new ArrayList<View>();
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);

            int index = 0;
            for (int pic : pics) {
                ImageView iv = new ImageView(this);
                iv.setLayoutParams(mParams);
                iv.setBackgroundResource(pic);
                iv.setOnClickListener(this);
                // Each image is tagged with its own index. Tapping an image before the last page
                // therefore asks setCurView for the page already shown, and the guide does not
                // advance.
                iv.setTag(Integer.valueOf(index));
                views.add(iv);
                index++;
            }

            // 初始化Adapter
            vp = (ViewPager) findViewById(R.id.viewpager);
            // vp is set only in guide mode, so onKeyDown can use null to tell the splash screen
            // apart.
            vpAdapter = new ViewPagerAdapter(views);

            vp.setAdapter(vpAdapter);
            // 绑定回调
            vp.setOnPageChangeListener(this);

            // 初始化底部小点
            initDots();

            // 保存启动时间
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            String dateString = formatter.format(new Date());
            // The date is stored as yyyyMMdd.
            LocalPreferencesUtils.put(this, "starttime", dateString);
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            String dateString = formatter.format(new Date());
            String startTime = (String) LocalPreferencesUtils.get(this, "starttime", "");
            // Writes only when the stored day differs, so repeated launches on the same day do not
            // rewrite it.
            if (!dateString.equals(startTime)) {
                LocalPreferencesUtils.put(this, "starttime", dateString);
            }

            View view = View.inflate(this, R.layout.welcome, null);
            setContentView(view);
            startImageView = (ImageView) findViewById(R.id.start_iv);
            nextButton = (ImageButton) findViewById(R.id.next_button);

            // 获取最新的后台配置
            new Thread() {

                @Override
                public void run() {
                    // The fetch runs off the main thread, while the image below reads the URL
                    // already stored. A URL fetched now may therefore only appear on a later
                    // launch.
                    String res = HttpUtils.doGet("http://api.example/points/index!init");
                    if (!TextUtils.isEmpty(res)) {
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            if (jsonObject.has("startImgUrl")) {
                                String localSaveUrl = LocalWelcomeStore.getStartImageUrl(WelcomeActivity.this);
                                String remoteUrl = jsonObject.getString("startImgUrl");
                                // The URL is saved only when it differs from the stored one. A
                                // reply without startImgUrl, or one that is not valid JSON,
                                // changes nothing.
                                if (!localSaveUrl.equals(remoteUrl)) {
                                    LocalWelcomeStore.setStartImageUrl(WelcomeActivity.this, remoteUrl);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }

            }.start();

            // 启动跳转下一页
            nextButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            String startImgUrl = "drawable://2130837644";
            try {
                // 有网络链接
                if ((AndroidUtil.isNetworkConnected(this))) {
                    String localSaveUrl = LocalWelcomeStore.getStartImageUrl(this);
                    if (!TextUtils.isEmpty(localSaveUrl) && localSaveUrl.startsWith("http://")) {
                        // 获取图片URL地址
                        startImgUrl = localSaveUrl;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // 显示启动图片
                ImageLoader.getInstance().displayImage(startImgUrl, startImageView,
                        ImageLoaderConfig.initDisplayOptions(false));
            }

            // 设置动画特效
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1f);
            // A 5000 ms fade from 0.3 to full opacity, after which the activity finishes unless
            // the next button has already finished it.
            alphaAnimation.setDuration(5000L);
            view.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    finish();
                }

            });
        }

        // 打开友盟消息提醒
        UmengMessagePushProvider.getInstance().onAppStart(this);
    }

    /**
     * 初始化底部小点
     */
    private void initDots() {
        // Expects R.id.ll to hold at least pics.length ImageView children, one per page and in
        // page order.
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll);

        dots = new ImageView[pics.length];

        // 循环取得小点图片
        for (int i = 0; i < pics.length; i++) {
            dots[i] = (ImageView) ll.getChildAt(i);
            dots[i].setEnabled(true);
            dots[i].setOnClickListener(this);
            // The dots share onClick with the pages, and each dot's tag is the page it jumps to.
            dots[i].setTag(i);// 设置位置tag, 方便取出与当前位置对应
        }

        currentIndex = 0;
        // Disabled means selected here, and all other dots stay enabled.
        dots[currentIndex].setEnabled(false);// 选中状态
    }

    /**
     * 设置当前的引导页
     */
    private void setCurView(int position) {
        // Tags outside 0 to pics.length - 1 are ignored.
        if (position < 0 || position >= pics.length) {
            return;
        }

        vp.setCurrentItem(position);
    }

    /**
     * 这只当前引导小点的选中
     */
    private void setCurDot(int positon) {
        // Marks the new dot as selected and the previous one as unselected, then stores the new
        // position for onClick and onKeyDown to read.
        dots[positon].setEnabled(false);
        dots[currentIndex].setEnabled(true);

        currentIndex = positon;
    }

    // 当滑动状态改变时调用
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // 当当前页面被滑动时调用
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // 当新的页面被选中时调用
    @Override
    public void onPageSelected(int position) {
        // 设置底部小点选中状态
        setCurDot(position);
    }

    @Override
    public void onClick(View v) {
        try {
            // On the last page (index 3 of 4), any tap stores the flag and finishes. Earlier taps
            // jump to the tapped view's page. Exceptions, such as a view without an Integer tag,
            // are swallowed.
            if (currentIndex >= pics.length - 1) {
                // 记录非首次登录标识
                LocalWelcomeStore.setData(this, "1");

                // 关闭当前欢迎界面，防止返回到欢迎界面
                finish();
            } else {
                // 跳到小点对应的引导页
                setCurView((Integer) v.getTag());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Before the last page, back stores the flag and is consumed, and in guide mode it
            // also finishes. On the splash screen vp is null and currentIndex stays 0, so back is
            // swallowed and the fade keeps running.
            if (currentIndex < pics.length - 1) {
                // 记录非首次登录标识
                LocalWelcomeStore.setData(this, "1");
                // 关闭引导界面; 启动画面不响应返回键
                if (vp != null) {
                    finish();
                }
                ret = true;
            } else {
                // On the last page, back stores the flag and then falls through to the default
                // back handling.
                LocalWelcomeStore.setData(this, "1");
                ret = super.onKeyDown(keyCode, event);
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }
}
