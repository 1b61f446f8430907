// Stand-in for the share service's platform (cn.sharesdk.framework.Platform) and its ShareParams.
package cn.sharesdk.framework;

public class Platform {

    public static final int SHARE_TEXT = 1;

    private final String name;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static class ShareParams {
        private String text;

        /** The stand-in shares text only (SHARE_TEXT), whatever type is asked. */
        public void setShareType(int shareType) {
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
