/*
 * Keeps a device identifier record current: it decides whether the server must issue or confirm an
 * id, sends an encrypted binary request, then stores the answer and broadcasts it in-process.
 * refresh() is the entry point; it turns away concurrent or too-frequent calls and hands a fresh
 * instance's updater to TaskExecutor. The updater checks network, permission and privacy
 * conditions and waits for an Android ID. It then compares stored and live device data in
 * checkIfNewDevice and, when needed, calls buildRequestData then postGidInfo. The static fields
 * and GidHolder's state are shared by every instance, and GidHolder's state is the retry counter
 * that scheduleRetry advances.
 */
package app.gid;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import androidx.compose.foundation.gestures.snapping.h;
import androidx.compose.foundation.text.GidTimeCheck;
import androidx.compose.foundation.text.GidAnnouncement;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.network.OkHttpClientHolder;
import app.network.OkHttpNetworkClient;
import executor.TaskExecutor;
import permission.PermissionChecker;
import app.storage.PrefKey;

import com.renvozo.library.gid.base.PrivacyControl;
import com.renvozo.library.gid.base.Switcher;

import gid.DeviceIds;
import gid.GidManager;
import gid.GidStorage;
import gid.JsonUtil;
import gid.GidLog;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.security.KeyManagementException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Gid刷新帮助类
 */
public final class GidHelper {
    /**
     * Held weakly so the decoded record can be collected; getGidInfo rebuilds it from the string
     * stored under PrefKey.gidKey when the referent is gone, and saveGidInfo nulls it after each
     * write so the next read decodes the new value.
     */
    public static WeakReference<GidInfo> cachedGidInfo;//弱引用缓存的Gid信息
    /**
     * True from the start of the request phase in the updater until it ends; refresh returns early
     * while it is set, and being static it spans every instance.
     */
    public static boolean updating = false;//是否正在刷新
    /**
     * Millisecond timestamp used by refresh for its one-second throttle; refresh stamps it before
     * scheduling and the updater stamps it again at the start and end of the request phase.
     */
    public static long lastActiveTime = 0;//上一次刷新时间
    /**
     * Counts delayed re-runs while the Android ID is empty, from 1 up to 3, then back to 0; the
     * updater only reaches the request phase when it is 0.
     */
    public static int updateCount=0;//Android id 为空时的重试次数
    /**
     * Built from live device data in the updater; checkIfNewDevice, equalsDeviceInfo and
     * buildRequestData read it, so it must be set before they run.
     */
    public GidInfo currentGidInfo;//当前的Gid信息
    /**
     * Decoded from the stored string in the updater and compared against currentGidInfo; it also
     * supplies the gid and the old_info block of the request.
     */
    public GidInfo localGidInfo;//本地保存的Gid信息
    public final GidManager config;

    /**
     * refresh and the Android-ID re-run each build a new instance, so currentGidInfo and
     * localGidInfo are never shared between runs.
     */
    public GidHelper(GidManager config) {
        this.config = config;
    }

    /**
     * 获取Gid数据
     */
    public static GidInfo getGidInfo(GidManager config) {
        // A live cached object is returned as is; otherwise the stored string is decoded and
        // cached, and concurrent callers may each decode before one cache wins.
        if(cachedGidInfo!=null){
            GidInfo result=cachedGidInfo.get();
            if(result!=null){
                return result;
            }
        }
        // After saveGidInfo(null) this key holds null, and the GidInfo constructor receives
        // whatever the store returns.
        String encodeKey=config.sync.get(PrefKey.gidKey);
        GidInfo result=new GidInfo(encodeKey);
        cachedGidInfo=new WeakReference<>(result);
        return result;
    }

    /**
     * 触发Gid刷新
     *
     * @param config 传入config实例对象
     */
    public static void refresh(GidManager config) {
        // While gdprAgreed is set, no refresh is started at all.
        if (config.gdprAgreed) {
            return;
        }
        GidInfo gidInfo=getGidInfo(config);
        // Code version is 1; a stored record with a higher version is left alone, e.g. stored
        // version 2 > 1 cancels the refresh.
        int gidVersion=1;
        if(gidInfo.version>gidVersion){
            GidLog.infoFormat("GidHelper","Cancel refresh current version(%s) less than local(%s).",gidVersion,gidInfo.version);
            return;
        }
        // GidHolder states 1 to 4 are the values scheduleRetry keeps while a retry chain is
        // pending, so a refresh during that chain would start a second one and is refused instead.
        int retryState=GidHolder.getInstance().state;
        if(updating||
                (retryState>=1&&retryState<=4)){
            GidLog.warn("GidHelper","last gid request is in refresh, so return");
            // The busy case is only reported when no id has been stored yet.
            if(TextUtils.isEmpty(gidInfo.id)){
                h.reportGid(1003,2,GidHolder.getInstance().state,"");
            }
            return;
        }
        // Throttle: a call within 1000 ms of lastActiveTime returns, e.g. a call 400 ms after the
        // last stamp is dropped.
        if(!GidTimeCheck.hasElapsed(lastActiveTime,1000)) {
            if(TextUtils.isEmpty(gidInfo.id)){
                h.reportGid(1002,2,GidHolder.getInstance().state,"");
            }
            return;//距上次刷新未超过间隔时不重复刷新
        }
        // Stamped before the task is queued, so a second call within a second is turned away even
        // before the updater starts.
        lastActiveTime = System.currentTimeMillis();//更新时间
        TaskExecutor.instance.execute(new GidHelper(config).updater);
    }

    /**
     * 重试
     */
    public static void scheduleRetry(Runnable runnable) {
        // The counter is raised before the range test, so the first retry runs with state 1;
        // reaching 5 resets it to 0 and ends the chain, giving at most four retries.
        GidHolder.getInstance().state++;//重试次数加一
        int retryState=GidHolder.getInstance().state;
        if(retryState>=1&&retryState<=4){//判断是否可以进行重试
            GidLog.debug("GidHelper", "retryGid currentNum:" + GidHolder.getInstance().state);
        }else {
            GidHolder.getInstance().state = 0;
            return;
        }
        // When GidHolder reports not available the delays grow to 1 s, 3 s, 10 s and 60 s for
        // states 1 to 4; when it reports available every retry waits 2 s, e.g. state 3 while
        // unavailable waits 10000 ms.
        int delayMillis=0;
        switch (GidHolder.getInstance().state){
            case 1:
                if(!GidHolder.getInstance().isAvailable()) {
                    delayMillis = 1000;
                }else {
                    delayMillis = 2000;
                }
                break;
            case 2:
                if(!GidHolder.getInstance().isAvailable()) {
                    delayMillis = 3000;
                }else {
                    delayMillis = 2000;
                }
                break;
            case 3:
                if(!GidHolder.getInstance().isAvailable()) {
                    delayMillis = 10000;
                }else {
                    delayMillis = 2000;
                }
                break;
            case 4:
                if(!GidHolder.getInstance().isAvailable()) {
                    delayMillis = 60000;
                }else {
                    delayMillis = 2000;
                }
                break;
        }
        // The same runnable is re-run, so a retry of updater reuses the instance and its fields.
        TaskExecutor.instance.run(runnable,delayMillis);
    }

    public Runnable updater= new Runnable() {
        @Override
        public void run() {
            GidLog.debug("GidHelper","Gid updater started with LAST_ACTIVE_TIME:"+ lastActiveTime);
            // Without the GidManager singleton the retry state resets to 0 and the run ends with
            // no retry scheduled.
            GidManager manager=GidManager.instance;
            if(manager==null){
                h.reportGid(1004,2, GidHolder.getInstance().state,"");
                GidHolder.getInstance().state=0;
                return;
            }
            //刷新条件：主进程、网络开关、网络权限、网络连接
            boolean isEnableRefresh=false;
            // Only the first failing condition in this chain is logged, and isEnableRefresh stays
            // false unless every condition passes.
            if (!config.isOverseasMode()) {
                GidLog.debug("GidHelper", "Cancel refresh current isn't main process.");
            } else if (!isSwitcherOn(config.gidStorage, Switcher.NETWORK)) {
                GidLog.debug("GidHelper", "Cancel refresh current NETWORK switcher Off.");
            } else if (!PermissionChecker.hasPermission(config.app,Manifest.permission.INTERNET)) {
                GidLog.debug("GidHelper", "Cancel refresh current miss net permission.");
            } else if (!isNetworkConnected(config.app)) {
                GidLog.debug("GidHelper", "Cancel refresh current miss network.");
            } else {
                isEnableRefresh = true;
            }
            boolean canUpdateGid=false;
            // The code stays -1 only when both gates pass; 1001 marks a failed refresh condition
            // and 1005 a privacy refusal.
            int reportPrivacyControlStateCode=-1;
            if(!isEnableRefresh){
                reportPrivacyControlStateCode=1001;
            }else {
                //隐私策略允许获取gid时才刷新
                boolean canGetGid = config.isPrivacyControlEnabled(PrivacyControl.C_GID);
                // Both the C_GID and C_GID_STATUS controls must be enabled before anything is
                // refreshed.
                if (canGetGid && config.isPrivacyControlEnabled(PrivacyControl.C_GID_STATUS)) {
                    canUpdateGid = true;
                } else {
                    reportPrivacyControlStateCode = 1005;
                }
            }

            // The Android ID is only read when the manager enables C_ANDROID_ID; otherwise
            // updateCount keeps its value and this run proceeds straight to the request phase if
            // it is 0.
            if(canUpdateGid){
                if(manager.isPrivacyControlEnabled(PrivacyControl.C_ANDROID_ID)){
                    String oldAndroidId=DeviceIds.getAndroidIdOrDefault(config.app,null);
                    // An empty Android ID schedules a new updater after updateCount*1000 ms, so
                    // 1000, 2000 and 3000 ms; the fourth empty read resets the count to 0 and that
                    // run goes on to send the request without an Android ID.
                    if(oldAndroidId==null||oldAndroidId.equals("")){
                        //Android id为空时延迟重试，最多3次
                        if(updateCount<3){
                            updateCount++;
                            // The count is persisted under updateCountKey each time it is raised.
                            config.sync.put(PrefKey.updateCountKey,String.valueOf(updateCount));
                            GidLog.error("GidHelper", "mUpdater Android id == null updateCount = " + updateCount + "delayTime = " + updateCount*1000);
                            TaskExecutor.instance.run(new GidHelper(config).updater,updateCount*1000);
                        }else {
                            updateCount=0;
                        }
                    } else {
                        //获取到了androidId
                        updateCount=0;
                        // The fresh Android ID is written under androidIdKey only when it differs
                        // from the stored one.
                        String currentAndroidId=config.sync.get(PrefKey.androidIdKey);
                        if(!oldAndroidId.equals(currentAndroidId)){
                            config.sync.put(PrefKey.androidIdKey,oldAndroidId);
                        }
                        GidLog.error("GidHelper", "mUpdater Android id != null updateCount = " + updateCount);
                    }
                }
            }else {
                // A failed gate goes through scheduleRetry, so the same checks run again after the
                // state-based delay until the state passes 4.
                h.reportGid(reportPrivacyControlStateCode,2,GidHolder.getInstance().state,"");
                GidHelper.scheduleRetry(updater);
                return;
            }

            // Skipped while an Android-ID re-run is pending, so that pass ends here and the
            // delayed instance does the request.
            if(updateCount==0) {
                GidLog.error("GidHelper", "====== updateCount == 0");
                updating = true;//正在刷新的标志
                lastActiveTime=System.currentTimeMillis();
                localGidInfo = GidHelper.getGidInfo(config);
                GidLog.debug("GidHelper", "mLocalGidInfo -> " + localGidInfo);
                // Built from config, meaning live device values, unlike localGidInfo which comes
                // from storage.
                currentGidInfo = new GidInfo(config);//获取当前的gid
                GidLog.debug("GidHelper", "mCurGidInfo -> " + currentGidInfo);
                // 检测本地缓存数据，决定是否需要重新请求id
                boolean needRequestId = checkIfNewDevice(config);
                if (!needRequestId) {
                    GidLog.warn("GidHelper", "Gid need not update on check.");
                    GidHolder.getInstance().state = 0;
                } else {
                    GidLog.info("GidHelper", "Post: started.");
                    GidNetWrapper wrapper = new GidNetWrapper(config, currentGidInfo, localGidInfo);
                    byte[] postData = buildRequestData(wrapper, currentGidInfo, localGidInfo);//上传到服务端的数据
                    // postGidInfo returns false for outcomes worth retrying and true when no retry
                    // is wanted, whether the post succeeded or not.
                    boolean postSuccess = postGidInfo(postData, wrapper);//执行请求
                    if (!postSuccess) {
                        GidLog.error("GidHelper", "Gid update Failed! try the second refresh.");
                        GidHelper.scheduleRetry(updater);
                    } else {//请求成功 重试次数置为0
                        GidHolder.getInstance().state = 0;
                        GidLog.info("GidHelper", "Gid update completed.");
                    }
                }
                // Clearing the flag and re-stamping the time makes refresh's one-second throttle
                // count from the end of this run.
                updating = false;//刷新结束
                lastActiveTime=System.currentTimeMillis();
            }
        }
    };

    /**
     * 网络开关是否打开
     */
    private static boolean isSwitcherOn(GidStorage storage, Switcher switcher) {
        // A cloud-control-only switcher always counts as off here.
        if (switcher.isCloudControlOnly()) {
            return false;
        }
        // Blocks until storage is initialized so the reads below see loaded data.
        storage.awaitInitialized();
        String storedConfig = storage.dataStore.get(PrefKey.switcherKey);
        //本地保存的配置与内存中的不一致时重新加载
        if (!TextUtils.isEmpty(storedConfig) && !Objects.equals(storedConfig, storage.gid)) {
            storage.loadOrInit();
        }
        JsonUtil.JsonObjectWrapper switchConfig = storage.gidJson;
        // A switcher whose name is in listeners is on regardless of the JSON value.
        if (storage.listeners.contains(switcher.getName())) {
            return true;
        }
        String name = switcher.getName();
        // Otherwise the JSON flag named after the switcher decides, falling back to
        // storage.networkEnabled; the read holds the JSON object's lock because it is shared.
        boolean defaultState = storage.networkEnabled;
        synchronized (switchConfig.json) {
            return switchConfig.json.optBoolean(name, defaultState);
        }
    }

    /**
     * 是否有可用的网络连接
     */
    private static boolean isNetworkConnected(Context context) {
        // Null context, a missing network-state or internet permission, no ConnectivityManager, or
        // any exception all yield false.
        if (context == null) {
            return false;
        }
        try {
            if (!PermissionChecker.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
                    || !PermissionChecker.hasPermission(context, Manifest.permission.INTERNET)) {
                return false;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            // Requires an active network that reports itself connected.
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 验证是否需要请求Id
     * @return true: 需要请求Id; false: 本地数据有效，不需要请求id
     */
    private boolean checkIfNewDevice(GidManager config) {
        GidLog.info("GidHelper", "Check: started with ads:null");
        // Returns true at the first reason found, in order: no stored id, record expired, device
        // data changed.
        if (TextUtils.isEmpty(localGidInfo.id)) {//本地没有id，需要请求
            GidLog.info("GidHelper", "Check: not find!");
            return true;
        }
        // 有效期：测试环境5分钟，正常24小时
        int timeout=24*60*60*1000;
        if (config.isInternalTest()) {
            timeout=5*60*1000;
        }
        if (GidTimeCheck.hasElapsed(localGidInfo.updateAt,timeout)) {
            GidLog.info("GidHelper", "Check: timed out!");
            return true;
        }
        // 缓存的设备数据是否和当前获取到的一致
        if (!equalsDeviceInfo()) {
            GidLog.info("GidHelper", "Check: device changed!");
            return true;
        }
        return false;
    }

    /**
     * 组装请求数据：7字节前缀 + 请求头 + AES加密后的请求体
     */
    private static byte[] buildRequestData(GidNetWrapper wrapper, GidInfo currentInfo, GidInfo localInfo) {
        // With no stored id the gid field is sent empty and old_info is an empty object.
        String gid = localInfo.id;
        JSONObject oldInfo;
        if (TextUtils.isEmpty(gid)) {
            oldInfo = new JSONObject();
        } else {
            JsonUtil.JsonObjectWrapper oldBuilder = new JsonUtil.JsonObjectWrapper(new JSONObject());
            oldBuilder.putString("imei", localInfo.imei);
            oldBuilder.putString("iccid", localInfo.iccId);
            oldBuilder.putString("android_id", localInfo.androidId);
            // mac_addr is always an empty string, in both old_info and current_info.
            oldBuilder.putString("mac_addr", "");
            oldBuilder.putString("advertising_id", localInfo.adsId);
            oldBuilder.putString("g_uuid", localInfo.guuId);
            oldBuilder.putString("vaid", localInfo.vaid);
            oldBuilder.putString("oaid", localInfo.oaid);
            oldBuilder.putString("aaid", localInfo.aaid);
            oldInfo = oldBuilder.getJsonObject();
        }
        JsonUtil.JsonObjectWrapper currentBuilder = new JsonUtil.JsonObjectWrapper(new JSONObject());
        currentBuilder.putString("imei", currentInfo.imei);
        currentBuilder.putString("iccid", currentInfo.iccId);
        currentBuilder.putString("android_id", currentInfo.androidId);
        currentBuilder.putString("mac_addr", "");
        currentBuilder.putString("advertising_id", currentInfo.adsId);
        currentBuilder.putString("g_uuid", currentInfo.guuId);
        currentBuilder.putString("vaid", currentInfo.vaid);
        currentBuilder.putString("oaid", currentInfo.oaid);
        currentBuilder.putString("aaid", currentInfo.aaid);
        JSONObject currentJson = currentBuilder.getJsonObject();
        Log.e("KEY_INFO_OLD ", oldInfo.toString());
        Log.e("KEY_INFO_CUR ", currentJson.toString());
        JsonUtil.JsonObjectWrapper requestBuilder = new JsonUtil.JsonObjectWrapper(new JSONObject());
        requestBuilder.putString("gid", gid);
        requestBuilder.putString("sdk_version", "1.2.0");
        requestBuilder.putJsonObject("old_info", oldInfo);
        requestBuilder.putJsonObject("current_info", currentJson);
        requestBuilder.putJsonObject("device_info", wrapper.deviceInfo);
        requestBuilder.putString("android_update_count", wrapper.androidUpdateCount);
        // Every failing step from here on returns null, which postGidInfo treats as a failed
        // build.
        String jsonData = requestBuilder.getJsonObject().toString();
        GidLog.debug("GidNetWrapper", "Gid info jsonData ->" + jsonData);
        if (TextUtils.isEmpty(jsonData)) {
            GidLog.error("GidNetWrapper", "Failed call buildRequestData, jsonData isnull.");
            return null;
        }
        byte[] plainData = null;
        try {
            plainData = jsonData.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            GidLog.error("GidNetWrapper", "Failed call encryptWithAes, UnsupportedEncodingException.");
        }
        byte[] bodyData = null;
        if (plainData != null) {
            try {
                // AES in ECB mode with PKCS5 padding under wrapper.aesKey pads the body to the
                // next 16-byte multiple, e.g. 100 plaintext bytes give 112 and 112 give 128.
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(wrapper.aesKey, "AES"));
                bodyData = cipher.doFinal(plainData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bodyData == null) {
            GidLog.error("GidNetWrapper", "Failed call buildRequestData, bodyData isnull.");
            return null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // The signed bytes are the 8-byte big-endian timestamp followed by the ciphertext; MD5 of
        // them gives a 16-byte signature.
        ByteBuffer signBuffer = ByteBuffer.allocate(bodyData.length + 8);
        signBuffer.putLong(currentTimeMillis);
        signBuffer.put(bodyData);
        byte[] signSource = signBuffer.array();
        byte[] bodySign;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(signSource);
            bodySign = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            bodySign = null;
        }
        if (bodySign == null) {
            GidLog.error("GidNetWrapper", "Failed call buildRequestData, bodySign isnull.");
            return null;
        }
        // 请求头：版本 + appKey + 时间戳 + 签名 + RSA加密后的AES密钥
        byte[] header;
        byte[] encryptedKey = null;
        try {
            // The AES key is wrapped with the RSA public key; the output length equals the modulus
            // size, e.g. 256 bytes for a 2048-bit key.
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, wrapper.rsaPublicKey);
            encryptedKey = rsa.doFinal(wrapper.aesKey);
        } catch (Exception e) {
            GidLog.error("GidNetWrapper", "Failed call generateHeader, RsaCipher.encryptByPublicKey:" + e.getMessage());
        }
        if (encryptedKey == null) {
            header = null;
        } else {
            // Fixed header part is 2 bytes version + 8 appKey + 8 timestamp + 16 MD5 = 34, so a
            // 256-byte wrapped key gives a 290-byte header; the timestamp matches the one inside
            // the signature.
            header = new byte[encryptedKey.length + 34];
            ByteBuffer headerBuffer = ByteBuffer.wrap(header);
            headerBuffer.putShort(wrapper.protocolVersion);
            // appKey must be hex for exactly 8 bytes, i.e. 16 hex characters; any other length
            // drops the header.
            byte[] appKeyBytes = okio.ByteString.decodeHex(wrapper.appKey).toByteArray();
            if (appKeyBytes.length == 8) {
                headerBuffer.put(appKeyBytes);
                headerBuffer.putLong(currentTimeMillis);
                headerBuffer.put(bodySign);
                headerBuffer.put(encryptedKey);
            } else {
                GidLog.error("GidNetWrapper", "Failed call generateHeader, appKey hex byte len:" + appKeyBytes.length);
                header = null;
            }
        }
        if (header == null) {
            GidLog.error("GidNetWrapper", "Failed call buildRequestData, header isnull.");
            return null;
        }
        // The 7-byte prefix is a 1-byte marker, a 4-byte total length and a 2-byte header length,
        // e.g. 290 + 7 + 112 = 409 bytes in total.
        short headerLength = (short) header.length;
        int totalLength = headerLength + 7 + bodyData.length;
        byte[] prefix = new byte[7];
        ByteBuffer prefixBuffer = ByteBuffer.wrap(prefix);
        prefixBuffer.put((byte) 1);
        prefixBuffer.putInt(totalLength);
        prefixBuffer.putShort(headerLength);
        // Final layout is prefix, header, then encrypted body.
        byte[] requestData = new byte[totalLength];
        ByteBuffer requestBuffer = ByteBuffer.wrap(requestData);
        requestBuffer.put(prefix);
        requestBuffer.put(header);
        requestBuffer.put(bodyData);
        return requestData;
    }

    /**
     * Returns true when the caller should not retry and false when it should; the caller schedules
     * the retry.
     */
    private boolean postGidInfo(byte[] postData, GidNetWrapper wrapper) {
        // A null or empty request is reported and returns true, so the updater schedules no retry
        // for it.
        if (postData == null || postData.length == 0) {
            GidLog.error("GidHelper", "Post: failed build request data.");
            h.reportGid(1007,2,GidHolder.getInstance().state,"");
            return true;
        }
        GidLog.debug("GidHelper", "Post: request data len:" + postData.length);
        String postUrl = config.configLoader.refreshUrl;
        OkHttpClient httpClient = OkHttpClientHolder.client;
        // Lazily builds one shared client, re-checking inside the class lock so racing threads
        // create only one; all timeouts are 10 s.
        if (httpClient == null) {
            synchronized (OkHttpClientHolder.class) {
                httpClient = OkHttpClientHolder.client;
                if (httpClient == null) {
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .connectTimeout(10000L, unit)
                            .readTimeout(10000L, unit)
                            .writeTimeout(10000L, unit)
                            .retryOnConnectionFailure(true);
                    GidManager manager = GidManager.instance;
                    // 调试或测试环境使用调试用的证书校验
                    if (manager != null && ("immediate_debug".equals(manager.configLoader.mode) || manager.isInternalTest())) {
                        OkHttpClientHolder.DebugTrustManager trustManager = new OkHttpClientHolder.DebugTrustManager();
                        SSLContext sslContext = null;
                        try {
                            sslContext = SSLContext.getInstance("TLS");
                            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                        } catch (KeyManagementException | NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                        if (sslContext != null) {
                            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager)
                                    .hostnameVerifier(new OkHttpClientHolder.DebugHostnameVerifier());
                        }
                    }
                    httpClient = builder.build();
                    OkHttpClientHolder.client = httpClient;
                }
            }
        }
        OkHttpNetworkClient networkClient = new OkHttpNetworkClient(httpClient);
        GidLog.debug("OkHttpNetworkClient", "post url: " + postUrl);
        // Posts the raw request bytes as the body with OkHttpNetworkClient.MEDIA_TYPE.
        Request request = new Request.Builder().url(postUrl).post(RequestBody.create(OkHttpNetworkClient.MEDIA_TYPE, postData)).build();
        int responseCode = -1;
        byte[] responseData;
        try {
            // The body is read whatever the HTTP code; any exception leaves responseData null and
            // responseCode -1 if no response arrived, which ends in a false return.
            Response response = networkClient.client.newCall(request).execute();
            responseCode = response.code();
            responseData = response.body().bytes();
        } catch (Exception e) {
            e.printStackTrace();
            GidLog.debug("OkHttpNetworkClient", e.toString());
            if (!(e instanceof ConnectException)) {
                boolean timedOut = e instanceof SocketTimeoutException;
            }
            responseData = null;
        }
        if (responseData != null) {
            GidLog.debug("GidHelper", "Post: http response code:" + responseCode);
            GidInfo gidInfo = null;
            try {
                gidInfo = wrapper.parseResponse(responseData);//解析返回的数据
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A response that cannot be parsed returns true, so no retry follows.
            if (gidInfo == null) {
                h.reportGid(1009, 1, GidHolder.getInstance().state,
                        "Post: http response data parse error, length=" + responseData.length);
                GidLog.error("GidHelper", "Post: http response data parse error, length=" + responseData.length);
                return true;
            }
            int status = gidInfo.status;
            GidLog.debug("GidHelper", "Post: http response gid status:" + status);
            // Status 1 or 2 stores the record and stops; 100 asks for a retry; 202 clears the
            // stored record first, so the next run decodes the local record from the cleared key;
            // any other status retries.
            switch (status) {
                case 1:
                case 2:
                    saveGidInfo(gidInfo);
                    GidLog.debug("GidHelper", "Post: updated local info:" + gidInfo.toString());
                    return true;
                case 100:
                    h.reportGid(100, 1, GidHolder.getInstance().state,"");
                    return false;
                case 202:
                    saveGidInfo(null);
                    GidLog.info("GidHelper", "Post: cleared local info and try again.");
                    h.reportGid(202, 1, GidHolder.getInstance().state,"");
                    return false;
                default:
                    GidLog.error("GidHelper", "Post: other error, do self~~");
                    h.reportGid(1008,1, GidHolder.getInstance().state,"http code: "
                            + responseCode);
                    return false;
            }
        } else {
            GidLog.error("GidHelper", "Post: h ttp response data is null. code:" + responseCode);
            return false;
        }
    }

    /**
     * 保存新的Gid信息并发送广播.
     *
     * @param gidInfo 新的Gid信息或者 {@code null} 表示清除缓存数据
     */
    public final void saveGidInfo(GidInfo gidInfo) {
        // A null argument writes null under gidKey, clearing the stored record.
        String encodeKey;
        if (gidInfo != null) {
            encodeKey = gidInfo.toBase64();
        } else {
            encodeKey = null;
        }
        config.sync.put(PrefKey.gidKey, encodeKey);
        // Dropping the cache after the write makes getGidInfo decode the value just stored.
        cachedGidInfo = null;// 清除缓存对象
        GidManager manager = GidManager.instance;
        if (manager != null && manager.app != null) {
            // Sent through LocalBroadcastManager, so only receivers in this process get it; the
            // action and the extra key are the same string, and the extra carries
            // GidAnnouncement.toJson of the record, which may be null.
            Intent gidChanged = new Intent();
            String encodeStr = GidAnnouncement.toJson(gidInfo);
            gidChanged.setAction("SOLO_GID_INFO_CHANGED_EVENT");
            gidChanged.putExtra("SOLO_GID_INFO_CHANGED_EVENT",encodeStr);
            LocalBroadcastManager.getInstance(manager.app).sendBroadcast(gidChanged);//广播gid变化
            return;
        }
        // The store write above has already happened even when no broadcast is sent.
        GidLog.error("GidHelper", "notify gid change failed");
    }

    /**
     * 比较当前设备数据和本地保存的设备数据是否一致.
     */
    private boolean equalsDeviceInfo() {
        // Compares imei, iccId, androidId, adsId and guuId with Objects.equals, so two nulls count
        // as equal; vaid, oaid and aaid are not compared, so a change in those alone does not
        // trigger a request.
        GidInfo currentInfo = currentGidInfo;
        GidInfo localInfo = localGidInfo;
        return Objects.equals(currentInfo.imei, localInfo.imei)
                && Objects.equals(currentInfo.iccId, localInfo.iccId)
                && Objects.equals("", "")
                && Objects.equals(currentInfo.androidId, localInfo.androidId)
                && Objects.equals(currentInfo.adsId, localInfo.adsId)
                && Objects.equals(currentInfo.guuId, localInfo.guuId);
    }
}
