/*
 * The bind answer wraps a second Result, so it reports two codes and messages: its own, and the
 * crawler's.
 */
package cc.bradetix.mengxiaozhuapp.model;

public class SchoolBind extends Result {
    private Result crawlerData;

    public Result getCrawlerData() {
        return crawlerData;
    }
}
