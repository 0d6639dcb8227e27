// Stand-in for App Center Crashes: the service class that AppCenter.start names.
package com.microsoft.appcenter.crashes;

public final class Crashes {
}
