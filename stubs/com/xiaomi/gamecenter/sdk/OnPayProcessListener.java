/* Stand-in for the Xiaomi game-centre SDK (not served): hears how a payment ended. */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
