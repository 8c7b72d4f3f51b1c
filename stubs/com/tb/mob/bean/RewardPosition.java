package com.tb.mob.bean;

/**
 * 广告SDK替身(stand-in)：激励视频缓存的位置，替身不缓存
 */
public class RewardPosition {
}
