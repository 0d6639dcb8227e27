// Stand-in for the Playgap SDK's PlaybackEvent: a video playback step (blank ads play no video).
package io.playgap.sdk;

public class PlaybackEvent {
}
