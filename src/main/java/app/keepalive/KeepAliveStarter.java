package app.keepalive;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.pelbetra.sf6.x20.unlock.BouncedService;
import com.pelbetra.sf6.x20.unlock.KeepService;
import com.pelbetra.sf6.x20.unlock.MyJobService;

import app.util.AppUtils;

public class KeepAliveStarter {
    public static void start(Context context, String unLockDate) {
        // No services start for ad-free users or while ads are off.
        if (AppUtils.isAdFree())
            return;
        String isKeep = BFYConfig.getOtherParamsForKey("isShowKeepService", "0");
        // Services start only when the remote parameter is exactly "1". The default "0" keeps them
        // off.
        if (isKeep.equals("1")) {
            Intent intent = new Intent(context, KeepService.class);
            intent.putExtra("unLockDate", unLockDate);
            MyJobService.scheduleJob(context);
            // From Android O a background start needs startForegroundService, and the service must
            // then call startForeground promptly. Both services do.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
            Intent intent2 = new Intent(context, BouncedService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent2);
            } else {
                context.startService(intent2);
            }
        }
    }

    /**
     * "finish" (MainActivity on exit): the keep-alive services stop and the periodic job is
     * cancelled. Other commands do nothing.
     */
    public static void sendCommand(Context context, String command) {
        if ("finish".equals(command)) {
            MyJobService.cancelJob(context);
            context.stopService(new Intent(context, KeepService.class));
            context.stopService(new Intent(context, BouncedService.class));
        }
    }
}
