/*
 * Suppresses repeated clicks in two ways. onClick and onLongClick bind a listener through
 * RxBinding and let only the first event of each interval through. isFastDoubleClick instead keeps
 * a static map from a caller-supplied hash code to the time of its last accepted click. Callers
 * query it at the start of their own handler and skip the action when it returns true.
 */
package library.common.util;

import android.view.View;

import com.jakewharton.rxbinding.view.RxView;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observer;

public class MultiClickUtils {

    /**
     * Window in milliseconds used by the single-argument isFastDoubleClick.
     */
    private static long defaultInterval = 5000;
    /**
     * Insertion-ordered; entries are pruned only when a new key is added.
     */
    private static Map<Integer/* hashcode */, ClickRecord> lastClickRecords = new LinkedHashMap<>();

    /**
     * 在规定的间隔时间内多次点击只生效第一次
     *
     * @param v
     * @param listener
     * @param interval 毫秒, 必须大于0
     */
    public static void onClick(final View v, final View.OnClickListener listener, long interval) {
        // A null view or a non-positive interval binds nothing. RxView.clicks installs its own
        // click listener on v, replacing any set earlier, and setting another listener later
        // removes this throttle. Example with interval 1000: taps at 0, 400 and 1200 ms reach
        // listener at 0 and 1200.
        if (v != null && interval > 0) {
            RxView.clicks(v)
                    .throttleFirst(interval, TimeUnit.MILLISECONDS)
                    .subscribe(new Observer<Void>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Void aVoid) {
                            if (listener != null) {
                                listener.onClick(v);
                            }
                        }
                    });
        }
    }

    /**
     * 在规定的间隔时间内多次点击只生效第一次
     *
     * @param v
     * @param listener
     * @param interval 毫秒, 必须大于0
     */
    public static void onLongClick(final View v, final View.OnLongClickListener listener, long interval) {
        if (v != null && interval > 0) {
            // This reacts to long presses from RxView.longClicks, which always consumes them, so
            // the value returned by onLongClick is ignored.
            RxView.longClicks(v)
                    .throttleFirst(interval, TimeUnit.MILLISECONDS)
                    .subscribe(new Observer<Void>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Void aVoid) {
                            if (listener != null) {
                                listener.onLongClick(v);
                            }
                        }
                    });
        }
    }

    public static boolean isFastDoubleClick(int viewHashCode) {
        return isFastDoubleClick(viewHashCode, defaultInterval);
    }

    public static boolean isFastDoubleClick(int viewHashCode, long interval) {
        // A non-positive hash code or interval returns false and records nothing, so such calls
        // are never throttled.
        if (viewHashCode > 0 && interval > 0) {
            long currentTimeMillis = System.currentTimeMillis();
            if (lastClickRecords.containsKey(viewHashCode)) {
                ClickRecord clickRecord = lastClickRecords.get(viewHashCode);
                // The window is measured with the interval passed now, not the stored one. A
                // rejected click does not refresh lastClickTime, so with 5000 ms, calls at 0, 3000
                // and 6000 return false, true, false, and the window restarts at 6000.
                if (currentTimeMillis - clickRecord.lastClickTime < interval) {
                    return true;
                } else {
                    clickRecord.lastClickTime = currentTimeMillis;
                    return false;
                }
            } else {
                // 移除已过期的点击记录
                Iterator<Map.Entry<Integer, ClickRecord>> iterator = lastClickRecords.entrySet().iterator();
                while (iterator.hasNext()) {
                    ClickRecord record = iterator.next().getValue();
                    if (currentTimeMillis - record.lastClickTime >= record.interval) {
                        iterator.remove();
                    }
                }
                lastClickRecords.put(viewHashCode, new ClickRecord(interval, currentTimeMillis));
                return false;
            }
        }
        return false;
    }

    /**
     * interval is read only when pruning; lastClickTime is the time of the last accepted click.
     */
    private static class ClickRecord {
        private long interval;
        private long lastClickTime;

        public ClickRecord(long interval, long lastClickTime) {
            this.interval = interval;
            this.lastClickTime = lastClickTime;
        }
    }
}
