// Stand-in for Android-Rate's (hotchemi) OnClickButtonListener.
package hotchemi.android.rate;

public interface OnClickButtonListener {
    void onClickButton(int which);
}
