/*
 * Starts the described package in one of three ways: its default launch activity, a named activity
 * class, or a named service.
 */
package app.platform;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.amazon.whisperlink.platform.BaseServiceDescription;
import com.amazon.whisperlink.platform.PlatformInfo;
import com.amazon.whisperlink.util.WhisperLinkLog;

public class ServiceLauncher extends BaseServiceDescription {

    public ServiceLauncher(PlatformInfo pi){
        super(pi);
    }

    @Override
    public void start() {
        // With neither appId nor instanceName set, the package's default launch intent is used;
        // appId wins over instanceName when both are set.
        if (appId == null && instanceName == null) {
            // Launch application with default intent
            WhisperLinkLog.info("ServiceDescription", "Launching " + packageName +
                    " with default launch intent");
            PackageManager pm = context.getPackageManager();
            // Returns null when the package has no launcher activity or is not installed; in that
            // case nothing is started.
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            if (intent == null) {
                WhisperLinkLog.info("ServiceDescription", "No launch intent for " + packageName);
                return;
            }
            context.startActivity(intent);
        } else if (appId != null){
            // Launch application with custom action
            WhisperLinkLog.info("ServiceDescription", "Launching " + packageName +
                    " with custom action launch " + appId);
            Intent intent = new Intent();
            // Needed so the activity can start when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // appId is used as the activity's class name inside packageName.
            intent.setClassName(packageName, appId);
            context.startActivity(intent);
        } else {
            // Launch service
            WhisperLinkLog.info("ServiceDescription", "Launching " + packageName +
                    " with custom service launch " + instanceName);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // instanceName is used as the service's class name inside packageName.
            intent.setClassName(packageName, instanceName);
            context.startService(intent);
        }
    }
}
