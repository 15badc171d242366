package com.garvalio.lehelper.network;

/**
 * 返回的结果,自定义int
 */
public interface IntCallback {
    /**
     * 返回的值
     *
     * @param value 返回值int型
     */
    public void onValue(int value);

}
