package fi.obvilio.zombiecatchers;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * The full-screen splash shown while the game loads; fadeOut fades its splash view and then calls
 * the listener, which discards the dialog.
 */
public class ZCSplashDialog extends Dialog {
    private final int splashViewId;

    public ZCSplashDialog(Context context, int layoutId, int splashViewId) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.splashViewId = splashViewId;
        setContentView(layoutId);
        setCancelable(false);
    }

    public void fadeOut(int duration, Animation.AnimationListener listener) {
        Animation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(duration);
        fade.setFillAfter(true);
        fade.setAnimationListener(listener);
        findViewById(splashViewId).startAnimation(fade);
    }

    public void discard() {
        dismiss();
    }
}
