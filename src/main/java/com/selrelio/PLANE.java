/*
 * Hosts the game as a libGDX Android activity and forwards every lifecycle callback to an SGUnity
 * SDK wrapper, mostly before the superclass call. onCreate builds a FrameLayout holding the game
 * view plus an empty bottom container, applies fullscreen and cutout settings, and sets static
 * GMain flags from the SDK name. The static flags finished and isOnRestart carry state from
 * onDestroy and onStop into the next onCreate, which then exits the process or finishes the new
 * instance early. The back key is taken in onKeyDown and leads to a confirmation dialog or the
 * SDK's own exit flow.
 */
package com.selrelio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.sg.game.pay.UnityExitCallback;
import com.sg.game.pay.UnityInitCallback;
import com.sg.game.unity.SGUnity;
import com.norsatia.net.NetUtil;
import com.norsatia.net.kbzGroup;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.Teach;
import com.norsatia.cyvidex.gameLogic.scene.OpenScreen;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;

public class PLANE extends AndroidApplication {
    /**
     * Static reference to the last instance that got past the guards in onCreate; the dialog
     * callbacks, onKeyDown and a re-created instance all reach the running activity through it.
     */
    public static PLANE me;
    public static boolean useJIDI = false;
    /**
     * Set in onDestroy; the next onCreate reads and clears it, then exits the process instead of
     * building the game again.
     */
    static boolean finished = false;
    /**
     * Set on every onStop and cleared by the next onCreate.
     */
    static boolean isOnRestart = false;
    private String name;

    public static int free = 0;
    SGUnity unity;
    public static int operatorId = 0;
    /**
     * Zero-height, full-width container pinned bottom-centre above the game view, kept static so
     * it can be reached without the activity instance.
     */
    public static FrameLayout blank;
    public static boolean isTestPay = false;
    public static int kbz1 = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // MultiDex.install must run right after the base context is attached, so that classes in
        // secondary dex files can be loaded before anything uses them.
        MultiDex.install(this);
    }

    //添加退出提示对话框
    public void dialog() {
        // The own dialog appears only when the SDK name differs from one specific value and
        // exitGameShow returns true; otherwise SGUnity.exitGame runs the exit and its callback
        // decides how to close.
        if (!"cmcc".equals(unity.getName()) && GMain.crossInterface.exitGameShow()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("是否退出游戏?");
            builder.setTitle("提示");
            builder.setCancelable(false);
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // getOperatorId here returns -1, so confirming exits the process at once; any
                    // other id first goes through the SDK exit flow.
                    if (operatorId == 1 || operatorId == 2 || operatorId == -1)
                    {
                        System.exit(0);
                    } else unity.exitGame(new UnityExitCallback() {
                        @Override
                        public void exit() {

                            System.exit(0);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Calls GScene.pauseGame(false) only when GScene.intoPause is 0.
                    if (GScene.intoPause == 0)
                        GScene.pauseGame(false);
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else unity.exitGame(new UnityExitCallback() {

            @Override
            public void exit() {
                // One SDK name only finishes the activity, another ends through
                // AppUtil.exitGameProcess, and every other name finishes and then exits the
                // process.
                if ("oppo".equals(unity.getName())) {
                    me.finish();
                } else if ("qihu".equals(unity.getName())) {
                    AppUtil.exitGameProcess(me);
                } else {
                    me.finish();
                    System.exit(0);
                }

            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Bound to the looper of the thread that constructs the activity; any message, whatever its
     * content, triggers getGameOpen.
     */
    public Handler handlerOpen = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            GUserData.getUserData().getGameOpen();
        }

    };

    /**
     * Reads a string from the application's manifest meta-data; a missing tag gives null, and a
     * failed package lookup gives a fixed error text.
     */
    public String getDataString_2(String tag) {
        String result = null;
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);

            result = appInfo.metaData.getString(tag);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            result = "meta-data获取失败";
        }

        return result;
    }

    /**
     * Copied into the static operatorId in onCreate, where the exit dialog reads it.
     */
    public int getOperatorId() {
        return -1;
    }

    public String getName() {
        return name;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        unity.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Left empty so the default back handling never finishes the activity; the back key is handled
     * in onKeyDown.
     */
    @Override
    public void onBackPressed() {
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // isOnRestart is set in onStop, so an onCreate after a stop finishes this new instance
        // instead of building a second game view; its restart and destroy reach the running
        // game's SDK.
        if (isOnRestart) {
            isOnRestart = false;
            unity = me.unity;
            finish();
            onRestart();
            return;
        }
        // Taken when onDestroy ran earlier in this process.
        if (finished) {
            finished = false;
            System.exit(0);
            Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(
                    getBaseContext().getPackageName());
            startActivity(intent);

            return;
        }
        // Only the normal start path gets here, with both flags false.
        super.onCreate(savedInstanceState);
        me = this;
        // crossInterface is set before GMain is constructed below, so the game and dialog() can
        // use it.
        GMain.crossInterface = new CrossInterfaceImpl(me);
        operatorId = getOperatorId();

        name = getPackageName();
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();

        cfg.useAccelerometer = false;
        cfg.useCompass = false;
        // NetUtil's URL config comes from the manifest meta-data entry "urlConfig".
        NetUtil.urlConfig = getDataString_2("urlConfig");
        NetUtil.baseVersionCode = 7000;// 基础版本号
        String version = null;
        // The version name is passed to GMain; "1.0.0" is used if the package lookup fails.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = info.versionName;

        } catch (NameNotFoundException e) {
            version = "1.0.0";
            e.printStackTrace();
        }
        kbzGroup.isMiui = false;
        // The SDK is created, then onCreate and init are called before the game view exists; the
        // init callbacks only print.
        unity = new SGUnity(this, new UnityInitCallback() {
            @Override
            public void success() {
                System.out.println("success");
            }

            @Override
            public void fail(String message) {
                System.out.println("fail");
            }
        });

        unity.onCreate();
        unity.init();

        // libGDX builds the rendering view for GMain with the accelerometer and compass turned
        // off.
        View gameView = initializeForView(new GMain(version), cfg);

        FrameLayout layout = new FrameLayout(this);
        layout.addView(gameView, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        blank = new FrameLayout(this);

        // MATCH_PARENT width with height 0 and bottom-centre gravity makes blank an empty strip
        // along the bottom edge.
        FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0);
        mainParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        int displayWidth = getWindowManager().getDefaultDisplay().getWidth();
        int displayHeight = getWindowManager().getDefaultDisplay().getHeight();
        mainParams.setMargins(0, 0, 0, 0);

        blank.setLayoutParams(mainParams);
        layout.addView(blank);

        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // On API 28 and above the window may draw into the display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // 该机型在游戏画面前加一条 80 像素的黑色遮挡条
        if (Build.MODEL.equals("PACM00")) {
            LinearLayout linear = new LinearLayout(this);

            View blockView = new View(this);
            blockView.setBackgroundColor(Color.BLACK);
            // A LinearLayout lays its children out in order, so the 80-pixel bar comes before the
            // game layout: an 80-pixel-wide column on the left when gameWidth exceeds gameHeight,
            // otherwise an 80-pixel-tall row on top.
            if (GMain.gameWidth() > GMain.gameHeight()) {
                linear.setOrientation(LinearLayout.HORIZONTAL);
                linear.addView(blockView, new LinearLayout.LayoutParams(80, LayoutParams.MATCH_PARENT));
            } else {
                linear.setOrientation(LinearLayout.VERTICAL);
                linear.addView(blockView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 80));
            }
            linear.addView(layout);
            setContentView(linear);
        } else {
            setContentView(layout);
        }

        // GMain gets static flags from the SDK name for code that branches on it.
        if ("huawei".equals(unity.getName()))
            GMain.isHuaWei = true;

        if ("vivo".equals(unity.getName()))
            GMain.isVivo = true;
    }

    @Override
    protected void onDestroy() {
        // Makes the next onCreate in this process exit instead of starting again.
        finished = true;
        unity.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back runs AppUtil.checkInfo unless the SDK has one specific name.
                if (!me.unity.getName().equals("baidu")) {
                    AppUtil.checkInfo(me);
                }

                // The exit dialog opens only outside the tutorial, when OpenScreen.canExit is
                // nonzero, the game isn't paused and GScene.runing is 0; back returns true either
                // way, so it is always consumed.
                if (!Teach.isTeach() && OpenScreen.canExit != 0 && !GScene.isGamePause() && GScene.runing == 0)
                    dialog();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        unity.onNewIntent(intent);

        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        unity.onPause();
        super.onPause();
    }

    @Override
    protected void onRestart() {
        // Unlike the other lifecycle forwards, the SDK is told after the superclass call.
        super.onRestart();
        unity.onRestart();
    }

    @Override
    protected void onResume() {
        unity.onResume();

        super.onResume();
    }

    @Override
    protected void onStart() {
        unity.onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Because every stop sets this, an onCreate that follows any stop takes the early-finish
        // path.
        isOnRestart = true;
        unity.onStop();
        super.onStop();
    }

    /**
     * Any message opens TextActivity from this activity.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            intent.setClass(PLANE.this, TextActivity.class);
            startActivity(intent);
        }

    };
}
