/*
 * Runs a web game page inside an X5 WebView and links it to the _65SDK for login, role reporting,
 * payment and exit. onCreate registers one listener and then starts the SDK. A successful init
 * runs a two-second countdown and then calls login. A login result with code 4 becomes a login URL
 * that goes to loadUrl. loadUrl creates the WebView on first use, or, while the X5 kernel is not
 * ready, waits on a kernel callback or a five-second timer, and either one replays the load
 * through initFinish. The page calls back through the "control" JavaScript object to submit role
 * data or start a payment, and the lifecycle callbacks are forwarded to the SDK.
 */
package com.example.sumxuyangsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com._65.sdk.I65SDKListener;
import com._65.sdk.PayParams;
import com._65.sdk.SDKTools;
import com._65.sdk.UserExtraData;
import com._65.sdk._65SDK;
import com._65.sdk.plugin._65Pay;
import com._65.sdk.plugin._65User;
import com._65.sdk.utils.Phoneuitl;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xuyang.sdk.utils.toast.ToastUtil;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity state is shared between the SDK listener, the WebView clients, the countdown timers and
 * the JavaScript bridge. All of them except postMessage run on the main thread.
 */
@SuppressLint("HandlerLeak")
public class MainActivity extends Activity {
    /**
     * Key read from Settings.Secure with a default of 0. A value of 1 makes the two- and
     * three-argument initWebView overloads add a top margin equal to the status bar height.
     */
    public static final String DISPLAY_NOTCH_STATUS = "display_notch_status";
    private Activity loadActivity;
    /**
     * URL saved while the kernel wait runs; initFinish replays it through loadUrl.
     */
    private String loginUrl;
    private boolean mIsPageLoading;
    /**
     * Overlay inflated in each onPageStarted and removed in onPageFinished. Only the most recently
     * inflated overlay is referenced here.
     */
    private View mLoadingView;
    private RelativeLayout mRelativeLayout;
    private WebView mWebView;
    /**
     * Set by the kernel callback or by initFinish. Once it is true, loadUrl no longer waits on the
     * kernel, even if canLoadX5 is still false.
     */
    protected boolean isTbsInit = false;//是否加载过内核
    /**
     * Milliseconds despite the name: 5000 with a 1000 ms interval gives about five ticks of the
     * kernel-wait countdown.
     */
    protected int totalSecond = 5000;//倒计时时间  默认5秒
    /**
     * Holds either the init countdown or the kernel-wait countdown. onViewInitFinished reads a
     * non-null value as a sign that loadUrl is waiting; initFinish clears it.
     */
    private CountDownTimer timer;//倒计时器
    /**
     * Bound to the looper of the thread that builds the activity, which is the main thread. It
     * delays the reveal of the page in the one-argument client.
     */
    private Handler mHandler = new Handler(Looper.myLooper());
    private KProgressHUD progressHUD;
    /**
     * Written by every serviceAction message and read by later purchaseAction messages. Until a
     * serviceAction arrives it is null, and payments then use level 1.
     */
    private String mRoleLevel;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Passed to QbSdk.initX5Environment from loadUrl. Only the view-init callback changes state.
     */
    protected QbSdk.PreInitCallback qbCallBack = new QbSdk.PreInitCallback() {


        @Override
        public void onCoreInitFinished() {
            Log.e(TAG, "onCoreInitFinished");
        }

        @Override
        public void onViewInitFinished(boolean isX5) {
            Log.e(TAG, "onViewInitFinished = " + isX5);
            isTbsInit = true;//标记加载过内核
            if (timer != null){
                initFinish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去除Actionbar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // 保持屏幕常亮，防止息屏导致主动退出界面和看视频时黑屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 全屏显示并隐藏虚拟键
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout is found by resource name at runtime; getIdentifier returns 0 when no
        // resource has that name.
        setContentView(this.getResources().getIdentifier("activity_main", "layout", getPackageName()));
        initView();
        _65SDK.getInstance().setSDKListener(new I65SDKListener() {
            @Override
            public void onInitResult(int code, String msg) {
                // Switches to the main thread because the body touches the HUD and creates a
                // CountDownTimer, which needs a looper.
                _65SDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 1) {
                            // 2000 ms total with 1000 ms ticks: the HUD is relabelled and shown on
                            // each tick, then dismissed in onFinish just before login.
                            timer = new CountDownTimer(2000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    try {
                                        progressHUD.setLabel("正在初始化中");
                                        showLoading();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                @Override
                                public void onFinish() {
                                    dismissLoading();
                                    _65User.getInstance().login();
                                }
                            };
                            timer.start();//开始计时
                        } else {
                            Toast.makeText(MainActivity.this, "初始化失败，请再次连接游戏", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onLoginResult(int code, String msg) {
                // Only code 4 is handled. msg must be JSON with s_token, c_uid, s_uid, appchannel
                // and app_project as strings. A missing key throws JSONException, which is logged,
                // and no page is loaded.
                if (code == 4) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        String s_token = jsonObject.getString("s_token");
                        String c_uid = jsonObject.getString("c_uid");
                        String s_uid = jsonObject.getString("s_uid");
                        String appchannel = jsonObject.getString("appchannel");
                        String appProject = jsonObject.getString("app_project");
                        String url;
                        // The login host depends on app_project: "xy" and "jf" each select their
                        // own host, and any other value uses the third host.
                        if("xy".equals(appProject)){
                            url = "https://login-a.example/xyoffical-android/login";
                        }else if("jf".equals(appProject)){
                            url = "https://login-b.example/xyoffical-android/login";
                        }else{
                            url = "https://login-c.example/xyoffical-android/login";
                        }
                        // Uri.encode keeps characters such as '&' or '=' inside a value from
                        // splitting the query. For example, a token "a&b" is sent as "a%26b". The
                        // game ID is appended as returned by the SDK.
                        url += "?s_uid=" + Uri.encode(s_uid) + "&c_uid=" + Uri.encode(c_uid) + "&s_token=" + Uri.encode(s_token) + "&gid=" + _65SDK.getInstance().getGameID() + "&ctype=" + Uri.encode(appchannel);
                        loadUrl(MainActivity.this,url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onResult(int code, String msg) {

            }

            @Override
            public void onSwitchAccount(int code, String msg) {
                // Code 35 starts a fresh login, whose result comes back through onLoginResult and
                // reloads the page.
                if (code == 35) {
                    //切换账号后重新登录
                    Log.e(TAG, "onSwitchAccount  login");
                    _65User.getInstance().login();
                }
            }

            @Override
            public void onLogoutResult(int code, String msg) {
                if (code == 8) {
                    Log.e(TAG, "loginOutSuccess  onLogoutResult");
                }
            }

            @Override
            public void onExit(int code, String msg) {
                // Codes 8 and 34 finish the activity and end the process. Code 42 asks the user
                // through a custom dialog first.
                if (code == 8 || code == 34) {
                    //游戏退出界面
                    finish();
                    System.exit(0);

                } else if (code == 42) {
                    //这里弹出退出界面
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(MainActivity.this.getResources().getIdentifier("xy_exit_dialog", "layout", getPackageName()), null);
                    // The dialog layout, its style and both button IDs are resolved by name.
                    // exit_game ends the process, and remain_game only closes the dialog.
                    final AlertDialog alert = new AlertDialog.Builder(MainActivity.this, MainActivity.this.getResources().getIdentifier("AlertDialog", "style", getPackageName())).create();
                    if (layout != null) {
                        alert.setView(layout);
                    }
                    layout.findViewById(MainActivity.this.getResources().getIdentifier("exit_game", "id", getPackageName())).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.exit(0);
                            finish();
                        }
                    });
                    layout.findViewById(MainActivity.this.getResources().getIdentifier("remain_game", "id", getPackageName())).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alert.dismiss();
                        }
                    });
                    alert.show();
                }
            }

            @Override
            public void onPayResult(int code, String msg) {
                // Shows the same toast for every result code; the msg argument is not read.
                ToastUtil.showToast(MainActivity.this, "sss");
            }

            @Override
            public void onAntiAddiction(int code, String msg) {

            }
        });

        // The SDK is initialised with this activity, and then the activity's onCreate is forwarded
        // to it, in that order.
        _65SDK.getInstance().init(this);
        _65SDK.getInstance().onCreate(savedInstanceState, this);
    }

    @JavascriptInterface
    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        try {
            progressHUD = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请稍候...")
                    .setCancellable(false)
                    .setDimAmount(0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Container for the WebView and the loading overlays; every initWebView overload clears it
        // first.
        mRelativeLayout = findViewById(this.getResources().getIdentifier("relative_layout", "id", getPackageName()));
    }

    /**
     * Exceptions are swallowed, so a null HUD or a failed show leaves the loading flow to go on
     * without a spinner.
     */
    public void showLoading() {
        try {
            progressHUD.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissLoading() {
        try {
            progressHUD.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

// 获取状态栏高度
    public  int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @JavascriptInterface
    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView(Activity activity) {
        mRelativeLayout.removeAllViews();
        //初始化WebView相关属性
        mWebView = new WebView(activity);
        int notch_status = Settings.Secure.getInt(getContentResolver(), DISPLAY_NOTCH_STATUS, 0);
        Log.e(TAG, "" + notch_status);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mRelativeLayout.addView(mWebView, lp);
        WebSettings settings = mWebView.getSettings();
        // 获取打开的网页的UA信息
        settings.getUserAgentString();
        settings.setTextZoom(100);
        settings.setSupportZoom(true); // 支持缩放
        settings.setBuiltInZoomControls(true); // 启用内置缩放装置
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true); // 自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式
        settings.setLoadsImagesAutomatically(true); //支持自动加载图片
        // Online, the normal cache rules apply; offline, cached copies are used even when stale,
        // and the network is used only if no copy exists.
        if (SDKTools.isNetworkAvailable(activity)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        // 2000L * 1024 * 1024 = 2,097,152,000 bytes, about 2000 MiB.
        settings.setAppCacheMaxSize(2000L * 1024 * 1024);
        // 设置WebView能够执行javascript脚本
        settings.setJavaScriptEnabled(true);
        //与js交互
        mWebView.addJavascriptInterface(new RedJavascriptInterface(), "control");
        // Pages loaded from file URLs may not read other files or other origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        //设置允许webview从无声状态自动播放
        settings.setMediaPlaybackRequiresUserGesture(false);

        //设置缓存及数据库路径
        mWebView.getSettings().setAppCachePath(activity.getFilesDir().getAbsolutePath() + "/webcache");
        mWebView.getSettings().setDatabasePath(activity.getFilesDir().getAbsolutePath()
                + "/webcache");
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Only the low, medium and high density buckets set a default zoom; any other density
        // keeps the WebView default.
        int density = metrics.densityDpi;
        if (density == DisplayMetrics.DENSITY_LOW) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (density == DisplayMetrics.DENSITY_MEDIUM) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (density == DisplayMetrics.DENSITY_HIGH) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        // WebView是否支持多个窗口。
        settings.setSupportMultipleWindows(false);
        // 支持通过JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setNeedInitialFocus(false);
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示小方块
        //cookie
        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        // 1：不允许混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        } else {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // 开启WebView调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Looks up the platform WebView's static setWebContentsDebuggingEnabled by reflection
            // and invokes it with a null receiver. Any failure is ignored.
            try {
                Class<?> clazz = Class.forName("android.webkit.WebView");
                Method method = clazz.getMethod("setWebContentsDebuggingEnabled", boolean.class);
                if (method != null) {
                    method.setAccessible(true);
                    method.invoke(null, true);
                }
            } catch (Exception e) {
            }
        }
        //先设置WebClient再加载url，才会回调WebClient函数
        //WebViewClient主要帮助WebView处理各种通知、请求事件
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The page is revealed only when progress is 100, and 1000 ms later. A finish
                // reported at lower progress leaves the WebView hidden and the overlay in place
                // until a later finish at 100.
                if (view.getProgress() == 100) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.setVisibility(View.VISIBLE);
                            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                            mRelativeLayout.removeView(mLoadingView);
                            dismissLoading();
                        }
                    }, 1000);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //进度条
                mWebView.setVisibility(View.GONE);
                mLoadingView = View.inflate(MainActivity.this, MainActivity.this.getResources().getIdentifier("activity_main", "layout", getPackageName()), null);
                mRelativeLayout.addView(mLoadingView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                super.onPageStarted(view, url, favicon);
            }


            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);

            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                //证书错误时取消加载
                sslErrorHandler.cancel();
                Log.e(TAG, "onReceivedSslError url=");
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                return super.shouldInterceptRequest(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e(TAG, "shouldOverrideUrlLoading url=" + url);
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    openLink(view, url);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Hands each download URL to whichever activity handles ACTION_VIEW for it. It is attached
     * only in the three-argument initWebView.
     */
    private class FileDownLoadListener implements DownloadListener {
        @Override
        //用系统浏览器打开下载链接
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Log.e(TAG, "FileDownLoadListener");
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Same container setup as the one-argument overload, with a status-bar margin when
     * notch_status is 1 and cache-first loading whatever the network state.
     */
    protected void initWebView(Activity activity, String appScheme) {
        mRelativeLayout.removeAllViews();
        //初始化WebView相关属性
        mWebView = new WebView(activity);
        int notch_status = Settings.Secure.getInt(getContentResolver(), DISPLAY_NOTCH_STATUS, 0);
        Log.e(TAG, "" + notch_status);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        if (notch_status == 1) {
            lp.setMargins(0,getStatusBarHeight(this),0,0);
        }
        mRelativeLayout.addView(mWebView, lp);
        WebSettings settings = mWebView.getSettings();
        // 支持JavaScript
        settings.setJavaScriptEnabled(true);
        // 支持通过JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 启用或禁用WebView访问文件数据
        settings.setAllowFileAccess(true); //
        // 支持缩放
        settings.setSupportZoom(true);
        // 启用内置缩放装置
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 缓存方式
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 启用或禁用DOM缓存
        settings.setDomStorageEnabled(true);
        // 启用或禁用数据库
        settings.setDatabaseEnabled(true);

        mWebView.addJavascriptInterface(new RedJavascriptInterface(), "control");

        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Reveals the page on every finish, without the progress check or delay used in
                // the one-argument overload.
                mWebView.setVisibility(View.VISIBLE);
                mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                mRelativeLayout.removeView(mLoadingView);
                dismissLoading();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //进度条
                mWebView.setVisibility(View.GONE);
                mLoadingView = View.inflate(MainActivity.this, MainActivity.this.getResources().getIdentifier("activity_main", "layout", getPackageName()), null);
                mRelativeLayout.addView(mLoadingView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                super.onPageStarted(view, url, favicon);
            }


            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);

            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                //证书错误时取消加载
                sslErrorHandler.cancel();
                Log.e(TAG, "onReceivedSslError url=");
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                return super.shouldInterceptRequest(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e(TAG,"shouldOverrideUrlLoading url="+url);
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    openLink(view, url);
                    return true;
                } else {
                    return false;
                }
            }

        });
    }

    @JavascriptInterface
    protected void initWebView(Activity activity, String currentHost, String captchaVerification) {
        // Variant with the download listener and a chrome client that answers dialogs
        // automatically.
        mRelativeLayout.removeAllViews();
        //初始化WebView相关属性
        mWebView = new WebView(activity);
        int notch_status = Settings.Secure.getInt(getContentResolver(), DISPLAY_NOTCH_STATUS, 0);
        Log.e(TAG, "" + notch_status);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        if (notch_status == 1) {
            lp.setMargins(0,getStatusBarHeight(this),0,0);
        }
        mRelativeLayout.addView(mWebView, lp);
        WebSettings settings = mWebView.getSettings();
        // 获取打开的网页的UA信息
        settings.getUserAgentString();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        // 设置可以支持缩放
        settings.setSupportZoom(true);
        // 设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        mWebView.addJavascriptInterface(new RedJavascriptInterface(), "control");
        mWebView.setDownloadListener(new FileDownLoadListener());
        // The second setWebChromeClient below replaces this one, so the dialog-handling client is
        // the one in effect.
        mWebView.setWebChromeClient(new WebChromeClient());
        // 自动确认网页的confirm/prompt弹窗
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Log.e(TAG, "onJsAlert");
                Log.e(TAG, "onJsAlert url" + url);
                // Returning false leaves alerts to default handling, while confirm and prompt
                // dialogs are accepted at once without user input.
                return false;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                Log.e(TAG, "onJsConfirm");
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                Log.e(TAG, "onJsPrompt");
                result.confirm();
                return true;
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e(TAG, "onPageFinished url=");
                mWebView.setVisibility(View.VISIBLE);
                mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                mRelativeLayout.removeView(mLoadingView);
                dismissLoading();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e(TAG, "onPageStarted url=");
                //进度条
                mWebView.setVisibility(View.GONE);
                mLoadingView = View.inflate(MainActivity.this, getResources().getIdentifier("activity_main", "layout", getPackageName()), null);
                mRelativeLayout.addView(mLoadingView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                super.onPageStarted(view, url, favicon);
            }


            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);

            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                //证书错误时取消加载
                sslErrorHandler.cancel();
                Log.e(TAG, "onReceivedSslError url=");
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                return super.shouldInterceptRequest(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.e(TAG, "shouldOverrideUrlLoading webView=");
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e(TAG, "shouldOverrideUrlLoading url=" + url);
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    openLink(view, url);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    //只有游戏页面的域名在本页打开(可调用control)，其他网页用系统浏览器打开
    private void openLink(WebView view, String url) {
        if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(view.getUrl()).getHost())) {
            view.loadUrl(url);
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public void loadUrl(final Activity mActivity, final String url) {
        //显示进度弹窗
        showLoading();
        try {
            progressHUD.setLabel("请稍候...");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e(TAG, "canLoadX5 = " + QbSdk.canLoadX5(mActivity));
        Log.e(TAG, "canLoadX5FirstTimeThirdApp = " + QbSdk.canLoadX5FirstTimeThirdApp(mActivity));

        // 若未加载内核成功
        if (!isTbsInit && !QbSdk.canLoadX5(mActivity)) {
            loadActivity = mActivity;
            loginUrl = url;
            Log.e(TAG, "正在加载游戏内核，请稍候...");
            Toast.makeText(mActivity, "正在加载游戏内核，请稍候...", Toast.LENGTH_LONG).show();
            //重新加载x5内核
            QbSdk.initX5Environment(mActivity, qbCallBack);
            //初始化倒计时
            timer = new CountDownTimer(totalSecond, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        progressHUD.setLabel("倒计时  " + (int) millisUntilFinished / 1000 + "  秒");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFinish() {
                    Log.e(TAG, " 强制加载");
                    //完成加载
                    initFinish();
                }
            };
            timer.start();//开始计时
            // Returns without loading; initFinish loads loginUrl later, from the kernel callback
            // or from the timer's onFinish.
            return;
        }

        // The WebView is created once. Later calls, such as after an account switch, reuse it and
        // only load the new URL.
        if (mWebView == null) {
            Log.e(TAG, "初始化webview，请稍后");
            Log.e(TAG, "isTbsInit = " + isTbsInit);
            initWebView(mActivity);
        }
        Log.e(TAG, "开始加载网页 url = " + url);
        Log.e(TAG, "getX5WebViewExtension = " + (mWebView.getX5WebViewExtension() == null));
        mWebView.loadUrl(url);
    }

    /**
     * Cancelling and nulling the timer stops a late kernel callback from replaying the load twice.
     * Setting isTbsInit before loadUrl makes the replay skip the wait branch, so it cannot loop.
     */
    private void initFinish() {
        //注销倒计时
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        isTbsInit = true;
        //加载url
        loadUrl(this, loginUrl);
    }

    @Override
    protected void onDestroy() {
        //注销倒计时，释放WebView
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        _65SDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        _65SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        _65User.getInstance().exit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        _65SDK.getInstance().onConfigurationChanged(newConfig, this);
    }

    @Override
    protected void onResume() {
        Log.e(TAG, "onResume");
        // Resumes the WebView and its JavaScript timers only once the WebView exists.
        if (mWebView != null) {
            mWebView.onResume();
            mWebView.resumeTimers();
        }
        _65SDK.getInstance().onResume();
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        _65SDK.getInstance().onRestart();

    }

    @Override
    protected void onStart() {
        super.onStart();
        _65SDK.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        _65SDK.getInstance().onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            Log.e(TAG, "onWindowFocusChanged:true");
        } else {
            Log.e(TAG, "onWindowFocusChanged:false");
        }

    }

    /**
     * Bridge object reached from page scripts through window.control.
     */
    public class RedJavascriptInterface {
        /**
         * @param message H5 传来的 JSON 消息
         */
        @JavascriptInterface
        @SuppressLint("SetJavaScriptEnabled")
        public void postMessage(String message) {
            Log.e("sss", message);
            try {
                JSONObject json = new JSONObject(message);
                String body = json.getString("body");
                //按 body 区分上报角色信息与支付
                if (body.equals("serviceAction")) {
                    JSONObject service = json.getJSONObject("json");
                    JSONObject serviceJson = service.getJSONObject("json");
                    // Each field missing from the message falls back to the fixed default given
                    // here.
                    String serverId = serviceJson.optString("serverId", "101");
                    String serverName = serviceJson.optString("serverName", "1区");
                    String roleId = serviceJson.optString("roleId", "666666");
                    String roleName = serviceJson.optString("roleName", "天下无贼");
                    String roleType = serviceJson.optString("roleType", "1");
                    mRoleLevel = serviceJson.optString("roleLevel", "1");
                    //调用SDK接口，上传数据
                    UserExtraData data = new UserExtraData();
                    // roleType and serverId must be numeric strings; Integer.valueOf throws
                    // NumberFormatException for anything else, and that exception is not caught by
                    // the JSONException handler.
                    data.setDataType(Integer.valueOf(roleType));             //数据类型
                    data.setRoleLevel(mRoleLevel);            // 角色等级
                    data.setRoleName(roleName);            // 角色名称
                    data.setServerID(Integer.valueOf(serverId));                //服务器ID，类型是int
                    data.setRoleID(roleId);                   //角色ID
                    data.setServerName(serverName);            // 服务器名称
                    // Creation time is sent in whole seconds since the epoch: current milliseconds
                    // divided by 1000.
                    data.setCreateRoleTime(System.currentTimeMillis() / 1000);     //创建角色时间
                    _65User.getInstance().submitExtraData(data);         //上传数据到65SDK平台
                } else if (body.equals("purchaseAction")) {
                    JSONObject purchase = json.getJSONObject("json");
                    JSONObject purchaseJson = purchase.getJSONObject("json");
                    // optString returns an empty string for each missing key, so missing purchase
                    // fields are passed to PayParams as "".
                    final String gameOther = purchaseJson.optString("gameOther");
                    final String transactionId = purchaseJson.optString("transactionId");
                    final String serverId = purchaseJson.optString("serverId");
                    final String productId = purchaseJson.optString("apId");
                    final String price = purchaseJson.optString("price");
                    Log.e("price",price);
                    final String roleId = purchaseJson.optString("roleId");
                    final String roleName = purchaseJson.optString("roleName");
                    final String productName = purchaseJson.optString("productName");
                    final String productDesc = purchaseJson.optString("productDesc");
                    final String serverName = purchaseJson.optString("serverName");
                    //调用SDK接口，上传订单数据
                    _65SDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            PayParams payParams = new PayParams();
                            payParams.setBuyNum(1);         //购买物品的数量
                            payParams.setCoinNum(100);      //购买物品的虚拟币数量
                            payParams.setExtension(gameOther);    // 游戏透传信息
                            // The price is parsed as a float and truncated toward zero: "6.99"
                            // becomes 6. An empty price makes parseFloat throw.
                            payParams.setPrice((int) Float.parseFloat(price));  //价格
                            payParams.setProductName(productName);
                            payParams.setProductDesc(productDesc);
                            payParams.setRoleId(roleId);
                            //无角色等级时默认为1
                            if(!TextUtils.isEmpty(mRoleLevel)){
                                payParams.setRoleLevel(Integer.valueOf(mRoleLevel));
                            }else{
                                payParams.setRoleLevel(1);
                            }
                            payParams.setRoleName(roleName);
                            payParams.setServerId(serverId);
                            payParams.setServerName(serverName);
                            payParams.setVip("1"); // 角色VIP等级
                            payParams.setProductId(productId);         //购买物品的ID
                            payParams.setRatio(1);         //充值比例
                            payParams.setOrderID(transactionId);         // 厂商订单号
                            // The app name is looked up from this package on every payment.
                            payParams.setAppName(Phoneuitl.getAppName(MainActivity.this.getApplicationContext(), getPackageName()));
                            _65Pay.getInstance().pay(payParams);  //调用SDK支付
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
