// Stand-in for Matisse 0.5.3 OnCheckedListener (the "original" switch of Matisse's own screen).
package com.zhihu.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
