/*
 * Acts as one of several unrelated objects, chosen by the int kind and the constructor used: a
 * playback controller over a player timeline, a map from listener to executor, a map from name to
 * string lists, a concurrent cache, or a forwarder to an ad callback, display callback,
 * measurement service or ripple layer. Each method assumes a particular kind. Most cast target,
 * and the player methods cast this to CompatPlayerImpl, LegacyPlayerImpl or MediaPlayerImpl, so
 * calling a method meant for another kind throws ClassCastException. Seeking, serialization
 * writes, logging and session binding are left to subclasses through abstract methods.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;

import io.bidmachine.AdProcessCallback;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.logging.Level;

/**
 * The eight interfaces share one instance, so each caller must use only the members that match the
 * kind and target it was built with.
 */
public abstract class MultiTypeWrapper implements PlayerContract, SeekContract, TimelineContract, Availability, StringValuesContract, ValueSource, DisplayCallback, ServiceContext
{
    // Selects which of the merged implementations this instance acts as.
    public final int kind;
    /**
     * Its runtime type is fixed by the constructor: a window, a map, a weak view reference, a
     * callback or a service. It stays null after the (int, boolean) constructor, and it is
     * whatever the caller passed to the (Object, int) constructor.
     */
    public Object target;

    /**
     * Creates the scratch object the kind needs. Kind 2 gets a LegacyWindow, read by the
     * LegacyPlayerImpl branches. Kind 3 gets a MediaWindow, 9 an EntryTable, 19 a ValueHolder and
     * 21 the ConcurrentHashMap used by getOrCreateCached. Every other kind, kind 1 included, falls
     * to a CompatWindow, which is what the kind 1 branches of isCurrentMediaLive and its siblings
     * cast target to.
     */
    public MultiTypeWrapper(int kind)
    {
        this.kind = kind;
        switch(kind) {
            case 2:
                this.target = new LegacyWindow();
                return;
            case 3:
                this.target = new MediaWindow();
                return;
            case 9:
                this.target = new EntryTable();
                return;
            case 19:
                this.target = new ValueHolder();
                return;
            case 21:
                this.target = new ConcurrentHashMap<>();
                return;
            default:
                this.target = new CompatWindow();
                return;
        }
    }

    /**
     * The boolean only selects this overload; target is left null, so only members that never read
     * target work on such an instance.
     */
    public MultiTypeWrapper(int kind, boolean x)
    {
        this.kind = kind;
    }

    /**
     * Stores target unchecked; the caller must pick a kind whose methods cast target to the type
     * given here.
     */
    public MultiTypeWrapper(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    /**
     * A WeakReference lets the view be garbage-collected while this wrapper is still reachable, so
     * readers must expect it to be cleared.
     */
    public MultiTypeWrapper(View view)
    {
        this.kind = 17;
        this.target = new WeakReference<>(view);
    }

    /**
     * Kind 13 forwards onProcessExpired and onProcessLoadFail to this callback; a null callback is
     * rejected before it is stored.
     */
    public MultiTypeWrapper(AdProcessCallback callback)
    {
        this.kind = 13;
        NullChecks.checkParameter(callback, "adProcessCallback");
        this.target = callback;
    }

    /**
     * Kind 18 maps each listener to its executor. Registration runs under the same monitor that
     * registerExecutor and notifyListeners use. If two pairs share a listener, the one met later
     * in the set's iteration order replaces the earlier executor.
     */
    public MultiTypeWrapper(Set set)
    {
        this.kind = 18;
        this.target = new HashMap<>();
        synchronized (this) {
            for (ListenerExecutorPair pair : (Set<ListenerExecutorPair>) set) {
                registerExecutor(pair.listener, pair.executor);
            }
        }
    }

    /**
     * Kind 20 backs checkOnWorkerThread. Preconditions.checkNotNull throws NullPointerException on
     * null, so target is never a null service.
     */
    public MultiTypeWrapper(MeasurementService service)
    {
        this.kind = 20;
        Preconditions.checkNotNull(service);
        this.target = service;
    }

    /**
     * The default factory is checked, then wrapped, so target holds the FactoryRegistry and not
     * the factory itself.
     */
    public MultiTypeWrapper(ComponentFactory factory)
    {
        this.kind = 7;
        NullChecks.checkParameter(factory, "defaultFactory");
        this.target = new FactoryRegistry(factory);
    }

    /**
     * Kind 4 keeps the ProviderInfo as target after the null check.
     */
    public MultiTypeWrapper(ProviderInfo info)
    {
        this.kind = 4;
        NullChecks.checkParameter(info, "info");
        this.target = info;
    }

    /**
     * Kind 8 holds a RippleStateLayer; drawScaled reads its bounded flag and its animated alpha.
     */
    public MultiTypeWrapper(boolean bounded, AlphaProvider alphaProvider)
    {
        this.kind = 8;
        this.target = new RippleStateLayer(bounded, alphaProvider);
    }

    /**
     * Synchronized on this, the same lock notifyListeners holds, so a registration never changes
     * the map during a dispatch loop. Registering a listener again replaces its executor through
     * HashMap.put.
     */
    public synchronized void registerExecutor(
            Object listener, Executor executor) {
        ((HashMap) target).put(listener, executor);
    }

    /**
     * For each registered listener, a ListenerDispatch carrying the event and that listener is
     * handed to the listener's own executor. The lock is held only while the tasks are submitted;
     * when they run depends on each executor. An empty map dispatches nothing.
     */
    public synchronized void notifyListeners(ListenerEvent listenerEvent) {
        for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) target).entrySet()) {
            Object key = entry.getKey();
            ((Executor) entry.getValue()).execute(new ListenerDispatch(5, listenerEvent, key));
        }
    }

    /**
     * The LegacyPlayerImpl branches of the seek methods call this when they decide not to seek, so
     * the application-thread check still runs on every path.
     */
    public void ensureTimelineReady() {
        ((LegacyPlayerImpl) this).verifyApplicationThread();
    }

    /**
     * The thread is verified first, then the bit at index command in the player's
     * available-command flags is read. Kind 1 reads from CompatPlayerImpl and every other kind
     * from LegacyPlayerImpl.
     */
    public boolean isCommandAvailable(int command) {
        switch(kind) {
            case 1:
                {
                    CompatPlayerImpl player = (CompatPlayerImpl) this;
                    player.verifyApplicationThread();
                    return player.availableCommands.flags.bits.get(command);
                }
            default:
                {
                    LegacyPlayerImpl player = (LegacyPlayerImpl) this;
                    player.verifyApplicationThread();
                    return player.availableCommands.flags.bits.get(command);
                }
        }
    }

    /**
     * Nothing happens while the timeline is empty or an ad is playing. The previous index comes
     * from the timeline, with repeat mode 1 passed as 0 and the shuffle flag passed as set. The
     * default branch sends its seeks through the abstract seekToPosition; kind 1 calls
     * player.seekTo directly.
     */
    public void seekToPreviousWindow() {
        switch(kind) {
            case 1:
                {
                    CompatPlayerImpl player = (CompatPlayerImpl) this;
                    if (!player.getCurrentTimeline().isEmpty() && !player.isPlayingAd()) {
                        CompatTimeline timeline = player.getCurrentTimeline();
                        int previous;
                        if (timeline.isEmpty()) {
                            previous = -1;
                        } else {
                            int current = player.getCurrentMediaItemIndex();
                            player.verifyApplicationThread();
                            int repeatMode = player.repeatMode;
                            // Repeat mode 1 is queried as mode 0; every other repeat value is
                            // passed through unchanged.
                            int mode = repeatMode == 1 ? 0 : repeatMode;
                            player.verifyApplicationThread();
                            previous = timeline.getPreviousWindowIndex(current, mode, player.shuffleModeEnabled);
                        }
                        boolean hasPrevious = previous != -1;
                        // Goes by the flags the helpers return: isCurrentItemSeekable reports the
                        // window's isLive() and isCurrentItemPlaceholder its isSeekable. So this
                        // branch runs for a live window that is not seekable and jumps straight to
                        // the previous window when one exists.
                        if (isCurrentItemSeekable() && !isCurrentItemPlaceholder()) {
                            if (hasPrevious) {
                                CompatTimeline timeline1 = player.getCurrentTimeline();
                                int n;
                                if (timeline1.isEmpty()) {
                                    n = -1;
                                } else {
                                    int current = player.getCurrentMediaItemIndex();
                                    player.verifyApplicationThread();
                                    int repeatMode = player.repeatMode;
                                    int mode = repeatMode == 1 ? 0 : repeatMode;
                                    player.verifyApplicationThread();
                                    n = timeline1.getPreviousWindowIndex(current, mode, player.shuffleModeEnabled);
                                }
                                if (n != -1) {
                                    if (n == player.getCurrentMediaItemIndex()) {
                                        player.verifyApplicationThread();
                                        // The previous index can equal the current one, for
                                        // example when the timeline wraps around to the same
                                        // window. That case seeks within the current item with the
                                        // last argument true. The position -9223372036854775807 is
                                        // Long.MIN_VALUE + 1, the same sentinel getContentDuration
                                        // returns for an empty timeline.
                                        player.seekTo(-9223372036854775807L, player.getCurrentMediaItemIndex(), true);
                                    } else {
                                        player.verifyApplicationThread();
                                        player.seekTo(-9223372036854775807L, n, false);
                                    }
                                }
                            }
                        } else {
                            if (hasPrevious) {
                                long position = player.getCurrentPosition();
                                player.verifyApplicationThread();
                                // Within the first 3000 ms the seek goes to the previous window.
                                // Otherwise it restarts the current item at 0. Example: at 2500 ms
                                // in item 4 with previous index 3 it seeks to item 3; at 5000 ms
                                // it calls seekTo(0, 4, false).
                                if (position <= 3000L) {
                                    CompatTimeline timeline1 = player.getCurrentTimeline();
                                    int n;
                                    if (timeline1.isEmpty()) {
                                        n = -1;
                                    } else {
                                        int current = player.getCurrentMediaItemIndex();
                                        player.verifyApplicationThread();
                                        int repeatMode = player.repeatMode;
                                        int mode = repeatMode == 1 ? 0 : repeatMode;
                                        player.verifyApplicationThread();
                                        n = timeline1.getPreviousWindowIndex(current, mode, player.shuffleModeEnabled);
                                    }
                                    if (n == -1) {
                                        return;
                                    }
                                    if (n == player.getCurrentMediaItemIndex()) {
                                        player.verifyApplicationThread();
                                        player.seekTo(-9223372036854775807L, player.getCurrentMediaItemIndex(), true);
                                        return;
                                    }
                                    player.verifyApplicationThread();
                                    player.seekTo(-9223372036854775807L, n, false);
                                    return;
                                }
                            }
                            // Reached when there is no previous window or when the position is
                            // past 3000 ms: the current item restarts from 0.
                            int current = player.getCurrentMediaItemIndex();
                            player.verifyApplicationThread();
                            player.seekTo(0L, current, false);
                        }
                    }
                    return;
                }
            default:
                {
                    // Same decision as the kind 1 branch, but the restart threshold is the
                    // player's maxSeekToPreviousPositionMs and not a fixed 3000 ms. Every path
                    // that does not seek calls ensureTimelineReady.
                    LegacyPlayerImpl player = (LegacyPlayerImpl) this;
                    if (!player.getCurrentTimeline().isEmpty() && !player.isPlayingAd()) {
                        LegacyTimeline timeline = player.getCurrentTimeline();
                        int previous;
                        if (timeline.isEmpty()) {
                            previous = -1;
                        } else {
                            int current = player.getCurrentMediaItemIndex();
                            player.verifyApplicationThread();
                            int repeatMode = player.repeatMode;
                            int mode = repeatMode == 1 ? 0 : repeatMode;
                            player.verifyApplicationThread();
                            previous = timeline.getPreviousWindowIndex(current, mode, player.shuffleModeEnabled);
                        }
                        boolean hasPrevious = previous != -1;
                        if (isCurrentItemSeekable() && !isCurrentItemPlaceholder()) {
                            if (hasPrevious) {
                                LegacyTimeline timeline1 = player.getCurrentTimeline();
                                int n;
                                if (timeline1.isEmpty()) {
                                    n = -1;
                                } else {
                                    int current = player.getCurrentMediaItemIndex();
                                    player.verifyApplicationThread();
                                    int repeatMode = player.repeatMode;
                                    int mode = repeatMode == 1 ? 0 : repeatMode;
                                    player.verifyApplicationThread();
                                    n = timeline1.getPreviousWindowIndex(current, mode, player.shuffleModeEnabled);
                                }
                                if (n == -1) {
                                    ensureTimelineReady();
                                } else if (n == player.getCurrentMediaItemIndex()) {
                                    seekToPosition(
                                            -9223372036854775807L, player.getCurrentMediaItemIndex(), true);
                                } else {
                                    seekToPosition(
                                            -9223372036854775807L, n, false);
                                }
                            } else {
                                ensureTimelineReady();
                            }
                        } else {
                            if (hasPrevious) {
                                long position = player.getCurrentPosition();
                                player.verifyApplicationThread();
                                // Example: with maxSeekToPreviousPositionMs 3000, a position of
                                // 3000 ms still counts as near the start (the test is <=) and goes
                                // to the previous window, while 3001 ms falls through and restarts
                                // the current item.
                                if (position <= player.maxSeekToPreviousPositionMs) {
                                    LegacyTimeline timeline1 = player.getCurrentTimeline();
                                    int n;
                                    if (timeline1.isEmpty()) {
                                        n = -1;
                                    } else {
                                        int current = player.getCurrentMediaItemIndex();
                                        player.verifyApplicationThread();
                                        int repeatMode = player.repeatMode;
                                        int mode = repeatMode == 1 ? 0 : repeatMode;
                                        player.verifyApplicationThread();
                                        n = timeline1.getPreviousWindowIndex(current, mode, player.shuffleModeEnabled);
                                    }
                                    if (n == -1) {
                                        ensureTimelineReady();
                                        return;
                                    }
                                    if (n == player.getCurrentMediaItemIndex()) {
                                        seekToPosition(-9223372036854775807L, player.getCurrentMediaItemIndex(), true);
                                        return;
                                    }
                                    seekToPosition(-9223372036854775807L, n, false);
                                    return;
                                }
                            }
                            // No previous window, or the position is past the threshold: seek to 0
                            // in the current item.
                            seekToPosition(0L, player.getCurrentMediaItemIndex(), false);
                        }
                    } else {
                        ensureTimelineReady();
                    }
                    return;
                }
        }
    }

    /**
     * Nothing happens on an empty timeline or during an ad. With a next window, it seeks to that
     * window's default (sentinel) position. With no next window, a current window that is both
     * isLive() and isDynamic gets a seek to its own default position. Otherwise nothing happens
     * for kind 1, while the default branch calls ensureTimelineReady.
     */
    public void seekToNextWindow() {

        switch(kind) {
            case 1:
                {
                    CompatPlayerImpl player = (CompatPlayerImpl) this;
                    if (!player.getCurrentTimeline().isEmpty() && !player.isPlayingAd()) {
                        CompatTimeline timeline = player.getCurrentTimeline();
                        int next;
                        if (timeline.isEmpty()) {
                            next = -1;
                        } else {
                            int current = player.getCurrentMediaItemIndex();
                            player.verifyApplicationThread();
                            int repeatMode = player.repeatMode;
                            int mode = repeatMode == 1 ? 0 : repeatMode;
                            player.verifyApplicationThread();
                            // Uses the same repeat-mode rewrite as seekToPreviousWindow: mode 1 is
                            // looked up as 0.
                            next = timeline.getNextWindowIndex(current, mode, player.shuffleModeEnabled);
                        }
                        boolean hasNext = next != -1;
                        if (hasNext) {
                            CompatTimeline timeline1 = player.getCurrentTimeline();
                            int i;
                            if (timeline1.isEmpty()) {
                                i = -1;
                            } else {
                                int current = player.getCurrentMediaItemIndex();
                                player.verifyApplicationThread();
                                int repeatMode = player.repeatMode;
                                int mode = repeatMode == 1 ? 0 : repeatMode;
                                player.verifyApplicationThread();
                                i = timeline1.getNextWindowIndex(current, mode, player.shuffleModeEnabled);
                            }
                            if (i != -1) {
                                // A next index equal to the current one is a seek within the same
                                // item, flagged with true.
                                if (i == player.getCurrentMediaItemIndex()) {
                                    player.verifyApplicationThread();
                                    player.seekTo(-9223372036854775807L, player.getCurrentMediaItemIndex(), true);
                                } else {
                                    player.verifyApplicationThread();
                                    player.seekTo(-9223372036854775807L, i, false);
                                }
                            }
                        } else if (isCurrentItemSeekable() && isCurrentMediaLive()) {
                            int current = player.getCurrentMediaItemIndex();
                            player.verifyApplicationThread();
                            player.seekTo(-9223372036854775807L, current, false);
                        }
                    }
                    return;
                }
            default:
                {
                    LegacyPlayerImpl player = (LegacyPlayerImpl) this;
                    if (!player.getCurrentTimeline().isEmpty() && !player.isPlayingAd()) {
                        LegacyTimeline timeline = player.getCurrentTimeline();
                        int next;
                        if (timeline.isEmpty()) {
                            next = -1;
                        } else {
                            int current = player.getCurrentMediaItemIndex();
                            player.verifyApplicationThread();
                            int repeatMode = player.repeatMode;
                            int mode = repeatMode == 1 ? 0 : repeatMode;
                            player.verifyApplicationThread();
                            next = timeline.getNextWindowIndex(current, mode, player.shuffleModeEnabled);
                        }
                        boolean hasNext = next != -1;
                        if (hasNext) {
                            LegacyTimeline timeline1 = player.getCurrentTimeline();
                            int i;
                            if (timeline1.isEmpty()) {
                                i = -1;
                            } else {
                                int current = player.getCurrentMediaItemIndex();
                                player.verifyApplicationThread();
                                int repeatMode = player.repeatMode;
                                int mode = repeatMode == 1 ? 0 : repeatMode;
                                player.verifyApplicationThread();
                                i = timeline1.getNextWindowIndex(current, mode, player.shuffleModeEnabled);
                            }
                            if (i == -1) {
                                ensureTimelineReady();
                            } else if (i == player.getCurrentMediaItemIndex()) {
                                seekToPosition(
                                        -9223372036854775807L, player.getCurrentMediaItemIndex(), true);
                            } else {
                                seekToPosition(
                                        -9223372036854775807L, i, false);
                            }
                        } else if (isCurrentItemSeekable() && isCurrentMediaLive()) {
                            seekToPosition(-9223372036854775807L, player.getCurrentMediaItemIndex(), false);
                        } else {
                            ensureTimelineReady();
                        }
                    } else {
                        ensureTimelineReady();
                    }
                    return;
                }
        }
    }

    /**
     * Seeks the current item to position 0 on a MediaPlayerImpl. An index of -1 does nothing. An
     * index at or past the window count of a non-empty timeline also does nothing, with no error.
     */
    public void seekToDefaultPosition() {
        MediaPlayerImpl worker = (MediaPlayerImpl) this;
        int index = worker.getCurrentMediaItemIndex();
        worker.verifyApplicationThread();
        if (index != -1) {
            ArgChecks.checkArgument(index >= 0);
            MediaTimeline timeline = (MediaTimeline) worker.playbackInfo.timeline;
            if (timeline.isEmpty() || index < timeline.getWindowCount()) {
                EventCollector collector = worker.eventCollector;
                // The collector sends a seek-started event only on the first seek of a run;
                // isSeeking keeps further seeks from repeating it.
                if (!collector.isSeeking) {
                    EventTimestamp eventTime = collector.currentEventTime();
                    collector.isSeeking = true;
                    collector.sendEvent(eventTime, -1, new SeekStartedEvent(0));
                }
                // The pending-ack count goes up before the ad check, so it is incremented even
                // when the seek is dropped.
                worker.pendingOperationAcks++;
                // During an ad no seek is made: the unchanged playback info is posted to the
                // playback-info handler with one pending-operation ack added, and the method
                // returns.
                if (worker.isPlayingAd()) {
                    PlayerLog.warn("ExoPlayerImpl", "seekTo ignored because an ad is playing");
                    PlaybackInfoUpdate update = new PlaybackInfoUpdate(worker.playbackInfo, 1);
                    update.incrementPendingOperationAcks(1);
                    MediaPlayerImpl player = worker.playbackInfoListener.player;
                    player.playbackInfoHandler.post(new PlayerRunnable(18, player, update));
                    return;
                }
                PlaybackSnapshot info = worker.playbackInfo;
                int state = info.playbackState;
                // && binds tighter than ||, so the state is masked to 2 when it is 3, or when it
                // is 4 and the timeline is not empty. Example: state 4 on an empty timeline keeps
                // the original info.
                PlaybackSnapshot maskedInfo = state == 3 || state == 4 && !timeline.isEmpty() ? worker.playbackInfo.copyWithPlaybackState(2) : info;
                int oldIndex = worker.getCurrentMediaItemIndex();
                // The mask is applied locally before the internal player handles the seek, so
                // getters already report the new index and position 0.
                PlaybackSnapshot newInfo = worker.maskTimelineAndPosition(maskedInfo, timeline, worker.maskWindowPosition(timeline, index, 0L));
                long positionUs = TimeUtil.msToUs(0L);
                // Message 3 carries the timeline, index and position converted to microseconds to
                // the internal player's handler; the local state is then updated with the old
                // index, so listeners can compare.
                worker.internalPlayer.handler.obtainMessage(3, new SeekPosition(timeline, index, positionUs)).sendToTarget();
                worker.updatePlaybackInfo(newInfo, 0, true, 1, worker.getCurrentPositionUs(newInfo), oldIndex);
            }
        }
    }

    /**
     * Returns the sentinel Long.MIN_VALUE + 1 for an empty timeline. Otherwise the current
     * window's durationUs is converted to milliseconds; target is passed as the LegacyWindow
     * argument, so it must hold one (kind 2).
     */
    public long getContentDuration() {
        LegacyPlayerImpl player = (LegacyPlayerImpl) this;
        LegacyTimeline timeline = player.getCurrentTimeline();
        if (timeline.isEmpty()) {
            return -9223372036854775807L;
        }
        return LegacyTimeUtil.usToMs(timeline.getWindow(player.getCurrentMediaItemIndex(), (LegacyWindow) target, 0L).durationUs);
    }

    /**
     * Returns the current window's isDynamic flag, and false on an empty timeline. target must be
     * a CompatWindow for kind 1 and a LegacyWindow for any other kind.
     */
    public boolean isCurrentMediaLive() {
        switch(kind) {
            case 1:
                {
                    CompatPlayerImpl player = (CompatPlayerImpl) this;
                    CompatTimeline timeline = player.getCurrentTimeline();
                    return !timeline.isEmpty() && timeline.getWindow(player.getCurrentMediaItemIndex(), (CompatWindow) target, 0L).isDynamic;
                }
            default:
                {
                    LegacyPlayerImpl player = (LegacyPlayerImpl) this;
                    LegacyTimeline timeline = player.getCurrentTimeline();
                    return !timeline.isEmpty() && timeline.getWindow(player.getCurrentMediaItemIndex(), (LegacyWindow) target, 0L).isDynamic;
                }
        }
    }

    /**
     * Despite the name, this returns the current window's isSeekable flag, and false on an empty
     * timeline.
     */
    public boolean isCurrentItemPlaceholder() {
        switch(kind) {
            case 1:
                {
                    CompatPlayerImpl player = (CompatPlayerImpl) this;
                    CompatTimeline timeline = player.getCurrentTimeline();
                    return !timeline.isEmpty() && timeline.getWindow(player.getCurrentMediaItemIndex(), (CompatWindow) target, 0L).isSeekable;
                }
            default:
                {
                    LegacyPlayerImpl player = (LegacyPlayerImpl) this;
                    LegacyTimeline timeline = player.getCurrentTimeline();
                    return !timeline.isEmpty() && timeline.getWindow(player.getCurrentMediaItemIndex(), (LegacyWindow) target, 0L).isSeekable;
                }
        }
    }

    /**
     * Despite the name, this returns the current window's isLive() result, and false on an empty
     * timeline. The seek methods combine it with the two methods above.
     */
    public boolean isCurrentItemSeekable() {
        switch(kind) {
            case 1:
                {
                    CompatPlayerImpl player = (CompatPlayerImpl) this;
                    CompatTimeline timeline = player.getCurrentTimeline();
                    return !timeline.isEmpty() && timeline.getWindow(player.getCurrentMediaItemIndex(), (CompatWindow) target, 0L).isLive();
                }
            default:
                {
                    LegacyPlayerImpl player = (LegacyPlayerImpl) this;
                    LegacyTimeline timeline = player.getCurrentTimeline();
                    return !timeline.isEmpty() && timeline.getWindow(player.getCurrentMediaItemIndex(), (LegacyWindow) target, 0L).isLive();
                }
        }
    }

    /**
     * True only when the playback state is 3, playWhenReady is set and the suppression reason is
     * 0; if any one fails the result is false.
     */
    public boolean isPlayingAndReady() {
        MediaPlayerImpl worker = (MediaPlayerImpl) this;
        if (worker.getPlaybackState() == 3 && worker.getPlayWhenReady()) {
            worker.verifyApplicationThread();
            if (worker.playbackInfo.playbackSuppressionReason == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The single item is wrapped in a one-element ItemList, each entry is converted by the
     * player's source factory, and the resulting list is passed to setMediaSources.
     */
    public void addMediaItems(PlayableItem mediaItem) {
        ItemList items = ItemLists.of(mediaItem);
        CompatPlayerImpl player = (CompatPlayerImpl) this;
        player.verifyApplicationThread();
        ArrayList list = new ArrayList<>();
        for (int i = 0; i < items.size; i++) {
            PlayableItem item = (PlayableItem) items.get(i);
            list.add(player.sourceFactory.createSource(item));
        }
        player.setMediaSources(list);
    }

    @Override
    public Set entries()
    {
        // The target map's entry set is wrapped with Collections.unmodifiableSet, which gives a
        // read-only view: it follows later changes to the map, and writes through it throw
        // UnsupportedOperationException.
        Set set = ((Map) this.target).entrySet();
        NullChecks.checkParameter(set, "<this>");
        Set unmodifiable = Collections.unmodifiableSet(set);
        NullChecks.checkExpression(unmodifiable, "unmodifiableSet(...)");
        return unmodifiable;
    }

    /**
     * Values are appended, never replaced, so adding the same value twice keeps both. A null name
     * or value is rejected before any list is created.
     */
    public void addValue(String name, String value)
    {
        NullChecks.checkParameter(name,  "name");
        NullChecks.checkParameter(value,  "value");
        this.validateValue(value);
        this.getOrCreateList(name).add(value);
    }

    /**
     * Only rejects null. getOrCreateList calls it, so it runs just when a name is first seen.
     */
    public void validateName(String name)
    {
        NullChecks.checkParameter(name, "name");
    }

    /**
     * Only rejects null; addValue and appendAll run every value through it before storing.
     */
    public void validateValue(String value)
    {
        NullChecks.checkParameter(value, "value");
    }

    /**
     * Looks up the list for name and creates an empty ArrayList on first use. validateName runs
     * only on that creation path, so names already present are not checked again.
     */
    public List getOrCreateList(String name)
    {
        Map map = (Map) this.target;
        List list = (List) map.get(name);
        if (list == null) {
            list = new ArrayList<>();
            this.validateName(name);
            map.put(name, list);
        }
        return list;
    }

    /**
     * The list is created before the values are checked, so an empty or failing iterable can still
     * leave an empty entry for name. Every value is validated before any is added, so a null found
     * midway leaves the list unchanged. values is walked twice and must support repeated
     * iteration.
     */
    @Override
    public void appendAll(String name, Iterable values)
    {
        NullChecks.checkParameter(name, "name");
        NullChecks.checkParameter(values, "values");
        List list = this.getOrCreateList(name);
        for (String value : (Iterable<String>) values) {
            this.validateValue(value);
        }
        MutableCollectionUtil.addAll(values, (Collection) list);
    }

    /**
     * Each name and value list from the source is handed to an AppendValuesFunction bound to this
     * wrapper.
     */
    public void applyStringValues(StringValuesSource stringValues) {
        NullChecks.checkParameter(stringValues, "stringValues");
        stringValues.forEach(new AppendValuesFunction(this, 2));
    }

    @Override
    public boolean isEmpty()
    {
        // Checks names only: a name whose list is empty, for example after appendAll with no
        // values, still makes this false.
        return ((Map) this.target).isEmpty();
    }

    @Override
    public Set names()
    {
        // Returns the map's key set as a view, so removing a name through it removes that entry
        // from the map.
        return ((Map) this.target).keySet();
    }

    @Override
    public List getValues(String name)
    {
        NullChecks.checkParameter(name, "name");
        // Returns the stored list itself, so changes by the caller alter the stored values. An
        // unknown name gives null.
        return (List) ((Map) this.target).get(name);
    }

    /**
     * Gives null when name is absent; otherwise the result comes from CollectionUtil.firstOrNull
     * on the stored list.
     */
    public String getFirstValue(String name)
    {
        List list = getValues(name);
        if (list != null) {
            return (String) CollectionUtil.firstOrNull(list);
        }
        return null;
    }

    @Override
    public boolean contains(String name)
    {
        NullChecks.checkParameter(name, "name");
        return ((Map) this.target).containsKey(name);
    }

    @Override
    public void clear()
    {
        ((Map) this.target).clear();
    }

    @Override
    public boolean isAvailable() {
        // Always true, whatever the kind or target.
        return true;
    }

    public WrappedValue wrapValue(Object value) {
        // Each call builds a new WrappedValue tied to this wrapper, with the flag set to true;
        // nothing is cached.
        return new WrappedValue(this, value, true);
    }

    public void checkOnWorkerThread()
    {
        // target must be the MeasurementService from the kind 20 constructor. Its scheduler is
        // checked as a component before the thread check runs.
        WorkScheduler scheduler = ((MeasurementService) target).scheduler;
        MeasurementService.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
    }

    public void onProcessExpired() {
        ((AdProcessCallback) target).processExpired();
    }

    /**
     * A null error is rejected here, before the callback sees it.
     */
    public void onProcessLoadFail(LoadError error) {
        NullChecks.checkParameter(error, "error");
        ((AdProcessCallback) target).processLoadFail(error);
    }

    public void handleAdEvent(AdEvent event) {
        // The event is logged before it reaches the controller, so it is logged even if handling
        // throws. target must be an MraidAdController, set through the (Object, int) constructor.
        AdLogger.debug("MraidAdView", new EventLogMessage(event, 27));
        MraidAdController controller = (MraidAdController) this.target;
        controller.handleEvent(event);
    }

    /**
     * The three display callbacks forward to target unchanged, so target must implement
     * DisplayCallback.
     */
    @Override
    public void onDismissed(Bundle bundle) {
        ((DisplayCallback) target).onDismissed(bundle);
    }

    @Override
    public void onError(Bundle bundle) {
        ((DisplayCallback) target).onError(bundle);
    }

    @Override
    public void onShown(Bundle bundle) {
        ((DisplayCallback) target).onShown(bundle);
    }

    /**
     * Implemented by subclasses; nothing in this class calls it.
     */
    public abstract void bindSession(SessionBackend backend, PlatformViewFactory platformViewFactory);

    /**
     * Recomputes the timeline after removing media holders from a MediaPlayerImpl. The count is
     * the holder list size, capped at Integer.MAX_VALUE, which an int size can never exceed. The
     * old window index and content position are captured before removal so the old position can be
     * mapped onto the new timeline.
     */
    public void updateTimelineState()
    {
        MediaPlayerImpl worker = (MediaPlayerImpl) this;
        worker.verifyApplicationThread();
        ArrayList holders = worker.mediaHolders;
        int size = holders.size();
        int count = Math.min(Integer.MAX_VALUE, size);
        if (size > 0 && count != 0) {
            PlaybackSnapshot info = worker.playbackInfo;
            int windowIndex = worker.getCurrentWindowIndexInternal(info);
            long contentPosition = worker.getContentPositionInternal(info);
            MediaTimeline oldTimeline = (MediaTimeline) info.timeline;
            int holderCount = holders.size();
            worker.pendingOperationAcks++;
            worker.removeMediaHolders(count);
            PlaylistSnapshot newTimeline = new PlaylistSnapshot(holders, worker.shuffleOrder);
            Pair position;
            // When both timelines have items, the old content position is turned into a period uid
            // and position. If that period no longer exists, the next surviving period is chosen
            // and its window's default position is used, or the position is left unset if none is
            // found.
            if (!oldTimeline.isEmpty() && !newTimeline.isEmpty()) {
                position = oldTimeline.getPeriodPositionUs((MediaWindow) worker.window, worker.period, windowIndex, TimeUtil.msToUs(contentPosition));
                Object periodUid = position.first;
                if (newTimeline.getIndexOfPeriod(periodUid) == -1) {
                    int newIndex = PlaybackLoop.resolveSubsequentPeriod((MediaWindow) worker.window, worker.period, 0, false, periodUid, oldTimeline, newTimeline);
                    if (newIndex != -1) {
                        MediaWindow window = (MediaWindow) worker.window;
                        newTimeline.getWindow(newIndex, window, 0L);
                        position = worker.maskWindowPosition(newTimeline, newIndex, TimeUtil.usToMs(window.defaultPositionUs));
                    } else {
                        position = worker.maskWindowPosition(newTimeline, -1, -9223372036854775807L);
                    }
                }
            } else {
                // Position is unset when the playlist has just become empty.
                boolean becameEmpty = !oldTimeline.isEmpty() && newTimeline.isEmpty();
                // Example: removing the last items of a non-empty list gives index -1 with the
                // unset sentinel. A list that was already empty keeps windowIndex and
                // contentPosition.
                position = worker.maskWindowPosition(newTimeline, becameEmpty ? -1 : windowIndex, becameEmpty ? -9223372036854775807L : contentPosition);
            }
            PlaybackSnapshot newInfo = worker.maskTimelineAndPosition(info, newTimeline, position);
            int state = newInfo.playbackState;
            // If every holder was removed and the old index is now past the end, a state other
            // than 1 or 4 becomes 4. Example: with 3 holders, count 3 and windowIndex 2 against 0
            // windows, the state becomes 4.
            if (state != 1 && state != 4 && count > 0 && count == holderCount && windowIndex >= ((MediaTimeline) newInfo.timeline).getWindowCount()) {
                newInfo = newInfo.copyWithPlaybackState(4);
            }
            ShufflePolicy shuffleOrder = worker.shuffleOrder;
            PlayerHandler handler = worker.internalPlayer.handler;
            PendingMessage message = PlayerHandler.obtainPendingMessage();
            // Message 20 carries 0 and count as its int arguments and the shuffle order as its
            // object, telling the internal player what was removed.
            message.message = handler.handler.obtainMessage(20, 0, count, shuffleOrder);
            message.sendToTarget();
            // A discontinuity is flagged only when the masked period uid differs from the current
            // one; -1 is passed as the old index.
            worker.updatePlaybackInfo(newInfo, 0, !((PeriodId) newInfo.periodId).periodUid.equals(((PeriodId) worker.playbackInfo.periodId).periodUid), 4, worker.getCurrentPositionUs(newInfo), -1);
        }
    }

    @Override
    public ServiceLog getLog() {
        // throw null raises a NullPointerException, so this and getContext, getClock, getScheduler
        // and getEnvironment all throw NullPointerException instead of returning.
        throw null;
    }

    @Override
    public Context getContext() {
        throw null;
    }

    @Override
    public Clock getClock() {
        throw null;
    }

    /**
     * The new position is the current position plus secondOffset, capped at the duration when it
     * is known and floored at 0. Example: at 8000 ms with an offset of 15000 and a duration of
     * 20000 it seeks to 20000; at 3000 ms with an offset of -5000 it seeks to 0.
     */
    public void seekToOffset(int offsetMs, long secondOffset) {
        LegacyPlayerImpl player = (LegacyPlayerImpl) this;
        long position = player.getCurrentPosition() + secondOffset;
        long duration = player.getDuration();
        // The sentinel Long.MIN_VALUE + 1 marks an unknown duration; then only the floor at 0
        // applies.
        if (duration != -9223372036854775807L) {
            position = Math.min(position, duration);
        }
        seekToPosition(Math.max(position, 0L), player.getCurrentMediaItemIndex(), false);
    }

    public abstract StateSnapshot getState();

    /**
     * Same clamp as seekToOffset, but applied to a CompatPlayerImpl, which seeks directly and
     * verifies the thread first.
     */
    public void seekRelative(long offsetMs) {
        CompatPlayerImpl player = (CompatPlayerImpl) this;
        long position = player.getCurrentPosition() + offsetMs;
        long duration = player.getDuration();
        if (duration != -9223372036854775807L) {
            position = Math.min(position, duration);
        }
        long target = Math.max(position, 0L);
        int index = player.getCurrentMediaItemIndex();
        player.verifyApplicationThread();
        player.seekTo(target, index, false);
    }

    @Override
    public WorkScheduler getScheduler() {
        throw null;
    }

    @Override
    public ServiceEnvironment getEnvironment() {
        throw null;
    }

    public abstract PendingRequest createRequest(Object value, RequestSource source);

    /**
     * Compares getSpaceLeft with zero: room still left means too few bytes were written, a
     * negative value means too many, and only exactly 0 passes.
     */
    public void verifyFullyWritten() {
        if (getSpaceLeft() > 0) {
            throw new IllegalStateException("Did not write as much data as expected.");
        }
        if (getSpaceLeft() < 0) {
            throw new IllegalStateException("Wrote more data than expected.");
        }
    }

    /**
     * The exception is logged under the AbstractAndroidBackend tag and then swallowed, so logging
     * failures never reach the caller.
     */
    public void logInternalError(RuntimeException e, LogEntry entry) {
        Log.e("AbstractAndroidBackend", "Internal logging error", e);
    }

    /**
     * Draws the ripple circle from the kind 8 RippleStateLayer. A NaN size means the radius comes
     * from RippleMetrics.endRadius for the node's size and bounded flag; any other size is
     * converted to pixels. Nothing is drawn while the animated alpha is 0 or below.
     */
    public void drawScaled(NodeDrawScope canvas, float size, long color) {
        CanvasScope drawNode = canvas.canvasScope;
        RippleStateLayer layer = (RippleStateLayer) this.target;
        boolean bounded = layer.bounded;
        float radius = Float.isNaN(size) ? RippleMetrics.endRadius(canvas, bounded, drawNode.getSize()) : canvas.toPx(size);
        float alpha = ((Number) ((AlphaAnimator) layer.animatedAlpha).getValue()).floatValue();
        if (alpha > 0.0f) {
            long colorWithAlpha = ColorUtil.withAlpha(color, alpha);
            if (bounded) {
                float width = SizeUtil.width(drawNode.getSize());
                float height = SizeUtil.height(drawNode.getSize());
                DrawContextImpl graphicsLayer = drawNode.drawContext;
                // The canvas is saved and clipped to the node's width and height so a bounded
                // ripple cannot paint outside the node. The restore and the reset of the saved
                // size must follow the draw, or the clip would carry over to later drawing.
                long savedSize = graphicsLayer.getSize();
                graphicsLayer.getCanvas().save();
                ((DrawContextImpl) ((DrawTransform) graphicsLayer.transform).drawContext).getCanvas().clipRect(1, 0.0f, 0.0f, width, height);
                DrawUtil.drawCircle(canvas, colorWithAlpha, radius, 0L, 124);
                graphicsLayer.getCanvas().restore();
                graphicsLayer.setSize(savedSize);
                return;
            }
            // An unbounded ripple is drawn with no clip and no save or restore.
            DrawUtil.drawCircle(canvas, colorWithAlpha, radius, 0L, 124);
        }
    }

    /**
     * A lock-free get-or-create on the kind 21 ConcurrentHashMap. A hit returns at once. On a miss
     * a default value is built and offered with putIfAbsent. If another thread stored first, its
     * value is returned and the new one is discarded.
     */
    public Object getOrCreateCached(SiteKey key, LogMetadata metadata) {
        ConcurrentHashMap map = (ConcurrentHashMap) this.target;
        Object value = map.get(key);
        if (value != null) {
            return value;
        }
        Object newValue = this.createDefaultValue();
        value = map.putIfAbsent(key, newValue);
        // Only the thread whose putIfAbsent won runs the metadata loop, so removal hooks are
        // attached once per new key.
        if (value == null) {
            int size = metadata.size();
            for (int i = 0; i < size; i++) {
                // Only metadata entries keyed GROUPING_KEY get a removal hook; metadata of size 0
                // attaches none.
                if (ContextKeys.GROUPING_KEY.equals(metadata.getKey(i))) {
                    metadata.attachRemovalHook(i);
                }
            }
            return newValue;
        }
        return value;
    }

    /**
     * getOrCreateCached can call this for threads that lose the race, so it may run more than once
     * for a key and should have no side effects that must occur only once.
     */
    public abstract Object createDefaultValue();

    public abstract void writeMessage(LogEntry entry);

    /**
     * The field writers from here down are left to subclasses; this class calls none of them, and
     * the only encoder query it uses is getSpaceLeft.
     */
    public abstract void writeFixed32Field(int fieldNumber, int value) throws IOException;

    public abstract void writeSInt32Field(int fieldNumber, int value) throws IOException;

    public abstract void writeMessageSetItem(ByteBlock bytes) throws IOException;

    public abstract void writeBoolField(int fieldNumber, boolean value) throws IOException;

    public abstract void writeMessageNoTag(ProtoMessage message) throws IOException;

    public abstract void writeMessageField(int fieldNumber, ProtoMessage message) throws IOException;

    public abstract void writeInt64Field(int fieldNumber, long value);

    public abstract void writeInt32Field(int fieldNumber, int value) throws IOException;

    public abstract boolean isFull();

    public abstract void flushPending();

    /**
     * The LegacyPlayerImpl branches of seekToPreviousWindow and seekToNextWindow, and
     * seekToOffset, perform their seeks through this method.
     */
    public abstract void seekToPosition(long positionMs, int mediaItemIndex, boolean repeatingCurrentItem);

    public abstract void writeVarint32(int value) throws IOException;

    public abstract void flushBuffer();

    public abstract void finish();

    public abstract void reset();

    public abstract String getDebugString();

    public abstract int getPosition();

    public abstract int getLimit();

    public abstract int getCapacity();

    /**
     * verifyFullyWritten reads the sign of this value: positive means unwritten room, negative
     * means an overrun.
     */
    public abstract int getSpaceLeft();

    public abstract void writeUInt64Field(int fieldNumber, long value) throws IOException;

    public abstract void writeFixed64Field(int fieldNumber, long value) throws IOException;

    public abstract void writeUInt32Field(int fieldNumber, int value) throws IOException;

    public abstract void writeStringNoTag(String value) throws IOException;

    public abstract void writeFixed32NoTag(int value) throws IOException;

    public abstract void writeFixed64NoTag(long value) throws IOException;

    public abstract void writeUInt32NoTag(int value) throws IOException;

    public abstract void writeUInt64NoTag(long value) throws IOException;

    public abstract boolean isLoggable(Level level);

    public abstract void logDebug(String message);

    public abstract void writeStringField(int fieldNumber, String value) throws IOException;

    public abstract void writeRawBytes(byte[] value, int offset, int length) throws IOException;

    public abstract void writeBytesField(int fieldNumber, byte[] value) throws IOException;

    public abstract void writeRawByte(byte value) throws IOException;

    public abstract void bindTarget(BindingTarget target);

    public abstract void releaseSession(SessionBackend backend);

    /**
     * Implemented by subclasses; nothing in this class calls it.
     */
    public abstract void checkState();
}
