/*
 * Turns a View's detachment from its window into Observable events: subscribe registers a listener
 * on the view, and each detach pushes the shared DETACH_EVENT marker to the emitter. Disposing the
 * subscription runs onDispose, which unregisters the listener. Both steps are meant for the main
 * thread.
 */
package com.trello.rxlifecycle2.android;

import android.view.View;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.MainThreadDisposable;

final class ViewDetachOnSubscribe implements ObservableOnSubscribe<Object> {
    final View view;

    final class ViewDetachListener extends MainThreadDisposable implements View.OnAttachStateChangeListener {
        final ObservableEmitter<Object> emitter;

        public ViewDetachListener(final ObservableEmitter<Object> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onViewAttachedToWindow(final View v) {
            // ignore
        }

        @Override
        public void onViewDetachedFromWindow(final View v) {
            // Fires on every detach, not just the first; nothing here ever completes the stream.
            this.emitter.onNext(DETACH_EVENT);
        }

        @Override
        protected void onDispose() {
            ViewDetachOnSubscribe.this.view.removeOnAttachStateChangeListener(this);
        }
    }

    /**
     * One shared marker object, so subscribers can test for it by identity.
     */
    static final Object DETACH_EVENT = new Object();

    public ViewDetachOnSubscribe(final View view) {
        this.view = view;
    }

    @Override
    public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
        // Throws when subscribe is called off the main thread, before any listener is added.
        MainThreadDisposable.verifyMainThread();

        ViewDetachOnSubscribe.ViewDetachListener listener = new ViewDetachListener(emitter);
        // Ties disposal of the subscription to onDispose, which removes this listener from the
        // view.
        emitter.setDisposable(listener);
        this.view.addOnAttachStateChangeListener(listener);

    }
}
