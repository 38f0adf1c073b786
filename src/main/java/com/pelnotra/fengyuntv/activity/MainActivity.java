/*
 * Runs a full-screen, remote-driven channel browser: a seven-page pager of list fragments with a
 * row of seven labels above it, and a video player behind them. Key handling routes D-pad left and
 * right to page switching through reset, routes up, down and center or enter to the current page's
 * fragment, and uses the menu key to add or remove the selected stream from the collection page.
 * mNowPage, mIsTopAndLeftShow and the dialog flags are shared by the key handlers, the dialogs and
 * hide/show, and they decide which action each key takes. On start it reports a launch to the
 * server, asks for the latest version number, and may offer an update that downloads and opens an
 * APK.
 */
package com.pelnotra.fengyuntv.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelnotra.fengyuntv.R;
import com.pelnotra.fengyuntv.adapter.MainPagerAdapter;
import com.pelnotra.fengyuntv.config.Config;
import com.pelnotra.fengyuntv.core.ReqChannel;
import com.pelnotra.fengyuntv.core.ReqStart;
import com.pelnotra.fengyuntv.core.ResAPKVersion;
import com.pelnotra.fengyuntv.core.ResBase;
import com.pelnotra.fengyuntv.core.ResOnLineStream;
import com.pelnotra.fengyuntv.fragment.ChildFragment;
import com.pelnotra.fengyuntv.fragment.CollectFragment;
import com.pelnotra.fengyuntv.fragment.HistoryFragment;
import com.pelnotra.fengyuntv.fragment.MovieFragment;
import com.pelnotra.fengyuntv.fragment.OtherFragment;
import com.pelnotra.fengyuntv.fragment.SportFragment;
import com.pelnotra.fengyuntv.fragment.TVFragment;
import com.pelnotra.fengyuntv.net.HttpMethod;
import com.pelnotra.fengyuntv.net.NetConnection;
import com.pelnotra.fengyuntv.util.AESUtils;
import com.pelnotra.fengyuntv.util.CacheUtils;
import com.pelnotra.fengyuntv.view.NoScrollViewPager;
import com.pelnotra.fengyuntv.view.VideoPlayerIJK;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Page index constants below match the order in which initVp adds fragments to the pager adapter,
 * so one number serves as pager position, fragment list index and label selector.
 */
public class MainActivity extends AppCompatActivity {

    private Context mContext;
    private TextView tv_01, tv_02, tv_03, tv_04, tv_05, tv_06, tv_07;
    private LinearLayout ll_top;
    private VideoPlayerIJK vd;
    private NoScrollViewPager vp;
    private final int PAGE_TV = 0;
    private final int PAGE_MOVIE = 1;
    private final int PAGE_SPORT = 2;
    private final int PAGE_CHILD = 3;
    private final int PAGE_OTHER = 4;
    private final int PAGE_HISTORY = 5;
    private final int PAGE_COLLECT = 6;
    /**
     * Current page, kept between PAGE_TV and PAGE_COLLECT by the left and right key handling.
     */
    private int mNowPage = PAGE_TV;
    private TVFragment mTvFragment;
    private SportFragment mSportFragment;
    private MovieFragment mMovieFragment;
    private ChildFragment mChildFragment;
    private OtherFragment mOtherFragment;
    private HistoryFragment mHistoryFragment;
    /**
     * mNetVersion is the server's version, mCacheVersion is the last version stored in the cache
     * (or the installed one when nothing is stored), and mNowVersion is the installed version
     * code; the update check compares the first two.
     */
    private int mNetVersion;
    private int mCacheVersion;
    private int mNowVersion;
    private CollectFragment mCollectFragment;
    /**
     * mIsFirstEnter is true when a center or enter press may act; it is cleared on use and set
     * back by mHandler one second later.
     */
    private boolean mIsFirstEnter;
    /**
     * True while the top labels and the pager are visible; the up, down, enter and back handling
     * all branch on it.
     */
    private boolean mIsTopAndLeftShow;
    /**
     * mIsSaveDialogShow blocks a second collect dialog while one is open. mIsFinishDialogShow
     * marks the exit dialog as open. mIsCollectDialogAlreadyMiss records that a collect dialog
     * button has already cleared mIsSaveDialogShow.
     */
    private boolean mIsSaveDialogShow;
    private boolean mIsFinishDialogShow;
    private boolean mIsCollectDialogAlreadyMiss;

    /**
     * Only message 0 is handled: dispatchKeyEvent posts it with a 1000 ms delay to allow center
     * and enter again, so a press at 0 ms is acted on and every further press before 1000 ms is
     * ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mIsFirstEnter = true;
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置屏幕恒亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Flags are set after the layout, so the first center press acts and the panels are marked
        // visible before any key arrives.
        setContentView(R.layout.activity_main);
        mNowPage = PAGE_TV;
        mIsFirstEnter = true;
        mIsTopAndLeftShow = true;
        mIsSaveDialogShow = false;
        mIsFinishDialogShow = false;
        mContext = this;
        try {
            // The IJK native libraries are loaded here, before the player view is set up in init;
            // if loading throws, the activity is asked to finish.
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        } catch (Exception e) {
            this.finish();
        }
        //获取当前App版本号
        mNowVersion = getAPPVersionCode(mContext);
        // When no version has been cached yet, the installed version counts as the cached one, so
        // a first run only prompts if the server reports a newer version than the one installed.
        String cacheVersion = CacheUtils.getString(mContext, Config.LAST_VERSION, "");
        mCacheVersion = 0;
        if (cacheVersion.equals("")) {
            mCacheVersion = mNowVersion;
        } else {
            mCacheVersion = Integer.parseInt(cacheVersion);
        }

        // init must run before the network calls, because the version callback can open a dialog
        // on this activity.
        init();
        getVersionDataFromNet();
        //向服务器上传程序启动数据
        addAppStartDataToNet();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground resets the player, so playback does not resume by itself
        // after onStop has stopped and released it.
        if (vd != null) {
            vd.reset();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (vd != null) {
            vd.stop();
            vd.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Looks up the pager, player and labels; initVp is called before the labels are found, and it
     * only needs vp.
     */
    public void init() {
        vp = (NoScrollViewPager) findViewById(R.id.vp);
        vd = (VideoPlayerIJK) findViewById(R.id.vd);
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        initVp();
        tv_01 = (TextView) findViewById(R.id.tv_01);
        tv_02 = (TextView) findViewById(R.id.tv_02);
        tv_03 = (TextView) findViewById(R.id.tv_03);
        tv_04 = (TextView) findViewById(R.id.tv_04);
        tv_05 = (TextView) findViewById(R.id.tv_05);
        tv_06 = (TextView) findViewById(R.id.tv_06);
        tv_07 = (TextView) findViewById(R.id.tv_07);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // result stays false on the two back-key paths that return early, so those presses are
        // consumed here without reaching the default handling.
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT://向左按键
                // Example: on PAGE_SPORT (2) a left press moves to 1 and highlights the movie
                // label; on PAGE_TV (0) it is ignored.
                if (mNowPage > PAGE_TV) {
                    mNowPage--;
                    reset(mNowPage);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT://向右按键
                if (mNowPage < PAGE_COLLECT) {
                    mNowPage++;
                    reset(mNowPage);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                // Up and down only move the selection in the list while the panels are visible;
                // during full-screen playback they do nothing here.
                if (mIsTopAndLeftShow) {
                    upItemClick();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (mIsTopAndLeftShow) {
                    downItemClick();
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                // Back has three stages: with panels hidden it brings them back; with panels shown
                // and no exit dialog it opens the exit dialog; otherwise it clears the dialog flag
                // and lets the default back handling run.
                if (!mIsTopAndLeftShow) {
                    ll_top.setVisibility(View.VISIBLE);
                    vp.setVisibility(View.VISIBLE);
                    mIsTopAndLeftShow = true;
                    return result;
                } else if (!mIsFinishDialogShow){
                    showFinishDialog();
                    return result;
                } else {
                    mIsFinishDialogShow = false;
                }
                break;
        }
        result = super.onKeyDown(keyCode, event);
        return result;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Events of both down and up actions pass through here, and this switch does not check the
        // action; the one-second mIsFirstEnter gate keeps a press and its release from acting
        // twice.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Center and enter act the same way: play the selected item when the panels are
                // visible, or only bring the panels back during full-screen playback.
                if (mIsFirstEnter) {
                    if (mIsTopAndLeftShow) {
                        enterClick();
                    } else {
                        show();
                    }
                    mIsFirstEnter = false;
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
                break;
            case KeyEvent.KEYCODE_ENTER://遥控器确定键
                if (mIsFirstEnter) {
                    if (mIsTopAndLeftShow) {
                        enterClick();
                    } else {
                        show();
                    }
                    mIsFirstEnter = false;
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                // mIsSaveDialogShow is set before showCollectDialog runs and is cleared again by
                // that method or by the dialog callbacks, so only one collect dialog can be open
                // at a time.
                if (!mIsSaveDialogShow) {
                    mIsSaveDialogShow = true;
                    showCollectDialog();
                }
                break;
        }
        // The event always goes on to super, so onKeyDown still receives these keys after the
        // handling above.
        return super.dispatchKeyEvent(event);
    }

    /**
     * 进入按键，播放视频
     */
    public void enterClick() {
        // Each branch looks up the page fragment only once, by its pager index in the fragment
        // manager's list, and caches it in a field. This depends on that list holding the pages in
        // the order initVp added them.
        switch (mNowPage) {
            case PAGE_TV:
                if (mTvFragment == null) {
                    mTvFragment = (TVFragment) getSupportFragmentManager().getFragments().get(PAGE_TV);
                }
                mTvFragment.play();
                break;
            case PAGE_MOVIE:
                if (mMovieFragment == null) {
                    mMovieFragment = (MovieFragment) getSupportFragmentManager().getFragments().get(PAGE_MOVIE);
                }
                mMovieFragment.play();
                break;
            case PAGE_SPORT:
                if (mSportFragment == null) {
                    mSportFragment = (SportFragment) getSupportFragmentManager().getFragments().get(PAGE_SPORT);
                }
                mSportFragment.play();
                break;
            case PAGE_CHILD:
                if (mChildFragment == null) {
                    mChildFragment = (ChildFragment) getSupportFragmentManager().getFragments().get(PAGE_CHILD);
                }
                mChildFragment.play();
                break;
            case PAGE_OTHER:
                if (mOtherFragment == null) {
                    mOtherFragment = (OtherFragment) getSupportFragmentManager().getFragments().get(PAGE_OTHER);
                }
                mOtherFragment.play();
                break;
            case PAGE_HISTORY:
                if (mHistoryFragment == null) {
                    mHistoryFragment = (HistoryFragment) getSupportFragmentManager().getFragments().get(PAGE_HISTORY);
                }
                mHistoryFragment.play();
                break;
            case PAGE_COLLECT:
                if (mCollectFragment == null) {
                    mCollectFragment = (CollectFragment) getSupportFragmentManager().getFragments().get(PAGE_COLLECT);
                }
                mCollectFragment.play();
                break;
        }
    }

    /**
     * Moves the selection one item down in the current page's list, using the same lazy fragment
     * lookup as enterClick.
     */
    public void downItemClick() {
        switch (mNowPage) {
            case PAGE_TV:
                if (mTvFragment == null) {
                    mTvFragment = (TVFragment) getSupportFragmentManager().getFragments().get(PAGE_TV);
                }
                mTvFragment.downItem();
                break;
            case PAGE_MOVIE:
                if (mMovieFragment == null) {
                    mMovieFragment = (MovieFragment) getSupportFragmentManager().getFragments().get(PAGE_MOVIE);
                }
                mMovieFragment.downItem();
                break;
            case PAGE_SPORT:
                if (mSportFragment == null) {
                    mSportFragment = (SportFragment) getSupportFragmentManager().getFragments().get(PAGE_SPORT);
                }
                mSportFragment.downItem();
                break;
            case PAGE_CHILD:
                if (mChildFragment == null) {
                    mChildFragment = (ChildFragment) getSupportFragmentManager().getFragments().get(PAGE_CHILD);
                }
                mChildFragment.downItem();
                break;
            case PAGE_OTHER:
                if (mOtherFragment == null) {
                    mOtherFragment = (OtherFragment) getSupportFragmentManager().getFragments().get(PAGE_OTHER);
                }
                mOtherFragment.downItem();
                break;
            case PAGE_HISTORY:
                if (mHistoryFragment == null) {
                    mHistoryFragment = (HistoryFragment) getSupportFragmentManager().getFragments().get(PAGE_HISTORY);
                }
                mHistoryFragment.downItem();
                break;
            case PAGE_COLLECT:
                if (mCollectFragment == null) {
                    mCollectFragment = (CollectFragment) getSupportFragmentManager().getFragments().get(PAGE_COLLECT);
                }
                mCollectFragment.downItem();
                break;
        }
    }

    /**
     * Moves the selection one item up in the current page's list, using the same lazy fragment
     * lookup as enterClick.
     */
    public void upItemClick() {
        switch (mNowPage) {
            case PAGE_TV:
                if (mTvFragment == null) {
                    mTvFragment = (TVFragment) getSupportFragmentManager().getFragments().get(PAGE_TV);
                }
                mTvFragment.upItem();
                break;
            case PAGE_MOVIE:
                if (mMovieFragment == null) {
                    mMovieFragment = (MovieFragment) getSupportFragmentManager().getFragments().get(PAGE_MOVIE);
                }
                mMovieFragment.upItem();
                break;
            case PAGE_SPORT:
                if (mSportFragment == null) {
                    mSportFragment = (SportFragment) getSupportFragmentManager().getFragments().get(PAGE_SPORT);
                }
                mSportFragment.upItem();
                break;
            case PAGE_CHILD:
                if (mChildFragment == null) {
                    mChildFragment = (ChildFragment) getSupportFragmentManager().getFragments().get(PAGE_CHILD);
                }
                mChildFragment.upItem();
                break;
            case PAGE_OTHER:
                if (mOtherFragment == null) {
                    mOtherFragment = (OtherFragment) getSupportFragmentManager().getFragments().get(PAGE_OTHER);
                }
                mOtherFragment.upItem();
                break;
            case PAGE_HISTORY:
                if (mHistoryFragment == null) {
                    mHistoryFragment = (HistoryFragment) getSupportFragmentManager().getFragments().get(PAGE_HISTORY);
                }
                mHistoryFragment.upItem();
                break;
            case PAGE_COLLECT:
                if (mCollectFragment == null) {
                    mCollectFragment = (CollectFragment) getSupportFragmentManager().getFragments().get(PAGE_COLLECT);
                }
                mCollectFragment.upItem();
                break;
        }
    }

    /**
     * 点击了菜单键
     */
    public void showCollectDialog() {
        //获得当前选中的频道，然后判断是否被收藏
        ResOnLineStream stream = null;
        // Any page, including the collection page itself, can supply the selected stream. The
        // check and the change always go through the collection fragment.
        switch (mNowPage) {
            case PAGE_TV:
                if (mTvFragment == null) {
                    mTvFragment = (TVFragment) getSupportFragmentManager().getFragments().get(PAGE_TV);
                }
                stream = mTvFragment.getNowStream();
                break;
            case PAGE_MOVIE:
                if (mMovieFragment == null) {
                    mMovieFragment = (MovieFragment) getSupportFragmentManager().getFragments().get(PAGE_MOVIE);
                }
                stream = mMovieFragment.getNowStream();
                break;
            case PAGE_SPORT:
                if (mSportFragment == null) {
                    mSportFragment = (SportFragment) getSupportFragmentManager().getFragments().get(PAGE_SPORT);
                }
                stream = mSportFragment.getNowStream();
                break;
            case PAGE_CHILD:
                if (mChildFragment == null) {
                    mChildFragment = (ChildFragment) getSupportFragmentManager().getFragments().get(PAGE_CHILD);
                }
                stream = mChildFragment.getNowStream();
                break;
            case PAGE_OTHER:
                if (mOtherFragment == null) {
                    mOtherFragment = (OtherFragment) getSupportFragmentManager().getFragments().get(PAGE_OTHER);
                }
                stream = mOtherFragment.getNowStream();
                break;
            case PAGE_HISTORY:
                if (mHistoryFragment == null) {
                    mHistoryFragment = (HistoryFragment) getSupportFragmentManager().getFragments().get(PAGE_HISTORY);
                }
                stream = mHistoryFragment.getNowStream();
                break;
            case PAGE_COLLECT:
                if (mCollectFragment == null) {
                    mCollectFragment = (CollectFragment) getSupportFragmentManager().getFragments().get(PAGE_COLLECT);
                }
                stream = mCollectFragment.getNowStream();
                break;
        }
        // The collection fragment is looked up here as well, because the current page may not be
        // the collection page and the field may still be empty.
        if (stream != null) {
            if (mCollectFragment == null) {
                mCollectFragment = (CollectFragment) getSupportFragmentManager().getFragments().get(PAGE_COLLECT);
            }
            boolean isHave = mCollectFragment.isAlreadyCollect(stream);
            showCollectDialogStepTwo(stream, isHave);
        } else {
            //没有选中频道时不弹框，允许再次按菜单键
            mIsSaveDialogShow = false;
        }

    }

    /**
     * isHave picks between a remove-from-collection dialog and an add-to-collection dialog. The
     * flag is cleared first so this dialog's dismiss listener can tell whether a button has
     * already handled it.
     */
    private void showCollectDialogStepTwo(final ResOnLineStream stream, boolean isHave) {
        mIsCollectDialogAlreadyMiss = false;
        if (isHave) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);  //先得到构造器
            builder.setMessage("取消收藏" + stream.getName() + "？"); //设置内容
            builder.setTitle("提示"); //设置标题
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mIsCollectDialogAlreadyMiss = true;
                    dialog.dismiss(); //关闭dialog
                    mIsSaveDialogShow = false;
                    if (mCollectFragment == null) {
                        mCollectFragment = (CollectFragment) getSupportFragmentManager().getFragments().get(PAGE_COLLECT);
                    }
                    mCollectFragment.removeCollect(stream);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mIsCollectDialogAlreadyMiss = true;
                    dialog.dismiss();
                    mIsSaveDialogShow = false;
                }
            });
            // A dialog's dismiss listener also runs after a button dismisses it. The AlreadyMiss
            // flag lets the reset happen only when the dialog closes some other way, such as the
            // back key or a tap outside it.
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!mIsCollectDialogAlreadyMiss) {
                        mIsCollectDialogAlreadyMiss = true;
                        mIsSaveDialogShow = false;
                    }
                }
            });
            builder.create().show();
        } else {
            // Same structure as the branch above, but the positive button adds the stream to the
            // collection instead of removing it.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);  //先得到构造器
            builder.setMessage("确认收藏" + stream.getName() + "？"); //设置内容
            builder.setTitle("提示"); //设置标题
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mIsCollectDialogAlreadyMiss = true;
                    dialog.dismiss(); //关闭dialog
                    if (mCollectFragment == null) {
                        mCollectFragment = (CollectFragment) getSupportFragmentManager().getFragments().get(PAGE_COLLECT);
                    }
                    mCollectFragment.addCollect(stream);
                    mIsSaveDialogShow = false;
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mIsCollectDialogAlreadyMiss = true;
                    dialog.dismiss();
                    mIsSaveDialogShow = false;
                }
            });
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!mIsCollectDialogAlreadyMiss) {
                        mIsCollectDialogAlreadyMiss = true;
                        mIsSaveDialogShow = false;
                    }
                }
            });
            builder.create().show();
        }

    }


    /**
     * 播放视频，向服务器发送数据，保存历史记录
     */
    public void playAndSendDataToNet(ResOnLineStream stream) {
        // The stream URL is passed through AESUtils.afterCode before it reaches the player. The
        // click is then reported, the panels are hidden for full-screen playback, and the stream
        // is added to history.
        vd.setVideoPath(AESUtils.afterCode(stream.getURL()));
        addStreamStartDataToNet(stream.getID());
        hide();
        //保存历史记录
        if (mHistoryFragment == null) {
            mHistoryFragment = (HistoryFragment) getSupportFragmentManager().getFragments().get(PAGE_HISTORY);
        }
        mHistoryFragment.saveHistory(stream);
    }

    /**
     * 显示退出确认框
     */
    public void showFinishDialog() {
        // The flag is set before the dialog appears, so a back press while it is open takes the
        // third branch in onKeyDown.
        mIsFinishDialogShow = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);  //先得到构造器
        builder.setMessage("确认退出？"); //设置内容
        builder.setTitle("提示"); //设置标题
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss(); //关闭dialog
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mIsFinishDialogShow = false;
            }
        });
        // Every kind of dismissal clears the flag, including the one that follows a button click.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mIsFinishDialogShow = false;
            }
        });
        builder.create().show();
    }

    /**
     * Hides the labels and pager; after this, center or enter only brings them back and back
     * restores them.
     */
    public void hide() {
        ll_top.setVisibility(View.GONE);
        vp.setVisibility(View.GONE);
        mIsTopAndLeftShow = false;
    }

    public void show() {
        ll_top.setVisibility(View.VISIBLE);
        vp.setVisibility(View.VISIBLE);
        mIsTopAndLeftShow = true;
    }

    /**
     * 向服务器上传频道点击数据
     */
    public void addStreamStartDataToNet(int id) {
        ReqChannel req = new ReqChannel();
        // The device id is shared with addAppStartDataToNet: whichever runs first creates and
        // caches it, and later calls reuse it.
        String appMark = CacheUtils.getString(this, Config.APP_MARK, "");
        if (appMark.length() != 0 && !appMark.equals("")) {
            req.setDeviceid(appMark);
        } else {
            Random r = new Random();
            // A new id is one digit from 0 to 8 (nextInt(9) never returns 9) followed by a
            // 14-digit timestamp, giving 15 characters.
            int digit = r.nextInt(9);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String deviceId = digit + sdf.format(new Date());
            req.setDeviceid(deviceId);
            CacheUtils.putString(this, Config.APP_MARK, deviceId);
        }
        req.setTypeid(Config.TYPE_TV);
        req.setStreamid(id);
        // The server's reply and any failure are both ignored; the report is sent once and never
        // retried.
        new NetConnection<ResBase>("http://tvserver.example:812/api/Member/Channel", HttpMethod.POST, new NetConnection.SuccessCallback() {
            @Override
            public void onSuccess(Object result) {

            }
        }, new NetConnection.FailCallback() {
            @Override
            public void onFail() {
            }
        }, req, ResBase.class, null);
    }

    /**
     * 选中哪个频道，高亮哪个，并显示哪个频道列表的内容
     */
    public void reset(int index) {
        // All seven labels go white first, so only the chosen one ends up green. An index outside
        // 0 to 6 leaves all of them white and the pager unchanged.
        tv_01.setTextColor(getResources().getColor(R.color.white));
        tv_02.setTextColor(getResources().getColor(R.color.white));
        tv_03.setTextColor(getResources().getColor(R.color.white));
        tv_04.setTextColor(getResources().getColor(R.color.white));
        tv_05.setTextColor(getResources().getColor(R.color.white));
        tv_06.setTextColor(getResources().getColor(R.color.white));
        tv_07.setTextColor(getResources().getColor(R.color.white));
        switch (index) {
            case PAGE_TV:
                tv_01.setTextColor(getResources().getColor(R.color.green));
                // The false argument switches pages without a scroll animation.
                vp.setCurrentItem(PAGE_TV, false);
                break;
            case PAGE_MOVIE:
                tv_02.setTextColor(getResources().getColor(R.color.green));
                vp.setCurrentItem(PAGE_MOVIE, false);
                break;
            case PAGE_SPORT:
                tv_03.setTextColor(getResources().getColor(R.color.green));
                vp.setCurrentItem(PAGE_SPORT, false);
                break;
            case PAGE_CHILD:
                tv_04.setTextColor(getResources().getColor(R.color.green));
                vp.setCurrentItem(PAGE_CHILD, false);
                break;
            case PAGE_OTHER:
                tv_05.setTextColor(getResources().getColor(R.color.green));
                vp.setCurrentItem(PAGE_OTHER, false);
                break;
            case PAGE_HISTORY:
                tv_06.setTextColor(getResources().getColor(R.color.green));
                vp.setCurrentItem(PAGE_HISTORY, false);
                break;
            case PAGE_COLLECT:
                tv_07.setTextColor(getResources().getColor(R.color.green));
                vp.setCurrentItem(PAGE_COLLECT, false);
                break;
        }
    }

    /**
     * The order of addFragment calls fixes which page each PAGE_ constant refers to.
     */
    public void initVp() {
        SportFragment sportFragment = new SportFragment();
        TVFragment tvFragment = new TVFragment();
        MovieFragment movieFragment = new MovieFragment();
        ChildFragment childFragment = new ChildFragment();
        OtherFragment otherFragment = new OtherFragment();
        HistoryFragment historyFragment = new HistoryFragment();
        CollectFragment collectFragment = new CollectFragment();
        if (vp != null) {
            MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
            pagerAdapter.addFragment(tvFragment);
            pagerAdapter.addFragment(movieFragment);
            pagerAdapter.addFragment(sportFragment);
            pagerAdapter.addFragment(childFragment);
            pagerAdapter.addFragment(otherFragment);
            pagerAdapter.addFragment(historyFragment);
            pagerAdapter.addFragment(collectFragment);
            // An offscreen limit of 6 plus the current page keeps all seven fragments alive, which
            // the index-based fragment lookups depend on.
            vp.setOffscreenPageLimit(6);
            vp.setAdapter(pagerAdapter);
        }
        vp.setCurrentItem(PAGE_TV, false);
    }

    //向服务器请求版本信息
    public void getVersionDataFromNet() {
        new NetConnection<ResAPKVersion>("http://tvserver.example:812/api/Member/GetAPKVersion", HttpMethod.POST, new NetConnection.SuccessCallback() {
            @Override
            public void onSuccess(Object result) {
                ResAPKVersion res = (ResAPKVersion) result;
                // mNetVersion changes only when the reply has a nonzero version, so a null or
                // empty reply leaves it at its previous value.
                if (res != null && res.getBoxVersion() != 0) {
                    mNetVersion = res.getBoxVersion();
                }

                //判断升级
                if (mNetVersion != 0 && mCacheVersion != 0 && mNetVersion > mCacheVersion) {
                    if (res.getBoxUrl().length() > 0) {
                        showUpdateDialog(res.getBoxUrl());
                    }
                }
            }
        }, new NetConnection.FailCallback() {
            @Override
            public void onFail() {

            }
        }, null, ResAPKVersion.class, null);
    }

    protected void download(String downloadUrl, String apkName) {
        // The APK is saved under a fixed folder on external storage, which is created first if it
        // does not exist.
        File file = new File("/mnt/sdcard/OnlineTV/apk");
        if (!file.exists()) {
            file.mkdirs();
        }
        HttpUtils httpUtils = new HttpUtils();
        final String fileRoot = "/mnt/sdcard/OnlineTV/apk/" + apkName;
        // apkName comes from the server reply. A name that resolves outside the folder, such as
        // one starting with "../", cancels the download.
        if (!isInsideFolder(file, new File(fileRoot))) {
            return;
        }
        httpUtils.download(downloadUrl, fileRoot, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // When the download finishes, the saved file is opened with a view intent that has
                // the package-archive type, which hands it to the system installer.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                File fileAPK = new File(fileRoot);
                intent.setDataAndType(Uri.fromFile(fileAPK), "application/vnd.android.package-archive");
                startActivity(intent);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                //下载失败：恢复缓存的版本号，下次启动再提示升级
                CacheUtils.putString(mContext, Config.LAST_VERSION, mCacheVersion + "");
                toa("下载失败");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }
        });
    }

    /**
     * Both paths are made canonical so that ".." parts and links are resolved before the prefix
     * check. The separator is appended so that a sibling folder such as "apk2" does not match
     * "apk". Any IOException is treated as outside.
     */
    private static boolean isInsideFolder(File folder, File target) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 向服务器发送程序启动数据
     */
    public void addAppStartDataToNet() {
        // Sends one launch record from onCreate, using the same device id scheme as the channel
        // report.
        ReqStart req = new ReqStart();
        req.setTypeid(Config.TYPE_TV);
        String appMark = CacheUtils.getString(this, Config.APP_MARK, "");
        if (appMark.length() != 0 && !appMark.equals("")) {
            req.setDeviceid(appMark);
        } else {
            Random r = new Random();
            int digit = r.nextInt(9);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String deviceId = digit + sdf.format(new Date());
            req.setDeviceid(deviceId);
            CacheUtils.putString(this, Config.APP_MARK, deviceId);
        }
        new NetConnection<ResBase>("http://tvserver.example:812/api/Member/Start", HttpMethod.POST, new NetConnection.SuccessCallback() {
            @Override
            public void onSuccess(Object result) {

            }
        }, new NetConnection.FailCallback() {
            @Override
            public void onFail() {
            }
        }, req, ResBase.class, null);
    }

    /**
     * 获取当前版本号
     */
    public int getAPPVersionCode(Context ctx) {
        // Returns 0 when the package cannot be found; a 0 in mCacheVersion turns off the update
        // check.
        int currentVersionCode = 0;
        PackageManager manager = ctx.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            currentVersionCode = info.versionCode; // 版本号
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return currentVersionCode;
    }

    /**
     * 显示应用升级提示
     */
    public void showUpdateDialog(final String url) {
        // Each way of closing the dialog caches mNetVersion as the last version, so the same
        // server version will not prompt again. Choosing download also caches it, and a failed
        // download writes mCacheVersion back so the prompt returns.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);  //先得到构造器
        builder.setMessage("发现新版本,是否升级？"); //设置内容
        builder.setTitle("提示"); //设置标题
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss(); //关闭dialog
                //缓存服务器最新版本号
                CacheUtils.putString(mContext, Config.LAST_VERSION, mNetVersion + "");
                // The server's file name is used both as the path after the download prefix and as
                // the local file name.
                download("http://tvserver.example:812/Files/" + url, url);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //缓存服务器最新版本号
                CacheUtils.putString(mContext, Config.LAST_VERSION, mNetVersion + "");
                dialog.dismiss();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //缓存服务器最新版本号
                CacheUtils.putString(mContext, Config.LAST_VERSION, mNetVersion + "");
            }
        });
        builder.create().show();
    }

    /**
     * Shows a short toast; the download failure callback uses it.
     */
    public void toa(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }
}
