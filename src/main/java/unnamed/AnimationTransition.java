/*
 * Drives a value transition in composition. It keeps in snapshot state the committed value, a
 * target segment, a start time, the elapsed play time and flags, plus lists of animations and
 * nested child transitions. animateContent and updateTargetContent run during composition. When
 * the target changes they record a segment from the old value to the new one, flag every animation
 * with needsReset, and launch a TransitionEffect while the transition is moving. updatePlayTime
 * advances one frame: it starts the clock, samples each animation at its scaled play time,
 * recurses into children, and once all have settled resets the clock and commits the value to the
 * shared state holder. animateTo instead rewrites the state as pending and rewinds every
 * animation.
 */
package unnamed;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import java.util.ListIterator;

import kotlin.jvm.functions.Function2;

public final class AnimationTransition {
   public final TransitionStateHolder stateHolder;
   public final SnapshotList animations;
   public final SnapshotList childTransitions;
   public final ParcelableSnapshotMutableState pendingFlag$delegate;
   public final ParcelableSnapshotMutableState targetValue$delegate;
   public final ParcelableSnapshotMutableState startTime$delegate;
   public final ParcelableSnapshotMutableState elapsedTime$delegate;
   public final ParcelableSnapshotMutableState currentValue$delegate;
   public final ParcelableSnapshotMutableState isInitialFrame$delegate;
   public final DerivedValue frameClock;
   public final String name;

   public AnimationTransition(String name, TransitionStateHolder stateHolder) {
      this.stateHolder = stateHolder;
      this.name = name;
      // The initial value is read from the holder's currentState, so stateHolder must be assigned
      // before this line.
      Object initial = this.getCurrentValue();
      EqualityPolicy policy = EqualityPolicy.STRUCTURAL;
      this.currentValue$delegate = StateFactory.mutableState(initial, policy);
      // Both ends of the first segment hold the same value, so the transition starts with no
      // change to animate.
      this.targetValue$delegate = StateFactory.mutableState(new TransitionSegment(this.getCurrentValue(), this.getCurrentValue()), policy);
      this.elapsedTime$delegate = StateFactory.mutableState(0L, policy);
      // Long.MIN_VALUE means no frame has started the clock. updatePlayTime replaces it on the
      // first frame and restores it once everything finishes.
      this.startTime$delegate = StateFactory.mutableState(Long.MIN_VALUE, policy);
      this.isInitialFrame$delegate = StateFactory.mutableState(Boolean.TRUE, policy);
      this.animations = StateFactory.mutableList();
      this.childTransitions = StateFactory.mutableList();
      this.pendingFlag$delegate = StateFactory.mutableState(Boolean.FALSE, policy);
      TransitionLambda calculation = new TransitionLambda(this, 1);
      this.frameClock = new DerivedValue(calculation);
   }

   public final void animateContent(Object targetState, UiComposer composer, final int changed) {
      composer.startRestartGroup(-1493585151);
      int dirty;
      // The changed bits carry a 3-bit group per parameter, masked by 14 for targetState and 112
      // for this. When the caller left a group empty, the composer is asked, giving 4 or 32 for
      // changed and 2 or 16 for unchanged.
      if ((changed & 14) == 0) {
         dirty = (composer.changed(targetState) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      if ((changed & 112) == 0) {
         dirty |= composer.changed(this) ? 32 : 16;
      }

      // This holds only when both parameters are known unchanged. For example 2 | 16 = 18, and 18
      // & 91 = 18, so a skipping composer skips the body. A changed targetState gives 20 & 91 =
      // 16, so the body runs.
      if ((dirty & 91) == 18 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else if (!this.isPending()) {
         this.updateTargetContent(targetState, composer, dirty & 126);
         // The effect runs only while something is moving: the target differs from the committed
         // value, the clock has started, or the first frame is still due.
         if (!KotlinChecks.areEqual(targetState, this.getCurrentValue()) || ((Number)this.startTime$delegate.getValue()).longValue() != Long.MIN_VALUE || (Boolean)this.isInitialFrame$delegate.getValue()) {
            composer.startReplaceableGroup(1157296644);
            boolean changedThis = composer.changed(this);
            Object effect = composer.rememberedValue();
            // The remembered effect is rebuilt only when this changed or nothing was remembered
            // yet.
            if (changedThis || effect == EmptyMarker.EMPTY) {
               effect = new TransitionEffect(this, null);
               composer.updateRememberedValue(effect);
            }

            composer.endGroup(false);
            Effects.launchedEffect(composer, this, (Function2)effect);
         }
      }

      RestartScope scope = composer.endRestartGroup();
      if (scope == null) {
         return;
      }

      // On recomposition the scope re-runs this call through RecomposeLambda kind 0, with the same
      // target and changed flags.
      scope.updateBlock = new RecomposeLambda(this, targetState, changed, 0);
   }

   public final Object getCurrentValue() {
      return ((ParcelableSnapshotMutableState)this.stateHolder.currentState).getValue();
   }

   public final TransitionSegment getTarget() {
      return (TransitionSegment)this.targetValue$delegate.getValue();
   }

   public final boolean isPending() {
      return (Boolean)this.pendingFlag$delegate.getValue();
   }

   public final void updatePlayTime(final long frameTimeNanos, final float durationScale) {
      Long zero = 0L;
      ParcelableSnapshotMutableState startTime = this.startTime$delegate;
      long startValue = ((Number)startTime.getValue()).longValue();
      TransitionStateHolder holder = this.stateHolder;
      // On the first frame the start time is taken from this frame and the holder is marked
      // running.
      if (startValue == Long.MIN_VALUE) {
         startTime.setValue(frameTimeNanos);
         ((ParcelableSnapshotMutableState)holder.isRunning).setValue(Boolean.TRUE);
      }

      this.isInitialFrame$delegate.setValue(Boolean.FALSE);
      // Play time is measured from the start. For example, start 1,000,000 and frame 17,000,000
      // give 16,000,000 ns.
      Long playTime = frameTimeNanos - ((Number)startTime.getValue()).longValue();
      ParcelableSnapshotMutableState elapsed = this.elapsedTime$delegate;
      elapsed.setValue(playTime);
      ListIterator iterator = this.animations.listIterator();
      int allFinished = 1;
      while (true) {
         SnapshotListIterator cursor = (SnapshotListIterator)iterator;
         if (!cursor.hasNext()) {
            break;
         }

         TransitionAnimation animation = (TransitionAnimation)cursor.next();
         ParcelableSnapshotMutableState finishedBefore = animation.finished;
         ParcelableSnapshotMutableState finishedState = animation.finished;
         ParcelableSnapshotMutableState offsetTime = animation.offsetTime;
         if (!(Boolean)finishedBefore.getValue()) {
            long elapsedValue = ((Number)elapsed.getValue()).longValue();
            long playTimeNanos;
            // A zero duration scale samples the animation at its full duration. Otherwise the
            // elapsed time minus the animation's offset is divided by the scale, so 16,000,000 ns
            // at scale 0.5 reads as 32,000,000 ns.
            if (durationScale == 0.0F) {
               playTimeNanos = animation.getAnimation().durationNanos;
            } else {
               playTimeNanos = (long)((elapsedValue - ((Number)offsetTime.getValue()).longValue()) / durationScale);
            }

            Object value = animation.getAnimation().valueAt(playTimeNanos);
            animation.valueState.setValue(value);
            animation.velocity = animation.getAnimation().velocityAt(playTimeNanos);
            if (animation.getAnimation().isFinishedAt(playTimeNanos)) {
               finishedState.setValue(Boolean.TRUE);
               // A finished animation also has its offset reset to zero.
               offsetTime.setValue(zero);
            }
         }

         if (!(Boolean)finishedState.getValue()) {
            allFinished = 0;
         }
      }

      ListIterator childIterator = this.childTransitions.listIterator();
      while (true) {
         SnapshotListIterator cursor = (SnapshotListIterator)childIterator;
         if (!cursor.hasNext()) {
            break;
         }

         AnimationTransition child = (AnimationTransition)cursor.next();
         // A child is advanced only while its own value differs from its holder's value, and it
         // receives the parent's elapsed time as its frame time.
         if (!KotlinChecks.areEqual(child.currentValue$delegate.getValue(), child.getCurrentValue())) {
            child.updatePlayTime(((Number)elapsed.getValue()).longValue(), durationScale);
         }

         if (!KotlinChecks.areEqual(child.currentValue$delegate.getValue(), child.getCurrentValue())) {
            allFinished = 0;
         }
      }

      // Only when every animation and every child has settled is the clock reset, the value
      // committed to the holder and isRunning cleared.
      if (allFinished != 0) {
         startTime.setValue(Long.MIN_VALUE);
         Object value = this.currentValue$delegate.getValue();
         ((ParcelableSnapshotMutableState)holder.currentState).setValue(value);
         elapsed.setValue(zero);
         ((ParcelableSnapshotMutableState)holder.isRunning).setValue(Boolean.FALSE);
      }

   }

   public final void animateTo(Object targetState, Object currentValue) {
      this.startTime$delegate.setValue(Long.MIN_VALUE);
      TransitionStateHolder holder = this.stateHolder;
      ((ParcelableSnapshotMutableState)holder.isRunning).setValue(Boolean.FALSE);
      boolean pending = this.isPending();
      ParcelableSnapshotMutableState current = this.currentValue$delegate;
      // State is rewritten unless the transition is already pending with exactly this target and
      // value. A repeated call with the same pair still resets the clock and rewinds the
      // animations below.
      if (!pending || !KotlinChecks.areEqual(this.getCurrentValue(), targetState) || !KotlinChecks.areEqual(current.getValue(), currentValue)) {
         ((ParcelableSnapshotMutableState)holder.currentState).setValue(targetState);
         current.setValue(currentValue);
         this.pendingFlag$delegate.setValue(Boolean.TRUE);
         TransitionSegment segment = new TransitionSegment(targetState, currentValue);
         this.targetValue$delegate.setValue(segment);
      }

      ListIterator childIterator = this.childTransitions.listIterator();
      while (true) {
         SnapshotListIterator cursor = (SnapshotListIterator)childIterator;
         if (!cursor.hasNext()) {
            break;
         }

         AnimationTransition child = (AnimationTransition)cursor.next();
         // Only children that are already pending are re-driven, each with its own stored values.
         if (child.isPending()) {
            child.animateTo(child.getCurrentValue(), child.currentValue$delegate.getValue());
         }
      }

      ListIterator iterator = this.animations.listIterator();
      while (true) {
         SnapshotListIterator cursor = (SnapshotListIterator)iterator;
         if (!cursor.hasNext()) {
            return;
         }

         TransitionAnimation animation = (TransitionAnimation)cursor.next();
         // Every animation is rewound to time 0, taking its starting value and velocity.
         Object value = animation.getAnimation().valueAt(0L);
         animation.valueState.setValue(value);
         animation.velocity = animation.getAnimation().velocityAt(0L);
      }
   }

   public final void updateTargetContent(Object targetState, UiComposer composer, int changed) {
      composer.startRestartGroup(-583974681);
      int dirty;
      if ((changed & 14) == 0) {
         dirty = (composer.changed(targetState) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      // This is the same skip test as in animateContent, with the flag for this merged inline.
      if ((((changed & 112) == 0 ? dirty | (composer.changed(this) ? 32 : 16) : dirty) & 91) == 18 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else if (!this.isPending()) {
         ParcelableSnapshotMutableState current = this.currentValue$delegate;
         // Nothing changes when the target equals the current value, so recompositions with an
         // unchanged target leave the clock and the animations alone.
         if (!KotlinChecks.areEqual(current.getValue(), targetState)) {
            TransitionSegment segment = new TransitionSegment(current.getValue(), targetState);
            this.targetValue$delegate.setValue(segment);
            Object previous = current.getValue();
            ((ParcelableSnapshotMutableState)this.stateHolder.currentState).setValue(previous);
            current.setValue(targetState);
            // If no clock is running, the next frame is flagged as initial, which lets
            // animateContent launch the effect.
            if (((Number)this.startTime$delegate.getValue()).longValue() == Long.MIN_VALUE) {
               this.isInitialFrame$delegate.setValue(Boolean.TRUE);
            }

            ListIterator iterator = this.animations.listIterator();
            while (true) {
               SnapshotListIterator cursor = (SnapshotListIterator)iterator;
               if (!cursor.hasNext()) {
                  break;
               }

               ((TransitionAnimation)cursor.next()).needsReset.setValue(Boolean.TRUE);
            }
         }
      }

      RestartScope scope = composer.endRestartGroup();
      if (scope == null) {
         return;
      }

      // On recomposition the scope re-runs this call through RecomposeLambda kind 1.
      scope.updateBlock = new RecomposeLambda(this, targetState, changed, 1);
   }
}
