/*
 * Unit tests, run without Robolectric, for this package's futures, script bridge and TaskRunnable.
 * ExecutorFuture is built from a FutureCollection of inputs, an executor and a callable;
 * CallableFuture passes a callable's value or exception to a ResultFuture; ScriptBridge holds or
 * drops calls depending on its loadFuture, which yields the AdWebView.Client that receives them.
 * Passing Runnable::run as executor runs tasks on the calling thread, so most assertions can
 * follow each call directly; only the cancellation test and the waiter test use a second thread.
 */
package app.playback;

import static org.junit.Assert.*;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;

import metrics.ConfigFlags;
import metrics.ConfigStore;
import metrics.ServiceClient;

public class PlaybackTest {

    @Test
    public void executorFutureRunsCallableOnceInputsAreDone() throws Exception {
        ResultFuture input = new ResultFuture();
        // With Runnable::run as executor the callable is expected to run as soon as the single
        // input completes, so get returns 42 without waiting.
        ExecutorFuture future = new ExecutorFuture(new FutureCollection(input), true, Runnable::run, () -> 42);
        // Not done while its one input is still pending.
        assertFalse(future.isDone());
        input.set("in");
        assertEquals(42, future.get());
    }

    @Test
    public void failingCallableAndRejectedExecutorFailTheFuture() {
        // An empty FutureCollection leaves nothing to wait for; the callable's IOException must
        // surface as the cause of the ExecutionException thrown by get.
        ExecutorFuture failing = new ExecutorFuture(new FutureCollection(), false, Runnable::run,
                () -> { throw new IOException("x"); });
        assertTrue(assertThrows(ExecutionException.class, failing::get).getCause() instanceof IOException);
        // An executor that refuses the task must fail the future as well, with the
        // RejectedExecutionException as cause, rather than leave get blocked.
        ExecutorFuture rejected = new ExecutorFuture(new FutureCollection(), false,
                r -> { throw new RejectedExecutionException(); }, () -> 1);
        assertTrue(assertThrows(ExecutionException.class, rejected::get).getCause() instanceof RejectedExecutionException);
    }

    @Test
    public void cancelInterruptsRunningTask() throws Exception {
        // started shows the task is inside its sleep before cancelling; interrupted shows the
        // interrupt reached it. Each await is capped at 5 seconds.
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch interrupted = new CountDownLatch(1);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        ExecutorFuture future = new ExecutorFuture(new FutureCollection(), false, executor, () -> {
            started.countDown();
            try {
                Thread.sleep(10_000);
            } catch (InterruptedException e) {
                interrupted.countDown();
            }
            return null;
        });
        assertTrue(started.await(5, TimeUnit.SECONDS));
        // cancel(true) must return true and interrupt the worker thread, ending the 10-second
        // sleep early.
        assertTrue(future.cancel(true));
        assertTrue(interrupted.await(5, TimeUnit.SECONDS));
        executor.shutdown();
    }

    @Test
    public void callableFutureHandsResultOrExceptionToOwner() throws Exception {
        ResultFuture ok = new ResultFuture();
        ResultFuture bad = new ResultFuture();
        // run is called directly on this thread; the owner future receives either the value or the
        // thrown exception.
        new CallableFuture(ok, () -> "x").run();
        new CallableFuture(bad, () -> { throw new IllegalStateException(); }).run();
        assertEquals("x", ok.get());
        assertTrue(assertThrows(ExecutionException.class, bad::get).getCause() instanceof IllegalStateException);
    }

    /**
     * A bridge whose executor runs each task at once on the calling thread.
     */
    private static ScriptBridge bridge() {
        BridgeBuilder builder = new BridgeBuilder();
        builder.executor = Runnable::run;
        return new ScriptBridge(builder);
    }

    @Test
    public void bridgeQueuesCallsUntilLoadAndSendJsonGetsPageAnswer() throws Exception {
        ScriptBridge bridge = bridge();
        ResultFuture load = new ResultFuture();
        // Setting loadFuture before any send makes the bridge hold calls until that future
        // completes.
        bridge.loadFuture = load;
        AdWebView.Client engine = new AdWebView.Client(new AdViewConfig());
        List<Object> got = new ArrayList<>();
        BridgeCallback callback = (source, params) -> got.add(params.get("v"));
        // A handler registration, a map message and a JSON request are all made before load, so
        // none reaches the client yet.
        bridge.sendCallback("/evt", callback);
        bridge.sendMap("unused", Map.of("k", "v"));
        FutureResult answer = bridge.sendJson("m", new JSONObject());
        assertTrue(engine.sent.isEmpty());

        // Completing the load delivers the held calls in order: the map message first, under
        // sendMessageToNativeJs, then the JSON request.
        load.set(engine);
        assertEquals("sendMessageToNativeJs", engine.sent.get(0)[0]);
        assertEquals(Map.of("k", "v"), engine.sent.get(0)[1]);
        // A page event on /evt reaches the callback registered before the load.
        engine.receive("/evt", Map.of("v", 1));
        assertEquals(List.of(1), got);
        // The bridge adds an id to each JSON request; the answer completes only when a /result
        // message with that id arrives, with its result field as value.
        String id = ((JSONObject) engine.sent.get(1)[1]).getString("id");
        assertFalse(answer.isDone());
        engine.receive("/result", Map.of("id", id, "result", "ok"));
        assertEquals("ok", answer.get());

        // sendDirectCallback with the same path and callback is expected to leave no handler on
        // /evt.
        bridge.sendDirectCallback("/evt", callback);
        assertTrue(engine.handlers.get("/evt").isEmpty());

        Object target = new Object();
        WeakReference ref = new WeakReference(target);
        // While the reference lives, the callback gets its referent as source; once cleared, the
        // next event removes the handler instead of calling it.
        bridge.sendWeakCallback(ref, "/w", (source, params) -> got.add(source));
        engine.receive("/w", Map.of());
        assertSame(target, got.get(1));
        ref.clear();
        engine.receive("/w", Map.of());
        assertTrue(engine.handlers.get("/w").isEmpty());
    }

    @Test
    public void bridgeWithoutLoadFutureAnswersNullAndDropsCalls() throws Exception {
        ScriptBridge bridge = bridge();
        // With no loadFuture, sendJson completes at once with null, and the other calls are
        // dropped rather than held: setting a load afterwards sends nothing and registers no
        // handler.
        FutureResult answer = bridge.sendJson("m", new JSONObject());
        assertTrue(answer.isDone());
        assertNull(answer.get());
        BridgeCallback callback = (source, params) -> { };
        bridge.sendMap("e", Map.of());
        bridge.sendCallback("/e", callback);
        bridge.sendWeakCallback(new WeakReference(this), "/e", callback);
        bridge.sendDirectCallback("/e", callback);
        AdWebView.Client engine = new AdWebView.Client(new AdViewConfig());
        bridge.loadFuture = FutureUtils.immediate(engine);
        assertTrue(engine.sent.isEmpty());
        assertTrue(engine.handlers.isEmpty());
    }

    @Test
    public void taskRunnableKind0RegistersResultHandlerAndDisposes() {
        ResultEmitter emitter = new ResultEmitter();
        // Given a ResultOwner and a ResultEmitter, the runnable registers CommandHandlers.RESULT
        // on /result and then disposes the emitter.
        new TaskRunnable(new ResultOwner(), emitter).run();
        assertSame(CommandHandlers.RESULT, emitter.handlers.get("/result"));
        assertTrue(emitter.disposed);
    }

    /**
     * A ServiceClient whose store holds PER_KEY_SETTING as on under app1 and whose session has the
     * given key, possibly null.
     */
    private static ServiceClient client(String key) {
        ConfigStore store = new ConfigStore();
        store.source.put("app1", ConfigFlags.PER_KEY_SETTING.name, "on");
        return new ServiceClient(new ServiceClient.Service(store, new ServiceClient.Session(key)));
    }

    @Test
    public void taskRunnableKind1StoresSettingAndWakesWaiter() throws Exception {
        AtomicReference ref = new AtomicReference();
        // Holding ref's monitor before the thread starts means a notify from the runnable can only
        // arrive once this thread is in wait, which releases the monitor; the 5-second cap lets
        // the assertion run even if none comes.
        synchronized (ref) {
            new Thread(new TaskRunnable(client("app1"), ref)).start();
            ref.wait(5000);
        }
        assertEquals("on", ref.get());
        AtomicReference noKey = new AtomicReference("x");
        // With a null session key the runnable stores an empty string, replacing x.
        new TaskRunnable(client(null), noKey).run();
        assertEquals("", noKey.get());
    }
}
