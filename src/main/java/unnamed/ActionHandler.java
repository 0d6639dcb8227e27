/*
 * Packs many small one-argument callbacks into one class: the constructor stores an integer kind
 * and two captured objects, and invoke switches on kind to run the matching body against its
 * argument. Most bodies act on the captured objects and return UnitValue.INSTANCE. Cases 2, 9, 26
 * and 28 add something to a registry or list and return a DisposeAction built from the same pair,
 * case 27 only builds one, and cases 1 and 16 compute and return a value. Cases 3, 10, 17 and 21
 * and the default body hold a lock owned by a captured object while they change its shared state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.CancellationSignal;
import android.view.MotionEvent;
import android.view.View;

import androidx.compose.ui.platform.AndroidComposeView;

import io.bidmachine.AdProcessCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.CancellationException;

public final class ActionHandler extends FunctionBase implements UnaryCallback {
   /**
    * Selects the body invoke runs. Values 0 to 28 each have their own case, and any other value
    * falls through to the typeface-cache body in default.
    */
   public final int kind;
   /**
    * The types of both captured objects depend on kind and are only checked by the casts inside
    * invoke. A pair that does not match its kind fails with a ClassCastException when the callback
    * runs, not when it is built.
    */
   public final Object primary;
   public final Object secondary;

   public ActionHandler(final int kind, final Object primary, final Object secondary) {
      super(1);
      this.kind = kind;
      this.primary = primary;
      this.secondary = secondary;
   }

   // Stores the close cause (adding a non-cancellation error as suppressed) and moves the phase to ShutDown.
   private final Object completeShutdown(Object cause) {
      Throwable error = (Throwable)cause;
      RecomposerHost host = (RecomposerHost)this.primary;
      Object lock = host.stateLock;
      Throwable primaryCause = (Throwable)this.secondary;
      // closeCause and phase are both written inside host.stateLock, so code that takes the same
      // lock sees them change together.
      synchronized(lock) {
         if (primaryCause != null) {
            if (error != null) {
               // A cancellation is never attached as suppressed. Any other error is added to the
               // primary cause.
               if (error instanceof CancellationException) {
                  error = null;
               }

               if (error != null) {
                  ExceptionUtils.addSuppressed(primaryCause, error);
               }
            }
         } else {
            // With no primary cause the incoming error is dropped, so closeCause ends up null even
            // when cause is a real failure.
            primaryCause = null;
         }

         host.closeCause = primaryCause;
         StateFlowValue phaseFlow = host.phase;
         RecomposerPhase shutDown = RecomposerPhase.ShutDown;
         phaseFlow.update(null, shutDown);
      }

      return UnitValue.INSTANCE;
   }

   @Override
   public final Object invoke(final Object arg) {
      int kind = this.kind;
      // Dispatch mode case 20 stores when the touch handler consumed ACTION_DOWN. It stores 3 when
      // the handler did not.
      int consumedMode = 2;
      // Lets case 16 treat a null font family the same as a DefaultFamily.
      boolean isDefault = true;
      // Case 16 leaves this null when the family is neither default nor generic, which ends in the
      // "Could not load font" error.
      TypefaceResult result = null;
      // Each kind is a separate callback body sharing this class.
      switch (kind) {
         case 0: {
            AdProcessCallback callback = (AdProcessCallback)arg;
            callback.processClickVerified((VerifiedAd)this.primary, (ClickInfo)this.secondary);
            return UnitValue.INSTANCE;
         }
         case 1: {
            int count = ((Number)arg).intValue();
            String prefix = (String)this.secondary;
            String text = (String)this.primary;
            String label;
            // A count of zero yields an empty label. A count below the combined length yields a
            // shortened text without the prefix, and any larger count yields the full
            // "prefix:text".
            if (count == 0) {
               label = "";
            } else if (count < LengthHelper.combinedLength(text.length(), 1, prefix)) {
               String trimmed = StringOps.trim(text).toString();
               // The cap uses the untrimmed text length, but the cut is taken from the trimmed
               // text. The cut is trimmed once more, since shortening can leave whitespace at the
               // new end.
               label = StringOps.trim(StringOps.take(Math.min(count, text.length()), trimmed)).toString();
            } else {
               label = StringBuild.concat(prefix, ":", text);
            }

            return label;
         }
         case 2: {
            Context context = (Context)this.primary;
            // Registration goes to the application context rather than the given one. The returned
            // DisposeAction kind 0 still holds the original context and the callbacks.
            Context applicationContext = context.getApplicationContext();
            ConfigurationCallbacks callbacks = (ConfigurationCallbacks)this.secondary;
            applicationContext.registerComponentCallbacks(callbacks);
            return new DisposeAction(0, context, callbacks);
         }
         case 3: {
            FrameScheduler scheduler = (FrameScheduler)this.primary;
            FrameCallbackWrapper callback = (FrameCallbackWrapper)this.secondary;
            // pendingCallbacks is only changed while holding scheduler.lock.
            synchronized(scheduler.lock) {
               scheduler.pendingCallbacks.remove(callback);
            }

            return UnitValue.INSTANCE;
         }
         case 4: {
            ((ChoreographerHolder)this.primary).choreographer.removeFrameCallback((FrameCallbackWrapper)this.secondary);
            return UnitValue.INSTANCE;
         }
         case 5: {
            UiModifier modifier = (UiModifier)arg;
            ((LayoutElement)this.primary).setModifier(modifier.then((UiModifier)this.secondary));
            return UnitValue.INSTANCE;
         }
         case 6: {
            NodeOwner owner = (NodeOwner)arg;
            FactoryViewHolder holder = (FactoryViewHolder)this.primary;
            AndroidComposeView view;
            // Only an AndroidComposeView owner has the views handler and lookup maps to clean up.
            // For any other owner, just the view hand-off below runs.
            if (owner instanceof AndroidComposeView) {
               view = (AndroidComposeView)owner;
            } else {
               view = null;
            }

            if (view != null) {
               view.getAndroidViewsHandler$ui_release().removeView(holder);
               HashMap<LayoutElement, AndroidHolder> layoutNodeToHolder = view.getAndroidViewsHandler$ui_release()
                       .getLayoutNodeToHolder();
               // Removing the holder's entry returns the layout node it was mapped to, and that
               // node is the key for clearing the reverse node-to-holder map.
               Object layoutNode = view.getAndroidViewsHandler$ui_release().getHolderToLayoutNode().remove(holder);
               TypeCasts.asMutableMap(layoutNodeToHolder).remove(layoutNode);
               holder.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            }

            ((ObjectHolder)this.secondary).element = holder.getView();
            holder.setView$ui_release(null);
            return UnitValue.INSTANCE;
         }
         case 7: {
            PlaceScope scope = (PlaceScope)arg;
            // The offset is read each time this callback runs, not when it was built.
            PlaceScope.place(scope, (PlaceableItem)this.primary, ((OffsetHolder)this.secondary).offset);
            return UnitValue.INSTANCE;
         }
         case 8: {
            DrawContentScope scope = (DrawContentScope)arg;
            // Content is drawn first, so the path is painted on top of it.
            scope.drawContent();
            DrawHelpers.drawPath(scope, (PathShape)this.primary, (PaintBrush)this.secondary, 0.0F, null, 60);
            return UnitValue.INSTANCE;
         }
         case 9: {
            ListenerOwner owner = (ListenerOwner)this.primary;
            ListenerRegistry registry = owner.registry;
            RegisteredListener listener = (RegisteredListener)this.secondary;
            // The returned DisposeAction kind 1 carries the same owner and listener.
            registry.add(listener);
            return new DisposeAction(1, owner, listener);
         }
         case 10: {
            AwaiterQueue queue = (AwaiterQueue)this.primary;
            Object lock = queue.lock;
            ObjectHolder awaiterRef = (ObjectHolder)this.secondary;
            synchronized(lock) {
               ArrayList awaiters = queue.awaiters;
               Object awaiter = awaiterRef.element;
               // awaiterRef.element must be set before this callback runs. A null element throws
               // through throwUninitialized while the lock is held.
               if (awaiter == null) {
                  KotlinChecks.throwUninitialized("awaiter");
                  throw null;
               }

               awaiters.remove((Awaiter)awaiter);
            }

            return UnitValue.INSTANCE;
         }
         case 11: {
            Throwable error = (Throwable)arg;
            FutureCompleter completer = (FutureCompleter)this.primary;
            // A null argument means success, and the deferred value's completed result is passed
            // to the completer. A cancellation cancels the delegate future, and any other error
            // fails the completer with it.
            if (error != null) {
               if (error instanceof CancellationException) {
                  // attemptedSetting is set even when the future is already null or cancel returns
                  // false. The completer's references are cleared only when the cancel succeeds.
                  completer.attemptedSetting = true;
                  SafeFutureRef future = completer.future;
                  if (future != null && future.delegate.cancel(true)) {
                     completer.tag = null;
                     completer.future = null;
                     completer.cancellationFuture = null;
                  }
               } else {
                  completer.setException(error);
               }
            } else {
               completer.set(((DeferredValue)this.secondary).getCompleted());
            }

            return UnitValue.INSTANCE;
         }
         case 12: {
            ((CancellationSignal)this.primary).cancel();
            ((CancellableJob)this.secondary).cancel(null);
            return UnitValue.INSTANCE;
         }
         case 13:
            // A derived value that reads itself during its own calculation is rejected before
            // anything is recorded.
            if (arg == (DerivedValue)this.primary) {
               throw new IllegalStateException("A derived state calculation cannot read itself");
            }

            if (arg instanceof SnapshotStateObject) {
               ((HashSet)this.secondary).add(arg);
            }

            return UnitValue.INSTANCE;
         case 14: {
            FocusStateValue state = (FocusStateValue)arg;
            MutableStateHolder holder = (MutableStateHolder)this.primary;
            // Only a focus state different from the stored one is written and forwarded, so
            // repeated equal states never reach the callback.
            if (!KotlinChecks.areEqual(holder.getValue(), state)) {
               holder.setValue(state);
               ((StateCallback)this.secondary).invoke(state);
            }

            return UnitValue.INSTANCE;
         }
         case 15: {
            SemanticsReceiver receiver = (SemanticsReceiver)arg;
            ReadableState state = (MutableStateHolder)this.primary;
            Boolean value = (Boolean)state.getValue();
            SemanticsKey key = SemanticsProps.stateKey;
            receiver.set(key, value);
            // The click action's lambda captures both the toggle target and the state holder that
            // supplied the value above.
            StateLambda toggle = new StateLambda(6, (ToggleTarget)this.secondary, state);
            receiver.set(ActionKeys.clickAction, new AccessibleAction(null, toggle));
            return UnitValue.INSTANCE;
         }
         case 16: {
            FontResolver resolver = (FontResolver)this.primary;
            TypefaceRequest request = (TypefaceRequest)this.secondary;
            TypefaceResolver typefaceResolver = (TypefaceResolver)resolver.typefaceHolder.resolver;
            int style = request.style;
            FontWeightValue weight = request.weight;
            FontFamilyBase family = request.family;
            lookup: {
               Typeface typeface;
               // A null family counts as the default one through isDefault. A GenericFamily gets a
               // named typeface, and any other family leaves the labelled block with result still
               // null.
               if (family != null ? family instanceof DefaultFamily : isDefault) {
                  typeface = typefaceResolver.createDefault(weight, style);
               } else {
                  if (!(family instanceof GenericFamily)) {
                     break lookup;
                  }

                  typeface = typefaceResolver.createNamed((GenericFamily)family, weight, style);
               }

               result = new TypefaceResult(typeface);
            }

            if (result == null) {
               throw new IllegalStateException("Could not load font");
            }

            return result;
         }
         case 17: {
            ContinuationList list = (ContinuationList)this.primary;
            Object lock = list.lock;
            PendingContinuation continuation = (PendingContinuation)this.secondary;
            synchronized(lock) {
               ((ArrayList)list.pending).remove(continuation);
            }

            return UnitValue.INSTANCE;
         }
         case 18: {
            String value = (String)arg;
            PointDispatcher dispatcher = (PointDispatcher)this.primary;
            // The dispatcher passes itself along with the string and the captured point.
            dispatcher.handler.handle(dispatcher, value, (Point)this.secondary);
            return UnitValue.INSTANCE;
         }
         case 19: {
            UnitValue unit = UnitValue.INSTANCE;
            // The argument is compared with the file's name only, not its full path. The result of
            // offer is not checked.
            if (KotlinChecks.areEqual((String)arg, ((File)this.primary).getName())) {
               ChannelUtils.offer((SignalChannel)this.secondary, unit);
            }

            return unit;
         }
         case 20: {
            MotionEvent event = (MotionEvent)arg;
            TouchFilter filter = (TouchFilter)this.secondary;
            // On ACTION_DOWN remember whether the handler consumed the gesture.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
               TouchState state = (TouchState)this.primary;
               TouchLambda onTouchEvent = filter.onTouchEvent;
               if (onTouchEvent == null) {
                  KotlinChecks.throwUninitialized("onTouchEvent");
                  throw null;
               }

               // The mode becomes 2 when the handler returns true and 3 when it returns false.
               // Later events are forwarded without changing it.
               state.dispatchMode = !((Boolean)onTouchEvent.invoke(event)).booleanValue() ? 3 : consumedMode;
            } else {
               // Every event after ACTION_DOWN also needs onTouchEvent to be set and throws
               // through throwUninitialized if it is not.
               TouchLambda onTouchEvent = filter.onTouchEvent;
               if (onTouchEvent == null) {
                  KotlinChecks.throwUninitialized("onTouchEvent");
                  throw null;
               }

               onTouchEvent.invoke(event);
            }

            return UnitValue.INSTANCE;
         }
         case 21:
            return this.completeShutdown(arg);
         case 22: {
            ((ValueSink)this.primary).record(arg);
            ValueSet seen = (ValueSet)this.secondary;
            if (seen != null) {
               seen.add(arg);
            }

            return UnitValue.INSTANCE;
         }
         case 23: {
            UnitValue unit = UnitValue.INSTANCE;
            Throwable error = (Throwable)arg;
            ((ActionLambda)this.primary).invoke(error);
            MessageChannel channel = (MessageChannel)((ChannelOwner)this.secondary).channel;
            channel.close(error, false);
            UnitValue handled;
            // Fail every update still queued in the channel.
            do {
               // The loop stops at the first poll that yields no message, that is, once the queue
               // is empty.
               Object message = ChannelResults.getOrNull(channel.poll());
               if (message != null) {
                  ((UpdateMessage)message).ack
                          .completeExceptionally(error == null
                          ? new CancellationException("DataStore scope was cancelled before updateData could complete")
                          : error);
                  handled = unit;
               } else {
                  handled = null;
               }
            } while (handled != null);

            return unit;
         }
         case 24: {
            PlaceScope scope = (PlaceScope)arg;
            // The position is read each time this callback runs, like the offset in case 7.
            PlaceScope.place(scope, (PlaceableItem)this.primary, ((OffsetNode)this.secondary).position);
            return UnitValue.INSTANCE;
         }
         case 25: {
            SemanticsReceiver receiver = (SemanticsReceiver)arg;
            StyledText text = (StyledText)this.primary;
            // The text is exposed as a one-element list, and the text action's lambda captures the
            // controller.
            receiver.set(PropertyKeys.textValues, Lists.of(text));
            TextLambda action = new TextLambda((TextController)this.secondary, 0);
            receiver.set(ActionKeys.textAction, new AccessibleAction(null, action));
            return UnitValue.INSTANCE;
         }
         case 26: {
            AnimationTransition transition = (AnimationTransition)this.primary;
            AnimationTransition child = (AnimationTransition)this.secondary;
            // The child is added first, then DisposeAction kind 2 is returned for the same pair.
            transition.childTransitions.add(child);
            return new DisposeAction(2, transition, child);
         }
         case 27: {
            AnimationTransition transition = (AnimationTransition)this.primary;
            TransitionEntry entry = (TransitionEntry)this.secondary;
            // Unlike kinds 26 and 28, nothing is added here, and only DisposeAction kind 3 is
            // built.
            return new DisposeAction(3, transition, entry);
         }
         case 28: {
            AnimationTransition transition = (AnimationTransition)this.primary;
            TransitionAnimation animation = (TransitionAnimation)this.secondary;
            // The animation is added first, then DisposeAction kind 4 is returned for the same
            // pair.
            transition.animations.add(animation);
            return new DisposeAction(4, transition, animation);
         }
         default: {
            TypefaceResult finalResult = (TypefaceResult)arg;
            TypefaceCache cache = (TypefaceCache)this.primary;
            CacheLock lock = (CacheLock)cache.lock;
            TypefaceRequest request = (TypefaceRequest)this.secondary;
            synchronized(lock) {
               // Under the cache lock, a cacheable result is stored under its request. A result
               // that is not cacheable evicts any earlier entry for that request, so a stale
               // result is not served.
               if (finalResult.cacheable) {
                  ((LruMap)cache.entries).put(request, finalResult);
               } else {
                  ((LruMap)cache.entries).remove(request);
               }
            }

            return UnitValue.INSTANCE;
         }
      }
   }
}
