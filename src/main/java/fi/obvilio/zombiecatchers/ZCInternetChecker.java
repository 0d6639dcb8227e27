package fi.obvilio.zombiecatchers;

/**
 * Tells whether the internet can be reached, as ZCActivity.isReachable() finds it. The status's
 * value goes to analytics as has_internet.
 */
public class ZCInternetChecker {
    public enum InternetStatus {
        NOT_ACCESSIBLE(0), ACCESSIBLE(1);

        private final int value;

        InternetStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static InternetStatus isInternetAccessible(ZCActivity activity) {
        return activity.isReachable() ? InternetStatus.ACCESSIBLE : InternetStatus.NOT_ACCESSIBLE;
    }
}
