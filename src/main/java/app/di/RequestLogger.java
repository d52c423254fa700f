/*
 * Listens to OkHttp call events and writes one fixed log line per event, naming the event, through
 * the shared Logger. Two events also feed timing: callStart and responseBodyStart look up a
 * CallMetrics object attached as a tag on the call's original request and notify it that the call
 * or the response body began. Apart from those two, callbacks use their arguments only in checks,
 * if at all, so no URLs, addresses or headers reach the log. connectFailed is the only callback
 * that passes its exception to the logger.
 */
package app.di;

import api.CallMetrics;
import app.playback.Intrinsics;
import okhttp3.internal.connection.RealCall;
import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import log.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

/**
 * Callbacks run only once an instance is installed on an OkHttpClient through its builder's
 * eventListener or eventListenerFactory; any EventListener method not overridden here keeps the
 * base class's empty behaviour.
 */
public final class RequestLogger extends EventListener {
    @Override
    public void satisfactionFailure(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Logger.INSTANCE.log("Request satisfactionFailure");
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        Intrinsics.checkNotNullParameter(call, "call");
        Logger.INSTANCE.log("Request secureConnectEnd");
    }

    @Override
    public void secureConnectStart(Call call) {
        Intrinsics.checkNotNullParameter(call, "call");
        Logger.INSTANCE.log("Request secureConnectStart");
    }

    /**
     * Fired when a cached response must be validated with the server; the cached response itself
     * is ignored here.
     */
    @Override
    public void cacheConditionalHit(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Logger.INSTANCE.log("Request cacheConditionalHit");
    }

    @Override
    public void cacheHit(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Logger.INSTANCE.log("Request cacheHit");
    }

    @Override
    public void cacheMiss(Call call) {
        Intrinsics.checkNotNullParameter(call, "call");
        Logger.INSTANCE.log("Request cacheMiss");
    }

    /**
     * callEnd and callFailed are the terminal events; neither notifies CallMetrics, so a tracked
     * call records only its start and the start of its body.
     */
    @Override
    public void callEnd(Call call) {
        Logger.INSTANCE.log("Request callEnd");
    }

    @Override
    public void callFailed(Call call, IOException iOException) {
        Logger.INSTANCE.log("Request callFailed");
    }

    @Override
    public void callStart(Call call) {
        // Metrics are attached to the original request as a tag
        CallMetrics callMetrics = ((RealCall) call).getOriginalRequest().tag(CallMetrics.class);
        // A request built without a CallMetrics tag yields null and is only logged; the cast
        // assumes the call is OkHttp's RealCall, which is what OkHttpClient hands to its
        // listeners.
        if (callMetrics != null) {
            callMetrics.onCallStart();
        }
        Logger.INSTANCE.log("Request callStart");
    }

    @Override
    public void canceled(Call call) {
        Logger.INSTANCE.log("Request canceled");
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(inetSocketAddress, "inetSocketAddress");
        Intrinsics.checkNotNullParameter(proxy, "proxy");
        // super is the empty base method, so calling it changes nothing; protocol may be null and
        // is not checked.
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        Logger.INSTANCE.log("Request connectEnd");
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException iOException) {
        Intrinsics.checkNotNullParameter(inetSocketAddress, "inetSocketAddress");
        Intrinsics.checkNotNullParameter(proxy, "proxy");
        // Unlike the other failure callbacks, this one hands the exception to logError, so
        // connection errors keep their cause; OkHttp may still retry another route afterwards.
        Logger.INSTANCE.logError(iOException, "Request connectFailed");
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(inetSocketAddress, "inetSocketAddress");
        Logger.INSTANCE.log("Request connectStart");
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        Intrinsics.checkNotNullParameter(call, "call");
        Logger.INSTANCE.log("Request connectionAcquired");
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        Intrinsics.checkNotNullParameter(call, "call");
        Logger.INSTANCE.log("Request connectionReleased");
    }

    @Override
    public void dnsEnd(Call call, String str, List<InetAddress> list) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(str, "domainName");
        Logger.INSTANCE.log("Request dnsEnd");
    }

    @Override
    public void dnsStart(Call call, String str) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(str, "domainName");
        Logger.INSTANCE.log("Request dnsStart");
    }

    @Override
    public void proxySelectEnd(Call call, HttpUrl httpUrl, List<Proxy> list) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(httpUrl, "url");
        Logger.INSTANCE.log("Request proxySelectEnd");
    }

    @Override
    public void proxySelectStart(Call call, HttpUrl httpUrl) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(httpUrl, "url");
        Logger.INSTANCE.log("Request proxySelectStart");
    }

    @Override
    public void requestBodyEnd(Call call, long j) {
        Intrinsics.checkNotNullParameter(call, "call");
        Logger.INSTANCE.log("Request requestBodyEnd");
    }

    @Override
    public void requestBodyStart(Call call) {
        Intrinsics.checkNotNullParameter(call, "call");
        Logger.INSTANCE.log("Request requestBodyStart");
    }

    @Override
    public void requestFailed(Call call, IOException iOException) {
        Intrinsics.checkNotNullParameter(call, "call");
        Logger.INSTANCE.log("Request requestFailed");
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        Intrinsics.checkNotNullParameter(call, "call");
        Logger.INSTANCE.log("Request requestHeadersEnd");
    }

    @Override
    public void requestHeadersStart(Call call) {
        Intrinsics.checkNotNullParameter(call, "call");
        Logger.INSTANCE.log("Request requestHeadersStart");
    }

    @Override
    public void responseBodyEnd(Call call, long j) {
        Intrinsics.checkNotNullParameter(call, "call");
        Logger.INSTANCE.log("Request responseBodyEnd");
    }

    @Override
    public void responseBodyStart(Call call) {
        Intrinsics.checkNotNullParameter(call, "call");
        // Same tag lookup as callStart; OkHttp fires this after responseHeadersEnd, so the two
        // notifications mark the call's start and the start of its body.
        CallMetrics callMetrics = ((RealCall) call).getOriginalRequest().tag(CallMetrics.class);
        if (callMetrics != null) {
            callMetrics.onResponseBodyStart();
        }
        Logger.INSTANCE.log("Request responseBodyStart");
    }

    @Override
    public void responseFailed(Call call, IOException iOException) {
        Intrinsics.checkNotNullParameter(call, "call");
        Logger.INSTANCE.log("Request responseFailed");
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Logger.INSTANCE.log("Request responseHeadersEnd");
    }

    @Override
    public void responseHeadersStart(Call call) {
        Intrinsics.checkNotNullParameter(call, "call");
        Logger.INSTANCE.log("Request responseHeadersStart");
    }
}
