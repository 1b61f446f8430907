/*
 * Builds a config payload from two 8-hex-char strings, a category and a value, which pack joins
 * into 16 characters. Each Builder setter sets the category for one setting and picks a value for
 * it. A builder therefore describes a single setting, and the last setter called decides the
 * category. build copies both strings into a bean that has no setters.
 */
package library.signal.bean;

/**
 * <p>描述：配置程序</p>
 * <p>
 * // 音量调节(00 最大/01 中音/02 低音/03 静音)
 * <p>
 * // 双认证 (1使能/ 0 关闭)
 * // 普通验证(1使能/ 0 关闭)
 * // BLE，IC卡解锁(1使能/ 0 关闭)
 * // 云解锁(1使能/ 0 关闭)
 * // 翻盖方向(1向上/ 0 默认向下)
 */
public class SetConfigBean {
    private String category = "00000000";
    private String value = "00000000";


    private SetConfigBean(Builder builder) {
        category = builder.category;
        value = builder.value;
    }

    /**
     * Example: setLanguage(2) gives 01000000 + 02000000 = 0100000002000000.
     */
    public String pack() {
        return category + value;
    }

    /**
     * 构建对象
     */
    public static class Builder {
        private String category = "00000000";
        private String value = "00000000";

        /**
         * 语言类型
         *
         * @param language 语言编号 0 - 3
         */
        public Builder setLanguage(int language) {
            // Numbers outside 0 to 3 still change the category but leave value as it was, which is
            // 00000000 on a fresh builder.
            category = "01000000";//语言种类
            switch (language) {
                case 0:
                    value = "00000000";
                    break;
                case 1:
                    value = "01000000";
                    break;
                case 2:
                    value = "02000000";
                    break;
                case 3:
                    value = "03000000";
                    break;
                default:
                    break;
            }
            return this;
        }

        /**
         * 音量调节
         */
        public Builder setVolumeLevel(int value) {
            // Level 0, the loudest, maps to 40000000 and level 3, mute, to 10000000. Any other
            // number leaves value unchanged.
            category = "02000000";//音量调节
            switch (value) {
                case 0://00声音音量（ 大）
                    this.value = "40000000";
                    break;
                case 1://01 中音
                    this.value = "30000000";
                    break;
                case 2://02 低音
                    this.value = "20000000";
                    break;
                case 3://03 静音
                    this.value = "10000000";
                    break;
                default:
                    break;
            }
            return this;
        }

        /**
         * 双认证
         */
        public Builder setDoubleCheck(boolean enable) {
            category = "04000000";//双认证
            // false sets only the category and keeps the current value, which is 00000000 unless
            // an earlier setter on this builder changed it. The other boolean setters work the
            // same way.
            if (enable) {
                value = "00010000";
            }
            return this;
        }

        /**
         * 普通验证
         */
        public Builder setNormalUnlock(boolean enable) {
            category = "08000000";//普通验证
            if (enable) {
                value = "00020000";
            }
            return this;
        }

        /**
         * BLE，IC卡解锁
         */
        public Builder setBleUnlock(boolean enable) {
            category = "10000000";//  BLE，IC卡解锁
            if (enable) {
                value = "00040000";
            }
            return this;
        }

        /**
         * 云解锁
         */
        public Builder setCloudUnlock(boolean enable) {
            category = "20000000";//云解锁
            if (enable) {
                value = "00080000";
            }
            return this;
        }

        /**
         * 翻盖方向  开盖方向 0 默认向下; 1 向上;
         */
        public Builder setLockDirection(int value) {
            category = "40000000";//开盖方向 0 默认向下; 1 向上;
            // Only 1 selects upward; 0 or any other number keeps the current value.
            if (value == 1) {
                this.value = "00100000";
            }
            return this;
        }

        public SetConfigBean build() {
            return new SetConfigBean(this);
        }
    }
}
