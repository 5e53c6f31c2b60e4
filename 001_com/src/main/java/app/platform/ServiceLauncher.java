package app.platform;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.amazon.whisperlink.platform.b_2;
import com.amazon.whisperlink.platform.y_2;
import com.amazon.whisperlink.util.k_2;

public class ServiceLauncher extends b_2 {

    public ServiceLauncher(y_2 pi){
        super(pi);
    }

    @Override
    public void a() {
        // With neither g nor h set, the package's default launch intent is used; g wins over h
        // when both are set.
        if (g == null && h == null) {
            // Launch application with default intent
            k_2.c("ServiceDescription", "Launching " + j +
                    " with default launch intent");
            PackageManager pm = i.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(j);
            // getLaunchIntentForPackage returns null when the package has no launch activity.
            i.startActivity(intent);
        } else if (g != null){
            // Launch application with custom action
            k_2.c("ServiceDescription", "Launching " + j +
                    " with custom action launch " + g);
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK lets startActivity be called from a context that is not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName(j, g);
            i.startActivity(intent);
        } else {
            // Launch service
            k_2.c("ServiceDescription", "Launching " + j +
                    " with custom service launch " + h);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName(j, h);
            i.startService(intent);
        }
    }
}
