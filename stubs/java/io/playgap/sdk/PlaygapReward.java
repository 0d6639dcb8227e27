// Stand-in for the Playgap SDK's PlaygapReward: the reward of a watched rewarded ad.
package io.playgap.sdk;

public class PlaygapReward {
}
