/*
 * Assembles a Kronos NTP clock by hand: it reads the library defaults, wraps the device clock,
 * keeps sync results in a private SharedPreferences file and wires a DNS resolver, datagram
 * factory, SNTP client and response cache into an SntpServiceImpl that backs the returned
 * KronosClockImpl.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import app.playback.Intrinsics;
import app.playback.ScopeExtensions;
import com.lyft.kronos.internal.ntp.DatagramFactoryImpl;
import com.lyft.kronos.internal.KronosClockImpl;
import com.lyft.kronos.internal.SharedPreferenceSyncResponseCache;
import kotlin.jvm.functions.Function2;
import com.lyft.kronos.KronosClock;
import com.lyft.kronos.DefaultParam;
import kotlin.jvm.internal.Lambda;
import com.lyft.kronos.internal.ntp.DnsResolverImpl;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import com.lyft.kronos.internal.ntp.SntpResponseCacheImpl;
import com.lyft.kronos.internal.ntp.SntpServiceImpl;
import com.lyft.kronos.internal.ntp.SntpClient;
import com.lyft.kronos.internal.AndroidSystemClock;

import java.util.List;

public final class KronosClockDefinition extends Lambda implements Function2 {
    public static final KronosClockDefinition INSTANCE = new KronosClockDefinition();

    public KronosClockDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object parameters) {
        Scope single = (Scope) obj;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter((ParametersHolder) parameters, "it");
        Context context = ScopeExtensions.application(single);
        Module module = NetworkModule.module;
        Intrinsics.checkNotNullParameter(context, "context");

        // The host list and the four timing values all come from the library's DefaultParam, so
        // changing the NTP servers or timing means replacing these reads.
        DefaultParam defaults = DefaultParam.INSTANCE;
        List<String> ntpHosts = defaults.getNTP_HOSTS();
        long requestTimeout = defaults.getTIMEOUT_MS();
        long minWait = defaults.getMIN_WAIT_TIME_BETWEEN_SYNC_MS();
        long maxWait = defaults.getCACHE_EXPIRATION_MS();
        long syncInterval = defaults.getMAX_NTP_RESPONSE_TIME_MS();
        Intrinsics.checkNotNullParameter(ntpHosts, "ntpHosts");
        com.lyft.kronos.Clock localClock = new AndroidSystemClock();
        // Mode 0 is Context.MODE_PRIVATE, so the cached sync response is readable only by this
        // app; the file name is fixed, so every clock built here shares one stored response.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.lyft.kronos.shared_preferences", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
        SharedPreferenceSyncResponseCache storage = new SharedPreferenceSyncResponseCache(sharedPreferences);
        // As the exception message says, the local clock must be a plain Clock; a KronosClock here
        // ends in IllegalArgumentException instead of a clock.
        if (!(localClock instanceof KronosClock)) {
            DnsResolverImpl dnsResolver = new DnsResolverImpl();
            SntpClient sntpClient = new SntpClient(localClock, dnsResolver, new DatagramFactoryImpl());
            SntpResponseCacheImpl responseCache = new SntpResponseCacheImpl(storage, localClock);
            // The SNTP client, the response cache and the KronosClockImpl all share the one
            // AndroidSystemClock, so fresh requests and cached results are measured against the
            // same device time source.
            return new KronosClockImpl(new SntpServiceImpl(sntpClient, localClock, responseCache, null, ntpHosts, requestTimeout, minWait, maxWait, syncInterval), localClock);
        }
        throw new IllegalArgumentException("Local clock should implement Clock instead of KronosClock");
    }
}
