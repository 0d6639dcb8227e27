// Stand-in for AppLovin's AppLovinSdkConfiguration: what initialize hands its listener (the code reads nothing from it).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
