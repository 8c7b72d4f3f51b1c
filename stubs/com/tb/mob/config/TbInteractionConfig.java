package com.tb.mob.config;

/**
 * 广告SDK替身(stand-in)的插屏配置，替身只用到codeId
 */
public class TbInteractionConfig {

    private String codeId;

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {

        private final TbInteractionConfig config = new TbInteractionConfig();

        public Builder codeId(String codeId) {
            config.codeId = codeId;
            return this;
        }

        public Builder viewWidth(int viewWidth) {
            return this;
        }

        public TbInteractionConfig build() {
            return config;
        }
    }
}
