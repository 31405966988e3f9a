package cc.bradetix.mengxiaozhuapp.model;

/**
 * Answer to an update request: crawlerData is a plain number here, 0 when the crawl was started.
 */
public class Update extends Result {
    private int crawlerData;

    public int getCrawlerData() {
        return crawlerData;
    }
}
