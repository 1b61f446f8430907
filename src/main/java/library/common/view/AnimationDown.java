package library.common.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * "下拉刷新"提示箭头的上下跳动动画: 显示时开始, 隐藏时停止
 */
public class AnimationDown {
    private ImageView iv_chat_head;
    private boolean showOrHinde;

    private AnimationDown(Builder builder) {
        this.iv_chat_head = builder.iv_chat_head;
        this.showOrHinde = builder.showOrHinde;
        if (iv_chat_head == null) return;
        if (showOrHinde) {
            show();
        } else {
            hide();
        }
    }

    private void show() {
        iv_chat_head.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(600);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        iv_chat_head.startAnimation(animation);
    }

    private void hide() {
        iv_chat_head.clearAnimation();
        iv_chat_head.setVisibility(View.GONE);
    }

    public static class Builder {
        private ImageView iv_chat_head;
        private boolean showOrHinde;

        public Builder setIv_chat_head(ImageView iv_chat_head) {
            this.iv_chat_head = iv_chat_head;
            return this;
        }

        public Builder setShowOrHinde(boolean showOrHinde) {
            this.showOrHinde = showOrHinde;
            return this;
        }

        public AnimationDown build() {
            return new AnimationDown(this);
        }
    }
}
