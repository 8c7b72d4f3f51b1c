package com.tb.mob.config;

import com.tb.mob.TbManager;

/**
 * 广告SDK替身(stand-in)的激励视频配置，替身只用到codeId
 */
public class TbRewardVideoConfig {

    private String codeId;

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {

        private final TbRewardVideoConfig config = new TbRewardVideoConfig();

        public Builder codeId(String codeId) {
            config.codeId = codeId;
            return this;
        }

        public Builder userId(String userId) {
            return this;
        }

        public Builder callExtraData(String callExtraData) {
            return this;
        }

        public Builder orientation(TbManager.Orientation orientation) {
            return this;
        }

        public TbRewardVideoConfig build() {
            return config;
        }
    }
}
