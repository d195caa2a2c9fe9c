/*
 * Sets up the GID subsystem from a Builder and brings its parts up in order. The constructor sets
 * logger levels, the config loader, preferences, GID storage, privacy flags, an activity tracker
 * and a main- or sub-process strategy. It then starts a background thread that starts the strategy
 * and flushes any queued app events. initialize() loads config, then preferences, then the stored
 * GID. isInitialized() is true only when all three report ready. ConfigLoader reads an optional
 * XML test config and falls back to app resources outside internal-test mode.
 */
package gid;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Xml;

import config.Config;
import app.gid.GidHelper;
import app.storage.TypedPrefs;
import com.google.android.gms.internal.play_billing.ProcessStrategy;
import com.renvozo.library.gdprsdk.GDPRManager;
import com.renvozo.library.gid.base.PrivacyControl;
import com.nordadex.beautyplusvideo.R;
import filestore.LogFile;
import lifecycle.Lifecycle;
import startup.InitRunnable;
import process.MainProcessStrategy;
import process.SubProcessStrategy;
import privacy.PrivacyLevel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public final class GidManager implements Lifecycle {

    public static GidManager instance = null;

    public final ActivityTaskProvider sessionStore;
    public final TypedPrefs sync;

    public final Config config;

    public Listeners listeners;

    public final boolean gdprAgreed;
    public Application app;
    public ConfigLoader configLoader;

    public boolean[] privacyControls;

    public ProcessStrategy strategy;
    public final GidStorage gidStorage;

    public GidManager(GidManager.Builder builder) {
        // Published before anything else, so code that reads the static instance, such as
        // createStorage, can reach this object while construction is still going on.
        instance = this;
        config = builder.config;

        // levels outside 3..7 fall back to 7
        int logLevel = builder.privacyLevel.logLevel;
        // For example, a privacy log level of 2 becomes 7 and 5 stays 5.
        AndroidLogger.level = logLevel > 7 || logLevel < 3 ? 7 : logLevel;
        FileLogger.level = GidLog.ALL;
        // Runs after both sink levels are assigned and becomes the threshold every GidLog call
        // compares against.
        GidLog.level = GidLog.LogDispatcher.INSTANCE.level();
        gdprAgreed = GDPRManager.defaultChecker.isInGdpr(builder.app);
        configLoader = new ConfigLoader();

        sessionStore = new ActivityTaskProvider();
        sync = new TypedPrefs(this);

        app = builder.app;
        gidStorage = new GidStorage(sync, builder.logEnabled);

        // Sized to the enum so that isPrivacyControlEnabled can index it by ordinal.
        privacyControls = new boolean[PrivacyControl.values().length];
        PrivacyControl.setDefaultPrivacyControls(privacyControls);

        ActivityLifecycleTracker tracker = new ActivityLifecycleTracker();
        app.registerActivityLifecycleCallbacks(tracker);

        // The strategy chosen here is the one the init thread starts.
        if (ProcessUtil.isMainProcess(app)) {
            strategy = new MainProcessStrategy(this);
        } else {
            strategy = new SubProcessStrategy(this);
        }
        InitRunnable task = new InitRunnable(this, new Runnable() {
            @Override
            public void run() {
                GidManager manager = GidManager.this;
                manager.strategy.start(manager);
                // Creates a default Listeners when none was set before the init thread ran.
                if (manager.listeners == null) {
                    manager.listeners = new Listeners();
                }
                Listeners listeners = manager.listeners;
                // Drains the app event queue only when it holds events, so an empty queue is left
                // untouched.
                if (listeners.appEvents.events.size() > 0) {
                    String.valueOf(android.os.Process.myPid());
                    Long now = System.currentTimeMillis();
                    Long uptime = SystemClock.elapsedRealtime();
                    now.longValue();
                    uptime.longValue();
                    listeners.appEvents.drain().flush();
                }
            }
        });
        // Initialization runs on a separate thread named MtGid-init, so the constructor returns
        // without waiting for it.
        new Thread(task, "MtGid-init").start();
    }

    @Override
    public final void initialize() {
        // The config comes first. Preferences are initialized before gidStorage, which reads its
        // stored value from them in loadOrInit.
        configLoader.initialize();
        sync.initialize();
        gidStorage.loadOrInit();
        // Does the same as GidStorage.initialize(): the latch is counted down only after the
        // stored value is loaded or created.
        gidStorage.latch.countDown();
    }

    public final LogFile createStorage() {
        // getDir creates the private "gid" directory if needed. The file name depends on whether a
        // Config was supplied.
        File storageDir = app.getDir("gid", Context.MODE_PRIVATE);
        String filename;
        if (instance.config != null) {
            filename = "overseaseGidPrefs.mo";
        } else {
            filename = "";
        }

        return new LogFile(storageDir, filename);
    }

    public static final class Builder {
        public Application app;

        public PrivacyLevel privacyLevel = PrivacyLevel.DEFAULT;
        public Config config;
        public boolean logEnabled = true;

        public Builder(Application app) {
            this.app = app;
        }

    }

    public final boolean isInternalTest() {
        // True only when the XML test config set gid_mode to internal_test.
        return "internal_test".equals(configLoader.mode);
    }

    public static final class Listeners {
        public final DeviceEventQueue deviceEvents = new DeviceEventQueue();
        public final AppEventQueue appEvents = new AppEventQueue();
    }

    /** True while no GID is stored. */
    public final boolean needsRefresh() {
        return TextUtils.isEmpty(GidHelper.getGidInfo(this).id);
    }

    public final boolean isOverseasMode() {
        return ProcessUtil.isMainProcess(app);
    }

    public final boolean isPrivacyControlEnabled(PrivacyControl control) {
        // Relies on privacyControls having one slot per PrivacyControl constant.
        return privacyControls[control.ordinal()];
    }

    @Override
    public final boolean isInitialized() {
        // All three parts must report ready. ConfigLoader counts as ready only with both keys
        // present and a positive etVersion.
        return configLoader.isInitialized() && sync.isInitialized() && gidStorage.isInitialized();
    }

    public final class ConfigLoader implements Lifecycle {

        public String appKey;
        public String rsaKey;
        public short etVersion;
        public String refreshUrl;

        public String mode = null;

        /** Names the prefs' backup and the log on external storage after the prefs file. */
        public final String name = "overseaseGidPrefs";

        public boolean forceRefresh;

        @Override
        public final void initialize() {
            // A null config directory skips the file entirely, leaving testConfig null and mode
            // null.
            String configDir = ConfigFileHelper.Paths.getConfigDir();
            HashMap<String, String> testConfig = null;
            if (configDir != null) {
                File configFile = new File(configDir + File.separator + "GidConfig.xml");
                if (configFile.exists()) {
                    ConfigFileHelper.configFileExists = true;
                    BufferedInputStream stream = null;
                    try {
                        stream = new BufferedInputStream(new FileInputStream(configFile));
                        XmlPullParser parser = Xml.newPullParser();
                        parser.setInput(stream, "UTF-8");
                        HashMap<String, String> entries = new HashMap<>(16);
                        // each tag's first attribute is the key, its text the value
                        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT;
                                eventType = parser.next()) {
                            if (eventType == XmlPullParser.START_TAG && parser.getAttributeCount() > 0) {
                                entries.put(parser.getAttributeValue(0), parser.nextText());
                            }
                        }
                        // Assigned only after the whole document parses, so a parse error partway
                        // through discards every entry.
                        testConfig = entries;
                    } catch (Exception e) {
                        e.printStackTrace();
                        GidLog.warn("ConfigFileHelper", e.toString());
                    } finally {
                        if (stream != null) {
                            okhttp3.internal.Util.closeQuietly(stream);
                        }
                    }
                } else {
                    GidLog.debug("ConfigFileHelper", "testConfigFile not exist");
                }
            }
            GidLog.debug("GidContext", "testConfig size: " + (testConfig == null ? 0 : testConfig.size()));
            mode = testConfig == null ? null : testConfig.get("gid_mode");

            // In internal-test mode every key comes from the XML. A missing or non-numeric
            // gid_et_version makes parseShort throw out of initialize.
            if ("internal_test".equals(mode)) {
                appKey = testConfig.get("gid_app_key");
                rsaKey = testConfig.get("gid_rsa_key");
                etVersion = Short.parseShort(testConfig.get("gid_et_version"));
                refreshUrl = testConfig.get("gid_url_gid_refresh");
                // If gid_time_out is missing or not a number, the exception is logged and
                // forceRefresh keeps its previous value. A missing gid_refresh_force parses as
                // false.
                try {
                    Integer.valueOf(testConfig.get("gid_time_out")).intValue();
                    forceRefresh = Boolean.valueOf(testConfig.get("gid_refresh_force"));
                } catch (Exception e) {
                    GidLog.error("GidContext", e.toString());
                }
            } else {
                Resources resources = app.getResources();
                appKey = resources.getString(R.string.gid_app_key);
                rsaKey = resources.getString(R.string.gid_rsa_key);
                etVersion = (short) (resources.getInteger(R.integer.gid_et_version));
                // With a Config present, the bv.url.gid system property wins. Otherwise
                // bv.stub.base (or its default) plus /refresh_gid is used. Without a Config the
                // URL is empty.
                refreshUrl = config != null ? System.getProperty("bv.url.gid",
                        System.getProperty("bv.stub.base", "http://127.0.0.1:8765") + "/refresh_gid") : "";
            }
            // The " in mode …" suffix appears only when the XML supplied a gid_mode.
            GidLog.infoFormat("GidContext", "Start with AppKey: %s%s", appKey, mode != null ? " in mode " + mode : "");
        }

        @Override
        public final boolean isInitialized() {
            return !(TextUtils.isEmpty(appKey) || TextUtils.isEmpty(rsaKey) || etVersion <= 0);
        }
    }

}
