// Stand-in for App Center Analytics: the service class that AppCenter.start names.
package com.microsoft.appcenter.analytics;

public final class Analytics {
}
