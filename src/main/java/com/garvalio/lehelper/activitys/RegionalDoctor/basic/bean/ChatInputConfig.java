/*
 * Shared constants giving voice-recording states the integer codes 0 to 5, plus the vertical drag
 * distance that switches the recording status; the two running codes are not final, so code
 * elsewhere can reassign them.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

public class ChatInputConfig {

    public static final int VOICE_Start_OK = 0; // 录音开始
    public static final int VOICE_END = 1; //录音中止
    public static final int VOICE_End_OK = 2; // 录音停止
    public static final int VOICE_End_Cancle = 3; // 录音取消
    public static final int DISTANCE_Y_VOICE_STATUS_CHANGE = 60; // 录音取消识别距离
    public static int VOICE_Running_OK = 4; // 录音中
    public static int VOICE_Running_Cancle = 5; // 录音取消识别圈中

}
