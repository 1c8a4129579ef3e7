/*
 * Stand-in for the Xiaomi game-centre SDK's MiCommplatform (sign-in and billing, not served). Each
 * call answers the listener it is given, at once. miUniPay answers unpaid (-18003), miLogin failed
 * (-102) and miAppExit confirmed (10001) until a test sets another code with answerPay, answerLogin
 * or answerExit.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
    private static MiCommplatform instance;
    private int loginCode = -102;
    private int exitCode = 10001;
    private int payCode = -18003;

    private MiCommplatform() {
    }

    public static void Init(Context context, MiAppInfo appInfo) {
        instance = new MiCommplatform();
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void answerLogin(int code) {
        loginCode = code;
    }

    public void answerExit(int code) {
        exitCode = code;
    }

    public void answerPay(int code) {
        payCode = code;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        MiAccountInfo account = loginCode == 0
                ? new MiAccountInfo(UUID.randomUUID().toString(), UUID.randomUUID().toString()) : null;
        listener.finishLoginProcess(loginCode, account);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(exitCode);
    }

    /**
     * The buy info is ignored here, unlike the real SDK, which bills the product and count it
     * names.
     */
    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        listener.finishPayProcess(payCode);
    }
}
