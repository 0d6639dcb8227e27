// Stand-in for Play's ReviewInfo: the token of one review flow.
package com.google.android.play.core.review;

public class ReviewInfo {
}
