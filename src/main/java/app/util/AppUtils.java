/*
 * Static helpers used across the app: unit and number formatting, asset reading, toasts, ad and
 * pro checks, a persistent random user id, a settings shortcut and a server-parameter refresh.
 * readAssetJson and parsePicList supply PicBeanRepo's import of pic.json. isAdFree combines the
 * library's review and ad flags with the local isPro preference, and KeepAliveStarter checks it
 * before starting its services. checkUpdate chains two library requests and writes the isAudit
 * preference after calling back.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.request.BFYRequest;
import com.bafenyi.zh.bafenyilib.request.BFYRequestListener;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.pelbetra.sf6.x20.R;
import com.pelbetra.sf6.x20.bean.PicBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.muddzdev.styleabletoast.StyleableToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class AppUtils {
    /**
     * dp 转成 px
     *
     * @param dpValue dp 值
     * @return px 值
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.75 is 27.5, plus 0.5 gives 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取或创建用户游戏 ID
     */
    public static String getOrCreateUserGameId() {
        if (PreferenceUtil.getString("userGameId", "").equals("")) {
            // Built from two random numbers (0 to 9999 and 0 to 999) and the current time. It is
            // stored at once, so later calls return the same id.
            String userGameId = "user" + new Random().nextInt(10000) + "a" + new Random().nextInt(1000) + (float) System.currentTimeMillis();
            PreferenceUtil.put("userGameId", userGameId);
            return userGameId;
        } else {
            return PreferenceUtil.getString("userGameId", "");
        }
    }

    /**
     * 是否展示广告
     */
    public static boolean isAdEnabled() {
        return !BFYMethod.isReviewState() && BFYMethod.isShowAdState();
    }

    /**
     * 是否去广告
     */
    public static boolean isAdFree() {
        // Ad-free when the library is in review, when it turns ads off, or when the isPro
        // preference is true.
        return !isAdEnabled() || PreferenceUtil.getBoolean("isPro", false);
    }

    /**
     * 格式化成 x.y万 的格式
     *
     * @param count 要格式化的数字
     * @return 格式化后的字符串
     */
    public static String formatWan(int count) {
        // Integer division keeps one truncated decimal place. For example, 123456 gives 12, then
        // 3456 / 1000 = 3, so "12.3万"; 9999 gives "0.9万".
        return count / 10000 + "." + (count % 10000) / 1000 + "万";
    }


    /**
     * 从 assets 目录下读取一个图片文件并返回一个 Bitmap 对象
     *
     * @param context   应用程序上下文
     * @param imagePath assets 目录下的图片文件路径
     * @return 读取到的图片文件对应的 Bitmap 对象
     */
    public static Bitmap loadBitmapFromAssets(Context context, String imagePath) {
        AssetManager assetManager = context.getResources().getAssets();
        // Stays null if the asset cannot be opened; in that case the IOException is only printed.
        Bitmap bitmap = null;
        try {
            InputStream inputStream = assetManager.open(imagePath);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 解析图片列表 JSON
     */
    public static ArrayList<PicBean> parsePicList(String json) {
        // The anonymous TypeToken subclass keeps the generic List<PicBean> type, so Gson builds
        // PicBean objects rather than maps.
        return new Gson().fromJson(json, new TypeToken<List<PicBean>>() {
        }.getType());
    }

    /**
     * 弹出 Toast 提示
     */
    public static void showToast(Context context, String message) {
        // Always uses the long duration and the mytoast style.
        StyleableToast.makeText(context, message, Toast.LENGTH_LONG, R.style.mytoast).show();
    }


    public static String readAssetJson(String name, Context context) {
        AssetManager assetManager = context.getAssets();
        StringBuilder builder = new StringBuilder();
        try (InputStream inputStream = assetManager.open(name + ".json");
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            // readLine strips line breaks and none are added back, so the lines are joined end to
            // end. For JSON this does no harm. On an IOException, whatever was read so far is
            // returned.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * 打开通知设置页面
     */
    public static void openNotificationSettings(Activity context) {
        // Set before leaving the app; it is the same flag AdManager sets while a reward video
        // plays.
        PreferenceUtil.put("banAd", true);
        ApplicationInfo appInfo = context.getApplicationInfo();

        String pkgName = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Intent intent = new Intent();

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The package is sent under both the platform extra name and the app_package key,
                // with the uid as app_uid as well.
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

                intent.putExtra("android.provider.extra.APP_PACKAGE", pkgName);

                intent.putExtra("android.provider.extra.CHANNEL_ID", uid);

                intent.putExtra("app_package", pkgName);

                intent.putExtra("app_uid", uid);

                context.startActivityForResult(intent, 0);

            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                // Reached only on API 19, where the app's details page opens instead.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");

                intent.addCategory(Intent.CATEGORY_DEFAULT);

                intent.setData(Uri.parse("package:com.pelbetra.sf6.x20"));

                context.startActivityForResult(intent, 0);
            } else {
                // 低版本
                intent.setAction(Settings.ACTION_SETTINGS);

                context.startActivityForResult(intent, 0);
            }
        } catch (Exception e) {
            // Any exception in the branches above, such as no activity being able to handle the
            // intent, falls back to the general settings screen.
            context.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
        }

    }


    /**
     * 获取广告 ID JSON
     */
    public static String getAdConfigJson() {
        return "{" +
                "\"gdt_id\":\"" + "" + "\"," +
                "\"tt_id\":\"" + "YOUR_TT_APP_ID" + "\"" +
                "}";
    }

    /**
     * 获取版本名称
     *
     * @param context 上下文
     * @return 版本名称
     */

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            // Flag 0 asks for no extra package details. If the package is not found, the result
            // stays an empty string.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 格式化时间，返回yyyy-MM-dd格式字符串
     */
    public static String formatDate(long time) {
        Date date = new Date(time);
        // A new formatter is built on each call, using the default time zone and locale, so no
        // formatter is shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 获取服务端参数
     * 若请求前没有 update_version 参数，则将 isAudit 置为 false。
     */
    public static void checkUpdate(UpdateCallback callback) {
        // Read before the request, so it reflects whether update_version was missing before the
        // new parameters arrive.
        boolean resetAudit = BFYConfig.getOtherParamsForKey("update_version", "").equals("");
        BFYRequest.getTimeStamp(new BFYRequestListener.TimeStampResult() {
            @Override
            public void onResult(boolean isSuccess, String timeStamp) {
                if (isSuccess) {
                    // Uses the server time stamp when it was fetched. The failure branch below
                    // uses the device clock in seconds instead.
                    BFYRequest.getParams(timeStamp, BFYConfig.getLastUpdateTime(), new BFYRequestListener.GetParamsResult() {
                        @Override
                        public void onResult(boolean result) {
                            Log.e("asfafa0", "asd= " + BFYConfig.getOtherParamsForKey("isNeedAmend", ""));

                            // The callback runs before isAudit is reset, so code inside it still
                            // sees the old value.
                            callback.onResult(result);

                            if (resetAudit) {
                                PreferenceUtil.put("isAudit", false);
                            }
                        }
                    });
                } else {
                    BFYRequest.getParams(String.valueOf(System.currentTimeMillis() / 1000), BFYConfig.getLastUpdateTime(), new BFYRequestListener.GetParamsResult() {
                        @Override
                        public void onResult(boolean result) {

                            callback.onResult(result);

                            if (resetAudit) {
                                PreferenceUtil.put("isAudit", false);
                            }
                        }
                    });
                }
            }
        });

    }


    /**
     * 检查是否更新的回调接口。
     */
    public interface UpdateCallback {
        /**
         * 参数请求完成的回调方法。
         *
         * @param isUpdate 参数请求结果。
         */
        void onResult(boolean isUpdate);
    }
}
