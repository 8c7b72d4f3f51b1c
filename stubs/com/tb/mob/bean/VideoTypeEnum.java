package com.tb.mob.bean;

/**
 * 广告SDK替身(stand-in)：内容页视频的类型，替身不播放视频
 */
public enum VideoTypeEnum {
}
