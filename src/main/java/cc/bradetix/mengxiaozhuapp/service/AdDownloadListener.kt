/*
 * Logs each stage of an OkDownload task at error level through xUtils LogUtil. Start, connection,
 * retry, completion, error and cancellation each write a fixed tag, and errors add the exception
 * text. LoadAdService attaches one instance to the ad file download.
 */
package cc.bradetix.mengxiaozhuapp.service

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener3
import org.xutils.common.util.LogUtil

internal class AdDownloadListener : DownloadListener3() {
    protected override fun warn(task: DownloadTask) {
        LogUtil.e("warn")
    }

    override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
        LogUtil.e("connected")

    }

    /**
     * Progress is ignored, so the 30 ms callback interval set on the ad task produces no output.
     */
    override fun progress(
        task: DownloadTask,
        currentOffset: Long,
        totalLength: Long
    ) {
    }

    override fun retry(
        task: DownloadTask,
        cause: ResumeFailedCause
    ) {
        LogUtil.e("retry")
    }


    protected override fun started(task: DownloadTask) {
        LogUtil.e("started")
    }

    protected override fun completed(task: DownloadTask) {
        LogUtil.e("completed")
    }

    protected override fun error(task: DownloadTask, e: Exception) {
        LogUtil.e("error=" + e.toString())

    }

    protected override fun canceled(task: DownloadTask) {
        LogUtil.e("canceled")


    }
}
