/*
 * Runs the launch screen. It reads two flags from the "frist" preferences and then shows one of
 * two things: a one-page intro banner with the agreement popup on a first launch, or a
 * three-second countdown ring on later launches. From there it opens the login screen or one of
 * two main screens. Several OkGo requests with signed parameters run side by side, and each
 * callback copies server settings into shared preferences that later screens read. Navigation
 * follows two paths: the getBasic → getVersion chain routes by channel, is_mkf, the stored
 * "yancheng" value and the isCloseA latch, while the countdown waits in mHandler until refresh has
 * set refrebeanBaseBean or the user is not logged in. Accepting the agreement sets up the
 * messaging SDKs and the common request headers before the chain starts.
 */
package com.tm.zhiyuan.view.activity.home;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lahm.library.EasyProtectorLib;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.stx.xhb.xbanner.XBanner;
import com.tm.zhiyuan.R;
import com.tm.zhiyuan.bean.AppIdBean;
import com.tm.zhiyuan.bean.NewUserBean;
import com.tm.zhiyuan.bean.SensitiveBean;
import com.tm.zhiyuan.bean.activity.VersionBean;
import com.tm.zhiyuan.bean.activity.refrebean;
import com.tm.zhiyuan.bean.home.BannerBean;
import com.tm.zhiyuan.bean.login.ImgsBean;
import com.tm.zhiyuan.chatmessage.GiftMessage;
import com.tm.zhiyuan.chatmessage.InviteMessage;
import com.tm.zhiyuan.chatmessage.provider.GiftMessageProvider;
import com.tm.zhiyuan.chatmessage.provider.InviteMessageProvider;
import com.tm.zhiyuan.chatmessage.provider.RedPackedMessage;
import com.tm.zhiyuan.chatmessage.provider.RedPackedMessageProvider;
import com.tm.zhiyuan.chatmessage.provider.TextMessageProvider;
import com.tm.zhiyuan.chatroom.ChatroomKit;
import com.tm.zhiyuan.chatroom.utils.DataInterface;
import com.tm.zhiyuan.common.AppContext;
import com.tm.zhiyuan.common.api.URLs;
import com.tm.zhiyuan.common.base.BaseActivity;
import com.tm.zhiyuan.common.base.BaseBean;
import com.tm.zhiyuan.common.utils.DateUtil;
import com.tm.zhiyuan.common.utils.GsonHelper;
import com.tm.zhiyuan.common.utils.UIhelper;
import com.tm.zhiyuan.logic.main.aActivity.MainActivity;
import com.tm.zhiyuan.service.RomUtil;
import com.tm.zhiyuan.textpic.DemoHelper;
import com.tm.zhiyuan.utils.DeviceIdFactory;
import com.tm.zhiyuan.utils.PulicVoid;
import com.tm.zhiyuan.utils.RoundProgressBar;
import com.tm.zhiyuan.utils.Tools;
import com.tm.zhiyuan.view.activity.login.Change_Login_Activity;
import com.tm.zhiyuan.view.activity.login.Login_Activity;
import com.tm.zhiyuan.view.activity.newActivity.NewMainActivity;
import com.tm.zhiyuan.view.conversationprovider.MyCustomerServiceConversationProvider;
import com.tm.zhiyuan.view.conversationprovider.MyPrivateConversationProvider;
import com.tm.zhiyuan.view.popwindows.XiYiPopWindows;
import com.tm.zhiyuan.view.popwindows.XiYiPopWindowsTwo;
import com.umeng.commonsdk.UMConfigure;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fields below hold parsed server answers that later callbacks and mHandler test against null,
 * so the order in which the requests finish decides which branch runs.
 */
public class AppLoading extends BaseActivity implements View.OnClickListener{
    DemoHelper demoHelper;
    /**
     * Result of getBasic. getVersion reads it to store the "yancheng" preference, and it stays
     * null when getBasic has failed.
     */
    BaseBean<String> basic;
    BaseBean<VersionBean> versionBeanBaseBean;
    /**
     * Set by refresh's success callback whenever the body parses, even when the code is a failure.
     * mHandler treats any non-null value as ready to navigate.
     */
    BaseBean<refrebean> refrebeanBaseBean;
    /**
     * Static, so the sample list built in getVersion outlives this activity. This file rebuilds it
     * only when an answer has is_mkf false.
     */
    public static List<NewUserBean> newUserBeanList;
    BaseBean<AppIdBean> appIdBean;
    /**
     * A single Timer for the countdown. A cancelled Timer cannot schedule again, so the countdown
     * runs at most once per activity instance.
     */
    private Timer timer = new Timer();
    /**
     * Sent as the keywords value of the getBasic request. getVersion stores the answer under the
     * preference key "yancheng".
     */
    private final String  shieldAPP = "yancheng";
    @BindView(R.id.recycler)
    XBanner recycler;
    @BindView(R.id.img_gg)
    ImageView img_gg;
    @BindView(R.id.load_goto_gg)
    RoundProgressBar loadGotoGg;
    @BindView(R.id.f_load_gg)
    RelativeLayout f_load_gg;
    @BindView(R.id.adsFl)
    FrameLayout adsParent;
    /**
     * Countdown ring value, raised by 3 on each 100 ms tick of the timer in load.
     */
    private int  roundProgress = 0;
    /**
     * data is the banner list, filled by load's single intro item or by getBanner's answer.
     * changeBanner is only stored by getChangeBanner and is not read elsewhere here.
     */
    List<ImgsBean> data; BannerBean changeBanner;
    boolean isChecked = false;
    /**
     * Device id delivered by DemoHelper's callback. refresh falls back to the device uuid while
     * this is empty.
     */
    private String ids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clearing the decor background before super.onCreate leaves only the layout's own views
        // to paint the splash.
        getWindow().getDecorView().setBackground(null);
        super.onCreate(savedInstanceState);
        // 应用已在运行时被重新带到前台，不再重复显示启动页
        Intent intent = getIntent();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();//已经启动则直接 finish
        }
    }

    /**
     * Creates a silent channel with sound off, a red light and badges on. NotificationChannel
     * exists only from API 26, so callers must be on Android O or later.
     */
    public static void createNotifyChannel(Context context, String channelId) {
        NotificationChannel channel = new NotificationChannel(channelId, "通知", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setSound(null, null);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.setShowBadge(true);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
    }

    @Override
    public int addContentView() {
        return R.layout.app_loading;
    }

    @Override
    public void initData() {
        darkImmerseFontColor();
        // load runs first, so the countdown or the agreement popup appears whatever the login
        // state. The device-id, WeChat and refresh requests below run only for a logged-in user.
        load();
        if(Login_Activity.isLogin(this)) {
            try {
                // DemoHelper reports ids through this callback, but refresh runs right after.
                // refresh therefore sends the uuid unless ids has been set by that point.
                demoHelper = new DemoHelper(new DemoHelper.AppIdsUpdater() {
                    @Override
                    public void OnIdsAvalid(String ids1) {
                        ids = ids1;
                    }
                });
                demoHelper.getDeviceIds(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            getWechatAppId();
            // refresh is what sets refrebeanBaseBean, the value the countdown in mHandler waits
            // for.
            refresh();
        }
        // notify_1 stays 0 until notifyJoin gets a success callback, so the report is sent again
        // on each launch until one request succeeds.
        if(Tools.getSharedPreferencesValues(AppContext.applicationContext,"notify_1",0)==0){
            notifyJoin();
        }
    }

    /**
     * Reports the device model with type "0" to the maidian endpoint. A failure only closes any
     * loading dialog and leaves notify_1 at 0.
     */
    private void notifyJoin() {
        HttpParams params = new HttpParams();
        params.put("device", Build.MODEL);
        params.put("type", "0");
        Tools.getSign(params);
        OkGo.<String>post(URLs.maidian).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Tools.setSharedPreferencesValues(AppContext.applicationContext,"notify_1",1);
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                UIhelper.stopLoadingDialog();
            }
        });
    }
    /**
     * Sends location, device id, version and model to the refresh endpoint, then saves the account
     * flags and membership state it returns.
     */
    private void refresh() {
        HttpParams params = new HttpParams();
        // The four location fields go out together, and only when a longitude was saved. Otherwise
        // the request carries none of them.
        if (!Tools.isEmpty(Tools.getSharedPreferencesValues(AppContext.applicationContext, "Longitude"))) {
            params.put("log", Tools.getSharedPreferencesValues(AppContext.applicationContext, "Longitude"));
            params.put("lat", Tools.getSharedPreferencesValues(AppContext.applicationContext, "Latitude"));
            params.put("place", Tools.getSharedPreferencesValues(AppContext.applicationContext, "District"));
            params.put("city", Tools.getSharedPreferencesValues(AppContext.applicationContext, "City"));
        }
        String IMEI = DeviceIdFactory.getInstance(this).getDeviceUuid();
        // The IMEI field is RomUtil's name, a plus sign, and then either the trimmed DemoHelper id
        // when present or the device uuid.
        if(Tools.isEmpty(ids)){
            Log.v("this","IMEI=="+IMEI);
            params.put("IMEI", RomUtil.getName()+"+"+IMEI);
        }else if(!Tools.isEmpty(ids)){
            params.put("IMEI", RomUtil.getName()+"+"+ids.trim());
        }
        // Joins channel name, app name, "V" and version name, then passes the result through
        // getValidUA. showPop uses the same form for the common version header.
        params.put("version", Tools.getValidUA(Tools.getChannelName(this)+Tools.getAppName(this)+"V"+Tools.getAppVersionName(this)));
        params.put("model", android.os.Build.MODEL);
        params.put("check_skill",1);
        Tools.getSign(params);
        OkGo.<String>post(URLs.REFRESH).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                Type type = new TypeToken<BaseBean<refrebean>>(){}.getType();
                // Assigned before the success check, so a parsed failure still makes the field
                // non-null and lets mHandler navigate.
                refrebeanBaseBean = GsonHelper.gson.fromJson(response.body(),type);
                if(refrebeanBaseBean!=null && refrebeanBaseBean.isSuccess()){
                    Tools.setSharedPreferencesValues(AppContext.applicationContext,"is_pay", refrebeanBaseBean.getData().getIs_pay());
                    Tools.setSharedPreferencesValues(AppContext.applicationContext,"is_verify", refrebeanBaseBean.getData().getIs_verify());
                    Tools.setSharedPreferencesValues(AppContext.applicationContext,"check_skill", refrebeanBaseBean.getData().getCheck_skill());
                    Tools.setSharedPreferencesValues(AppContext.applicationContext,"tips_switch", refrebeanBaseBean.getData().getTips_switch());
                    // nowTime is formatted here and turned back into a timestamp by DateUtil. That
                    // timestamp divided by 1000 is what gets compared with member_time.
                    String nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    // is_member is "0" when there is no membership time, "1" while now is before
                    // member_time, and "2" once it has passed. Example: member_time 1700 with now
                    // 1600 after the division gives "1"; now 1800 gives "2".
                    if(refrebeanBaseBean.getData().getMember_time()==0){
                        Tools.setSharedPreferencesValues(AppContext.applicationContext,"is_member","0");
                    }else{
                        if(DateUtil.dateToTimeStamp(nowTime)/1000 < refrebeanBaseBean.getData().getMember_time()){
                            Tools.setSharedPreferencesValues(AppContext.applicationContext,"is_member","1");
                        }else{
                            Tools.setSharedPreferencesValues(AppContext.applicationContext,"is_member","2");
                        }
                    }
                }
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                // On a network error refrebeanBaseBean stays null, so a logged-in user's countdown
                // keeps waiting in mHandler's one-second retry loop.
                super.onError(response);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling recycler makes getBanner's null check skip the banner when an answer arrives
        // after the screen is gone.
        recycler = null;
        // Stops countdown ticks that would otherwise post 32113 to a destroyed activity.
        timer.cancel();
        // Drops queued popup, countdown and retry messages, which also breaks the runnable's
        // repeating one-second post.
        mHandler.removeCallbacksAndMessages(null);
    }
    /**
     * The first step of the startup chain. getVersion runs after any answer or failure, as the
     * basic value is optional. num is 1 right after the agreement was accepted and 0 on later
     * launches.
     */
    private void getBasic(int num) {
        HttpParams params = new HttpParams();
        params.put("keywords", shieldAPP);
        Tools.getSign(params);
        OkGo.<String>post(URLs.appBasic).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                Type type = new TypeToken<BaseBean<String>>(){}.getType();
                basic = GsonHelper.gson.fromJson(response.body(),type);
                if(basic.isSuccess()){
                    String baseString = basic.getData();
                }
                getVersion(num);

            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                // getVersion still runs after a failure. basic keeps whatever value it had, which
                // is null on a first failure.
                getVersion(num);
            }
        });
    }
    /**
     * Second step of the chain: stores the basic answer and the version settings, then picks the
     * next screen.
     */
    private void getVersion(int num) {
        // fanHidden is cleared before the request, so it ends up empty unless this answer carries
        // a value. eggHidden is not cleared here.
        Tools.setSharedPreferencesValues(AppContext.applicationContext, "fanHidden", "");
        HttpParams params = new HttpParams();
        params.put("getSensitive", 1);
        params.put("get_app_icp", 8);
        params.put("class", 47);
        Tools.getSign(params);
        OkGo.<String>post(URLs.VERSION).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                Type type = new TypeToken<BaseBean<VersionBean>>(){}.getType();
                versionBeanBaseBean = GsonHelper.gson.fromJson(response.body(),type);
                // The basic answer is stored only when it succeeded with non-empty data. Otherwise
                // the earlier "yancheng" value stays and still steers the routing below.
                if(basic!=null){
                    if(basic.isSuccess()){
                        if(!Tools.isEmpty(basic.getData())){
                            Tools.setSharedPreferencesValues(AppContext.applicationContext,"yancheng",basic.getData());
                        }
                    }
                }

                // Everything below, navigation included, runs only on a successful answer. A
                // failing code stores nothing and navigates nowhere from this chain.
                if(versionBeanBaseBean.isSuccess()){

                    Tools.setSharedPreferencesValues(AppContext.applicationContext,"app_icp", versionBeanBaseBean.getData().getApp_icp());

                    Tools.setSharedPreferencesValues(AppContext.applicationContext,"is_free", versionBeanBaseBean.getData().getIs_free());

                    Tools.setSharedPreferencesValues(AppContext.applicationContext,"VersionCode", versionBeanBaseBean.getData().getVersionCode());
                    Tools.setSharedPreferencesValues(AppContext.applicationContext,"VersionDetail", versionBeanBaseBean.getData().getDetail());
                    Tools.setSharedPreferencesValues(AppContext.applicationContext,"VersionForce", versionBeanBaseBean.getData().getForce());
                    Tools.setSharedPreferencesValues(AppContext.applicationContext,"VersionUrl", versionBeanBaseBean.getData().getUrl());
                    Tools.setSharedPreferencesValues(AppContext.applicationContext,"qh_kg", versionBeanBaseBean.getData().getQh_kg());
                    // Boolean switches are stored as "1"/"0" strings, while is_mkf below is stored
                    // as an int. Readers must use the getter that matches the stored type.
                    if(versionBeanBaseBean.getData().isGame_mask()){
                        Tools.setSharedPreferencesValues(AppContext.applicationContext,"game_mask","1");
                    }else{
                        Tools.setSharedPreferencesValues(AppContext.applicationContext,"game_mask","0");
                    }
                    Tools.setSharedPreferencesValues(AppContext.applicationContext,"reg_jump_type", versionBeanBaseBean.getData().getReg_jump_type());
                    Tools.setSharedPreferencesValues(AppContext.applicationContext,"is_show_online_status", versionBeanBaseBean.getData().getIs_show_online_status());

                    Tools.setSharedPreferencesValues(AppContext.applicationContext,"city_show", versionBeanBaseBean.getData().getCity_show());
                    Tools.setSharedPreferencesValues(AppContext.applicationContext,"show", versionBeanBaseBean.getData().getShow());
                    Tools.setSharedPreferencesValues(AppContext.applicationContext,"reg_show", versionBeanBaseBean.getData().isReg_show()?"1":"0");
                    Tools.setSharedPreferencesValues(AppContext.applicationContext,"cityUnline", versionBeanBaseBean.getData().getCityUnline());


                    Tools.setSharedPreferencesValues(AppContext.applicationContext,"join_coin_str", versionBeanBaseBean.getData().getJoin_coin_str());
                    Tools.setSharedPreferencesValues(AppContext.applicationContext,"join_coin_str2", versionBeanBaseBean.getData().getJoin_coin_str2());
                    Tools.setSharedPreferencesValues(AppContext.applicationContext,"join_coin", versionBeanBaseBean.getData().getJoin_coin());

                    Tools.setSharedPreferencesValues(AppContext.applicationContext,"task_total", versionBeanBaseBean.getData().getTask_total());

                    Tools.setSharedPreferencesValues(AppContext.applicationContext,"Beauty", versionBeanBaseBean.getData().getBeauty());

                    Tools.setSharedPreferencesValues(AppContext.applicationContext,"open_auto_check", versionBeanBaseBean.getData().getOpen_auto_check());

                    if(versionBeanBaseBean.getData().isWechat_switch()){
                        Tools.setSharedPreferencesValues(AppContext.applicationContext,"has_wechat","1");
                    }else{
                        Tools.setSharedPreferencesValues(AppContext.applicationContext,"has_wechat","0");
                    }
                    // is_mkf is written here before the HuaWei routing below reads it back, so
                    // routing uses this answer's value.
                    if(versionBeanBaseBean.getData().isIs_mkf()){
                        Tools.setSharedPreferencesValues(AppContext.applicationContext,"is_mkf", 1);

                    }else{
                        // With is_mkf false, a list of sample users is built from resource arrays
                        // into the static newUserBeanList.
                        Tools.setSharedPreferencesValues(AppContext.applicationContext,"is_mkf", 0);
                        Resources resources = getResources();
                        String[] ids = resources.getStringArray(R.array.id_list);
                        String[] names = resources.getStringArray(R.array.name_list);
                        String[] heads = resources.getStringArray(R.array.head_img);
                        String[] contents = {};
                        newUserBeanList = new ArrayList<>();
                        Random rand = new Random();
                        // One entry per id. Heads and names are drawn at random, so those arrays
                        // need not match the ids length.
                        for (int i = 0;i<ids.length;i++){
                            NewUserBean newUserBean = new NewUserBean();
                            newUserBean.setId(ids[i]);
                            // Like count is a random number from 0 to 19, stored as text.
                            newUserBean.setLike_num(rand.nextInt(20)+"");
                            List<NewUserBean.UserMsg> newUserBeans;
                            // Ids are taken in blocks of ten: indices 0–9 read content_1, 10–19
                            // read content_2, and so on up to content_6 for 50–59. From 60 on the
                            // array is empty.
                            if(i<10){
                                //第一行
                                    contents = resources.getStringArray(R.array.content_1);
                            }else if(i<20){
                                contents = resources.getStringArray(R.array.content_2);
                            }else if(i<30){
                                contents = resources.getStringArray(R.array.content_3);
                            }else if(i<40){
                                contents = resources.getStringArray(R.array.content_4);
                            }else if(i<50){
                                contents = resources.getStringArray(R.array.content_5);
                            }else if(i<60){
                                contents = resources.getStringArray(R.array.content_6);
                            }else{
                                contents = new String[0];
                            }
                            newUserBeans = new ArrayList<>();
                            // msgListSize is a random 1 to 3 and is stored as text, while the list
                            // itself always gets three messages.
                            int msgListSize = rand.nextInt(3)+1;
                            for(int j = 0;j<3;j++){
                                    NewUserBean.UserMsg chatBean = new NewUserBean.UserMsg();
                                chatBean.setId("");
                                Log.v("this", "i===========" + i);
                                // Each user reads three consecutive strings starting at (i % 10) *
                                // 3, so each content array is read at indices 0 through 29.
                                // Example: i = 13 reads content_2 at 9, 10 and 11. When i % 10 is
                                // 0, both branches give index j.
                                int msgs2 = i%10;
                                Log.v("this", "msgs2==============" + msgs2);
                                if(msgs2>0){
                                    chatBean.setMsg(contents[msgs2*3+j]);
                                }else{
                                    chatBean.setMsg(contents[j]);
                                }
                                chatBean.setHead(heads[rand.nextInt(heads.length)]);
                                chatBean.setName(names[rand.nextInt(names.length)]);
                                newUserBeans.add(chatBean);
                            }
                            newUserBean.setMsg_listSize(msgListSize+"");
                            newUserBean.setMsg_list(newUserBeans);
                            newUserBeanList.add(newUserBean);
                        }
                    }

                    // domain is written from the response's own domain whenever it carries one,
                    // and cleared otherwise. The 404 handler below also clears it.
                    if(!Tools.isEmpty(versionBeanBaseBean.getData().getDomain())){
                        Tools.setSharedPreferencesValues(AppContext.applicationContext, "domain", versionBeanBaseBean.getData().getDomain());
                    }else{
                        Tools.setSharedPreferencesValues(AppContext.applicationContext, "domain","");
                    }

                    // fanHidden and eggHidden are stored together, and only when fanHidden is
                    // non-empty.
                    if(!Tools.isEmpty(versionBeanBaseBean.getData().getFanHidden())){
                        Tools.setSharedPreferencesValues(AppContext.applicationContext, "fanHidden", versionBeanBaseBean.getData().getFanHidden());
                        Tools.setSharedPreferencesValues(AppContext.applicationContext, "eggHidden", versionBeanBaseBean.getData().getEggHidden());
                    }
                    // startString keeps its previous value when skill_str is empty.
                    if(!Tools.isEmpty(versionBeanBaseBean.getData().getSkill_str())){
                        Tools.setSharedPreferencesValues(AppContext.applicationContext,"startString",versionBeanBaseBean.getData().getSkill_str());
                    }

                    // The "HuaWei" channel takes its own route. num 1 means the agreement was just
                    // accepted, and num 0 means a later launch that came here through load.
                    if(Tools.getChannelName(AppLoading.this).equals("HuaWei")){
                        //分包
                        if (num==1){
                            //第一次进入
                            if(Tools.getSharedPreferencesValues(AppContext.applicationContext,"is_mkf",0)==0){
                                startNewMain();
                            } else if(Tools.isEmpty(Tools.getSharedPreferencesValues(AppContext.applicationContext,"yancheng"))){
                                SharedPreferences preferences = getSharedPreferences("frist", MODE_PRIVATE);
                                // 存入数据
                                Editor editor = preferences.edit();
                                editor.putBoolean("ok", true);
                                editor.commit();
                                Intent loginIntent = new Intent(AppLoading.this, Change_Login_Activity.class);
                                startActivity(loginIntent);
                                finish();
                            }
                            else if(Tools.isHasOtherAPP(getPackageManager(),Tools.getSharedPreferencesValues(AppContext.applicationContext,"yancheng"))) {
                                // isCloseA acts as a one-way latch. While it is not "1", startNewMain
                                // is taken, forcing is_mkf to 0. Once any branch writes "1", this
                                // check no longer applies on later launches.
                                if (Tools.isEmpty(Tools.getSharedPreferencesValues(AppContext.applicationContext, "isCloseA")) || !Tools.getSharedPreferencesValues(AppContext.applicationContext, "isCloseA").equals("1")) {
                                    startNewMain();
                                } else {
                                    // Reached only when isCloseA is already "1". The login screen
                                    // opens and the latch is written again.
                                    SharedPreferences preferences = getSharedPreferences("frist", MODE_PRIVATE);
                                    // 存入数据
                                    Editor editor = preferences.edit();
                                    editor.putBoolean("ok", true);
                                    editor.commit();
                                    Intent loginIntent = new Intent(AppLoading.this, Change_Login_Activity.class);
                                    startActivity(loginIntent);
                                    finish();
                                    Tools.setSharedPreferencesValues(AppContext.applicationContext, "isCloseA", "1");
                                }
                            } else  {
                                // When isHasOtherAPP reports false, the latch closes here. Later
                                // launches then skip the startNewMain branch even if the check
                                // would pass.
                                SharedPreferences preferences = getSharedPreferences("frist", MODE_PRIVATE);
                                // 存入数据
                                Editor editor = preferences.edit();
                                editor.putBoolean("ok", true);
                                editor.commit();

                                Intent loginIntent = new Intent(AppLoading.this, Change_Login_Activity.class);
                                startActivity(loginIntent);
                                finish();
                                Tools.setSharedPreferencesValues(AppContext.applicationContext, "isCloseA", "1");
                            }
                        }else{
                            // On later launches, an empty "yancheng" value goes to startMain,
                            // which picks a main screen from the stored is_mkf.
                            if ( Tools.isEmpty(Tools.getSharedPreferencesValues(AppContext.applicationContext, "yancheng"))) {
                                startMain();
                            } else if (Tools.isHasOtherAPP(getPackageManager(), Tools.getSharedPreferencesValues(AppContext.applicationContext, "yancheng"))) {
                                if (Tools.isEmpty(Tools.getSharedPreferencesValues(AppContext.applicationContext, "isCloseA")) || !Tools.getSharedPreferencesValues(AppContext.applicationContext, "isCloseA").equals("1")) {
                                    // Same latch as the num 1 branch: while isCloseA is not "1",
                                    // startNewMain forces is_mkf to 0.
                                    startNewMain();
                                } else {
                                    startMain();
                                    Tools.setSharedPreferencesValues(AppContext.applicationContext, "isCloseA", "1");
                                }
                            } else{
                                // Closing the latch here means any later launch that finds the
                                // other app takes startMain or the login screen, not startNewMain.
                                startMain();
                                Tools.setSharedPreferencesValues(AppContext.applicationContext, "isCloseA", "1");
                            }
                        }
                    }else{
                        // Other channels: after acceptance, the login screen opens with "ok" set;
                        // on later launches startMain decides.
                        if(num==1){
                            SharedPreferences preferences = getSharedPreferences("frist", MODE_PRIVATE);
                            // 存入数据
                            Editor editor = preferences.edit();
                            editor.putBoolean("ok", true);
                            editor.commit();
                            Intent loginIntent = new Intent(AppLoading.this, Change_Login_Activity.class);
                            startActivity(loginIntent);
                            finish();
                        }else{
                            // On later launches the countdown's 32113 message can also call
                            // startMain. startMain's isFinishing check lets only the first call
                            // navigate.
                            startMain();
                        }
                    }
                }
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                UIhelper.stopLoadingDialog();
                // Only a 404 triggers the restart. The domain is cleared first, so the next
                // process start uses the empty domain. restartApp runs on a background thread after
                // 1 s so the toast can show.
                if (response.getRawResponse() != null && response.getRawResponse().code() == 404) {
                    Log.v("this",response.getRawResponse().code()+"domain");
                    Tools.setSharedPreferencesValues(AppContext.applicationContext, "domain", "");
                    Toast.makeText(AppLoading.this,"服务器压力过大，1秒钟后重新启动切换线路",Toast.LENGTH_SHORT).show();
                    new Thread(){
                        public void run(){
                            try {
                                sleep(1000);
                                restartApp();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }}.start();
                }
            }
        });
    }
    /**
     * Schedules the launcher intent through AlarmManager to fire 1 s later, then ends the process.
     * The alarm is held by the system, so the app starts again after the exit.
     */
    void restartApp(){
        Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        // Request code 0 with FLAG_ONE_SHOT makes the pending intent usable for a single launch.
        PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);

        System.exit(0);
    }
    /**
     * Reads the "frist" flags and sets up either the first-launch intro or the countdown.
     * Logged-in users also fetch banner cid 13.
     */
    private void load() {

        if(Login_Activity.isLogin(AppLoading.this)){
            getChangeBanner();
        }
            // "is" defaults to true, so a fresh install takes the intro branch. "ok" defaults to
            // false and is written only by getVersion's routes, so the popup returns on each
            // launch until one of those routes ran.
            PulicVoid.isFrist = getSharedPreferences("frist", MODE_PRIVATE).getBoolean("is", true);
            isChecked = getSharedPreferences("frist", MODE_PRIVATE).getBoolean("ok", false);

            if (!PulicVoid.isFrist) {
                img_gg.setVisibility(View.VISIBLE);
                // Returning here skips the countdown and getBasic(0); accepting the popup starts
                // getBasic(1) instead.
                if(!isChecked) {
                    showPop();
                    return;
                } else {
                    //倒计时进度，每100毫秒更新一次
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Ticks run every 100 ms on the timer thread, and the counter changes
                            // on the UI thread. 33 ticks of 3 reach 99, the first value at or
                            // above 97.5, so the finish comes on the next tick, about 3.3 s after
                            // start.
                            if(roundProgress >= 97.5){
                                if(timer!=null)timer.cancel();
                                loadGotoGg.setProgress(100);
                                // The message goes through mHandler, so navigation happens on the
                                // main thread.
                                mHandler.obtainMessage(32113).sendToTarget();
                            } else {
                                runOnUiThread(() -> {
                                    roundProgress = roundProgress +3;
                                    loadGotoGg.setProgress(roundProgress);
                                    // Integer division makes the label 3 for values 0–49 and 2 for
                                    // 50–99. Example: 51 / 50 = 1 gives 2. The label never shows 1
                                    // or 0.
                                    loadGotoGg.setText(""+(3-roundProgress/50));
                                });
                            }
                        }
                    },0,100);
                }
                // getBasic(0) runs alongside the countdown, so either the countdown's message or
                // getVersion's route may reach startMain first.
                getBasic(0);
                // For logged-in users this is a second getWechatAppId request, since initData
                // makes one too.
                getWechatAppId();
            } else {
                // First launch: one empty ImgsBean gives the banner a single intro page.
                data = new ArrayList<>();
                for (int index = 0; index < 1; index++) {
                    ImgsBean imgsBean = new ImgsBean();
                    data.add(imgsBean);
                }
                recycler.setBannerData(R.layout.load_1, data);
                recycler.loadImage((banner, model, view, position) -> {
                    ImageView iv = view.findViewById(R.id.load_iv);
                    ImageView t_iv = view.findViewById(R.id.load_t_iv);
                    ImgsBean entity = (ImgsBean) model;
                    Glide.with(this).load(entity.getImg1()).into(iv);
                    // With one page only position 0 comes up, which leaves t_iv as the layout has
                    // it. The other cases matter only for a longer list.
                    switch (position){
                        case 0:
                            break;
                        case 1:
                            t_iv.setImageResource(R.mipmap.wenan_2);
                            break;
                        case 2:
                            t_iv.setImageResource(R.mipmap.wenan_3);
                            break;
                        case 3:
                            t_iv.setImageResource(R.mipmap.wenan_4);
                            break;
                        case 4:
                            t_iv.setImageResource(R.mipmap.wenan_5);
                            break;
                        case 5:
                            t_iv.setVisibility(View.GONE);
                            break;
                    }
                });
                // When "ok" is already true, no popup shows and nothing on this path starts
                // getBasic.
                if(!isChecked) {
                    showPop();
                }
                img_gg.setVisibility(View.VISIBLE);
                // Writing "is" false with commit makes the next launch take the countdown branch
                // even if this one is closed early.
                getSharedPreferences("frist", MODE_PRIVATE).edit().putBoolean("is", false).commit();
                recycler.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Indicator points show only on the first page.
                        if (position < 1) {
                            recycler.setPointsIsVisible(true);
                        } else {
                            recycler.setPointsIsVisible(false);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            }

    }
    /**
     * Shows the agreement popup once f_load_gg can host it. The answer either starts the SDKs and
     * the getBasic(1) chain or hands over to the second popup.
     */
    void showPop(){
        f_load_gg.post(() -> {
            XiYiPopWindows xiYiPopWindows = new XiYiPopWindows(this, f_load_gg);
            xiYiPopWindows.setXieYiListener(aBoolean -> {
                // Set for both answers, before the branch, so the dismiss listener does not finish
                // the activity.
                isChecked = true;
                if (aBoolean) {
                    // OAID_int counts acceptances, starting from 0 when unset.
                    Tools.setSharedPreferencesValues(this,"OAID_int", Tools.getSharedPreferencesValues(this,"OAID_int",0)+1);
                    // fanHidden is cleared again here before getVersion can store a new value.
                    Tools.setSharedPreferencesValues(AppContext.applicationContext, "fanHidden", "");
                    Tools.setSharedPreferencesValues(AppContext.applicationContext,"isFrist",1);
                    // Umeng, the chatroom kit and RongIM start only after acceptance. The
                    // RongIM.getInstance calls below come after RongIM.init.
                    UMConfigure.init(AppContext.applicationContext, UMConfigure.DEVICE_TYPE_PHONE,"");
                    UMConfigure.setLogEnabled(true);
                    ChatroomKit.init(AppContext.applicationContext, DataInterface.appKey);
                    RongIM.init(AppContext.applicationContext,"YOUR_RONGCLOUD_APP_KEY");
                    // Read receipts are enabled for private, group and discussion conversations.
                    Conversation.ConversationType[] conversationTypes = {
                            Conversation.ConversationType.PRIVATE,
                            Conversation.ConversationType.GROUP,
                            Conversation.ConversationType.DISCUSSION,
                    };
                    RongIM.getInstance().setReadReceiptConversationTypeList(conversationTypes);
                    RongIM.getInstance().registerConversationTemplate(new MyCustomerServiceConversationProvider());
                    RongIM.getInstance().registerConversationTemplate(new MyPrivateConversationProvider());
                    // Each custom message class is registered and paired with its provider.
                    // TextMessageProvider adds a provider for plain text.
                    RongIM.registerMessageType(GiftMessage.class);
                    RongIM.getInstance().registerMessageTemplate(new GiftMessageProvider());
                    RongIM.registerMessageType(InviteMessage.class);
                    RongIM.getInstance().registerMessageTemplate(new InviteMessageProvider());
                    RongIM.registerMessageType(RedPackedMessage.class);
                    RongIM.getInstance().registerMessageTemplate(new RedPackedMessageProvider());
                    RongIM.getInstance().registerMessageTemplate(new TextMessageProvider());
                    // Common headers are added before getBasic and the other requests below, so
                    // each of them carries the token, app name, version code and version string.
                    final HttpHeaders headers = new HttpHeaders();
                    // The token header is added only when a token is saved.
                    if (!Tools.isEmpty(Tools.getSharedPreferencesValues(this, "token"))) {
                        headers.put("token", Tools.getSharedPreferencesValues(this, "token"));
                    }
                    headers.put("register-name", Tools.getValidUA(Tools.getAppName(this)));
                    headers.put("version-code", Tools.getValidUA(Tools.getAppVersionCode(this) + ""));
                    headers.put("version", Tools.getValidUA(Tools.getChannelName(this) + Tools.getAppName(this) + "V" + Tools.getAppVersionName(this)));
                    OkGo.getInstance().addCommonHeaders(headers);
                    // num 1 tells getVersion that this route follows a fresh acceptance.
                    getBasic(1);
                    getWechatAppId();
                    getSensitive();
                } else {
                    // Declining hands over to the second popup through mHandler.
                    mHandler.obtainMessage(12314).sendToTarget();
                }
            });
            xiYiPopWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // isChecked comes from the "ok" preference in load() and turns true on either
                    // choice, so only closing this popup without a choice finishes the activity.
                    if(!isChecked) {
                        finish();
                    }
                }
            });
        });
    }

    /**
     * Only a non-1 code is reported. The parsed banner is just stored in changeBanner.
     */
    private void getChangeBanner() {
        HttpParams param = new HttpParams();
        param.put("cid", "13");
        Tools.getSign(param);
        OkGo.<String>post(URLs.BANNER).params(param).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                Type type = new TypeToken<BannerBean>(){}.getType();
                changeBanner = GsonHelper.gson.fromJson(response.body(),type);
                if (changeBanner!=null){
                    if(changeBanner.getCode()!=1){
                        UIhelper.ToastMessage(changeBanner.getMsg());
                    }
                }
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
            }
        });
    }
    /**
     * Fetches the WeChat app id and payment switches. An answer without code 1 resets them to
     * fixed defaults, while a network error leaves the saved values as they were.
     */
    private void getWechatAppId() {
        HttpParams params = new HttpParams();
        Tools.getSign(params);
        OkGo.<String>post(URLs.getWechatAppId).params(params).execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> t) {
                Type type = new TypeToken<BaseBean<AppIdBean>>() {
                }.getType();
                appIdBean = GsonHelper.gson.fromJson(t.body(), type);
                // A null parse also falls into the default branch.
                if (appIdBean != null && appIdBean.getCode() == 1) {
                    Tools.setSharedPreferencesValues(AppContext.applicationContext, "appId", appIdBean.getData().getAppid());
                    Tools.setSharedPreferencesValues(AppContext.applicationContext, "payOne", appIdBean.getData().getOne());
                    Tools.setSharedPreferencesValues(AppContext.applicationContext, "payTwo", appIdBean.getData().getTwo());
                    Tools.setSharedPreferencesValues(AppContext.applicationContext, "payThree", appIdBean.getData().getThree());
                    // Registration with WeChat happens only with an id from a code 1 answer.
                    AppContext.registToWX(appIdBean.getData().getAppid());
                } else {
                    Tools.setSharedPreferencesValues(AppContext.applicationContext, "appId", "");
                    Tools.setSharedPreferencesValues(AppContext.applicationContext, "payOne", "0");
                    Tools.setSharedPreferencesValues(AppContext.applicationContext, "payTwo", "1");
                    Tools.setSharedPreferencesValues(AppContext.applicationContext, "payThree", "1");
                    // payFour is written only in this default branch.
                    Tools.setSharedPreferencesValues(AppContext.applicationContext, "payFour", "0");

                }
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
            }
        });
    }
    /**
     * Fetches sensitive-word updates since the saved update_time.
     */
    private void getSensitive() {
        HttpParams params = new HttpParams();
        // 0 is sent when no update_time has been saved.
        if(Tools.isEmpty(Tools.getSharedPreferencesValues(AppContext.applicationContext,"update_time"))){
            params.put("update_time",0);
        }else {
            params.put("update_time", Tools.getSharedPreferencesValues(AppContext.applicationContext,"update_time"));
        }
        Tools.getSign(params);
        OkGo.<String>post(URLs.getSensitive).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                Type type = new TypeToken<BaseBean<SensitiveBean>>(){}.getType();
                BaseBean<SensitiveBean> sensitiveBaseBean = GsonHelper.gson.fromJson(response.body(),type);
                if(sensitiveBaseBean!=null && sensitiveBaseBean.getCode() == 1){
                    // update_time advances on every code 1 answer, even one with no rows.
                    Tools.setSharedPreferencesValues(AppContext.applicationContext,"update_time", sensitiveBaseBean.getData().getUpdate_time());
                    // The raw body replaces "Sensitive" only when rows came back, so an empty
                    // answer keeps the earlier list.
                    if(sensitiveBaseBean.getData().getRows().size()>0){
                        Tools.setSharedPreferencesValues(AppContext.applicationContext,"Sensitive", response.body());
                    }
                }
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Fetches banners of cid 12 with num 12 and shows at most the first six in the splash banner,
     * each page with its own overlay image.
     */
    private void getBanner() {
        HttpParams param = new HttpParams();
        param.put("cid", "12");
        param.put("num", "12");
        Tools.getSign(param);
        OkGo.<String>post(URLs.BANNER).params(param).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                Type type = new TypeToken<BannerBean>(){}.getType();
                BannerBean bannerBean = GsonHelper.gson.fromJson(response.body(),type);
                if (bannerBean.getCode()==1){
                    data = new ArrayList<>();
                    // Lists shorter than six are used as they are; longer ones are copied up to
                    // six. Example: 8 items keep positions 0–5.
                    if(bannerBean.getData().size()<6){
                        data = bannerBean.getData();
                    }else {
                        for (int j = 0; j < 6; j++) {
                            data.add(bannerBean.getData().get(j));
                        }
                    }



                    // recycler is null after onDestroy, so a late answer shows a toast instead of
                    // a banner.
                    if(recycler!=null&&data!=null){
                        recycler.setBannerData(R.layout.load_1, data);
                        recycler.loadImage((banner, model, view, position) -> {
                            ImageView iv = view.findViewById(R.id.load_iv);
                            ImageView t_iv = view.findViewById(R.id.load_t_iv);
                            ImgsBean entity = (ImgsBean) model;
                            // This loader reads getImg, while load's first-launch loader reads
                            // getImg1.
                            Glide.with(AppLoading.this).load(entity.getImg()).into(iv);
                            switch (position) {
                                case 0:
                                    t_iv.setImageResource(R.mipmap.wenan_1);
                                    break;
                                case 1:
                                    t_iv.setImageResource(R.mipmap.wenan_2);
                                    break;
                                case 2:
                                    t_iv.setImageResource(R.mipmap.wenan_3);
                                    break;
                                case 3:
                                    t_iv.setImageResource(R.mipmap.wenan_4);
                                    break;
                                case 4:
                                    t_iv.setImageResource(R.mipmap.wenan_5);
                                    break;
                                // The sixth page hides its overlay.
                                case 5:
                                    t_iv.setVisibility(View.GONE);
                                    break;
                            }
                        });
                    }else{
                        Toast.makeText(AppLoading.this,"网络数据获取异常",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    UIhelper.ToastMessage(bannerBean.getMsg());
                }
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
            }
        });
    }
    /**
     * Forces is_mkf to 0 before startMain, so startMain opens NewMainActivity.
     */
    private void startNewMain() {
            Tools.setSharedPreferencesValues(AppContext.applicationContext, "is_mkf", 0);
            startMain();

    }
    /**
     * Opens the next screen: the login screen when not logged in, MainActivity when is_mkf is
     * non-zero, and NewMainActivity when it is 0.
     */
    private void startMain() {
        // A finishing splash has already navigated; the countdown and getVersion both end here.
        if (isFinishing()) return;
        // EasyProtectorLib's emulator check logs its details, and a positive result ends the
        // process after a toast.
        boolean isEmulator = EasyProtectorLib.checkIsRunningInEmulator(this, emulatorInfo -> Log.v("this", "emulatorInfo=="+emulatorInfo));
        if (isEmulator){
            Toast.makeText(AppLoading.this,"请不要使用模拟器",Toast.LENGTH_SHORT).show();
            finish();
            System.exit(0);
        }
        // Without a login, the login screen opens instead of a main screen.
        if (!Login_Activity.isLogin(this)) {
            Intent intent = new Intent(this, Change_Login_Activity.class);
            startActivity(intent);
            finish();
            return;
        }else{
            // Both branches do the same thing: reset MainActivity.changNum and pick the screen
            // from is_mkf.
            if(refrebeanBaseBean!=null){
                    MainActivity.changNum = 0;
                if( Tools.getSharedPreferencesValues(AppContext.applicationContext, "is_mkf",0)!=0) {
                    startActivity(new Intent(AppLoading.this, MainActivity.class));
                }else{
                    startActivity(new Intent(AppLoading.this, NewMainActivity.class));
                }
            }else {

                    MainActivity.changNum = 0;
                if( Tools.getSharedPreferencesValues(AppContext.applicationContext, "is_mkf",0)!=0) {
                    startActivity(new Intent(AppLoading.this, MainActivity.class));
                }else{
                    startActivity(new Intent(AppLoading.this, NewMainActivity.class));
                }

            }
        }
        // finish runs after either main screen starts.
        finish();
    }
    @Override
    public void onClick(View v) {
        // A bare message carries no "count" extra, so handleMessage reads 0 and returns without
        // navigating.
        mHandler.obtainMessage().sendToTarget();
    }

    /**
     * 跳转检查标记，大于0时检查完成即跳转主页，跳转后置为0
     */
    private int duration=1;
    /**
     * 发送一次跳转检查消息
     */
    Runnable runnable = () -> {
        Message msg = new Message();
        msg.what = 0;
        Bundle bundle = new Bundle ();
        bundle.putInt("count", duration);
        msg.setData(bundle);
        this.mHandler.sendMessage(msg);
    };
    /**
     * Created with the no-argument constructor during construction on the main thread, so it uses
     * the main looper and every branch below runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 12314 comes from declining the agreement. The second popup either reopens the first
            // one or ends the process.
            if(msg.what==12314){
                XiYiPopWindowsTwo xiYiPopWindows = new XiYiPopWindowsTwo(AppLoading.this, f_load_gg);
                xiYiPopWindows.setXieYiListener(new XiYiPopWindows.XieYiListener() {
                    @Override
                    public void isOK(boolean aBoolean) {
                        if (aBoolean) {
                            // isChecked is reset so that closing the reopened popup without a
                            // choice finishes the activity again.
                            isChecked = false;
                            showPop();
                        } else {
                            finish();
                            System.exit(0);
                        }
                    }
                });
            }else if(msg.what==32113){
                // The timer may already be cancelled by its last tick; cancelling a Timer again
                // has no effect.
                try{
                    timer.cancel();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Navigation needs either a refresh answer or no login. Otherwise a toast shows
                // and the runnable checks again every second.
                if(refrebeanBaseBean!=null || !Login_Activity.isLogin(AppLoading.this)){
                    startMain();
                    finish();
                }else{
                    Toast.makeText(AppLoading.this,"数据初始化中，请稍后重试",Toast.LENGTH_SHORT).show();
                    mHandler.postDelayed(runnable,1*1000);
                }
                return;
            }
            // Messages from runnable carry count = duration. A count of 0 means a jump has already
            // happened, so a late runnable does nothing.
            int count= msg.getData().getInt("count");
            if(count==0){
                return;
            }
            if (count>0){
                // duration is zeroed before startMain, so any runnable still queued returns at the
                // count check.
                if(refrebeanBaseBean!=null || !Login_Activity.isLogin(AppLoading.this)){
                    duration=0;
                    startMain();
                    finish();
                }else{
                    mHandler.postDelayed(runnable,1*1000);
                }
            }
        }
    };
}
