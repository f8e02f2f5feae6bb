/*
 * Implements many unrelated callback and policy interfaces, and policyId, fixed at construction,
 * selects the module-loading strategy in selectModule. The class also acts as its own version
 * source, because zza and zzb forward local and remote version lookups to DynamiteModule. zaa and
 * zab build executors through zac. resolveHost turns a hostname into a list of addresses and
 * routes every failure out as an unchecked throw.
 */
package app.support;

import android.content.Context;

import callbacks.Callback;
import checks.ErrorReporter;

import collections.EmptyList;
import collections.PopupClickListener;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.ads_identifier.zzh;
import com.google.android.gms.internal.base.zaq;
import com.google.android.gms.internal.maps.zze;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.util.concurrent.k2_2;
import com.libs.userInterfaces.myWebChromeClient;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.tasks.ContentDatabaseAdaptor;

import http.DelayedRunnable;
import http.HttpResponse;
import http.NetworkPolicy;
import http.Route;
import http.SectionTabFragment;

public final class DbLock implements DynamiteModule.VersionPolicy.IVersions, DynamiteModule.VersionPolicy, zzh, zaq, zze, com.google.android.gms.internal.stats.zze, Callback, myWebChromeClient.WebChromeClientCallback, DelayedRunnable, NetworkPolicy, SectionTabFragment {
    /**
     * Read only by selectModule: values 9 to 14 pick the named branches, and any other value, such
     * as the 0 to 7 that DigestRegistry passes, takes the default branch.
     */
    public final int policyId;

    public DbLock(int policyId) {
        this.policyId = policyId;
    }

    /**
     * The adaptor argument is not kept; only left reaches policyId.
     */
    public DbLock(ContentDatabaseAdaptor bPage, int left) {
        policyId = left;
    }

    @Override
    public final com.google.android.gms.location.c intercept(Route chain, HttpResponse response) {
        ErrorReporter.checkParameterNotNull(response, "response");
        return null;
    }

    public final List resolveHost(String hostname) {
        try {
            ErrorReporter.checkParameterNotNull(hostname, "hostname");
            try {
                InetAddress[] allByName = InetAddress.getAllByName(hostname);
                ErrorReporter.checkExpressionNotNull(allByName, "InetAddress.getAllByName(hostname)");
                // The result shape depends on the address count: none gives EmptyList.INSTANCE,
                // one goes through k2_2.C, and more are copied into a new ArrayList.
                switch (allByName.length) {
                    case 0:
                        return EmptyList.INSTANCE;
                    case 1:
                        return k2_2.C(allByName[0]);
                    default:
                        return new ArrayList(new PopupClickListener(allByName, false));
                }
            } catch (NullPointerException e) {
                UnknownHostException unknownHost = new UnknownHostException("Broken system behaviour for dns lookup of ".concat(hostname));
                unknownHost.initCause(e);
                throw unknownHost;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns, and the throw keyword only tells the compiler that this
            // path ends here.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onCustomViewShown() {
    }

    @Override
    public final int zza(Context minUnique, String maxBrightness) {
        return DynamiteModule.getLocalVersion(minUnique, maxBrightness);
    }

    @Override
    public final ExecutorService zaa(ThreadFactory minUnique, int maxBrightness) {
        return zac(1, minUnique, 1);
    }

    @Override
    public final ExecutorService zab(int minUnique, int maxBrightness) {
        return zac(4, Executors.defaultThreadFactory(), 2);
    }

    @Override
    public final int zzb(Context minUnique, String maxBrightness, boolean minColour) {
        return DynamiteModule.zza(minUnique, maxBrightness, minColour);
    }

    @Override
    public final ExecutorService zac(int minUnique, ThreadFactory maxBrightness, int minColour) {
        // Core size equals max size and the queue is unbounded, so extra tasks wait in the queue
        // instead of adding threads beyond minUnique.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(minUnique, minUnique, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), maxBrightness);
        // Lets even core threads exit after 60 idle seconds, so an idle pool holds no threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The wrapper hides ThreadPoolExecutor's setters, so callers cannot resize or reconfigure
        // the pool.
        return Executors.unconfigurableExecutorService(threadPoolExecutor);
    }

    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context c, String name, DynamiteModule.VersionPolicy.IVersions framework) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        switch (this.policyId) {
            case 9:
                // Prefer the remote module, fall back to the local one.
                if ((result.remoteVersion = framework.zzb(c, name, true)) != 0) {
                    result.selection = 1;
                } else if ((result.localVersion = framework.zza(c, name)) != 0) {
                    result.selection = -1;
                }
                return result;
            case 10:
                // Prefer the local module, fall back to the remote one.
                if ((result.localVersion = framework.zza(c, name)) != 0) {
                    result.selection = -1;
                } else if ((result.remoteVersion = framework.zzb(c, name, true)) != 0) {
                    result.selection = 1;
                }
                return result;
            case 11:
                // Remote module only.
                result.remoteVersion = framework.zzb(c, name, false);
                // Local is never queried here, so with no remote the result is selection 0.
                result.selection = result.remoteVersion != 0 ? 1 : 0;
                return result;
            case 12:
                // Newer of both; on a tie the local module wins.
                result.localVersion = framework.zza(c, name);
                result.remoteVersion = framework.zzb(c, name, true);
                // Both-zero is checked first; otherwise 0 >= 0 would select a local module that
                // does not exist.
                if (result.localVersion == 0 && result.remoteVersion == 0) {
                    result.selection = 0;
                } else if (result.localVersion >= result.remoteVersion) {
                    result.selection = -1;
                } else {
                    result.selection = 1;
                }
                return result;
            case 13:
                // Like 12, but the remote lookup flag depends on whether a local module exists.
                result.localVersion = framework.zza(c, name);
                if (result.localVersion != 0) {
                    // With a local module present, the remote lookup uses flag false; with none,
                    // it uses true.
                    result.remoteVersion = framework.zzb(c, name, false);
                } else {
                    result.remoteVersion = framework.zzb(c, name, true);
                }
                if (result.localVersion == 0 && result.remoteVersion == 0) {
                    result.selection = 0;
                } else if (result.localVersion >= result.remoteVersion) {
                    result.selection = -1;
                } else {
                    result.selection = 1;
                }
                return result;
            case 14:
                // Newer of both; on a tie the remote module wins.
                result.localVersion = framework.zza(c, name);
                result.remoteVersion = framework.zzb(c, name, true);
                if (result.localVersion == 0 && result.remoteVersion == 0) {
                    result.selection = 0;
                } else if (result.remoteVersion < result.localVersion) {
                    result.selection = -1;
                } else {
                    result.selection = 1;
                }
                return result;
            default:
                // Like 14, but the remote lookup flag depends on whether a local module exists.
                result.localVersion = framework.zza(c, name);
                if (result.localVersion != 0) {
                    result.remoteVersion = framework.zzb(c, name, false);
                } else {
                    result.remoteVersion = framework.zzb(c, name, true);
                }
                if (result.localVersion == 0 && result.remoteVersion == 0) {
                    result.selection = 0;
                } else if (result.remoteVersion < result.localVersion) {
                    result.selection = -1;
                } else {
                    result.selection = 1;
                }
                return result;
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged,
        // checked or not.
        throw (T) thrown;
    }
}
