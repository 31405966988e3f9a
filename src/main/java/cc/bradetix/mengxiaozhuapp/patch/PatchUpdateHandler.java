/*
 * Polls TinkerPatch for patch updates on a repeating timer. setPatchIntervalHours sets
 * TinkerPatch's fetch interval, stores it locally and sends the first message at once. Each
 * handled message fetches an update and schedules the next one interval plus ten minutes later, so
 * the loop continues until its messages are removed.
 */
package cc.bradetix.mengxiaozhuapp.patch;

import android.os.Handler;
import android.os.Message;

import com.tinkerpatch.sdk.TinkerPatch;

public class PatchUpdateHandler extends Handler {

    /**
     * Zero until setPatchIntervalHours runs, so a message handled before then reschedules after
     * only the extra ten minutes.
     */
    private long intervalMillis;

    public PatchUpdateHandler() {
    }

    /**
     * 设置查询补丁信息间隔时间(小时)
     */
    public void setPatchIntervalHours(int hours){
        TinkerPatch.with().setFetchPatchIntervalByHours(hours);
        // The 60L makes the product long, avoiding int overflow; 24 hours gives 86,400,000 ms.
        intervalMillis =  hours * 60L * 60 * 1000;
        sendEmptyMessage(0);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        TinkerPatch.with().fetchPatchUpdate(false);//静默查询更新
        /*  mill   mins  hours
         s    1000  60 * 60
         */
        long nextTime = 10 * 60 * 1000;
        // With 24 hours, the next check is due 86,400,000 + 600,000 = 87,000,000 ms after this
        // one.
        sendEmptyMessageDelayed(0,intervalMillis + nextTime);//这里补充10分钟
    }
}
