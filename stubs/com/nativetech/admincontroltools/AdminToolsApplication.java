// Stand-in for the admin control tools library: the app refs whose analytics the admin screen can
// pick. Position 0 is this app's own ref, which AnalyticsActivity treats as the default.
package com.nativetech.admincontroltools;

import java.util.ArrayList;
import java.util.Arrays;

public class AdminToolsApplication {
    public static ArrayList<String> appRefArrayList = new ArrayList<>(Arrays.asList("Splash_Browser", "Test_App"));
}
