/*
 * Describes an installer that reports an installed package's version, installs a product by id,
 * and gives its name and status, with futures that notify added listeners when done.
 */
package app.install;

import java.util.concurrent.Future;

public interface InstallerService {
    public static final String PACKAGE_NOT_INSTALLED = "PACKAGE_NOT_INSTALLED";

    public InstallFuture<String> getInstalledPackageVersion(String packageName);

    public InstallFuture<Void> install(String productId);

    public String getName();

    public String getStatus();

    interface FutureListener<T> {
        void onComplete(Future<T> result);
    }

    interface InstallFuture<T> extends Future<T> {
        void addListener(FutureListener<T> listener);
    }
}
