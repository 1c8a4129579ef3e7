/* Stand-in for the Xiaomi game-centre SDK (not served): hears the user's answer to the exit page. */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
