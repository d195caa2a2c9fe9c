/*
 * Holds the identity and configuration values that go into request parameters and headers, as one
 * lazily created, process-wide instance. init stores the values the caller passes, keeping earlier
 * ones for any that are empty. The getters fill version, device ID, time offset and country on
 * first use from the package manager, key-value storage, system settings and the default locale,
 * and cache them in fields so later calls skip the lookup.
 */
package network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.nordadex.androidx.arch.core.App;

import common.StorageProvider;

import java.util.Locale;
import java.util.UUID;

import storage.KeyValueStore;

public final class AppInfo {
   /**
    * volatile is needed for the double-checked locking in getInstance to publish a fully built
    * object.
    */
   public static volatile AppInfo instance;
   public String appVersion;
   public String country;
   public int appId;
   public String appUserId;
   public String language;
   public String firebaseId;
   public String appsflyerId;
   public String adId;
   public String signKey;
   /**
    * -1 means not loaded yet; getRemoteTimeOffset replaces it.
    */
   public long remoteTimeOffset;
   public boolean beta;
   public String deviceId;

   public final void init(int appId, String signKey, String reserved, String appUserId, String firebaseId,
                          String appsflyerId, String adId) {
      this.appId = appId;
      this.appUserId = appUserId;
      // An empty ID falls back to the stored CACHE_RANDOM_ID, or to "" when storage is not ready.
      if (TextUtils.isEmpty(appUserId)) {
         this.appUserId = !StorageProvider.isReady() ? "" : StorageProvider.getStore().getString("CACHE_RANDOM_ID");
      }

      TextUtils.isEmpty(reserved);
      // An empty argument keeps the earlier value, which starts as "" from the constructor.
      if (!TextUtils.isEmpty(firebaseId)) {
         this.firebaseId = firebaseId;
      }

      if (!TextUtils.isEmpty(appsflyerId)) {
         this.appsflyerId = appsflyerId;
      }

      if (!TextUtils.isEmpty(adId)) {
         this.adId = adId;
      }

      if (!TextUtils.isEmpty(signKey)) {
         this.signKey = signKey;
      }

      // Clearing beta makes buildUrl use the main host.
      this.beta = false;
   }

   public final String getAppId() {
      // E.g. appId 42 gives "42"; restorePurchases parses it back to an int.
      return this.appId + "";
   }

   public final String getAppVersion() {
      if (TextUtils.isEmpty(this.appVersion)) {
         Context context = App.INSTANCE.appContext();
         PackageManager packageManager = context.getPackageManager();
         int versionCode = 0;
         try {
            versionCode = packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
         } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
         }
         // A failed lookup gives version code 0 and is stored as "", so the next call tries again.
         this.appVersion = versionCode != 0 ? "" + versionCode : "";
      }

      return this.appVersion;
   }

   public final String getDeviceId() {
      // Sources are tried in order: the stored U_DEVICE_ID, then the system android_id, then a
      // random UUID without dashes.
      if (TextUtils.isEmpty(this.deviceId)) {
         String id;
         if (!StorageProvider.isReady()) {
            id = "";
         } else {
            id = StorageProvider.getStore().getString("U_DEVICE_ID");
         }

         if (TextUtils.isEmpty(id)) {
            id = Settings.System.getString(App.INSTANCE.appContext().getContentResolver(), "android_id");
            if (TextUtils.isEmpty(id)) {
               id = UUID.randomUUID().toString().replace("-", "");
               // Only a generated ID is saved, so the same random ID is used on later launches; an
               // android_id is not stored.
               if (StorageProvider.isReady()) {
                  StorageProvider.getStore().putString("U_DEVICE_ID", id);
               }
            }
         }

         this.deviceId = id;
      }

      return this.deviceId;
   }

   public final long getRemoteTimeOffset() {
      long offset = this.remoteTimeOffset;
      long value = -1L;
      // The stored value is loaded only while the field still holds -1. If there is no store,
      // value stays -1 and is cached, so the lookup runs again next time.
      if (offset == -1L) {
         if (StorageProvider.getStore() != null) {
            KeyValueStore store = StorageProvider.getStore();
            value = 0L;
            if (!TextUtils.isEmpty("remote_time_offset")) {
               try {
                  value = store.preferences.getLong("remote_time_offset", 0L);
               } catch (Exception e) {
                  e.printStackTrace();
                  // An unreadable entry, such as one stored as another type, is removed and the
                  // offset becomes 0.
                  store.remove("remote_time_offset");
               }
            }
         }

         this.remoteTimeOffset = value;
         return value;
      }

      return offset;
   }

   public final String getCountry() {
      if (TextUtils.isEmpty(this.country)) {
         this.country = Locale.getDefault().getCountry();
      }

      return this.country;
   }

   public AppInfo() {
      String empty = "";
      this.firebaseId = empty;
      this.appsflyerId = empty;
      this.adId = empty;
      this.signKey = empty;
      this.remoteTimeOffset = -1L;
      this.beta = false;
   }

   /**
    * Double-checked locking: the lock is taken only while no instance exists.
    */
   public static AppInfo getInstance() {
      if (instance == null) {
         synchronized (AppInfo.class) {
            if (instance == null) {
               instance = new AppInfo();
            }
         }
      }

      return instance;
   }
}
