/*
 * Runs one of twenty-four small blocks, chosen by kind, against a single captured object, using
 * the coroutine lambda shape of create, invoke and invokeSuspend. create copies the instance with
 * the same captured object and kind but a new completion. invoke calls create and then
 * invokeSuspend on the copy, except for kind 7. invokeSuspend holds the actual work: disk cache
 * trimming, task queue hand-off, directory cleanup, Coil request teardown, lifecycle observer
 * registration, token expiry parsing, uncaught-handler installation, subscription setup, renderer
 * event flushing and ad phase setup. The only shared state is the captured object and the fields
 * reached through it.
 */
package unnamed

import android.util.Base64
import coil.request.ViewTargetRequestDelegate
import coil.target.GenericViewTarget
import com.moloco.sdk.acm.services.ApplicationLifecycleObserver
import com.moloco.sdk.internal.MolocoLogger
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import org.json.JSONObject

// Several suspend blocks in one class; [kind] selects the block that runs on [captured].
class SuspendTaskLambda(
    @JvmField val captured: Any?,
    continuation: Continuation<*>?,
    @JvmField val kind: Int
) : CoroutineBlock(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * value is ignored and only completion is carried over. Each branch casts captured to the type
     * its block expects, so a wrong captured type fails here with a ClassCastException before any
     * work runs. Any kind outside 0 to 22 lands in else and yields a kind 23 copy, which casts
     * captured to AdPhaseController.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> {
        return when (kind) {
            0 -> SuspendTaskLambda(captured as Callable<*>, completion, 0)
            1 -> SuspendTaskLambda(captured as BaseCAS, completion, 1)
            2 -> SuspendTaskLambda(captured as QueuedTask, completion, 2)
            3 -> SuspendTaskLambda(captured as DownloadCache, completion, 3)
            4 -> SuspendTaskLambda(captured as TaskEvent, completion, 4)
            5 -> SuspendTaskLambda(captured as QueuedTask, completion, 5)
            6 -> SuspendTaskLambda(captured as File, completion, 6)
            7 -> SuspendTaskLambda(captured as StateSnapshot, completion, 7)
            8 -> SuspendTaskLambda(captured as RequestHolder, completion, 8)
            9 -> SuspendTaskLambda(captured as com.moloco.sdk.acm.eventprocessing.i, completion, 9)
            10 -> SuspendTaskLambda(captured as ApplicationLifecycleObserver, completion, 10)
            11 -> SuspendTaskLambda(captured as com.moloco.sdk.acm.eventprocessing.d, completion, 11)
            12 -> SuspendTaskLambda(captured as String, completion, 12)
            13 -> SuspendTaskLambda(captured as com.moloco.sdk.internal.error.crash.b, completion, 13)
            14 -> SuspendTaskLambda(captured as com.moloco.sdk.internal.ilrd.o, completion, 14)
            15 -> SuspendTaskLambda(captured as com.moloco.sdk.internal.services.init.g, completion, 15)
            16 -> SuspendTaskLambda(
                captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.J,
                completion,
                16
            )
            17 -> SuspendTaskLambda(captured as com.moloco.sdk.internal.M, completion, 17)
            18 -> SuspendTaskLambda(
                captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h,
                completion,
                18
            )
            19 -> SuspendTaskLambda(
                captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.j,
                completion,
                19
            )
            20 -> SuspendTaskLambda(
                captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.b,
                completion,
                20
            )
            21 -> SuspendTaskLambda(
                captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.e,
                completion,
                21
            )
            22 -> SuspendTaskLambda(
                captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.E,
                completion,
                22
            )
            else -> SuspendTaskLambda(captured as AdPhaseController, completion, 23)
        }
    }

    /**
     * p2 must be a Continuation or the cast throws. Kinds 0, 1, 12 and 16 return their block's
     * result, for example the Callable's value or the token output. Kind 7 only builds the copy
     * and returns its captured StateSnapshot without running invokeSuspend. Every other kind runs
     * its block and then returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0, 1, 12, 16 -> (create(p1, p2 as Continuation<*>) as SuspendTaskLambda).invokeSuspend(Unit)
            7 -> {
                val lambda = create(p1, p2 as Continuation<*>) as SuspendTaskLambda
                lambda.captured as StateSnapshot
            }
            else -> {
                (create(p1, p2 as Continuation<*>) as SuspendTaskLambda).invokeSuspend(Unit)
                Unit
            }
        }
    }

    /**
     * result is never read. Every block works only from captured and the fields reachable from it.
     */
    override fun invokeSuspend(result: Any?): Any? {
        return when (kind) {
            // Any exception thrown by call propagates out unchanged.
            0 -> (captured as Callable<*>).call()
            1 -> {
                val cache = captured as BaseCAS
                // Locks on cache so this maintenance is serialized with other code that locks on the
                // same object. A cache that is uninitialized or closed is left alone.
                synchronized(cache) {
                    // Trim and rebuild each have their own try, so a failed trim still lets the
                    // rebuild check run. IOExceptions are recorded in the two flags and not
                    // rethrown.
                    if (cache.initialized && !cache.closed) {
                        try {
                            cache.trimToSize()
                        } catch (e: IOException) {
                            cache.mostRecentTrimFailed = true
                        }
                        try {
                            // The journal is rebuilt only when operationsSinceRewrite is at least
                            // 2000. Below that, only the trim runs.
                            if (cache.operationsSinceRewrite >= 2000) {
                                cache.rebuildJournal()
                            }
                        } catch (e: IOException) {
                            cache.mostRecentRebuildFailed = true
                            // After a failed rebuild, journalWriter is replaced with
                            // LongDataCAS.buffer over a new DiscardingSink.
                            cache.journalWriter = LongDataCAS.buffer(DiscardingSink())
                        }
                    }
                    Unit
                }
            }
            2 -> {
                val task = captured as QueuedTask
                val dispatchHolder = task.owner as DispatchHolder
                // The task's owner must be a DispatchHolder whose queue is a TaskQueue. Otherwise
                // a cast fails before the submit.
                TaskQueue.submit(dispatchHolder.queue as TaskQueue, task)
                Unit
            }
            3 -> {
                // The filter lambda and the log message lambda are both built over this one
                // CleanupCounter instance.
                val counter = CleanupCounter()
                val cache = captured as DownloadCache
                val file = cache.directory as File?
                val filterLambda = BoundLambda(counter, 9)
                // A null directory, or one that FileUtils.exists rejects, skips deletion entirely,
                // but the log call below still runs. Only direct children are visited, and a null
                // from listFiles means no iteration.
                if (file != null && FileUtils.exists(file)) {
                    try {
                        // Any throwable from listing, filtering or deleting ends the loop
                        // silently, so children after the failing one are left in place.
                        file.listFiles()?.forEach { child ->
                            if (child != null && filterLambda.invoke(child) as Boolean) {
                                FileUtils.delete(child)
                            }
                        }
                    } catch (e: Throwable) {
                    }
                }
                (cache.logger as ResponseCallback).log("DownloadManager", MessageLambda(counter, 0))
                Unit
            }
            4 -> {
                val event = captured as TaskEvent
                // The event is passed to its own handler's onEvent.
                event.handler.onEvent(event)
                Unit
            }
            5 -> {
                val task = captured as QueuedTask
                (task.owner as TaskOwner).finish(task)
                Unit
            }
            6 -> {
                // The file is deleted through FileUtils.
                FileUtils.delete(captured as File)
                Unit
            }
            // Returns captured unchanged after the cast.
            7 -> captured as StateSnapshot
            8 -> {
                val holder = captured as RequestHolder
                // Teardown order: call cancel(null) on the delegate's e, remove its target c as an
                // observer if present, then remove the delegate itself. currentRequest is cleared
                // afterwards. With no current request, only the clearing happens.
                val delegate: ViewTargetRequestDelegate? = holder.currentRequest
                if (delegate != null) {
                    val lifecycle: ObservableLifecycle = delegate.d
                    delegate.e.cancel(null)
                    val target: GenericViewTarget? = delegate.c
                    if (target != null) {
                        lifecycle.removeObserver(target)
                    }
                    lifecycle.removeObserver(delegate)
                }
                holder.currentRequest = null
                Unit
            }
            9 -> {
                val eventProcessor = captured as com.moloco.sdk.acm.eventprocessing.i
                (eventProcessor.a as com.moloco.sdk.acm.eventprocessing.c).a()
                Unit
            }
            10 -> {
                val observer = captured as ApplicationLifecycleObserver
                observer.a.a()
                Unit
            }
            11 -> {
                val lifecycleTracker = captured as com.moloco.sdk.acm.eventprocessing.d
                // compareAndSet moves d from false to true only once. So across repeated runs the
                // log line and addObserver happen at most once, and later runs do nothing.
                if ((lifecycleTracker.d as AtomicBoolean).compareAndSet(false, true)) {
                    com.moloco.sdk.acm.services.b.b(
                        "ApplicationLifecycleObserver",
                        "Start observing application lifecycle events"
                    )
                    (lifecycleTracker.b as ObservableLifecycle).addObserver(
                        lifecycleTracker.c as ApplicationLifecycleObserver
                    )
                }
                Unit
            }
            12 -> {
                val token = captured as String
                // Decodes the payload part of the token and reads its expiry.
                val tokenOutput: com.moloco.sdk.internal.O = try {
                    // Takes the text after the first ':' and then the second '.'-separated part,
                    // so "x:h.p.s" decodes "p". A missing ':' or '.'
                    // throws an index error, which is caught below.
                    val bytes = Base64.decode(token.split(':')[1].split(".")[1], Base64.DEFAULT)
                    val payload = bytes.decodeToString()
                    // A missing "exp" key or invalid JSON throws JSONException, and invalid Base64
                    // throws IllegalArgumentException. The catch below handles both.
                    val expTimestamp = JSONObject(payload).getLong("exp")
                    com.moloco.sdk.internal.N(com.moloco.sdk.internal.bidtoken.a(expTimestamp))
                } catch (e: Exception) {
                    // Any failure is returned as an M built from the exception text and -1 instead
                    // of being thrown.
                    com.moloco.sdk.internal.M(com.moloco.sdk.internal.A(e.toString(), -1))
                }
                tokenOutput
            }
            13 -> {
                val crashHandler = captured as com.moloco.sdk.internal.error.crash.b
                // The current default handler is stored in c before being replaced by a wrapper
                // around this object. A later run sees c non-null and does not install again. If
                // the previous default was null, c stays null and a later run installs once more.
                if (crashHandler.c == null) {
                    crashHandler.c = Thread.getDefaultUncaughtExceptionHandler()
                    Thread.setDefaultUncaughtExceptionHandler(
                        com.moloco.sdk.internal.error.crash.a(crashHandler)
                    )
                }
                Unit
            }
            14 -> {
                val ilrdService = captured as com.moloco.sdk.internal.ilrd.o
                // Walks the list held by the lazy d and branches on each item's current state. For
                // p, the failure in its a is logged. For r, a subscription is attempted. For q,
                // nothing happens. Any other state, including null, throws InvalidStateException
                // and stops the loop.
                for (ilrdInfo in (ilrdService.d as LazyValue).value as List<com.moloco.sdk.internal.ilrd.n>) {
                    when (val state = ilrdInfo.state.value as com.moloco.sdk.internal.ilrd.s?) {
                        is com.moloco.sdk.internal.ilrd.p -> {
                            MolocoLogger.warn(
                                "IlrdService",
                                "Failed to subscribe to " + ilrdInfo.a() + " ILRD: " + state.a
                            )
                        }
                        is com.moloco.sdk.internal.ilrd.r -> {
                            val subscribe = ilrdInfo.b()
                            // Logging and the success check are independent: a non-null exception
                            // is logged, and only a result that is not ResultFailure is added to e
                            // and has its flow c() launched.
                            val error = ResultInspector.exceptionOf(subscribe)
                            if (error != null) {
                                MolocoLogger.warn(
                                    "IlrdService",
                                    "Failed to subscribe to " + ilrdInfo.a() + " ILRD: " + error
                                )
                            }
                            if (subscribe !is ResultFailure) {
                                (ilrdService.e as MutableSet<Any?>).add(ilrdInfo)
                                // Each subscribed item gets its own flow, launched in the
                                // WorkScope held in a, with a ScopedLambda over the service run
                                // for each value.
                                FlowLauncher.launchIn(
                                    OnEachFlow(ilrdInfo.c(), ScopedLambda(ilrdService, null, 21), 1),
                                    ilrdService.a as WorkScope
                                )
                            }
                        }
                        is com.moloco.sdk.internal.ilrd.q -> {}
                        else -> throw InvalidStateException(0.toByte(), 11)
                    }
                }
                Unit
            }
            15 -> {
                val preferencesStore = captured as com.moloco.sdk.internal.services.init.g
                // The edit, clear and commit chain runs synchronously. Its boolean result is
                // discarded.
                preferencesStore.a.edit().clear().commit()
                Unit
            }
            16 -> {
                val fullscreenAd = captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.J
                // The value from P.a is stored in g before logging and then returned, so invoke
                // hands it back to the caller.
                val resolve = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.P.a(fullscreenAd.c.a)
                fullscreenAd.g = resolve
                MolocoLogger.debug(
                    "AggregatedFullscreenAd",
                    "Native ad resolved creativeType: $resolve"
                )
                resolve
            }
            // Kind 17 does no work and just returns Unit.
            17 -> Unit
            18 -> {
                val renderer =
                    captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h
                val tracker = renderer.k as com.moloco.sdk.internal.ilrd.o
                // Pending items in d are flushed only once: they go to x.g together with the
                // tracker's e, then d is set to null so a later run sends nothing again.
                val pending = tracker.d as ArrayList<Any?>?
                if (pending != null) {
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.x.g(
                        tracker.e as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.n0,
                        pending,
                        null,
                        14
                    )
                    tracker.d = null
                }
                // Runs whether or not anything was pending, passing companion.c.a to the
                // renderer's a.
                renderer.a(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.c.a)
                Unit
            }
            19 -> {
                // Same flush and call as kind 18, but the renderer is reached through the a of the
                // captured j.
                val renderer =
                    (captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.j).a
                val tracker = renderer.k as com.moloco.sdk.internal.ilrd.o
                val pending = tracker.d as ArrayList<Any?>?
                if (pending != null) {
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.x.g(
                        tracker.e as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.n0,
                        pending,
                        null,
                        14
                    )
                    tracker.d = null
                }
                renderer.a(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.c.a)
                Unit
            }
            20 -> {
                val decRenderer =
                    captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.b
                val events = decRenderer.e
                // Same one-time flush pattern, using the events object's c as the list and its f
                // as the target, then clearing c.
                val pending = events.c as List<Any?>?
                if (pending != null) {
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.x.g(
                        events.f as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.n0,
                        pending,
                        null,
                        14
                    )
                    events.c = null
                }
                val displayStarted =
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.a.DisplayStarted
                // After the flush, a coroutine is launched in decRenderer.c carrying
                // DisplayStarted. launch returns without waiting for it.
                CoroutineLaunch.launch(
                    decRenderer.c,
                    null,
                    null,
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.g(
                        decRenderer,
                        displayStarted,
                        null,
                        5
                    ),
                    3
                )
                Unit
            }
            21 -> {
                val linearRenderer =
                    captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.e
                // Passes linear.b.c to the renderer's d.
                linearRenderer.d(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.b.c)
                Unit
            }
            22 -> {
                val composeRenderer =
                    captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.E
                // Same call as kind 21, made on the a held by the compose renderer.
                composeRenderer.a.d(
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.b.c
                )
                Unit
            }
            else -> {
                val controller = captured as AdPhaseController
                val controllers = controller.adControllers
                val phaseState = controller.state
                val adParts = controller.phase().content.adParts
                // An empty adParts fails the phase at once, and no controllers or trackers are
                // created.
                if (adParts.isEmpty()) {
                    controller.fail(AdPhaseException("AdPhase does not contain any ads part"))
                } else {
                    if (phaseState.isCompleted()) {
                        // onCompleted is sent only when complete(true) returns true. If the state
                        // is neither completed nor able to start, nothing happens.
                        if (phaseState.complete(true)) {
                            controller.listener.onCompleted(controller)
                        }
                    } else if (phaseState.canStart()) {
                        // Primary controllers are built from adParts through a constructor
                        // reference to AdPartController bound to this controller, and added to
                        // adControllers.
                        controllers.addAll(controller.createControllers(adParts, ConstructorRef(0, controller, AdPartController::class.java, "<init>", "<init>(Lio/bidmachine/rendering/internal/controller/AdPhaseControllerImpl;)V", 0, 6)))
                        // If no primary controller was created, the phase fails and secondary
                        // parts and event trackers are never set up.
                        if (controllers.isEmpty()) {
                            controller.fail(AdPhaseException("No supported ads found for the given parameters"))
                        } else {
                            // Secondary parts get their controllers the same way, through a
                            // constructor reference to SecondaryPartController.
                            controller.secondaryControllers.addAll(controller.createControllers(controller.phase().content.secondaryParts, ConstructorRef(0, controller, SecondaryPartController::class.java, "<init>", "<init>(Lio/bidmachine/rendering/internal/controller/AdPhaseControllerImpl;)V", 0, 7)))
                            val eventModels = controller.phase().content.events
                            // One EventTracker is made per event model, with its target resolved
                            // from the model's targetId. For example, three event models produce
                            // three trackers appended to eventTrackers.
                            val trackers = eventModels.map { model ->
                                EventTracker(model, controller.resolveTarget(model.targetId))
                            }
                            controller.eventTrackers.addAll(trackers)
                        }
                    }
                }
                Unit
            }
        }
    }
}
