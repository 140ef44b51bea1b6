// Stand-in for Google Analytics (no served version resolves beside Firebase): it records nothing.
package com.google.android.gms.analytics;

public class Tracker {
}
