// Stand-in for the game's native library cocos2dcpp (the C++ side), as a Robolectric shadow of
// CandyPrincess: each of its native methods lands here, is printed and kept in calls.
package org.cocos2dx.lib;

import com.cylara.candyprincess.CandyPrincess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(CandyPrincess.class)
public class NativeCocos2dcpp extends ShadowActivity {
    public static final List<String> calls = new ArrayList<String>();

    private static void call(String name, Object... args) {
        // Each call is kept as its name followed by Arrays.toString of its arguments, so
        // getRelive("a", "t", true) is stored and printed as getRelive[a, t, true].
        String call = name + Arrays.toString(args);
        System.out.println("native " + call);
        calls.add(call);
    }

    @Implementation protected static void getCommodity1(String orderID, String tradeID, boolean bSuccess) { call("getCommodity1", orderID, tradeID, bSuccess); }
    @Implementation protected static void getCommodity2(String orderID, String tradeID, boolean bSuccess) { call("getCommodity2", orderID, tradeID, bSuccess); }
    @Implementation protected static void getCommodity3(String orderID, String tradeID, boolean bSuccess) { call("getCommodity3", orderID, tradeID, bSuccess); }
    @Implementation protected static void getCommodity4(String orderID, String tradeID, boolean bSuccess) { call("getCommodity4", orderID, tradeID, bSuccess); }
    @Implementation protected static void getCommodity5(String orderID, String tradeID, boolean bSuccess) { call("getCommodity5", orderID, tradeID, bSuccess); }
    @Implementation protected static void getCommodity6(String orderID, String tradeID, boolean bSuccess) { call("getCommodity6", orderID, tradeID, bSuccess); }
    @Implementation protected static void getCommodity7(String orderID, String tradeID, boolean bSuccess) { call("getCommodity7", orderID, tradeID, bSuccess); }
    @Implementation protected static void getCommodity8(String orderID, String tradeID, boolean bSuccess) { call("getCommodity8", orderID, tradeID, bSuccess); }
    @Implementation protected static void getNewGift(String orderID, String tradeID, boolean bSuccess) { call("getNewGift", orderID, tradeID, bSuccess); }
    @Implementation protected static void getRelive(String orderID, String tradeID, boolean bSuccess) { call("getRelive", orderID, tradeID, bSuccess); }
    @Implementation protected static void shareSuccess(String result) { call("shareSuccess", result); }
}
