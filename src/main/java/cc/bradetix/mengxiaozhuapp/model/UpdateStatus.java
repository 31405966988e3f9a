package cc.bradetix.mengxiaozhuapp.model;

public class UpdateStatus extends Result {
    /**
     * The crawl's state: code 0 when done, 20100 while still running, anything else an error code.
     */
    private Result crawlerData;

    public Result getCrawlerData() {
        return crawlerData;
    }
}
